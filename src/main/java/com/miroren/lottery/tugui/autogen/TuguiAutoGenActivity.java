/*
 * Lets the user set search parameters on spinners and four digit-position checkboxes, then finds
 * candidate patterns in recent draw records and lays them out as 1, 2, 3 or 6 views. On search, a
 * background Task asks the facade for just enough records, fetching earlier ones if too few are
 * stored. It trims the newest records by the chosen serial offset and gives the list to a new
 * CandidateTuguiMultiOccur. It then posts ADDVIEW to mHandler, which draws on the main thread.
 * Prev and next move a shared offset through 24 positions, and tapping a view copies the settings
 * into static setters of TuguiAutoDetailActivity before starting it.
 */
package com.miroren.lottery.tugui.autogen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Screen state is split between values read live from the spinners and checkboxes, and a snapshot
 * taken after each search that drawing, paging and navigation read.
 */
public class TuguiAutoGenActivity extends TuguiAtuoBaseActivity {
	
    /**
     * The live checked state is passed to each view as its check config, but which positions get
     * candidates comes from the snapshot taken in initOptionsAndParam.
     */
    private   CheckBox   checkBoxQian,checkBoxBai,checkBoxShi,checkBoxGe;  
	
	private         Spinner            spinner_pergroup,spinner_slitnumber,spinner_nodenumber,spinner_showtime,spinner_tuguitype,spinner_viewnumber,spinner_showserial;
	private ArrayAdapter<String>    adapter;    
	private         Button  mShowBt, mPrevBt, mNextBt, searchButton;
	
	/**
	 * Runs the search off the main thread; the loading dialog and all view work reach the UI only
	 * through messages to mHandler.
	 */
	private class  Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The dialog is queued rather than shown here because this method runs on a worker
			// thread.
			mHandler.sendEmptyMessage(SEARCHINGTUGUI);
			searchTugui();
			// searchTugui catches its own exceptions and returns normally when data is short, so
			// this is reached on every path and always dismisses the dialog; on success it is
			// queued after ADDVIEW.
			mHandler.sendEmptyMessage(ENDSEARCH);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}
	

	 /**
	  * Label arrays run in parallel with the value arrays below: a spinner position indexes both,
	  * so each pair must keep the same length.
	  */
	 private static final String[] pergroupnumArray = { "", ""};
	 private static final String[] slitnumberArray = { "", "", "", "", ""};
	 private static final String[] nodenumberArray = { "", "", ""};
	 private static final String[] showtimeArray = { "", ""};
	 private static final String[] tuguitypeArray = { "", "", ""};
	 private static final String[] viewnumberArray = { "", "", "", ""};
	 /**
	  * Rebuilt on every initShowSerialSpinner call; it holds ten entries, and the selected
	  * position also counts how many newest records are dropped.
	  */
	 private static        String[] showserialArray;
	 
	 /**
	  * Example: spinner_pergroup at position 1 maps to 4 records per group.
	  */
	 private static final int[] pergroupnumValueArray = { 3, 4};
	 private static final int[] slitnumberValueArray = { 0, 1, 2, 3, 4};
	 private static final int[] nodenumberValueArray = { 2, 3, 4};
	 private static final int[] showtimeValueArray = { 2, 3};
	 private static final int[] tuguitypeValueArray = { 1, 2, 3};
	 /**
	  * These counts are exactly the cases drawTheNext handles; any other value would draw nothing.
	  */
	 private static final int[] viewnumberValueArray = {  1, 2, 3, 6};
	 
	 /**
	  * Static so another screen can set them through initCheckValue before this activity is
	  * created; initControlPanel copies them into the checkboxes, and they default to false if
	  * never set.
	  */
	 private static boolean mCheck_qian, mCheck_bai, mCheck_shi, mCheck_ge;

	 /**
	  * Only affects checkboxes built after the call, since the values are read once in
	  * initControlPanel.
	  */
	 public static void   initCheckValue(boolean pCheckQian, boolean pCheck_bai, boolean pCheck_shi, boolean pCheck_ge) {
		 mCheck_qian = pCheckQian;
		 mCheck_bai = pCheck_bai;
		 mCheck_shi = pCheck_shi;
		 mCheck_ge = pCheck_ge;
		 
	 }

	 /**
	  * Stays null until initWork runs; searchTugui and loadData skip their work while it is null.
	  */
	 private ILotteryInfoFacade mLotteryInfoFacade = null;
	 
	 /**
	  * Starts true so the first loadData draws; every draw method and drawTuguiBg set it to false.
	  */
	 private boolean                  isRedrawTugui = true;
	 
	 private LinearLayout   mHeader_layout,mTipsLayout;
	 private RelativeLayout mcontrolpanelLayout,mContainerLayout;
	 private	ScrollView    mScrollView;
	
	
	public TuguiAutoGenActivity() {
		
	}
	
	/**
	 * Backing lists for the spinner adapters, filled once in initControlPanel.
	 */
	private ArrayList<String> pergroupnumList = new ArrayList<String>();
	private ArrayList<String> slitnumberList = new ArrayList<String>();
	private ArrayList<String> nodenumberList = new ArrayList<String>();
	private ArrayList<String> showtimeList = new ArrayList<String>();
	private ArrayList<String> tuguitypeList = new ArrayList<String>();
	private ArrayList<String> viewnumberList = new ArrayList<String>();
	
	/**
	 * Created when the activity is constructed on the main thread, so callbacks sent through
	 * LotteryMSGHandlerImpl during getMoreNumbersBefore run there.
	 */
	private   Handler    msgHandler = new Handler();

	/**
	 * The order matters: prepareView finds the views that initControlPanel wires up, and
	 * initWork's loadData needs both the spinners and the container.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prepareView();
		
		initControlPanel();

		initWork();
		
	}
	
	@Override
	protected View initContentvView() {
		
		// Inflated with no parent, so the root's layout params come from whoever adds it.
		return getLayoutInflater().inflate(R.layout.tuguiauto, null);
		
	}
	
	@Override
	protected void initActionBarView() {
		// Shows the save button, then sets up the lottery picker on the title.
		findViewById(R.id.actionbar_save_bt).setVisibility(View.VISIBLE);
		initLotteryPicker();
	}
    
	/**
	 * Copies the global lottery type into the base class only when it is 1 or 2; any other value
	 * leaves the earlier type in place. The title text and the picker callbacks follow that type.
	 */
	protected void initLotteryPicker() {
		
		final TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
		if (LotteryConstant.getLottery_Type() == 2) {
			setTuiGui_Lottery_Type(2);
		}else if (LotteryConstant.getLottery_Type() == 1) {
			setTuiGui_Lottery_Type(1);
		}
		if (getTuiGui_Lottery_Type() == 2) {
			topbar_title.setText(DESHelper.decrypt(""));
		}else {
			topbar_title.setText(DESHelper.decrypt(""));
		}
		
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
		// setCompoundDrawables draws using the drawable's own bounds, so without this 30 by 30
		// pixel box the arrow would not appear.
		drawable.setBounds(0, 0, 30, 30);
		topbar_title.setCompoundDrawables(null, null, drawable, null);
		topbar_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				LotteryPickerPopupWindow2.SettingListener settingListener=new LotteryPickerPopupWindow2.SettingListener(){

					// Switching lottery rebuilds the serial spinner, because its entries come from
					// the largest serial stored for the chosen type.
					public void  onLotteryQXC() {
						topbar_title.setText(DESHelper.decrypt(""));
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(1);
						initShowSerialSpinner();
					}
					public void  onLotteryPLW() {
						topbar_title.setText(DESHelper.decrypt(""));
						TuguiAtuoBaseActivity.setTuiGui_Lottery_Type(2);
						initShowSerialSpinner();
					}

				};
				LotteryPickerPopupWindow2 lotterypickerMenuWindow=new LotteryPickerPopupWindow2(TuguiAutoGenActivity.this,settingListener);
				//下面一句来显示PopWindow;
				int xPos = v.getWidth() / 2 - lotterypickerMenuWindow.getWidth() / 2;
				lotterypickerMenuWindow.showAsDropDown(v,xPos,18);
			}
		});
	}
	
	@Override
	protected int showBannerAdNo() {
		return 20;
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tuguiAutoGen;
	}
	@Override
	protected String getShareContent() {
		// The share text is the activity title passed through SnsConstant.generateShareContent.
		String content = getTitle().toString();
		content = SnsConstant.generateShareContent(content);
		return content;
	}

	@Override
	protected Bitmap getShareBitmap() {
		
		View _view = findViewById(R.id.container);
		
        // The container must already be laid out; a width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap=Bitmap.createBitmap(_view.getWidth(), _view.getHeight(),Bitmap.Config.RGB_565);       

	       Canvas c=new Canvas(bitmap);   
	       _view.draw(c); 
	       //绘制水印
	       BitMapUtils.drawWatermark(c);
	       
	       return bitmap;
	}
	
	/**
	 * 准备View
	 * 
	 */
	protected void prepareView() {
		
		TextView textView = (TextView) findViewById(R.id.tuguiauto_tip1);
		textView.setText(""+DESHelper.decrypt("")+ "");

		// The window manager supplies the screen width that every draw method uses to size its
		// views.
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		mContainerLayout=(RelativeLayout) findViewById(R.id.container);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mcontrolpanelLayout=(RelativeLayout) findViewById(R.id.controlpanel);
		mHeader_layout=(LinearLayout) findViewById(R.id.header_layout);
		mTipsLayout=(LinearLayout) findViewById(R.id.tips_layout);
		mShowBt = (Button)findViewById(R.id.show_bt);
		mPrevBt = (Button)findViewById(R.id.prev_bt);
		mNextBt = (Button)findViewById(R.id.next_bt);
	    checkBoxQian=(CheckBox) findViewById(R.id.checkBoxQian);  
	    checkBoxBai=(CheckBox) findViewById(R.id.checkBoxBai);  
	    checkBoxShi=(CheckBox) findViewById(R.id.checkBoxShi);  
	    checkBoxGe=(CheckBox) findViewById(R.id.checkBoxGe);  
		spinner_pergroup = (Spinner)findViewById(R.id.spinner_pergroup);
		spinner_slitnumber = (Spinner)findViewById(R.id.spinner_slitnumber);
		spinner_nodenumber = (Spinner)findViewById(R.id.spinner_nodenumber);
		spinner_showtime = (Spinner)findViewById(R.id.spinner_showtime);
		spinner_tuguitype = (Spinner)findViewById(R.id.spinner_tuguitype);
		spinner_viewnumber = (Spinner)findViewById(R.id.spinner_viewnumber);
		spinner_showserial = (Spinner)findViewById(R.id.spinner_show_serial);
		searchButton = (Button)findViewById(R.id.search);

		// Captured before any animation moves the panel; showControlPanel and onPause restore the
		// panel to these expanded params.
		params_org = (RelativeLayout.LayoutParams) mcontrolpanelLayout.getLayoutParams();
		
	}
	
	
	/**
	 * Wires the buttons, fills the spinners, applies the preset checks and default selections, and
	 * installs the search trigger.
	 */
	private void initControlPanel() {
	    
	    mShowBt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clicks are blocked while the toggle starts; hideControlPanel and
				// showControlPanel both make the button clickable again.
				mShowBt.setClickable(false);
				if (controlpanel_isShow) {
					hideControlPanel();
				}else {
					showControlPanel();
				}
			}});
	    mPrevBt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Paging goes through mHandler, so updateView always runs on the main thread.
				mHandler.sendEmptyMessage(UPADATETOPREVVIEW);
			}});
	    mNextBt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(UPADATETONEXTVIEW);
			}});

	   // Returning true consumes touches that reach the panel itself, so they do not fall through
	   // to the views behind it.
	   mcontrolpanelLayout.setOnTouchListener(new View.OnTouchListener(){

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			return true;
		}});
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < pergroupnumArray.length; i++) {
		    pergroupnumList.add(pergroupnumArray[i]);
	    }
	    // The adapter field is reused for each spinner; each spinner keeps a reference to the
	    // adapter it was given.
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, pergroupnumList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_pergroup.setAdapter(adapter);  

	    
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < slitnumberArray.length; i++) {
		    slitnumberList.add(slitnumberArray[i]);
	    }
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, slitnumberList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_slitnumber.setAdapter(adapter);  

	    
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < nodenumberArray.length; i++) {
		    nodenumberList.add(nodenumberArray[i]);
	    }
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, nodenumberList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_nodenumber.setAdapter(adapter);  

	    
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < showtimeArray.length; i++) {
		    showtimeList.add(showtimeArray[i]);
	    }
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, showtimeList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_showtime.setAdapter(adapter);  

	    
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < tuguitypeArray.length; i++) {
		    tuguitypeList.add(tuguitypeArray[i]);
	    }
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, tuguitypeList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_tuguitype.setAdapter(adapter);  

	    
	    //将可选内容与ArrayAdapter连接起来  		
	    for (int i = 0; i < viewnumberArray.length; i++) {
		    viewnumberList.add(viewnumberArray[i]);
	    }
	    adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, viewnumberList);  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner_viewnumber.setAdapter(adapter);  


	    checkBoxQian.setChecked(mCheck_qian);
	    checkBoxBai.setChecked(mCheck_bai);
	    checkBoxShi.setChecked(mCheck_shi);
	    checkBoxGe.setChecked(mCheck_ge);

	    // The serial spinner must be populated before its setSelection call below.
	    initShowSerialSpinner();
	    
	    // Defaults map to 4 per group, split 0, 3 nodes, show time 2, type 2 and one view,
	    // matching the initial values of the snapshot fields.
	    spinner_pergroup.setSelection(1);
	    spinner_slitnumber.setSelection(0);
	    spinner_nodenumber.setSelection(1);
	    spinner_showtime.setSelection(0);
	    spinner_tuguitype.setSelection(1);
	    spinner_viewnumber.setSelection(0);
	    spinner_showserial.setSelection(0);
	    
	    searchButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        // At least one digit position must be checked; otherwise only a notice is posted
		        // and no task starts.
		        if(!checkBoxQian.isChecked()&& !checkBoxBai.isChecked()&& !checkBoxShi.isChecked()&& !checkBoxGe.isChecked()){
		        	mHandler.sendEmptyMessage(NOCHECKSEARCH);
		        	return;
		        }else{
					//执行查询工作
					task = new Task();
					task.execute();
				    mPrevBt.setVisibility(View.VISIBLE);
				    mNextBt.setVisibility(View.VISIBLE);
		        }
			}});
	}

	/**
	 * Builds ten serial choices starting at the next draw after the largest stored serial; an
	 * unparsable serial makes Integer.valueOf throw NumberFormatException.
	 */
	private void initShowSerialSpinner() {
		int currentserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type()));
		currentserial+=1;
	    int lastthreeofcurrentserial = currentserial%1000;
	    showserialArray = new String[10];
		// Example: max serial 18085 gives 18086, whose last three digits are 86, so the choices
		// run 18086 down to 18077. When the last three digits are 10 or less, only the first entry
		// is a serial and the other nine come from the loop index.
		if (lastthreeofcurrentserial > 10) {
	    	for (int i = 0; i < 10; i++) {
	    		showserialArray[i] = String.valueOf(currentserial-i)+"";
			}
		}else {
			showserialArray[0] = String.valueOf(currentserial)+"";
	    	for (int i = 1; i < 10; i++) {
	    		showserialArray[i] = ""+i+"";
			}
		}
		//将可选内容与ArrayAdapter连接起来  		
		List<String> contentlist = new ArrayList<String>();
		for (int i = 0; i < showserialArray.length; i++) {
			contentlist.add(showserialArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, contentlist);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spinner_showserial.setAdapter(adapter);  
		// Any selection starts a search directly. Unlike the search button, this path does not
		// check the checkboxes first.
		spinner_showserial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				task = new Task();
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
	    	
	    });
	}
	
    @Override
    protected void onDestroy() {
       super.onDestroy();
       if (task!=null) {
    	   // cancel(true) interrupts the worker thread; messages it has already posted to mHandler
    	   // are still delivered.
    	   task.cancel(true);
       }
    }

    

    /**
     * Asks the facade for the number of records getNumbersListSize needs. If too few are stored,
     * it fetches earlier records once and queries again; a list still short ends with
     * DATANOTENOUGH. Any exception is only printed, so the user sees the dialog close with nothing
     * drawn.
     */
    private void   searchTugui(){

		if (null != mLotteryInfoFacade) {
			try {
				seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),getNumbersListSize());
				if (seachtempList.size()<getNumbersListSize()) {
					String _minSeial = "0";
					if (null != seachtempList && seachtempList.size()>0) {
						// Index 0 is taken as the oldest record, and its serial is where the
						// earlier fetch starts; "0" is used when nothing is stored.
						_minSeial = seachtempList.get(0).getSerial();
					}
					mLotteryInfoFacade.getMoreNumbersBefore(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(), new LotteryMSGHandlerImpl(msgHandler), _minSeial);
					seachtempList = mLotteryInfoFacade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),getNumbersListSize());
					if (seachtempList.size()<getNumbersListSize()) {
						mHandler.sendEmptyMessage(DATANOTENOUGH);
						return;
					}
				}
				reShapeSeachtempList();
				calculateTugui();
				updateTheView();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			mHandler.sendEmptyMessage(DATANOTENOUGH);
			return;
		}
		
    }

    // Drops the newest entries according to the selected serial offset
    private void reShapeSeachtempList() {
		// The selected position counts how many records come off the end. Position 3 removes
		// three, which offsets the same 3 that getNumbersListSize added, so the list is back to
		// the base size.
		int tailNumber = spinner_showserial.getSelectedItemPosition();
		for (int i = 0; i < tailNumber; i++) {
			seachtempList.remove(seachtempList.size()-1);
		}
	}
    
	private  void  calculateTugui(){

		
		// A new generator is made on every search, so views drawn before it keep their own Tugui
		// objects, while new draws and detail navigation use this one.
		_CandidateTuguiMultiOccur = new CandidateTuguiMultiOccur();
		// Each argument maps a spinner position to its value, in the order per group, split, node
		// count, show time and type.
		_CandidateTuguiMultiOccur.generateTuguiWithParam(seachtempList,
		
		pergroupnumValueArray[spinner_pergroup.getSelectedItemPosition()],
		slitnumberValueArray[spinner_slitnumber.getSelectedItemPosition()],
		nodenumberValueArray[spinner_nodenumber.getSelectedItemPosition()],
		showtimeValueArray[spinner_showtime.getSelectedItemPosition()],
		tuguitypeValueArray[spinner_tuguitype.getSelectedItemPosition()]);

	}

	private  void  updateTheView(){

		// The snapshot is taken on the worker thread before ADDVIEW is posted, so the draw sees
		// the values the candidates were built from.
		initOptionsAndParam();
		mHandler.sendEmptyMessage(ADDVIEW);
	}

	private void initOptionsAndParam() {

		// Later spinner or checkbox changes do not affect paging or detail navigation until the
		// next search; the view count is not captured here and is read live by drawTheNext.
		mCheckQianValue_current = checkBoxQian.isChecked();
		mCheckBaiValue_current = checkBoxBai.isChecked();
		mCheckShiValue_current = checkBoxShi.isChecked();
		mCheckGeValue_current = checkBoxGe.isChecked();
		
		mNodenumber_current = nodenumberValueArray[spinner_nodenumber.getSelectedItemPosition()];
		mPergroupnumber_current = pergroupnumValueArray[spinner_pergroup.getSelectedItemPosition()];
		mSlitnumber_current = slitnumberValueArray[spinner_slitnumber.getSelectedItemPosition()];
		mTuguitype_current = tuguitypeValueArray[spinner_tuguitype.getSelectedItemPosition()];
		
		// Each new search restarts paging from the first group.
		mOutsideOffset = 0;

	}

	TuguiAutoSingleView containView;
	
	/**
	 * Initial values match the spinner defaults set in initControlPanel, so a draw before any
	 * search, as in loadData with a preloaded generator, uses those defaults.
	 */
	private boolean  mCheckQianValue_current=true,mCheckBaiValue_current=true,mCheckShiValue_current=true,mCheckGeValue_current=true;
	private   int mNodenumber_current = 3, mPergroupnumber_current = 4, mSlitnumber_current = 0, mTuguitype_current=2;	
	private   int mOutsideOffset = 0; //从0-23，共24组滚动的开始位置
	//选项框是否显示
	private  boolean controlpanel_isShow = false;
	/**
	 * params_org_hide is computed on the first hide and reused after that.
	 */
	private	 RelativeLayout.LayoutParams        params_org,params_org_hide;

	private	        Task                task;
	

	private WindowManager windowManager;

	/**
	 * Message codes for mHandler; each case runs on the main thread.
	 */
	final int DATANOTENOUGH=0;
    final int STARTUPDATEDATA=1;
    final int ENDUPDATEDATA=2;
    final int NOSEARCHRESULT=3;
    final int SEARCHINGTUGUI=4;
    final int ENDSEARCH=5;
    final int ADDVIEW=6;
    final int NOCHECKSEARCH=7;
    final int UPADATETONEXTVIEW=8;
    final int UPADATETOPREVVIEW=9;
    final int WANTMOREPRIOR=10;
	/**
	 * Built on the main thread when the activity is created, so the background Task can post UI
	 * work here.
	 */
	Handler mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case DATANOTENOUGH: 
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this,"没有足够数据");
            	break;  
            case STARTUPDATEDATA: 
				LotteryUtil.popLoadingDialog(TuguiAutoGenActivity.this,""+DESHelper.decrypt("")+"","");
                break;  
            case ENDUPDATEDATA: 
				LotteryUtil.dismissLoadingDialog();
            	break;  
            case NOSEARCHRESULT: 
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this,"没有找到规律,请重试 ^_^!");
            	break;  
            case SEARCHINGTUGUI: 
				LotteryUtil.popLoadingDialog(TuguiAutoGenActivity.this,"","努力找规律中，耐心等等哈^_^");
                break;  
            case ENDSEARCH: 
				LotteryUtil.dismissLoadingDialog();
				// A search that finishes while the panel is open collapses it.
				if (controlpanel_isShow) {
					hideControlPanel();
				}
                break;  
            case ADDVIEW: { 
            	drawTheNext();
                break;  
            }
            case NOCHECKSEARCH: 
				LotteryUtil.popInfoDialog(TuguiAutoGenActivity.this,"");
            	break;  
            case UPADATETONEXTVIEW: 
            	updateView(true);
            	break;  
            case UPADATETOPREVVIEW: 
            	updateView(false);
            	break;  
            }  
            super.handleMessage(msg);  
        }  
    };

	protected List<Lotterynumbers> seachtempList;
	
    /**
     * For each position checked in the snapshot, it asks the generator for the candidate at
     * position index 0 to 3 for the current node count and offset. Unchecked positions stay null.
     * With no generator it returns before configuring the view at all.
     */
    private void    setConfigForTuguiAutoSingleView(final TuguiAutoSingleView pView, int pOutsideOffset){

    	Tugui _TuguiQ=null,_TuguiB=null,_TuguiS=null,_TuguiG=null;
    	
    	if (null == _CandidateTuguiMultiOccur) {
			return;
		}
		
    	int _nodeNume=mNodenumber_current;
    	
    	if (mCheckQianValue_current) {
    		
    		_TuguiQ=_CandidateTuguiMultiOccur.getNextCandidateTugui(0, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckBaiValue_current) {
    		
    		_TuguiB=_CandidateTuguiMultiOccur.getNextCandidateTugui(1, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckShiValue_current) {
    		
    		_TuguiS=_CandidateTuguiMultiOccur.getNextCandidateTugui(2, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckGeValue_current) {
    		
    		_TuguiG=_CandidateTuguiMultiOccur.getNextCandidateTugui(3, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	
    	pView.setTuguis(_TuguiQ, _TuguiB, _TuguiS, _TuguiG);
    	
    	// These check flags come from the live checkboxes, not from the snapshot used above to
    	// choose candidates.
    	pView.setCheckConfig(checkBoxQian.isChecked(), checkBoxBai.isChecked(), checkBoxShi.isChecked(), checkBoxGe.isChecked());
    	pView.setNumConfig(mPergroupnumber_current, mSlitnumber_current, mTuguitype_current);
    	
    }

	private CandidateTuguiMultiOccur _CandidateTuguiMultiOccur;

	/**
	 * The view count is read live from its spinner; the tips row is hidden only for the
	 * single-view layout.
	 */
	private void drawTheNext() {
		mTipsLayout.setVisibility(View.VISIBLE);
		int viewnumber = viewnumberValueArray[spinner_viewnumber.getSelectedItemPosition()];
		
		switch (viewnumber) {
			
		case 1: {
			mTipsLayout.setVisibility(View.GONE);
	    	drawOneView();
			break;
		}
		case 2: {

	    	drawTwoView();
	    	break;
		}
		case 3: {
	    	drawThreeView();
			break;
		}
		case 6: {
	    	drawSixView();
			break;
		}
		default:
			break;
		}

		
	}

	private void drawOneView() {
    	// Clears the previous result before adding the new view.
    	mContainerLayout.removeAllViewsInLayout();
    	final TuguiAutoSingleView _view = new TuguiAutoSingleView(this);
    	// Configured before the null check below, so a null list still reaches
    	// setConfigForTuguiAutoSingleView before the toast and return.
    	setConfigForTuguiAutoSingleView(_view,mOutsideOffset);
    	if (seachtempList==null) {
    		makeTextShort("抱歉，载入数据出差，请退出重试");
    		return;
		}
    	settList(seachtempList);
    	_view.setList(getList());
    	
    	int screen_w = windowManager.getDefaultDisplay().getWidth();
    	
    	// Example: a 1080-pixel screen gives w 1070, and a 30-record list makes h 1070 / 7 * 40,
    	// about 6114 pixels; the view is inset 5 pixels from the left.
    	int w = screen_w-10;
    	int h = (int) ((screen_w-10)/7f*(list.size()+10));
    	RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(w, h);
    	lParams.setMargins(5,0,0,0);
    	mContainerLayout.addView(_view,lParams);
    	// Clearing the redraw flag and re-enabling the show button is the same closing step every
    	// layout uses.
    	setRedrawTugui(false);
    	mShowBt.setClickable(true);
	}
	
	/**
	 * Two side-by-side views show consecutive groups at mOutsideOffset and mOutsideOffset + 1.
	 */
	private void drawTwoView() {
    	mContainerLayout.removeAllViewsInLayout();

    	settList(seachtempList);
    	
    	final TuguiAutoSingleView _view_one = new TuguiAutoSingleView(this);
    	setConfigForTuguiAutoSingleView(_view_one,mOutsideOffset);
    	_view_one.setList(seachtempList);
    	
    	final TuguiAutoSingleView _view_two = new TuguiAutoSingleView(this);
    	setConfigForTuguiAutoSingleView(_view_two,mOutsideOffset+1);
    	_view_two.setList(seachtempList);
    	
    	int screen_w = windowManager.getDefaultDisplay().getWidth();
    	
    	// On a 1080-pixel screen each column is 530 wide; the right one starts at 545, leaving a
    	// 10-pixel gap.
    	int w = (screen_w-20)/2;
    	int h = (int) (w/7f*(seachtempList.size()+10)+50);
    	RelativeLayout.LayoutParams lParams_left = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_right = new RelativeLayout.LayoutParams(w, h);
    	lParams_left.setMargins(5,5,0,0);
    	lParams_right.setMargins(w+10+5,5,0,0);
    	mContainerLayout.addView(_view_one,lParams_left);
    	mContainerLayout.addView(_view_two,lParams_right);
    	
    	// A tap hands the detail screen the generator, the snapshot parameters, the record list
    	// and this view's own offset through static setters, then starts it. The setters must come
    	// first because the detail screen is given no intent extras.
    	_view_one.setMycListener(new TuguiAutoSingleView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_two.setMycListener(new TuguiAutoSingleView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+1);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    		
    	setRedrawTugui(false);
    	mShowBt.setClickable(true);
		
	}

    /**
     * Same selection as setConfigForTuguiAutoSingleView, applied to the selectable view type used
     * for the three- and six-view layouts.
     */
    private void setConfigForTuguiAutoselectView(final TuguiAutoselectView pView, int pOutsideOffset){

    	Tugui _TuguiQ=null,_TuguiB=null,_TuguiS=null,_TuguiG=null;
    	
    	if (null == _CandidateTuguiMultiOccur) {
			return;
		}
		
    	int _nodeNume=mNodenumber_current;
    	
    	if (mCheckQianValue_current) {
    		
    		_TuguiQ=_CandidateTuguiMultiOccur.getNextCandidateTugui(0, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckBaiValue_current) {
    		
    		_TuguiB=_CandidateTuguiMultiOccur.getNextCandidateTugui(1, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckShiValue_current) {
    		
    		_TuguiS=_CandidateTuguiMultiOccur.getNextCandidateTugui(2, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	if (mCheckGeValue_current) {
    		
    		_TuguiG=_CandidateTuguiMultiOccur.getNextCandidateTugui(3, _nodeNume, pOutsideOffset);
    		
    	}
    	
    	pView.setTuguis(_TuguiQ, _TuguiB, _TuguiS, _TuguiG);

    	pView.setCheckConfig(checkBoxQian.isChecked(), checkBoxBai.isChecked(), checkBoxShi.isChecked(), checkBoxGe.isChecked());
    	pView.setNumConfig(mPergroupnumber_current, mSlitnumber_current, mTuguitype_current);

    }
	/**
	 * Three columns show offsets 0, 1 and 2 from mOutsideOffset; each tap listener passes its own
	 * offset to the detail screen.
	 */
	private void drawThreeView() {
    	mContainerLayout.removeAllViewsInLayout();
    	settList(seachtempList);
    	
    	final TuguiAutoselectView _view_one = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_one,mOutsideOffset);
    	_view_one.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_two = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_two,mOutsideOffset+1);
    	_view_two.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_three = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_three,mOutsideOffset+2);
    	_view_three.setList(seachtempList);
    	
    	int screen_w = windowManager.getDefaultDisplay().getWidth();
    	
    	// On a 1080-pixel screen each column is 350 wide, with left margins 5, 365 and 725; the
    	// 5.2 divisor makes the narrower columns relatively taller than the 7 used for wider
    	// layouts.
    	int w = (screen_w-30)/3;
    	int h = (int) (w/5.2f*(seachtempList.size()+10)+50);
    	RelativeLayout.LayoutParams lParams_left = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_mid = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_right = new RelativeLayout.LayoutParams(w, h);
    	lParams_left.setMargins(5,5,0,0);
    	lParams_mid.setMargins(w+10+5,5,0,0);
    	lParams_right.setMargins(w*2+20+5,5,0,0);
    	mContainerLayout.addView(_view_one,lParams_left);
    	mContainerLayout.addView(_view_two,lParams_mid);
    	mContainerLayout.addView(_view_three,lParams_right);
    	_view_one.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_two.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+1);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_three.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+2);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	setRedrawTugui(false);
    	mShowBt.setClickable(true);
		
	}

	/**
	 * Two rows of three views cover offsets 0 to 5 from mOutsideOffset, built the same way as
	 * drawThreeView.
	 */
	private void drawSixView() {
    	mContainerLayout.removeAllViewsInLayout();
    	settList(seachtempList);
    	
    	final TuguiAutoselectView _view_one = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_one,mOutsideOffset);
    	_view_one.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_two = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_two,mOutsideOffset+1);
    	_view_two.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_three = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_three,mOutsideOffset+2);
    	_view_three.setList(seachtempList);
    	
    	int screen_w = windowManager.getDefaultDisplay().getWidth();
    	
    	int w = (screen_w-30)/3;
    	int h = (int) (w/5.2f*(seachtempList.size()+10)+50);
    	RelativeLayout.LayoutParams lParams_left = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_mid = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_right = new RelativeLayout.LayoutParams(w, h);
    	lParams_left.setMargins(5,5,0,0);
    	lParams_mid.setMargins(w+10+5,5,0,0);
    	lParams_right.setMargins(w*2+20+5,5,0,0);
    	mContainerLayout.addView(_view_one,lParams_left);
    	mContainerLayout.addView(_view_two,lParams_mid);
    	mContainerLayout.addView(_view_three,lParams_right);
    	

    	final TuguiAutoselectView _view_four = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_four,mOutsideOffset+3);
    	_view_four.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_five = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_five,mOutsideOffset+4);
    	_view_five.setList(seachtempList);
    	
    	final TuguiAutoselectView _view_six = new TuguiAutoselectView(this);
    	setConfigForTuguiAutoselectView(_view_six,mOutsideOffset+5);
    	_view_six.setList(seachtempList);
    	RelativeLayout.LayoutParams lParams_left_below = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_mid_below = new RelativeLayout.LayoutParams(w, h);
    	RelativeLayout.LayoutParams lParams_right_below = new RelativeLayout.LayoutParams(w, h);
    	// The second row's top margin is h, so it begins just below the first row, which itself
    	// starts 5 pixels down.
    	lParams_left_below.setMargins(5,h,0,0);
    	lParams_mid_below.setMargins(w+10+5,h,0,0);
    	lParams_right_below.setMargins(w*2+20+5,h,0,0);
    	mContainerLayout.addView(_view_four,lParams_left_below);
    	mContainerLayout.addView(_view_five,lParams_mid_below);
    	mContainerLayout.addView(_view_six,lParams_right_below);
    	
    	_view_one.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_two.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+1);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_three.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+2);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_four.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+3);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_five.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+4);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	_view_six.setMycListener(new TuguiAutoselectView.myclickListener(){

			@Override
			public void onclick() {
				TuguiAutoDetailActivity.setCandidateTuguiMultiOccur(_CandidateTuguiMultiOccur);
				TuguiAutoDetailActivity.initTuguiParam(mPergroupnumber_current, mSlitnumber_current, mNodenumber_current, mTuguitype_current);
				TuguiAutoDetailActivity.initCheckValue(mCheckQianValue_current, mCheckBaiValue_current, mCheckShiValue_current, mCheckGeValue_current);
				TuguiAutoDetailActivity.setListtemp(seachtempList);
				TuguiAutoDetailActivity.initOutsideOffset(mOutsideOffset+5);
				jumpToActivity(TuguiAutoDetailActivity.class,null);
			}});
    	
    	setRedrawTugui(false);
    	mShowBt.setClickable(true);
		
	}
	
	/**
	 * Moves by one page, which is the number of views shown, and wraps within the 24 offsets.
	 * Forward from 22 with three views gives 25 % 24 = 1; back from 1 gives (1 + 24 - 3) % 24 =
	 * 22. Adding 24 keeps the value non-negative because no view count exceeds 6.
	 */
	private void updateView(boolean pOrder) {
		
		int viewnumber = viewnumberValueArray[spinner_viewnumber.getSelectedItemPosition()];
		if (pOrder) {
			mOutsideOffset = (mOutsideOffset+viewnumber)%24;
		}else {
			mOutsideOffset = (mOutsideOffset+24-viewnumber)%24;
		}
		drawTheNext();
	
	}
	
	/**
	 * Records needed equal (per group + split) * show time + per group - 1, plus the serial
	 * position trimmed later. Defaults give (4 + 0) * 2 + 4 - 1 + 0 = 11; with serial position 3
	 * it is 14, and reShapeSeachtempList brings that back to 11.
	 */
	private int getNumbersListSize(){
		
		return (pergroupnumValueArray[spinner_pergroup.getSelectedItemPosition()]+slitnumberValueArray[spinner_slitnumber.getSelectedItemPosition()])*showtimeValueArray[spinner_showtime.getSelectedItemPosition()]+pergroupnumValueArray[spinner_pergroup.getSelectedItemPosition()]-1+spinner_showserial.getSelectedItemPosition();
			
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Setting the flag to true first makes the posted hide run; hideControlPanel toggles it
		// back to false. Posting waits for layout, so the panel and button heights are real when
		// it runs.
		controlpanel_isShow = true;
		mcontrolpanelLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (controlpanel_isShow) {
					hideControlPanel();
				}
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Puts the panel back at its expanded layout, so a later resume collapses it again from a
		// known position.
		mcontrolpanelLayout.setLayoutParams(params_org);
	}
	
	/**
	 * Slides the panel down by its height minus the show button's height, so the button stays
	 * visible. A 600-pixel panel with an 80-pixel button moves 520 pixels.
	 */
	private void hideControlPanel() {
		controlpanel_isShow = !controlpanel_isShow;
		final int panel_height = mcontrolpanelLayout.getHeight();
		final int showbt_height = mShowBt.getHeight();
		final int animation_distance = panel_height-showbt_height;
		
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(0, 0, 0, animation_distance);
		myAnimation_Translate.setDuration(500);
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// A view animation moves only the drawing, not the layout. The zero animation
					// clears the leftover offset, and the new margins then hold the panel in its
					// moved place.
					TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);         
					mcontrolpanelLayout.setAnimation(anim);
					if (params_org_hide==null) {
						// Built from the container's params, with the top margin pushed down by
						// the distance and a matching negative bottom margin; later hides reuse
						// these first values even if the panel's size changes.
						params_org_hide = new RelativeLayout.LayoutParams(mContainerLayout.getLayoutParams());
						//左标	上标	右标	下标
						params_org_hide.setMargins(0, mcontrolpanelLayout.getTop()+animation_distance, 0, 0-animation_distance);
					}
					mcontrolpanelLayout.setLayoutParams(params_org_hide);
					mShowBt.setClickable(true);
					mContainerLayout.invalidate();
				}
				
		});
		mcontrolpanelLayout.startAnimation(myAnimation_Translate);
		// The button is re-enabled at once as well as at the end of the animation, so a click
		// during the animation toggles the panel again.
		mShowBt.setClickable(true);
	}
	/**
	 * Reverse of hideControlPanel: it slides the panel up by the same distance and restores
	 * params_org when the animation ends.
	 */
	private void showControlPanel() {
		controlpanel_isShow = !controlpanel_isShow;
		final int panel_height = mcontrolpanelLayout.getHeight();
		final int showbt_height = mShowBt.getHeight();
		final int animation_distance = panel_height-showbt_height;
		
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(0, 0, 0, 0-animation_distance);
		myAnimation_Translate.setDuration(500);
		myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);         
					mcontrolpanelLayout.setAnimation(anim);
					mcontrolpanelLayout.setLayoutParams(params_org);
					mShowBt.setClickable(true);
				}
				
		});
		mcontrolpanelLayout.startAnimation(myAnimation_Translate);
		mShowBt.setClickable(true);
	}

    /**
     * Draws the full record list as one full-width view with no candidates. loadData uses it when
     * no generator was preloaded; h is screen width / 7 * (size + 2).
     */
    protected void drawTuguiBg() {

    	final TuguiAutoSingleView _view = new TuguiAutoSingleView(this);
    	_view.setList(getList());
    	
    	int screen_w = windowManager.getDefaultDisplay().getWidth();
    	
    	int w = screen_w;
    	int h = (int) (screen_w/7f*(list.size()+2));
    	LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(w, h);
    	mContainerLayout.addView(_view,lParams);
    	// Keeps a handle on the background view.
    	containView = _view;
    	setRedrawTugui(false);
		
	}
	
	protected void removeTuguiBg() {
    	// removeAllViewsInLayout does not request a layout pass by itself.
    	mContainerLayout.removeAllViewsInLayout();
		
	}

	public boolean isRedrawTugui() {
		return isRedrawTugui;
	}

	public void setRedrawTugui(boolean isRedrawTugui) {
		this.isRedrawTugui = isRedrawTugui;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 滚动到页面底端
	 */
	public void scrollToBottom() {

		scrollToBottom(mScrollView, mContainerLayout);
	}

	/**
	 * 滚动到页面底端
	 * 
	 * @param scroll
	 * @param inner
	 */
	public void scrollToBottom(final View scroll, final View inner) {

		// A local handler, separate from the mHandler field. Posting defers the scroll until
		// pending layout has measured the newly added views.
		Handler mHandler = new Handler();

		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}

				// Example: content 3000 pixels tall in a 1800-pixel scroll view scrolls to 1200;
				// shorter content clamps to 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}

	
	
	/**
	 * Runs on the main thread from initWork. If a generator was preloaded in
	 * first_CandidateTuguiMultiOccur, it restores that generator and listtemp and draws them with
	 * the default snapshot and offset; otherwise it shows the background view. An empty record
	 * list disables the search button.
	 */
	protected void loadData() {
		if (isRedrawTugui()) {
			if (null != mLotteryInfoFacade) {
				try {
					list = mLotteryInfoFacade.getNumbersFromDb(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type());
					if (null != list && list.size()>0) {
						if(null != first_CandidateTuguiMultiOccur){
							_CandidateTuguiMultiOccur = first_CandidateTuguiMultiOccur;
							// The draw methods read seachtempList, so it is set to the preloaded
							// list before drawTheNext.
							seachtempList = listtemp;
							drawTheNext();
							mPrevBt.setVisibility(View.VISIBLE);
						    mNextBt.setVisibility(View.VISIBLE);
						}else{
							drawTuguiBg();
						}	
						scrollToBottom();

						searchButton.setEnabled(true);
						
					} else {
						searchButton.setEnabled(false);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void initWork() {

		// The facade must be set before loadData, because loadData does nothing while it is null.
		mLotteryInfoFacade = LotteryInfoFacadeImpl.instance();
		
		loadData();
		
	}
	
	/**
	 * Pairs with first_CandidateTuguiMultiOccur: both are static and set before launch, and
	 * loadData reads them together.
	 */
	public static void  setListtemp(List<Lotterynumbers> pList){
		listtemp = pList;
	}
	private static List<Lotterynumbers> listtemp;
	public static CandidateTuguiMultiOccur first_CandidateTuguiMultiOccur;

	/**
	 * Adds extras only when a bundle is given; every call in this class passes null, so detail
	 * data travels only through the static setters.
	 */
	protected void jumpToActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
        intent.setClass(TuguiAutoGenActivity.this, clz);
        if (null != bundle) {
        	intent.putExtras(bundle);
        }
        startActivity(intent);
	}
}
