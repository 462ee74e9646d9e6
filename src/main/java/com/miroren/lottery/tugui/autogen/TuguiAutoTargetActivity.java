/*
 * Finds repeating digit patterns in recent lottery draws and shows them as one chart view that the
 * user can step through. `onCreate` gets the lottery facade and the stored draws, then wires the
 * prev/next buttons and a spinner of serials. Selecting a spinner item runs a background `Task`.
 * The task reads a window of draws, fetches earlier draws from the service if too few are stored,
 * and pads and trims the list. It then builds a fresh `CandidateTuguiMultiOccur` and posts
 * `ADDVIEW` to `mHandler`, which replaces the chart on the UI thread. The prev/next buttons rotate
 * a static offset modulo 24 and reconfigure the existing chart. Static setters let other screens
 * fill the check flags, parameters and list before this activity starts.
 */
package com.miroren.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.tugui.CandidateTuguiMultiOccur;
import com.miroren.lottery.tugui.Tugui;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.numbers.LotteryPickerPopupWindow2;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.List;

public class TuguiAutoTargetActivity extends TuguiAtuoBaseActivity {

	private LinearLayout mContainerLayout;
	/**
	 * Static, filled by `setListtemp` before launch; `initWork` copies it into `seachtempList` and
	 * `prepareView` passes it to `settList`.
	 */
	private static List<Lotterynumbers> listtemp;
	/**
	 * Replaced by `calculateTugui` on every search; `setConfigForTuguiAutoSingleView` needs it to
	 * be non-null whenever any check flag is set.
	 */
	private static CandidateTuguiMultiOccur mCandidateTuguiMultiOccur;
	/**
	 * Pattern offset in the range 0 to 23, passed to `getNextCandidateTugui`; it is static, so it
	 * carries over to later instances.
	 */
	private static int mOutsideOffset = 0;
	
	/**
	 * Set through `initTuguiParam`; each successful search overwrites them with 4, 0, 3, 2.
	 */
	private static int mPergroupNumber;
	private static int mSlitNumber;
	private static int mNodeNumber;
	private static int mTuguiType;
	
	/**
	 * One flag per digit position; positions are queried as indexes 0 to 3 in this order.
	 */
	private static boolean mCheck_qian;
	private static boolean mCheck_bai;
	private static boolean mCheck_shi;
	private static boolean mCheck_ge;
	
	private ScrollView mScrollView;
	private Button mPrevBt;
	private Button mNextBt;
	
	private Spinner spinner_showserial;
	private ArrayAdapter<String> adapter;
	/**
	 * Ten entries shown in the spinner; only the selected position is used by the search, not the
	 * serial text.
	 */
	private static String[] showserialArray;
	private WindowManager windowManager;
	/**
	 * Written by `searchTugui` on the worker thread and read by `drawTheNext` on the UI thread
	 * once `ADDVIEW` is handled.
	 */
	protected List<Lotterynumbers> seachtempList;
	private ILotteryInfoFacade mLotteryInfoFacade = null;
	/**
	 * Given to `LotteryMSGHandlerImpl` when asking the service for earlier draws.
	 */
	private Handler msgHandler = new Handler();
	
	/**
	 * Message codes for `mHandler`; `WANTMOREPRIOR` has no case and falls to default.
	 */
	final  int DATANOTENOUGH = 0;
	final  int STARTUPDATEDATA = 1;
	final  int ENDUPDATEDATA = 2;
	final  int NOSEARCHRESULT = 3;
	final  int SEARCHINGTUGUI = 4;
	final  int ENDSEARCH = 5;
	final  int ADDVIEW = 6;
	final  int NOCHECKSEARCH = 7;
	final  int UPADATETONEXTVIEW = 8;
	final  int UPADATETOPREVVIEW = 9;
	final  int WANTMOREPRIOR = 10;
	
	/**
	 * Created during construction on the main thread, so the background `Task` can send codes here
	 * to touch dialogs and views safely.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATANOTENOUGH:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "没有足够数据");
				break;
			case STARTUPDATEDATA:
				LotteryUtil.popLoadingDialog(TuguiAutoTargetActivity.this, DESHelper.decrypt("")+"", "");
				break;
			case ENDUPDATEDATA:
				LotteryUtil.dismissLoadingDialog();
				break;
			case NOSEARCHRESULT:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "没有找到规律,请重试 ^_^!");
				break;
			case SEARCHINGTUGUI:
				LotteryUtil.popLoadingDialog(TuguiAutoTargetActivity.this, "", "努力找规律中，耐心等等哈^_^");
				break;
			case ENDSEARCH:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Builds the new chart first, so the scroll measures the added content.
			case ADDVIEW:
				drawTheNext();
				scrollToBottom();
				break;
			case NOCHECKSEARCH:
				LotteryUtil.popInfoDialog(TuguiAutoTargetActivity.this, "");
				break;
			case UPADATETONEXTVIEW:
				updateView(true);
				break;
			case UPADATETOPREVVIEW:
				updateView(false);
				break;
			default:
				break;
			}
		};
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// `initWork` must run first so the facade exists before the spinner listener can start a
		// search.
		initWork();
		prepareView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected int showBannerAdNo() {
		return 21;
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.tuguiautotarget, null);
	}

	@Override
	protected void initActionBarView() {
		findViewById(R.id.actionbar_save_bt).setVisibility(View.VISIBLE);
		initLotteryPicker();
	}

	/**
	 * Copies the global lottery type into the base class only for types 1 and 2; any other value
	 * leaves the current type unchanged. Choosing a lottery from the popup sets the type and
	 * rebuilds the spinner, so its serials match that type.
	 */
	protected void initLotteryPicker() {
		final TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
		if (LotteryConstant.getLottery_Type() == 2){
			TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(2);
		} else if (LotteryConstant.getLottery_Type() == 1){
			TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(1);
		}
		if(getTuiGui_Lottery_Type() == 2){
			topbar_title.setText(DESHelper.decrypt(""));
		}else {
			topbar_title.setText(DESHelper.decrypt(""));
		}
		Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
		// `setCompoundDrawables` draws using the drawable's bounds, so they must be set first.
		drawable1.setBounds(0, 0,30,30);
		topbar_title.setCompoundDrawables(null, null, drawable1, null);
		topbar_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//实现监听器对象
				LotteryPickerPopupWindow2.SettingListener settingListener = new LotteryPickerPopupWindow2.SettingListener() {
					@Override
					public void onLotteryQXC() {
						topbar_title.setText(DESHelper.decrypt(""));
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(1);
						//已切换为qxc类型，重新赋值到下拉菜单
						initShowSerialSpinner();
					}
					
					@Override
					public void onLotteryPLW() {
						topbar_title.setText(DESHelper.decrypt(""));
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(2);
						//已切换为pl3类型，重新赋值到下拉菜单
						initShowSerialSpinner();
					}
				};
				//实例化LotteryPickerPopupWindow2
				LotteryPickerPopupWindow2 lotterypickerMenuWindow = new LotteryPickerPopupWindow2(
						TuguiAutoTargetActivity.this, settingListener);
				//显示窗口
				//设置layout在PopupWindow中显示的位置
				int xPos = v.getWidth() / 2 - lotterypickerMenuWindow.getWidth()
						/ 2;
				lotterypickerMenuWindow.showAsDropDown(v, xPos, 18);
			}
		});
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tuguiAutoGenDetail;
	}

	@Override
	protected String getShareContent() {
		String content = getTitle().toString();
		return SnsConstant.generateShareContent(content);
	}

	@Override
	protected Bitmap getShareBitmap() {
		View _view = findViewById(R.id.container);
		// `createBitmap` throws if the container has not been laid out and its width or height is
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(bitmap);
			_view.draw(c);
			//添加水印
			BitMapUtils.drawWatermark(c);
		return bitmap;
	}
	
	protected void prepareView() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mContainerLayout = (LinearLayout) findViewById(R.id.container);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mPrevBt = (Button) findViewById(R.id.prev_bt);
		mNextBt = (Button) findViewById(R.id.next_bt);
		
		settList(listtemp);
		
		mPrevBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateView(false); 
			}
		});
		mNextBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateView(true); 
			}
		});
		
		initShowSerialSpinner();
	}


	/**
	 * The latest stored serial is parsed as an integer, and its last three digits pick the layout;
	 * a non-numeric serial throws `NumberFormatException`. If those digits exceed 10, the list
	 * holds ten consecutive serials counting down, for example 18150 gives 18150 down to 18141.
	 * Otherwise the first entry is the current serial and the rest are the plain numbers 1 to 9.
	 */
	private void initShowSerialSpinner() {
		spinner_showserial = (Spinner) findViewById(R.id.spinner_show_serial);
		String currentserial = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(getTuiGui_Lottery_Type());
		int lastthreeofcurrentserial = Integer.valueOf(currentserial)%1000;
		showserialArray = new String[10];
		boolean b = lastthreeofcurrentserial > 10;
		if(b){
			for (int i = 0; i < 10; i++) {
				showserialArray[i] = (String.valueOf(Integer.valueOf(currentserial) - i)) + "";
			}
		}else{ 
			showserialArray[0] = (String.valueOf(Integer.valueOf(currentserial))) + "";
			for (int i = 1; i < 10; i++) {
				showserialArray[i] = (i) + "";
			}
		}
		List<String> contentlist = new ArrayList<String>();
		for (int i = 0; i < showserialArray.length; i++) {
			contentlist.add(showserialArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				contentlist);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_showserial.setAdapter(adapter);
		spinner_showserial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// An `AsyncTask` can execute only once, so each selection creates a new one.
				Task task = new  Task();
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}

	/**
	 * Sets which digit positions get a pattern; unchecked positions pass null patterns to the
	 * view.
	 */
	public static void initCheckValue(boolean pCheckQian, boolean pCheckBai,
			boolean pCheckShi, boolean pCheckGe) {
		mCheck_qian = pCheckQian;
		mCheck_bai = pCheckBai;
		mCheck_shi = pCheckShi;
		mCheck_ge = pCheckGe;
	}

	/**
	 * Fills the static parameters read when configuring a chart view.
	 */
	public static void initTuguiParam(int pPergroupnum, int pSlitnumber, int pNodenumber, int pTuguitype) {
		mPergroupNumber = pPergroupnum;
		mSlitNumber =  pSlitnumber;
		mNodeNumber = pNodenumber;
		mTuguiType = pTuguitype;
	}

	public static void initOutsideOffset(int pOutsideOffset) {
		mOutsideOffset = pOutsideOffset;
	}

	public static void setCandidateTuguiMultiOccur(CandidateTuguiMultiOccur pCandidateTuguiMultiOccur) {
		mCandidateTuguiMultiOccur = pCandidateTuguiMultiOccur;
	}

	public static void setListtemp(List<Lotterynumbers> pList) {
		listtemp = pList;
	}
	TuguiAutoSingleView containView;

	/**
	 * Asks the candidate holder for the pattern at the given offset for each checked position 0 to
	 * 3, using `mNodeNumber`. It then pushes the patterns, flags and number settings into the
	 * view, if a view is given.
	 */
	private void setConfigForTuguiAutoSingleView(TuguiAutoSingleView pView, int pOutsideOffset) {
		Tugui _TuguiQ = null;
		Tugui _TuguiB = null;
		Tugui _TuguiS = null;
		Tugui _TuguiG = null;

		if(mCheck_qian) {
			_TuguiQ = mCandidateTuguiMultiOccur.getNextCandidateTugui(0, mNodeNumber, pOutsideOffset);
		}
		if(mCheck_bai) {
			_TuguiB = mCandidateTuguiMultiOccur.getNextCandidateTugui(1, mNodeNumber, pOutsideOffset);
		}
		if(mCheck_shi) {
			_TuguiS = mCandidateTuguiMultiOccur.getNextCandidateTugui(2, mNodeNumber, pOutsideOffset);
		}
		if(mCheck_ge) {
			_TuguiG = mCandidateTuguiMultiOccur.getNextCandidateTugui(3, mNodeNumber, pOutsideOffset);
		}
		if(pView != null) {
			pView.setTuguis(_TuguiQ, _TuguiB, _TuguiS, _TuguiG);
			pView.setCheckConfig(mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge);
			pView.setNumConfig(mPergroupNumber, mSlitNumber, mTuguiType);
		}
	}
	/**
	 * Removes the previous chart so the container holds only one. The width is the screen width,
	 * and the height scales with the base list's size plus 10. For example, w = 1080 with 12
	 * entries gives 1080 / 7 × 22 ≈ 3394.
	 */
	private void drawTheNext(){
		if(containView != null){
			mContainerLayout.removeViewInLayout(containView);
		}
		final TuguiAutoSingleView _view = new TuguiAutoSingleView(this);
		setConfigForTuguiAutoSingleView(_view, mOutsideOffset);
		settList(seachtempList);
		_view.setList(seachtempList);
		//按屏幕宽度和数据条数指定宽、高
		int w = windowManager.getDefaultDisplay().getWidth();
		int h = (int) (w / 7.0f * (list.size() + 10));
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(w, h);
		mContainerLayout.addView(_view, lParams);
		containView = _view;
	}
	/**
	 * Next wraps 23 to 0. Prev adds 24 before subtracting so that 0 becomes 23 instead of a
	 * negative remainder. Only the existing view is reconfigured, then the container is
	 * invalidated.
	 */
	private void updateView(boolean pOrder){
		if(pOrder) {
			mOutsideOffset = (mOutsideOffset+1) % 24;
		} else {
			mOutsideOffset = (mOutsideOffset+24-1) % 24;
		}
		setConfigForTuguiAutoSingleView(containView, mOutsideOffset);
		mContainerLayout.invalidate();
	}
	
	public void scrollToBottom() {
		scrollToBottom(mScrollView, mContainerLayout);
	}

	/**
	 * Posting delays the scroll until after layout, so the measured height includes the new chart.
	 * The offset is clamped to zero when the content is shorter than the scroll view.
	 */
	public void scrollToBottom(final View scroll, final View inner) {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}
	/**
	 * The loading dialog is shown and dismissed through `mHandler`, because `doInBackground` runs
	 * off the UI thread.
	 */
	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			mHandler.sendEmptyMessage(SEARCHINGTUGUI);
			
			searchTugui();
			
			mHandler.sendEmptyMessage(ENDSEARCH);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	/**
	 * The window size grows with the spinner position, for example position 3 gives 15 draws.
	 */
	private int getNumbersListSize(){
		int selectedItemPosition = spinner_showserial.getSelectedItemPosition();
		return 12 + selectedItemPosition;
	}
	/**
	 * If too few draws are stored, the first entry's serial (or "0" when the list is empty) is
	 * used as the lower bound for fetching earlier draws, and the database is read again. If it is
	 * still short, only `DATANOTENOUGH` is shown; `ENDSEARCH` is still sent by the task. A
	 * `RemoteException` is printed and no view is added.
	 */
	private void searchTugui() {
		if(mLotteryInfoFacade != null) {
			try {
				seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(getTuiGui_Lottery_Type(), getNumbersListSize());
				
				if(seachtempList.size() < getNumbersListSize()) {
					//updates data from service at first
					String _minSeial = "0";
					if(seachtempList != null && seachtempList.size() > 0) {
						_minSeial = seachtempList.get(0).getSerial();
					}
					mLotteryInfoFacade.getMoreNumbersBefore(getTuiGui_Lottery_Type(), new LotteryMSGHandlerImpl(msgHandler), _minSeial);
					seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(getTuiGui_Lottery_Type(),getNumbersListSize());
					if (seachtempList.size() < getNumbersListSize()) {
						mHandler.sendEmptyMessage(DATANOTENOUGH);
						return;
					}
				}
				reShapeSeachtempListADD();
				calculateTugui();
				//去掉末尾4条数据
				reShapeSeachtempListRemove();
				
				// Overwrites any parameters set from outside with the fixed values the chart uses.
				TuguiAutoTargetActivity.initTuguiParam(4, 0, 3, 2);

				mHandler.sendEmptyMessage(ADDVIEW);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			mHandler.sendEmptyMessage(DATANOTENOUGH);
		}
	}
	
	/**
	 * Appends three blank entries, then drops as many entries from the end as the spinner
	 * position. When the read returns exactly 12 + p draws, the list ends with 15 entries. For
	 * example, p = 0 gives 12 draws plus 3 blanks, p = 2 gives 14 draws plus 1 blank, and p = 5
	 * gives 17 + 3 - 5, which drops all blanks and the last two draws.
	 */
	private void reShapeSeachtempListADD(){
		int tailNumber = spinner_showserial.getSelectedItemPosition();
		seachtempList.add(new Lotterynumbers());
		seachtempList.add(new Lotterynumbers());
		seachtempList.add(new Lotterynumbers());
		for (int i = 0; i < tailNumber; i++) {
			seachtempList.remove(seachtempList.size()-1);
		}
	}
	/**
	 * Drops the last four entries after the patterns are computed, for example 15 becomes 11;
	 * lists of four or fewer are left as they are.
	 */
	private void reShapeSeachtempListRemove(){
		if(seachtempList.size() > 4){
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
			seachtempList.remove(seachtempList.size()-1);
		}
		
	}
	/**
	 * A new holder is built on each search, so patterns from an earlier window are discarded.
	 */
	private void calculateTugui() {
		mCandidateTuguiMultiOccur = new CandidateTuguiMultiOccur();
		mCandidateTuguiMultiOccur.generateTuguiWithParam(seachtempList, 4, 0, 3, 3, 2);
	}
	
	/**
	 * Reads all stored draws of the current type into the base list and starts `seachtempList` as
	 * the statically supplied list; a `RemoteException` leaves both unset.
	 */
	private void initWork() {
		ILotteryInfoFacade _mLotteryInfoFacade = LotteryInfoFacadeImpl
				.instance();
		mLotteryInfoFacade = _mLotteryInfoFacade;
		if (mLotteryInfoFacade != null) {

			try {
				
				list = mLotteryInfoFacade
						.getNumbersFromDb(getTuiGui_Lottery_Type());
				
				seachtempList = TuguiAutoTargetActivity.listtemp;

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
