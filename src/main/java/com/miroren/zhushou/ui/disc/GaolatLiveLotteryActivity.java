/*
 * Shows a live-draw screen: a tip text, a list of named stream links and a shareable snapshot of
 * the content area. The links come from the online config value "liveAdress", or from a default
 * string when that value is empty; it is split on '#' into entries and each entry on '@' into a
 * name and an address. onCreate sets the title and tip, then init fills liveList before attaching
 * the adapter. Tapping a row opens its address with an ACTION_VIEW intent.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.List;

public class GaolatLiveLotteryActivity extends LingLingBarBaseActivity {

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.disc_lottery_live_main,null);
	}

	@Override
	protected int showBannerAdNo(){
		return 24;
	}

	@Override
	protected Bitmap getShareBitmap(){
		// The snapshot uses the view's current size, so it needs the layout to have been measured;
		// Bitmap.createBitmap throws if either size is zero.
		View _view = findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(),
				_view.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		_view.draw(c);

		// The watermark is drawn after the view so it sits on top of the content.
		BitMapUtils.drawWatermark(c); // 画水印
		return bitmap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = DESHelper.decrypt("")
				+ "";
		setTitleBarText(title);

		String temp_str = "1、如无法正常观看，请安装flash播放器。\n2、"
				+ DESHelper.decrypt("")
				+ "日21:30后开始直播，请提前准备。\n祝您"
				+ DESHelper.decrypt("")
						+ "";
		TextView textView = (TextView) findViewById(R.id.disc_live_tip1);
		textView.setText(temp_str);
		 
		init();
		
	}

	private void init(){
		// The adapter reads liveList directly, so the list must be filled first; later additions
		// would need notifyDataSetChanged to show.
		initLiveList();

		ListView liveListView = (ListView)findViewById(R.id.liveadress_listView);
		LiveAdapter adapter = new LiveAdapter();
		liveListView.setAdapter(adapter);
		liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A malformed address, or one no installed app can open, throws here; the stack
				// trace is printed and the tap does nothing.
				try{
					Uri uri = Uri.parse(liveList.get(position).adress);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * Filled only by initLiveList and read by LiveAdapter and the click listener, which index it
	 * by row position.
	 */
	private List<LiveItem> liveList = new ArrayList<LiveItem>();

    private String adressStrings_default = DESHelper.decrypt("")+"";
	private class LiveItem{
		public String name;
		public String adress;
	}
	
	private class LiveAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return liveList.size();
		}

		@Override
		public LiveItem getItem(int position) {
			return liveList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Reuses a recycled row when the ListView offers one; only the name text is rebound.
			if(convertView == null){
				view = getLayoutInflater().inflate(R.layout.disc_lottery_live_item, null);
			}else{
				view = convertView;
			}
			TextView nameTextView = (TextView)view.findViewById(R.id.nav_gaolat_live_item_name_textView);
			nameTextView.setText(getItem(position).name);
			return view;
		}
		
	}

	// 地址串格式：名称@地址#名称@地址...
	private void initLiveList(){
		String adressStrings = OnlineConfig.instance().getConfigparams("liveAdress", "");
		// When UtilTools.isNullString judges the online value empty, the default string is parsed
		// instead.
		if(UtilTools.isNullString(adressStrings)){
			adressStrings = adressStrings_default;
		}
		String[] adresss = adressStrings.split("#");
		for(int i=0 ;i<adresss.length;i++){
			String[] adressitem = adresss[i].split("@");
			// Example: "A@u1#B@u2" gives two rows; an entry such as "C" or "C@u@v" splits into one
			// or three parts and is skipped.
			if(adressitem.length == 2){
				LiveItem item = new LiveItem();
				item.name = adressitem[0];
				item.adress = adressitem[1];
				liveList.add(item);
			}
		}
	}
}
