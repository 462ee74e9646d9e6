/*
 * Builds the screen for generating numbers from combined conditions. A ViewPager holds eight
 * pages: a blank page, five condition activities started through the local activity manager, a
 * help page and a second blank page. Landing on either blank edge page bounces the pager back
 * inward, so only pages 1 to 6 stay selected. Six tab labels select those pages, and an indicator
 * image slides under the current tab. The generate button runs a background task that builds
 * ADGenNumMainCollection with the spinner's join flag, stores the count and text on
 * GenNumberResultActivity, and opens it through handler messages.
 */
package com.miroren.lottery.AdChoseNumber;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;
import com.miroren.zhushou.uibase.LingLingBarActivityGroup;

import java.util.ArrayList;

public class ADGenNumMainActivity extends LingLingBarActivityGroup implements
		View.OnClickListener {

	// 同时满足，至少满足一条
	static final boolean intersection = false;
	static final boolean union = true;

	/**
	 * Holds the latest generation task; onDestroy cancels it and the handler checks its cancel
	 * flag before opening the result screen.
	 */
	private Task task;
	private ViewPager mViewPager = null;
	TextView txt1, txt2, txt3, txt4, txt5, txt6;
	ImageView img;// 动画图片
	/**
	 * Equals the slot width (screenW / 6) minus the image width; half of it centres the image
	 * within a slot.
	 */
	int offset;// 动画图片偏移量
	/**
	 * Starts at 1, the first real page; onPageSelected reads it as the previous page to pick where
	 * the indicator animation starts, then overwrites it.
	 */
	int currentItem = 1;// 当前页
	int imgW;
	int screenW;
	private Spinner spinner_join;
	private static final boolean[] joinValueArray = { intersection, union };
	private static final String[] joinArray = { "同时满足", "至少满足一组" };
	private ArrayAdapter<String> adapter;
	private ArrayList<String> joinList = new ArrayList<String>();
	static final String ACTIVITY0TAG = "activity00";
	static final String ACTIVITY1TAG = "activity01";
	static final String ACTIVITY2TAG = "activity02";
	static final String ACTIVITY3TAG = "activity03";
	static final String ACTIVITY4TAG = "activity04";
	static final String ACTIVITY5TAG = "activity05";
	static final String ACTIVITY6TAG = "activity06";
	/**
	 * Codes for messages handled by mHandler on the main thread.
	 */
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getViews();
		initSomeData();
		init();
	}

	@Override
	protected int showBannerAdNo() {
		return 13;
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.adgennum_main, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Stops an unfinished generation; with cancel(true), onPostExecute is not called. It is
		// cancelled before super.onDestroy() destroys the pages that the generation reads.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		super.onDestroy();
	}

	/**
	 * Every tab label and the generate button use this activity as their click listener; onClick
	 * tells them apart.
	 */
	private void getViews() {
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
		Button btn = (Button) findViewById(R.id.gennummain);
		btn.setOnClickListener(this);

	}

	private void initSomeData() {
		imgW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		screenW = getWindowManager().getDefaultDisplay().getWidth();// 获取分辨率宽度
		// Integer arithmetic: with screenW 720 and imgW 60, the slot is 120 and offset is 60, so
		// the image is shifted 30 pixels to sit centred under the first tab.
		offset = (screenW / 6 - imgW);
		// fillAfter keeps the image at its end position; the indicator moves only by animations,
		// so each later animation gives explicit start and end x values.
		Animation animation = new TranslateAnimation(0, offset / 2, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		img.startAnimation(animation);
	}

	private void init() {
		initViewpager();
		initSpinner();
	}

	private void initSpinner() {
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		// Defaults the join to intersection (joinValueArray[0] is false).
		spinner_join.setSelection(0);
	}

	// 初始化viewpager
	private void initViewpager() {

		// Page order is 0 blank, 1 to 5 condition activities, 6 help and 7 blank; tab labels txt1
		// to txt6 map to pages 1 to 6.
		ArrayList<View> listViews = new ArrayList<View>();

		// Each activity runs under its own tag in the local activity manager, and its decor view
		// becomes a page; onGenNumMainBtClick and ADGenNumMainCollection later reach the five
		// condition activities through currentInstance().
		Intent intent00 = new Intent(this, NullActivity.class);
		View view00 = getLocalActivityManager()
				.startActivity(ACTIVITY0TAG, intent00).getDecorView();

		Intent intent = new Intent(this, ADGenNumPailieActivity.class);
		View view01 = getLocalActivityManager()
				.startActivity(ACTIVITY1TAG, intent).getDecorView();

		Intent intent02 = new Intent(this, ADGenNumQuanDaoActivity.class);
		View view02 = getLocalActivityManager()
				.startActivity(ACTIVITY2TAG, intent02).getDecorView();

		Intent intent03 = new Intent(this, ADGenNumHeshuActivity.class);
		View view03 = getLocalActivityManager()
				.startActivity(ACTIVITY3TAG, intent03).getDecorView();

		Intent intent04 = new Intent(this, ADGenNumChashuActivity.class);
		View view04 = getLocalActivityManager()
				.startActivity(ACTIVITY4TAG, intent04).getDecorView();

		Intent intent05 = new Intent(this, ADGenNumChongshuActivity.class);
		View view05 = getLocalActivityManager()
				.startActivity(ACTIVITY5TAG, intent05).getDecorView();

		View view06 = getLayoutInflater().inflate(R.layout.adgennum_helpinfo,
				null);

		Intent intent07 = new Intent(this, NullActivity.class);
		View view07 = getLocalActivityManager()
				.startActivity(ACTIVITY6TAG, intent07).getDecorView();

		listViews.add(view00);
		listViews.add(view01);
		listViews.add(view02);
		listViews.add(view03);
		listViews.add(view04);
		listViews.add(view05);
		listViews.add(view06);
		listViews.add(view07);

		PagerAdapter pagerAdapter = new PagerAdapter() {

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
			public boolean isViewFromObject(View view, Object object) {
				// 用于判断是否由对象生成界面
				return view == object;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(listViews.get(position));
				return listViews.get(position);
			}

			@Override
			public int getCount() {
				// 返回页数
				return listViews.size();
			}

			@Override
			public void finishUpdate(View container) {

			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(listViews.get(position));
			}
		};

		// Keeps up to two pages on each side of the current one attached.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(pagerAdapter);
		// Opens on page 1 so the blank page 0 is never shown first.
		mViewPager.setCurrentItem(currentItem);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Indicator x for tab n is offset/2 + (n-1) * screenW/6; with screenW 720 and offset
			// 60 this gives one = 30, two = 150 and six = 630.
			int one = offset / 2;
			int two = offset / 2 + screenW / 6;
			int three = offset / 2 + screenW * 2 / 6;
			int four = offset / 2 + screenW * 3 / 6;
			int five = offset / 2 + screenW * 4 / 6;
			int six = offset / 2 + screenW * 5 / 6;

			@Override
			public void onPageSelected(int arg0) {
				// Selecting page 0 or 7 moves the pager to page 1 or 6, which fires onPageSelected
				// again for that page. currentItem is not changed for the edge page, so the slide
				// starts from the last real tab.
				if (arg0 == listViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						mViewPager.setCurrentItem(arg0 + 1);
					} else {
						mViewPager.setCurrentItem(arg0 - 1);
					}
				} else {
					Animation animation = null;
					// Each case slides from the previous tab's x to the new one; if currentItem
					// already equals arg0, no branch matches, animation stays null and the image
					// does not move.
					switch (arg0) {
					case 1:
						if (currentItem == 2) {
							animation = new TranslateAnimation(two, one, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, one, 0, 0);
						} else if (currentItem == 4) {
							animation = new TranslateAnimation(four, one, 0, 0);
						} else if (currentItem == 5) {
							animation = new TranslateAnimation(five, one, 0, 0);
						} else if (currentItem == 6) {
							animation = new TranslateAnimation(six, one, 0, 0);
						}
						break;
					case 2:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, two, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, two, 0, 0);
						} else if (currentItem == 4) {
							animation = new TranslateAnimation(four, two, 0, 0);
						} else if (currentItem == 5) {
							animation = new TranslateAnimation(five, two, 0, 0);
						} else if (currentItem == 6) {
							animation = new TranslateAnimation(six, two, 0, 0);
						}
						break;
					case 3:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, three, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, three, 0, 0);
						} else if (currentItem == 4) {
							animation = new TranslateAnimation(four, three, 0, 0);
						} else if (currentItem == 5) {
							animation = new TranslateAnimation(five, three, 0, 0);
						} else if (currentItem == 6) {
							animation = new TranslateAnimation(six, three, 0, 0);
						}
						break;
					case 4:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, four, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, four, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, four, 0, 0);
						} else if (currentItem == 5) {
							animation = new TranslateAnimation(five, four, 0, 0);
						} else if (currentItem == 6) {
							animation = new TranslateAnimation(six, four, 0, 0);
						}
						break;
					case 5:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, five, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, five, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, five, 0, 0);
						} else if (currentItem == 4) {
							animation = new TranslateAnimation(four, five, 0, 0);
						} else if (currentItem == 6) {
							animation = new TranslateAnimation(six, five, 0, 0);
						}
						break;
					case 6:
						if (currentItem == 1) {
							animation = new TranslateAnimation(one, six, 0, 0);
						} else if (currentItem == 2) {
							animation = new TranslateAnimation(two, six, 0, 0);
						} else if (currentItem == 3) {
							animation = new TranslateAnimation(three, six, 0, 0);
						} else if (currentItem == 4) {
							animation = new TranslateAnimation(four, six, 0, 0);
						} else if (currentItem == 5) {
							animation = new TranslateAnimation(five, six, 0, 0);
						}
						break;
					}
					// Updated before the animation starts, so the next selection slides from this
					// page's slot.
					currentItem = arg0;
					if (null != animation) {
						animation.setFillAfter(true);
						animation.setDuration(300);
						img.startAnimation(animation);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.i("onPageScrolled", "--" + arg0 + "--" + arg1 + "--" + arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.i("onPageScrollStateChanged", "" + arg0);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Tab labels are matched by reference to the stored fields, and the button by its id.
		if (v == txt1) {
			mViewPager.setCurrentItem(1);
		} else if (v == txt2) {
			mViewPager.setCurrentItem(2);
		} else if (v == txt3) {
			mViewPager.setCurrentItem(3);
		} else if (v == txt4) {
			mViewPager.setCurrentItem(4);
		} else if (v == txt5) {
			mViewPager.setCurrentItem(5);
		} else if (v == txt6) {
			mViewPager.setCurrentItem(6);
		} else if (v.getId() == R.id.gennummain) {
			onGenNumMainBtClick();
		}
	}

	private void onGenNumMainBtClick() {
		// Short-circuits at the first condition page that reports a condition.
		boolean hasCondition = ADGenNumPailieActivity.currentInstance()
				.hasCondition()
				|| ADGenNumQuanDaoActivity.currentInstance().hasCondition()
				|| ADGenNumHeshuActivity.currentInstance().hasCondition()
				|| ADGenNumChashuActivity.currentInstance().hasCondition()
				|| ADGenNumChongshuActivity.currentInstance().hasCondition();
		if (hasCondition) {
			task = new Task();
			task.execute();
		} else {
			// With no condition on any page, only an info dialog is shown and no task is started.
			LotteryUtil.popInfoDialog(ADGenNumMainActivity.this, "请添加条件！");
		}
	}

	/**
	 * Runs on the background thread from doInBackground; the collection gets a null rule list and
	 * a join flag chosen by the spinner position. The results go through GenNumberResultActivity's
	 * static setters, and the result screen is opened by a handler message rather than from this
	 * thread.
	 */
	private void calCollection() {
		ADGenNumMainCollection mainCollection = new ADGenNumMainCollection(
				null);
		mainCollection
				.calColletion(joinValueArray[spinner_join
						.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(mainCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(mainCollection
				.genCollectionToString());
		// This message is queued before onPostExecute sends ENDCALNUMBERS, so the result activity
		// is started before the loading dialog is dismissed.
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground; the dialog is shown
			// through a posted message rather than directly.
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}

	/**
	 * Created with the activity on the main thread, so messages sent from the background task are
	 * handled on the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumMainActivity.this,
						getTitle().toString(), "正在生成总结果。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A cancelled task can still have finished calCollection and queued this message;
				// the check stops the result screen from opening after the activity is being
				// destroyed.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(ADGenNumMainActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
}
