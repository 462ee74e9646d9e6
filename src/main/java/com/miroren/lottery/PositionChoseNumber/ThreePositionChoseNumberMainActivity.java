/*
 * Hosts five condition-editing child activities and a help page in a swipeable pager, and turns
 * their conditions into one combined result. The pager has eight pages with a placeholder at each
 * end, so only pages 1 to 6 stay shown; six tab labels jump to them while an indicator image
 * slides under the tabs. The generate button asks each condition activity's current instance
 * whether it holds a condition. If any does, an AsyncTask builds the combined collection off the
 * main thread, joined by intersection or union as picked in the spinner. The task reaches the UI
 * only through mHandler messages.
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miroren.lottery.AdChoseNumber.NullActivity;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;
import com.miroren.zhushou.uibase.LingLingBarActivityGroup;

import java.util.ArrayList;

public class ThreePositionChoseNumberMainActivity extends LingLingBarActivityGroup  implements View.OnClickListener
{

	/**
	 * Keys under which LocalActivityManager starts each pager page's activity; ACTIVITY0TAG and
	 * ACTIVITY6TAG are the two end placeholders.
	 */
	static final String ACTIVITY0TAG = "activity00";
	static final String ACTIVITY1TAG = "activity01";
	static final String ACTIVITY2TAG = "activity02";
	static final String ACTIVITY3TAG = "activity03";
	static final String ACTIVITY4TAG = "activity04";
	static final String ACTIVITY5TAG = "activity05";
	static final String ACTIVITY6TAG = "activity06";
	private ViewPager mViewPager = null;
	TextView txt1;
	TextView txt2;
	TextView txt3;
	TextView txt4;
	TextView txt5;
	TextView txt6;
	ImageView img;
	/**
	 * Page index the indicator sits under. It starts at 1 to match setCurrentItem(1) in
	 * initViewpager, and onPageSelected reads it as the animation start before overwriting it.
	 */
	int currentItem = 1;
	/**
	 * offset is the space left beside the indicator image within one sixth of the screen width;
	 * half of it centres the image in a tab slot.
	 */
	int imgW, offset;
	int screenW;

	/**
	 * joinValueArray runs parallel to joinArray: spinner position 0 gives intersection (false) and
	 * 1 gives union (true). calCollection indexes it by the selected position, so both arrays must
	 * keep the same length and order.
	 */
	static final boolean union = true;
	static final boolean intersection = false;
	private static final String[] joinArray = {"同时满足", "至少满足一组"};
	private static final boolean[] joinValueArray = {intersection, union};

	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private Spinner spinner_join;

	/**
	 * getViews must run first, because initSomeData animates img and init needs the pager and
	 * spinner it finds.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getViews();
		initSomeData();
		init();
	}

	@Override
	protected int showBannerAdNo()
	{
		return 15;
	}

	@Override
	protected View initContentvView()
	{
		return getLayoutInflater().inflate(R.layout.adgennum_main, null);
	}

	@Override
	protected void initActionBarView()
	{
		super.initActionBarView();
		(findViewById(R.id.actionbar_share_bt)).setVisibility(View.GONE);
	}

	protected void onDestroy()
	{
		if (task != null)
		{
			// Cancels a running generation when the screen is destroyed, before super.onDestroy()
			// destroys the pages that the generation reads.
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		super.onDestroy();
	}

	private void getViews()
	{
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		txt1 = (TextView) findViewById(R.id.txt_1);
		txt1.setOnClickListener(this);
		txt2 = (TextView) findViewById(R.id.txt_2);
		txt2.setOnClickListener(this);
		txt3 = (TextView) findViewById(R.id.txt_3);
		txt3.setOnClickListener(this);
		txt4 = (TextView) findViewById(R.id.txt_4);
		txt4.setOnClickListener(this);
		txt5 = (TextView) findViewById(R.id.txt_5);
		txt5.setOnClickListener(this);
		txt6 = (TextView) findViewById(R.id.txt_6);
		txt6.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);

		spinner_join = (Spinner) findViewById(R.id.spinner_join);

		Button gennummain_bt = (Button) findViewById(R.id.gennummain);
		gennummain_bt.setOnClickListener(this);
	}

	private void initSomeData()
	{
		imgW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();// 获取图片宽度
		screenW = getWindowManager().getDefaultDisplay().getWidth();// 获取分辨率宽度
		// Integer maths, e.g. screenW 720 and imgW 60: 720/6 = 120, offset = 60, so the image
		// shifts 30 px to sit centred in the first 120 px slot.
		offset = (screenW / 6 - imgW);// 计算偏移量
		Animation anim = new TranslateAnimation(0, offset / 2, 0, 0);// 设置动画
		anim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回滚
		anim.setDuration(100);// 动画持续时间
		img.startAnimation(anim);// 是用ImageView来显示动画的
	}

	private void init()
	{
		initViewpager();
		initSpinner();
	}

	private void initSpinner()
	{
		// 初始化数据
		for (int i = 0; i < joinArray.length; i++)
		{
			joinList.add(joinArray[i]);
		}
		// 适配器
		adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, joinList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner_join.setAdapter(adapter);
		// Position 0 maps to intersection in joinValueArray, so that is the default join.
		spinner_join.setSelection(0);
	}

	private void initViewpager()
	{
		
		// Each child activity is started under its own tag, and its window's decor view becomes a
		// page; page 6 is an inflated help layout, not an activity.
		Window head = getLocalActivityManager().startActivity(ACTIVITY0TAG,
		        new Intent(this, NullActivity.class));
		View view00 = head.getDecorView();

		Window pairwin = getLocalActivityManager().startActivity(ACTIVITY1TAG,
		        new Intent(this, ThreePositionPaiLieActivity.class));
		View view01 = pairwin.getDecorView();
		
		Window quandaowin = getLocalActivityManager().startActivity(ACTIVITY2TAG,
		        new Intent(this, ThreePositionQuandaoActivity.class));
		View view02 = quandaowin.getDecorView();
		
		Window heshuwin = getLocalActivityManager().startActivity(ACTIVITY3TAG,
		        new Intent(this, ThreePositionHeshuActivity.class));
		View view03 = heshuwin.getDecorView();
		
		Window doublewin = getLocalActivityManager().startActivity(ACTIVITY4TAG,
		        new Intent(this, ThreePositionChashuActivity.class));
		View view04 = doublewin.getDecorView();
		
		Window wintowin = getLocalActivityManager().startActivity(ACTIVITY5TAG,
		        new Intent(this, ThreePositionChongshuActivity.class));
		View view05 = wintowin.getDecorView();

		View view06 = getLayoutInflater().inflate(R.layout.adgennum_helpinfo,
		        null);

		Window tail = getLocalActivityManager().startActivity(ACTIVITY6TAG,
		        new Intent(this, NullActivity.class));
		View view07 = tail.getDecorView();

		// A view's index in this list is its page index; the tabs in onClick and the switch in
		// onPageSelected rely on this order.
		final ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view00);
		listViews.add(view01);
		listViews.add(view02);
		listViews.add(view03);
		listViews.add(view04);
		listViews.add(view05);
		listViews.add(view06);
		listViews.add(view07);

		// Serves the fixed, pre-built views: instantiateItem adds one to the pager, destroyItem
		// removes it, and isViewFromObject matches by identity. saveState returns null, so no
		// pager state is kept.
		PagerAdapter mPagerAdapter = new PagerAdapter()
		{
			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{

				return arg0 == arg1;
			}

			@Override
			public int getCount()
			{

				return listViews.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object)
			{

				((ViewPager) container).removeView(listViews.get(position));

			}

			@Override
			public Object instantiateItem(View container, int position)
			{
				((ViewPager) container).addView(listViews.get(position));
				return listViews.get(position);
			}

			@Override
			public void finishUpdate(View container)
			{

			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader)
			{

			}

			@Override
			public Parcelable saveState()
			{

				return null;
			}

			@Override
			public void startUpdate(View container)
			{
			}
		};
		mViewPager.setAdapter(mPagerAdapter);

		// 默认显示第一个条件页
		mViewPager.setCurrentItem(currentItem);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			// The tab k slot (k = 1..6) is at offset/2 + screenW*(k-1)/6. With 720/60: one 30, two
			// 150, three 270, four 390, five 510, six 630. These are computed once, when the
			// listener is built after initSomeData has set offset and screenW.
			int one = offset / 2;
			// 页卡1 - 页卡2
			int two = offset / 2 + screenW / 6;
			// 页卡1 - 页卡3
			int three = offset / 2 + screenW * 2 / 6;

			int four = offset / 2 + screenW * 3 / 6;

			int five = offset / 2 + screenW * 4 / 6;

			int six = offset / 2 + screenW * 5 / 6;

			@Override
			public void onPageSelected(int arg0)
			{

				// 首尾两页为占位页，滑到时退回相邻的条件页
				if (arg0 == listViews.size() - 1 || arg0 == 0)
				{
					if (arg0 == 0)
					{
						// setCurrentItem re-enters onPageSelected with page 1 or 6, and that call
						// runs the animation; the return below keeps the indicator from moving
						// toward a placeholder.
						mViewPager.setCurrentItem(arg0 + 1);

					} else
					{
						mViewPager.setCurrentItem(arg0 - 1);
					}
					return;
				}

				Animation anim = null;
				// Moves from currentItem's slot to arg0's slot, e.g. currentItem 2 to page 5
				// animates from 150 to 510. When arg0 equals currentItem no branch matches, anim
				// stays null and the indicator does not move.
				switch (arg0)
				{
				case 1:
					if (currentItem == 2)
					{
						anim = new TranslateAnimation(two, one, 0, 0);
					} else if (currentItem == 3)
					{
						anim = new TranslateAnimation(three, one, 0, 0);

					} else if (currentItem == 4)
					{
						anim = new TranslateAnimation(four, one, 0, 0);
					} else if (currentItem == 5)
					{
						anim = new TranslateAnimation(five, one, 0, 0);

					} else if (currentItem == 6)
					{
						anim = new TranslateAnimation(six, one, 0, 0);
					}
					break;
				case 2:
					if (currentItem == 1)
					{
						anim = new TranslateAnimation(one, two, 0, 0);
					} else if (currentItem == 3)
					{
						anim = new TranslateAnimation(three, two, 0, 0);

					} else if (currentItem == 4)
					{
						anim = new TranslateAnimation(four, two, 0, 0);
					} else if (currentItem == 5)
					{
						anim = new TranslateAnimation(five, two, 0, 0);
					} else if (currentItem == 6)
					{
						anim = new TranslateAnimation(six, two, 0, 0);
					}
					break;
				case 3:
					if (currentItem == 1)
					{
						anim = new TranslateAnimation(one, three, 0, 0);
					} else if (currentItem == 2)
					{
						anim = new TranslateAnimation(two, three, 0, 0);

					} else if (currentItem == 4)
					{
						anim = new TranslateAnimation(four, three, 0, 0);
					} else if (currentItem == 5)
					{
						anim = new TranslateAnimation(five, three, 0, 0);

					} else if (currentItem == 6)
					{
						anim = new TranslateAnimation(six, three, 0, 0);
					}
					break;
				case 4:
					if (currentItem == 1)
					{
						anim = new TranslateAnimation(one, four, 0, 0);
					} else if (currentItem == 2)
					{
						anim = new TranslateAnimation(two, four, 0, 0);

					} else if (currentItem == 3)
					{
						anim = new TranslateAnimation(three, four, 0, 0);
					} else if (currentItem == 5)
					{
						anim = new TranslateAnimation(five, four, 0, 0);

					} else if (currentItem == 6)
					{
						anim = new TranslateAnimation(six, four, 0, 0);
					}
					break;
				case 5:
					if (currentItem == 1)
					{
						anim = new TranslateAnimation(one, five, 0, 0);
					} else if (currentItem == 2)
					{
						anim = new TranslateAnimation(two, five, 0, 0);
					} else if (currentItem == 3)
					{
						anim = new TranslateAnimation(three, five, 0, 0);
					} else if (currentItem == 4)
					{
						anim = new TranslateAnimation(four, five, 0, 0);
					} else if (currentItem == 6)
					{
						anim = new TranslateAnimation(six, five, 0, 0);
					}
					break;
				case 6:
					if (currentItem == 1)
					{
						anim = new TranslateAnimation(one, six, 0, 0);
					} else if (currentItem == 2)
					{
						anim = new TranslateAnimation(two, six, 0, 0);

					} else if (currentItem == 3)
					{
						anim = new TranslateAnimation(three, six, 0, 0);
					} else if (currentItem == 4)
					{
						anim = new TranslateAnimation(four, six, 0, 0);
					} else if (currentItem == 5)
					{
						anim = new TranslateAnimation(five, six, 0, 0);
					}
					break;
				default:
					break;
				}
				// Updated even when no animation ran, so the next move starts from the page now
				// shown.
				currentItem = arg0;
				if (anim != null)
				{
					// TranslateAnimation deltas are measured from the image's laid-out position.
					// Each move therefore starts at currentItem's absolute slot, and fillAfter
					// holds the image at the end slot.
					anim.setFillAfter(true);
					anim.setDuration(300);

					img.startAnimation(anim);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				Log.i("onPageScrolled", "--" + arg0 + "--" + arg1 + "--" + arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				Log.i("onPageScrollStateChanged", "" + arg0);
			}
		});
	}

	@Override
	public void onClick(View arg0)
	{
		// Tabs txt1 to txt6 select pages 1 to 6 (txt6 opens the help page); the indicator then
		// moves through onPageSelected.
		if (arg0 == txt1)
			mViewPager.setCurrentItem(1);
		else if (arg0 == txt2)
			mViewPager.setCurrentItem(2);
		else if (arg0 == txt3)
			mViewPager.setCurrentItem(3);
		else if (arg0 == txt4)
		{
			mViewPager.setCurrentItem(4);
		} else if (arg0 == txt5)
		{
			mViewPager.setCurrentItem(5);
		} else if (arg0 == txt6)
		{
			mViewPager.setCurrentItem(6);
		} else if (arg0.getId() == R.id.gennummain)
		{
			onGenNumMainBtClick();
		}
	}

	private void onGenNumMainBtClick()
	{
		// The check stops at the first condition activity that reports a condition.
		boolean hasConditioin  = ThreePositionPaiLieActivity.currentInstance().hasCondition() 
				||ThreePositionQuandaoActivity.currentInstance().hasCondition() 
				|| ThreePositionHeshuActivity.currentInstance().hasCondition()  
				|| ThreePositionChashuActivity.currentInstance().hasCondition() 
				|| ThreePositionChongshuActivity.currentInstance().hasCondition();
		if (hasConditioin)
		{
			// A new Task is made on each click because an AsyncTask instance can execute only
			// once. The field keeps the latest one for onDestroy and for the cancel check in
			// SHOWGENRESULT.
			task = new Task();
			task.execute();
		} else
		{
			LotteryUtil.popInfoDialog(
			        ThreePositionChoseNumberMainActivity.this,

			"请添加条件！");

		}
	}

	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	Handler mHandler = new Handler()

	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(
				        ThreePositionChoseNumberMainActivity.this, getTitle().toString(),
				        "正在生成总结果。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Skips the result screen when the latest task was cancelled, e.g. by onDestroy during
			// generation.
			case SHOWGENRESULT:
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(
				        ThreePositionChoseNumberMainActivity.this,
				        GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	private Task task;

	/**
	 * onPreExecute posts STARTCALNUMBERS and doInBackground runs calCollection, which queues
	 * SHOWGENRESULT. onPostExecute runs after that and posts ENDCALNUMBERS, so the result screen
	 * is requested before the loading dialog is dismissed.
	 */
	private class Task extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			mHandler.sendEmptyMessage(STARTCALNUMBERS);

		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			calCollection();
			return null;
		}

		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);

		}

	}

	private void calCollection()
	{
		// The count and the result string are stored on GenNumberResultActivity before
		// SHOWGENRESULT is sent, so the result screen can read them when it starts.
		ThreePositionGenNumMainCollection posi = new ThreePositionGenNumMainCollection(null);
		posi.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(posi.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(posi.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

}
