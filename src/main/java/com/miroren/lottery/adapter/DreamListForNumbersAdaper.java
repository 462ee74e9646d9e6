/*
 * Adapts a list of draw records into rows that pair each draw's number string with up to two dream
 * texts looked up from the dream database. The adapter builds every row in getView, which reads
 * settings from the application's preferences for the serial label and queries the database by the
 * first four number parts of the row. The list's last entry is never shown as numbers; its row
 * shows a fixed greeting instead.
 */
package com.miroren.lottery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.database.DreamDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

import java.util.List;

public class DreamListForNumbersAdaper extends BaseAdapter{
	
	protected LayoutInflater inflater;
	protected List<Lotterynumbers> list;
	protected boolean normaltheme;
	
	/**
	 * Read from the "show_serial" preference when the adapter is built, with true as the fallback.
	 */
	private boolean SHOWSERIAL = true;
	
	public DreamListForNumbersAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list,boolean pTheme) {
		this.inflater = inflater;
		this.list = list;
		normaltheme = pTheme;
		SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Lotterynumbers getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = inflater.inflate(R.layout.dreamlist_for_numbers_item, null);
		} else {
			view = convertView;
		}
		// A recycled row keeps the texts and visibility set on an earlier bind, so each branch
		// below sets every field it touches.
		TextView _serialTextView = (TextView) view.findViewById(R.id.serail_no);
		
		TextView lotteryNumberHeadTextView = (TextView) view.findViewById(R.id.lottery_number_head);
		TextView lotteryNumberTailTextView = (TextView) view.findViewById(R.id.lottery_number_tail);
		
		TextView firstdreamTextView = (TextView) view.findViewById(R.id.firstdream);
		TextView seconddreamTextView = (TextView) view.findViewById(R.id.seconddream);
	
		Lotterynumbers _numbers = getItem(position);
		// For lottery type 1 the "show_general_serial" preference picks between getSerial() and
		// getExt(). It is read from settings on every bind, so a change takes effect on the next
		// redraw.
		if (_numbers.getLottery()==1) {// 该彩种的期号按设置显示
			boolean showserial=LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
			if(showserial){
				_serialTextView.setText(_numbers.getSerial());//默认显示本期期号
			}else{
				_serialTextView.setText(_numbers.getExt());//根据用户设置显示串号
			}
			
		}else{
			_serialTextView.setText(_numbers.getSerial());
		}
		
		// For the last position the number fields are hidden but still take space, because
		// INVISIBLE keeps the layout size, and the two dream lines show a greeting.
		if (position == getCount()-1) {
			lotteryNumberHeadTextView.setVisibility(View.INVISIBLE);
			lotteryNumberTailTextView.setVisibility(View.INVISIBLE);
			
			firstdreamTextView.setText("祝君"+DESHelper.decrypt(""));
			firstdreamTextView.setVisibility(View.VISIBLE);
			
			seconddreamTextView.setText("恭喜发财");
			seconddreamTextView.setVisibility(View.VISIBLE);
		} else {// 除最后一项外都显示号码
			lotteryNumberHeadTextView.setVisibility(View.VISIBLE);
			lotteryNumberTailTextView.setVisibility(View.VISIBLE);
			
			// The head is parts 0 to 3 joined, so getNumbers() must hold at least five entries,
			// and seven for type 1. With parts "1","2","3","4" the head is "1234", and that string
			// is also the database search key below.
			String numberFourHeadstr=_numbers.getNumbers()[0]+_numbers.getNumbers()[1]+_numbers.getNumbers()[2]+_numbers.getNumbers()[3];
			lotteryNumberHeadTextView.setText(numberFourHeadstr);
			
			String numberFourtailstr;
			if (_numbers.getLottery() == 1) {
				numberFourtailstr = _numbers.getNumbers()[4] + _numbers.getNumbers()[5] + _numbers.getNumbers()[6];
				// Only the first three characters of the joined parts are kept. Parts "5","6","7"
				// give "567", and if the joined text is shorter than three characters, substring
				// throws.
				numberFourtailstr = numberFourtailstr.substring(0, 3);
			} else {
				numberFourtailstr = _numbers.getNumbers()[4] ;
			}
			
			lotteryNumberTailTextView.setText(numberFourtailstr);
			
			// The lookup runs on every bind of a non-last row, and only the first two results are
			// shown.
			List<Dream> list = DreamDbOperater.instance(LingLingApplication.instance()).getDreamListForSearchWithKeyWord(numberFourHeadstr, 1);
			
			if(list.size() == 1){
				firstdreamTextView.setVisibility(View.VISIBLE);
				firstdreamTextView.setText(list.get(0).getmDream());
				
				seconddreamTextView.setVisibility(View.INVISIBLE);
			}else if(list.size() > 1){
				firstdreamTextView.setVisibility(View.VISIBLE);
				firstdreamTextView.setText(list.get(0).getmDream());
				
				seconddreamTextView.setVisibility(View.VISIBLE);
				seconddreamTextView.setText(list.get(1).getmDream());
			}else{
				// With no match both lines are cleared rather than hidden, which removes texts
				// left over from a recycled row.
				firstdreamTextView.setVisibility(View.VISIBLE);
				firstdreamTextView.setText("");
				
				seconddreamTextView.setVisibility(View.VISIBLE);
				seconddreamTextView.setText("");
			}
		}
		
		return view;
	}
}
