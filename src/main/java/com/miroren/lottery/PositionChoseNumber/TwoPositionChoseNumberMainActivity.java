/*
 * Hosts a tabbed screen of five two-position condition pages plus a help page, and generates one
 * combined number set from them. onCreate finds the views, computes where the tab indicator sits,
 * then builds a ViewPager whose pages are child activity decor views, with blank pads at both
 * ends. Changing page slides an image indicator under six tab labels, and clicking a tab selects
 * its page. The generate button checks whether any page has a condition, then runs a Task whose
 * background step builds a TwoPositionGenNumMainCollection with the spinner's join mode and stores
 * the count and text on GenNumberResultActivity. mHandler handles progress and result messages on
 * the main thread and opens the result screen unless the latest task was cancelled.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.miroren.lottery.AdChoseNumber.NullActivity;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;
import com.miroren.zhushou.uibase.LingLingBarActivityGroup;

import java.util.ArrayList;

public class TwoPositionChoseNumberMainActivity  extends LingLingBarActivityGroup implements OnClickListener{
	private ViewPager  mViewPager=null;

    TextView  txt1,txt2,txt3,txt4,txt5,txt6;
    ImageView  img;
    int  imgW;
    /**
     * Space left in one sixth of the screen width after the indicator image; half of it centres
     * the image under a tab, and it is negative when the image is wider than a tab.
     */
    int  offset;
    int  screenW;
    /**
     * Page whose tab the indicator sits under, from 1 to 6; it starts at 1 to match
     * setCurrentItem(1) in initViewpager and the first indicator move.
     */
    int  currentItem=1;
    
    static final String ACTIVITY0TAG = "activity00";
    static final String ACTIVITY1TAG = "activity01";
    static final String ACTIVITY2TAG = "activity02";
    static final String ACTIVITY3TAG = "activity03";
    static final String ACTIVITY4TAG = "activity04";
    static final String ACTIVITY5TAG = "activity05";
    static final String ACTIVITY6TAG = "activity06";
    
    /**
     * Message codes for mHandler: start shows the loading dialog, end dismisses it, and show
     * result opens the result screen.
     */
    static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
	private Spinner  spinner_join;
	/**
	 * Join modes passed to calColletion; joinValueArray is indexed by spinner position, so entry 0
	 * of joinArray selects intersection (false) and entry 1 selects union (true).
	 */
	static final boolean intersection = false; 
	static final boolean union = true; 
	private static final String[]  joinArray={"\u540c\u65f6\u6ee1\u8db3","\u81f3\u5c11\u6ee1\u8db3\u4e00\u7ec4"};
	private static final boolean[]  joinValueArray={intersection,union};
	private ArrayList<String> joinList = new ArrayList<String>();
	/**
	 * Latest generation task; each click replaces it, and both onDestroy and the result check look
	 * only at this one.
	 */
	private  Task task;
	private ArrayAdapter<String> adapter;
	@Override
	protected int showBannerAdNo() {
		return 14;
	}
	
	@Override
	protected View initContentvView() {

		return getLayoutInflater().inflate(R.layout.adgennum_main,null);
	}
	
	
	@Override
	protected void initActionBarView() {
		
		// Called after the base class builds the action bar, so the share button it made is hidden
		// on this screen.
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	}


	/**
	 * The order matters: getViews finds the views the next two calls use, and initSomeData must
	 * set offset and screenW before init, because the page listener copies its positions from them
	 * when it is created.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViews();
        initSomeData();
        init();
    }
	
	
	
	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask never calls onPostExecute, so nothing is posted back through it
		// after destroy. It is cancelled before super.onDestroy() destroys the pages that the
		// generation reads.
		if(task!=null){
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		super.onDestroy();
	}

	private void getViews(){
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		txt1=(TextView)findViewById(R.id.txt_1);
		txt1.setOnClickListener(this);
		txt2=(TextView)findViewById(R.id.txt_2);
		txt2.setOnClickListener(this);
		txt3=(TextView)findViewById(R.id.txt_3);
		txt3.setOnClickListener(this);
		txt4=(TextView)findViewById(R.id.txt_4);
		txt4.setOnClickListener(this);
		txt5=(TextView)findViewById(R.id.txt_5);
		txt5.setOnClickListener(this);
		txt6=(TextView)findViewById(R.id.txt_6);
		txt6.setOnClickListener(this);
		img=(ImageView)findViewById(R.id.img);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		
		Button gennummainBt=(Button)findViewById(R.id.gennummain);
		gennummainBt.setOnClickListener(this);
	}

	
	private void initSomeData(){
		// Pixel width of the decoded indicator drawable, used to centre it under a tab one sixth
		// of the screen wide.
		imgW=BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
		screenW = getWindowManager().getDefaultDisplay().getWidth();

		// Example: screenW 720 and imgW 60 give offset 60, so the image starts 30 pixels into the
		// first 120-pixel tab.
		offset=screenW/6-imgW;
		// 将指示图片移到第一个标签下方
		Animation anim = new TranslateAnimation(0, offset/2, 0, 0);
		// Fill-after keeps the shifted drawing, but the view's layout position never changes, so
		// every later animation gives both its from and to offsets relative to that layout
		// position.
		anim.setFillAfter(true);
		anim.setDuration(100);
		img.startAnimation(anim);

	}
	
	private void init(){
		initViewpager();
		initSpinner();
	}

	private void initSpinner() {
		// List order matches joinValueArray, so a spinner position is also an index into that
		// array.
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		// The default selection is position 0, the intersection mode.
		spinner_join.setSelection(0);
	}
	private void initViewpager(){
		// Each condition page runs as a child activity under its own tag, and only its decor view
		// goes into the pager; pages 0 and 7 use NullActivity and page 6 is the inflated help
		// layout, so tabs 1 to 6 cover pages 1 to 6.
		View view00 = getLocalActivityManager()
				.startActivity(ACTIVITY0TAG,
						new Intent(this, NullActivity.class)).getDecorView();
		View view01 = getLocalActivityManager()
				.startActivity(ACTIVITY1TAG,
						new Intent(this, TwoPositionPailieActivity.class)).getDecorView();
		View view02 = getLocalActivityManager()
				.startActivity(ACTIVITY2TAG,
						new Intent(this, TwoPositionQuandaoActivity.class)).getDecorView();
		View view03 = getLocalActivityManager()
				.startActivity(ACTIVITY3TAG,
						new Intent(this, TwoPositionHeshuActivity.class)).getDecorView();
		View view04 = getLocalActivityManager()
				.startActivity(ACTIVITY4TAG,
						new Intent(this, TwoPositionChashuActivity.class)).getDecorView();
		View view05 = getLocalActivityManager()
				.startActivity(ACTIVITY5TAG,
						new Intent(this, TwoPositionChongshuActivity.class)).getDecorView();
		
		View view06 = getLayoutInflater().inflate(R.layout.adgennum_helpinfo,
				null);
		View view07 = getLocalActivityManager()
				.startActivity(ACTIVITY6TAG, new Intent(this,NullActivity.class))
				.getDecorView();

		final ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view00);
		listViews.add(view01);
		listViews.add(view02);
		listViews.add(view03);
		listViews.add(view04);
		listViews.add(view05);
		listViews.add(view06);
		listViews.add(view07);

		// Views are built once and kept in listViews; instantiating a page adds that same view and
		// returns it as the page key, which is why isViewFromObject compares identity and
		// destroyItem only detaches the view.
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public void startUpdate(View container) {
			}
			
			@Override
			public Parcelable saveState() {
				return null;
			}
			
			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(listViews.get(position));
				return listViews.get(position);
			}

			@Override
			public int getCount() {
				return listViews.size();
			}

			@Override
			public void finishUpdate(View container) {
			}
			
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				((ViewPager) container).removeView(listViews.get(position));
			}
		};

		mViewPager.setAdapter(adapter);
		// Starts on page 1, the first condition page, not on the blank pad.
		mViewPager.setCurrentItem(currentItem);

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Left offsets of the indicator under each tab, one sixth of screenW apart: with
			// screenW 720 and offset 60 they are 30, 150, 270, 390, 510 and 630, fixed when the
			// listener is created.
			int one=offset/2;
			int  two=offset/2+screenW/6;
			int  three=offset/2+screenW*2/6;
			int  four=offset/2+screenW*3/6;
			int  five=offset/2+screenW*4/6;
			int  six=offset/2+screenW*5/6;
			@Override
			public void onPageSelected(int arg0) {
				// 首尾两页为空白页，滑到时弹回相邻页
				if (arg0 == listViews.size() - 1 || arg0 == 0) {
					// Jumping to the neighbour fires onPageSelected again for page 1 or 6, and
					// that call runs the animation below; currentItem is not changed here, so the
					// animation starts from the previous tab.
					if (arg0 == 0) {
						mViewPager.setCurrentItem(arg0 + 1);
					} else {
						mViewPager.setCurrentItem(arg0 - 1);
					}
				} else {
					Animation animation = null;
					// Animates from the tab of currentItem to the tab of arg0; when the two are
					// equal no branch matches and animation stays null, so the indicator does not
					// move.
					switch (arg0) {
					case 1:
						if (currentItem ==2) {
							animation = new TranslateAnimation(two, one, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, one, 0, 0);
						} else  if (currentItem == 4) {
							animation = new TranslateAnimation(four, one, 0, 0);
						} else if(currentItem==5){
							animation = new TranslateAnimation(five, one, 0, 0);
						}else if(currentItem==6){
							animation = new TranslateAnimation(six, one, 0, 0);
						}
						break;
					case 2:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, two, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, two, 0, 0);
						}else  if (currentItem == 4) {
							animation = new TranslateAnimation(four, two, 0, 0);
						} else if(currentItem==5){
							animation = new TranslateAnimation(five, two, 0, 0);
						}else if(currentItem==6){
							animation = new TranslateAnimation(six, two, 0, 0);
						}
						break;
					case 3:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, three, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, three, 0, 0);
						}else  if (currentItem == 4) {
							animation = new TranslateAnimation(four, three, 0, 0);
						} else if(currentItem==5){
							animation = new TranslateAnimation(five, three, 0, 0);
						}else if(currentItem==6){
							animation = new TranslateAnimation(six, three, 0, 0);
						}
						break;
					case 4:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, four, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, four, 0, 0);
						}else if (currentItem == 3) {
							animation = new TranslateAnimation(three, four, 0, 0);
						}else if(currentItem==5){
							animation = new TranslateAnimation(five, four, 0, 0);
						}else if(currentItem==6){
							animation = new TranslateAnimation(six, four, 0, 0);
						}
						break;
					case 5:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, five, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, five, 0, 0);
						}else if (currentItem == 3) {
							animation = new TranslateAnimation(three, five, 0, 0);
						}else if(currentItem==4){
							animation = new TranslateAnimation(four, five, 0, 0);
						}else if(currentItem==6){
							animation = new TranslateAnimation(six, five, 0, 0);
						}
						break;
					case 6:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, six, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, six, 0, 0);
						}else if (currentItem == 3) {
							animation = new TranslateAnimation(three, six, 0, 0);
						}else if(currentItem==4){
							animation = new TranslateAnimation(four, six, 0, 0);
						}else if(currentItem==5){
							animation = new TranslateAnimation(five, six, 0, 0);
						}
						break;
					}
					// Set before animating so the next selection starts from this tab.
					currentItem = arg0;
					if(animation!=null){

						animation.setFillAfter(true);
						animation.setDuration(300);

						img.startAnimation(animation);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				Log.i("onPageScrolled", "--"+arg0+"--"+arg1+"--"+arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.i("onPageScrollStateChanged",arg0+"");
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Tabs map one to one onto pages 1 to 6; selecting a page runs onPageSelected, which moves
		// the indicator.
		if(v==txt1){
			mViewPager.setCurrentItem(1);
		}else if(v==txt2){
			mViewPager.setCurrentItem(2);
		}else if(v==txt3){
			mViewPager.setCurrentItem(3);
		}else if(v==txt4){
			mViewPager.setCurrentItem(4);
		}else if(v==txt5){
			mViewPager.setCurrentItem(5);
		}else if(v==txt6){
			mViewPager.setCurrentItem(6);
		}else if(v.getId() == R.id.gennummain) {

			// The generate button is matched by id, since no field holds it.
			onGenNumMainBtClick();
		}
	}
	
	private void onGenNumMainBtClick() {

		// Reads the five condition pages started in initViewpager; the || chain stops at the first
		// page that reports a condition.
		boolean hasCondition = TwoPositionPailieActivity.currentInstance().hasCondition()
				||TwoPositionQuandaoActivity.currentInstance().hasCondition()
				||TwoPositionHeshuActivity.currentInstance().hasCondition()
				||TwoPositionChashuActivity.currentInstance().hasCondition()
				||TwoPositionChongshuActivity.currentInstance().hasCondition();

		// With no condition on any page, an info dialog is shown and no task starts.
		if (hasCondition) {
			task=new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "\u8bf7\u6dfb\u52a0\u6761\u4ef6\uff01");
		}
	}
	
	private class Task extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs on the main thread before the background step, so the loading dialog is requested
		 * before any result message.
		 */
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}
		protected Void doInBackground(Void... arg0) {
			// calCollection sends SHOWGENRESULT itself from the background thread, so that message
			// is queued before onPostExecute sends ENDCALNUMBERS.
			calCollection();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
	
	private void calCollection() {

		TwoPositionGenNumMainCollection collection = new TwoPositionGenNumMainCollection(
				null);

		// Spinner position 0 gives false (intersection) and position 1 gives true (union) through
		// joinValueArray.
		collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);

		// Results reach the result screen through static setters, not intent extras, so both must
		// be set before SHOWGENRESULT is sent.
		GenNumberResultActivity
				.setResultCount(collection.getNumberCount());
		GenNumberResultActivity
		.setResultNumbersString(collection.genCollectionToString());


		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	/**
	 * Created with the no-argument constructor while the activity is being built on the main
	 * thread, so messages sent from doInBackground are handled on the main thread.
	 */
	Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case SHOWGENRESULT:
					// Does not open the result screen when the latest task was cancelled, which
					// onDestroy does.
					if (task != null && task.isCancelled()) {
						break;
					}
					Intent intent = new Intent(TwoPositionChoseNumberMainActivity.this,
							GenNumberResultActivity.class);
					startActivity(intent);
					break;
				case ENDCALNUMBERS:
					LotteryUtil.dismissLoadingDialog();
					break;
				case STARTCALNUMBERS:
					// The dialog uses the activity title as its heading.
					LotteryUtil.popLoadingDialog(TwoPositionChoseNumberMainActivity.this,
							getTitle().toString(), "\u6b63\u5728\u751f\u6210\u603b\u7ed3\u679c\u3002\u3002\u3002");
					break;
            }
        }
    };

}
