/*
 * Shows a scrolling list of paper lottery messages, filtered by a type and a columnist taken from
 * the launching intent. onCreate reads those filters, then createPaperlistView wires an
 * XRecyclerView to an adapter and calls initData, which loads the first list on a background
 * thread. Pull-to-refresh, the toolbar refresh button and load-more each fetch on their own
 * thread. Each uses the created value of the first or last held entry as a cursor and posts the
 * result to handler, which merges it into the shared list field on the main thread.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miroren.lottery.adapter.PaperLotteryMsgRecyclerAdapter;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.BuildConfig;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseFragmentActivity;
import com.miroren.zhushou.uibase.LotteryHandler;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PaperLotterMsgActivity extends LingLingBarBaseFragmentActivity {
	
	/**
	 * Preferences key recording whether the first-visit tip has been shown; it is read with a
	 * default of true, so the tip appears once per install.
	 */
	private static final String PLMSG_FIRST_TIME = "plmsg_first_time";

	final private static String TAG = "PaperLotterMsgActivity" ;
	
	public final static String SHOWACTIONBAR = "showactionbar";
	XRecyclerView lv;
	private RecyclerView.LayoutManager mLayoutManager;

	DisplayImageOptions options ;
	/**
	 * Message codes for handler; background threads send them so that dialog, list and spinner
	 * changes run on the main thread.
	 */
	final static int POPLOADING = 1 ;
	final static int CANCELLOADING = 2 ;
	final static int ONLOAD = 3 ;
	final static int ONREFRESH = 4 ;
	final static int ONLOADMORE = 5 ;
	
	private PaperLotteryMsgRecyclerAdapter mAdapter ;
	
	/**
	 * Type filter from the "msgshowtype" extra, 0 when absent; it is passed to every fetch.
	 */
	private int mShowMsgType = 0 ;
	/**
	 * Columnist filter; onCreate replaces a null or empty value with "requsttag_all", so every
	 * fetch gets a non-empty tag.
	 */
	private String mCurrentColmnist = null ;
	
	
	private ILotteryInfoFacade mLotteryInfoFacade = null ;
	/**
	 * Wrapped in a new LotteryMSGHandlerImpl for each facade call; it is separate from the handler
	 * field below.
	 */
	private LotteryHandler mHandler = new LotteryHandler(this) ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mShowMsgType = getIntent().getIntExtra("msgshowtype", 0) ;
		mCurrentColmnist = getIntent().getStringExtra("msgshowcolumnist") ;
		// With a columnist, the title names it; otherwise only type 1 changes the title, and the
		// columnist falls back to the catch-all tag.
		if(!UtilTools.isNullString(mCurrentColmnist)){
			setTitle("专栏："+mCurrentColmnist);
		}else{
			if(mShowMsgType == 1)	
				setTitle(DESHelper.decrypt("")+"长条") ;
			mCurrentColmnist = "requsttag_all" ;
		}
		
		super.onCreate(savedInstanceState);
		createPaperlistView() ;
	}
		
	/**
	 * Created during construction, so it uses the main thread's looper and its cases may touch
	 * views and the adapter.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PaperLotterMsgActivity.POPLOADING: // show dialog
					
					LotteryUtil.popLoadingDialog(PaperLotterMsgActivity.this, getTitle().toString(), "");
					break ;
				case PaperLotterMsgActivity.CANCELLOADING: // cancel dialog
					LotteryUtil.dismissLoadingDialog();
					break ;
				case PaperLotterMsgActivity.ONLOAD: // finish refresh / load more
					onLoad();
					break ;
				case PaperLotterMsgActivity.ONREFRESH:
					if(msg.obj != null){
						List<PaperLotteryMsg> _listTemp = (List<PaperLotteryMsg>) msg.obj ;
						// Example: a refresh batch of exactly 200 entries replaces the held list
						// outright; a batch of 5 has the held entries appended after it, so the
						// fetched 5 lead the list.
						if(_listTemp.size() == 200){
							list = _listTemp ;
						}else{
							_listTemp.addAll(list) ;
							list = _listTemp ;
						}
						mAdapter.setList(list);
					}
					break ;
				case PaperLotterMsgActivity.ONLOADMORE:
					if(msg.obj != null){
						List<PaperLotteryMsg> _listTemp = (List<PaperLotteryMsg>) msg.obj ;
						// Appends to the held list and only asks the adapter to redraw, without
						// calling setList.
						list.addAll(_listTemp) ;
						mAdapter.notifyDataSetChanged();
					}
					break ;
			}
		}
		
	};
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows whenever the screen returns to the foreground.
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * The entries on screen; initData and refreshes replace it, and load-more extends it. Its
	 * first and last entries supply the created cursors.
	 */
	protected List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>() ;
	private void createPaperlistView(){
		lv = (XRecyclerView)findViewById(R.id.papermsg_list);
			
		mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		lv.setLayoutManager(mLayoutManager);
		
		/**
		 * 设置加载更多可用*/
		lv.setLoadingMoreEnabled(true);
		/**
		 * 添加 设置刷新监听*/
		lv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				onMyRefresh() ;
			}
			@Override
			public void onLoadMore() {
				onMyLoadMore() ;
			}
		});
		
		// Empty or failed image URIs fall back to local drawables; loaded images are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
    	// AnimateFirstDisplayListener fades an image in only the first time its URI loads.
    	mAdapter = new PaperLotteryMsgRecyclerAdapter(options,getLayoutInflater(),
    			PaperLotterMsgActivity.this,new AnimateFirstDisplayListener());
    	lv.setAdapter(mAdapter);
    	// The tip dialog opens before the first fetch starts.
    	showOpTips();
        initData() ;
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Only the refresh action stays visible; it runs refreshData, which, unlike
		// pull-to-refresh, shows a loading dialog.
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		
		View share = findViewById(R.id.actionbar_setting_bt);
		share.setVisibility(View.GONE);
		
		share = findViewById(R.id.actionbar_refresh_bt);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				refreshData() ;
			}
			
		});
	}
	@Override
	protected View initContentvView() {
		// Inflated without a parent; the base class places the returned view.
		return getLayoutInflater().inflate(R.layout.paperlotterymsg_contentlist, null);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Keeps the URIs already shown in a static synchronized list shared by all instances, so the
	 * 500 ms fade runs once per image; onBackPressed clears it.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

    private void showOpTips(){
    	SharedPreferences _setting = LingLingApplication.instance().getmSettings();
    	boolean _is_first_time = _setting.getBoolean(PaperLotterMsgActivity.PLMSG_FIRST_TIME, true);
    	// The flag is written back as false with a synchronous commit, so later visits skip the
    	// dialog.
    	if(_is_first_time){
    		LotteryUtil.popInfoDialog(this, getString(R.string.plmsg_first_time_tips));
    		SharedPreferences.Editor _edit = _setting.edit();
    		_edit.putBoolean(PLMSG_FIRST_TIME, false);
    		_edit.commit();
    	}
    }
	
	private void initData() {
		// The facade is assigned here; refresh and load-more skip their fetch while it is still
		// null, but still send their finishing message.
		mLotteryInfoFacade= LotteryInfoFacadeImpl.instance();
		new Thread(new Runnable() {
			
			public void run() {
				try {
					// Runs off the main thread; the result replaces list and is handed to the
					// adapter on the UI thread. On a RemoteException the list is left unchanged.
					list = mLotteryInfoFacade.getPaperLotteryMsgs(
							new LotteryMSGHandlerImpl(mHandler), mShowMsgType, mCurrentColmnist) ;
					runOnUiThread(new Runnable() {
	    		    	
	    			    public void run() {
	    			    	mAdapter.setList(list);
	    		      }
	    		    });
				} catch (RemoteException e) {
					if(BuildConfig.DEBUG)Log.e("PaperLotteryMsgActivity", e.getMessage());
					e.printStackTrace();
				} 
			}
		}).start();
	}
	 /**
	  * Stops both the refresh and the load-more spinner, since either one may be running.
	  */
	 private void onLoad() {
	        lv.loadMoreComplete();
	        lv.refreshComplete();
	    }
	 private void refreshData(){
	    	new Thread(new Runnable() {
				
				public void run() {
					handler.sendEmptyMessage(PaperLotterMsgActivity.POPLOADING) ;
					
					if(mLotteryInfoFacade != null){
						List<PaperLotteryMsg> _listTemp ;
						try {
							// The cursor is "0" when no entries are held; otherwise it is the
							// created value of the first entry.
							String _created = "0" ;
							if(list != null && list.size() > 0)
								_created = list.get(0).getCreated() ;
							_listTemp = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(
				    				new LotteryMSGHandlerImpl(mHandler), _created,mShowMsgType,mCurrentColmnist);
							// An empty result sends no ONREFRESH, so the list stays as it is.
							// CANCELLOADING is sent afterwards in every case, even after a
							// RemoteException.
							if(!_listTemp.isEmpty()){
								Message msg = new Message();
								msg.what = ONREFRESH ;
								msg.obj = _listTemp ;
								handler.sendMessage(msg);
							}
						} catch (RemoteException e) {
							if(BuildConfig.DEBUG)Log.e("PaperLotteryMsgActivity", e.getMessage());
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(PaperLotterMsgActivity.CANCELLOADING) ;
				}
			}).start();
	    }
	    /**
		 * 下拉刷新
		 */
		public void onMyRefresh() {
			// Performs the same fetch as refreshData without the dialog, and finishes with ONLOAD
			// to stop the pull spinner.
			new Thread(new Runnable() {
				
				public void run() {
					if(mLotteryInfoFacade != null){
						List<PaperLotteryMsg> _listTemp ;
						try {
							String _created = "0" ;
							if(list != null && list.size() > 0)
								_created = list.get(0).getCreated() ;
							_listTemp = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(
				    				new LotteryMSGHandlerImpl(mHandler), _created,mShowMsgType,mCurrentColmnist);
							if(!_listTemp.isEmpty()){
								Message msg = new Message();
								msg.what = ONREFRESH ;
								msg.obj = _listTemp ;
								handler.sendMessage(msg);
							}
						} catch (RemoteException e) {
							if(BuildConfig.DEBUG)Log.e("PaperLotteryMsgActivity", e.getMessage());
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(ONLOAD) ;
				}
			}).start();
		}
		/**
		 * 上拉加载
		 */
		public void onMyLoadMore() {
			// Uses the created value of the last entry as the cursor. Unlike refresh, it sends
			// ONLOADMORE even for an empty result, which appends nothing.
			new Thread(new Runnable() {
				
				public void run() {
					if(mLotteryInfoFacade != null){
						List<PaperLotteryMsg> _listTemp ;
						try {
							String _created = "0" ;
							if(list != null && list.size() > 0)
								_created = list.get(list.size() - 1).getCreated() ;
							_listTemp = mLotteryInfoFacade.getMorePaperLotteryMsgsBefore(
				    				new LotteryMSGHandlerImpl(mHandler), _created,mShowMsgType,mCurrentColmnist);
							Message msg = new Message();
							msg.what = ONLOADMORE ;
							msg.obj = _listTemp ;
							handler.sendMessage(msg) ;
						} catch (RemoteException e) {
							if(BuildConfig.DEBUG)Log.e("PaperLotteryMsgActivity", e.getMessage());
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(ONLOAD) ;
				}
				
			}).start();
		}
		
		@Override
		public void onBackPressed() {
			// Clears the fade record, so images fade in again the next time this screen opens.
			AnimateFirstDisplayListener.displayedImages.clear() ;
			super.onBackPressed();
		}
     
    
}
