/*
 * Lets the user build "repeat count" filter rules for three-position number generation and then
 * generates the matching numbers. Spinners pick a position group, a type, a join mode and a digit,
 * and up to four toggle layouts pick the allowed counts. onAddClick, or one of the two preset
 * buttons, turns these choices into PositionGenNumRuleItem entries in mRuleList, which the list
 * adapter shares and displays. Generation runs in an AsyncTask that builds a
 * ThreePositionGenNumChongshuCollection from the rules, stores its results in
 * GenNumberResultActivity's static setters and posts SHOWGENRESULT to open that screen. All UI
 * updates go through mHandler messages.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ThreePositionChongshuActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The selected index of each spinner is used directly as the index into the matching value
	 * array (positionValueArray, joinValueArray, typeValueArray, digitalValueArray).
	 */
	private Spinner spinner_position, spinner_join, spinner_type,
			spinner_digital;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayList<String> digitalList = new ArrayList<String>();
	private boolean editable = false;
	/**
	 * Holds one toggle flag per count layout, indexed by the layout's numeric tag mod 10.
	 * numberlayoutSelect flips a flag and resetNumberlayoutSelect clears them all.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	private ListView mRuleListView;
	private ThreePositionGenNumChongshuAdapter mChongshuAdapter;
	/**
	 * The adapter is given this same list object, so rules added or cleared here appear once
	 * notifyDataSetChanged runs.
	 */
	private List<PositionGenNumRuleItem> mRuleList;

	/**
	 * Holds the most recently constructed activity; it is set in the constructor and cleared in
	 * onDestroy.
	 */
	private static ThreePositionChongshuActivity instance = null;

	public static ThreePositionChongshuActivity currentInstance() {
		return instance;
	}

	/**
	 * Returns true only when at least one rule has been added; a null or empty list counts as no
	 * condition.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * These position codes are also indices into maxSelectCount and minSelectCount, so their order
	 * must match positionArray.
	 */
	final static int ALL = 0;
	final static int AB = 1;
	final static int AC = 2;
	final static int BC = 3;
	// 常用的常量值
	final static String[] positionArray = { "ABC", "AB", "AC", "BC" };
	/**
	 * Gives the number of digits in each position group: three for ABC and two for each pair.
	 * Counts run from 0 to this value, so max+1 count layouts are shown.
	 */
	final static int[] minSelectCount = { 3, 2, 2, 2 };
	final static int[] maxSelectCount = { 3, 2, 2, 2 };
	public final static String[] typeArray = { "所有类型", "ABCX型", "ABXC型", "AXBC型",
			"XABC型" };
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	private static final String[] digitalArray = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9" };

	final static boolean union = true;
	final static boolean intersection = false;

	final static int[] positionValueArray = { ALL, AB, AC, BC };
	private final static int[] typeValueArray = {0,1,2,3,4};
	/**
	 * Spinner index 0 ("all must hold") maps to intersection (false), and index 1 ("at least one")
	 * maps to union (true); this order must match joinArray.
	 */
	private static final boolean[] joinValueArray = { intersection,union };
	private static final int[] digitalValueArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8,
			9 };

	// handler的各种消息
	final static int STARTADDRULE = 1;
	final static int ENDADDRULE = 2;
	final static int UPDATERULELIST = 3;
	final static int STARTCALNUMBERS = 4;
	final static int ENDCALNUMBERS = 5;
	final static int SHOWGENRESULT = 6;
	final static int ABC = 0;
	final static int ABCX = 1;
	final static int ABXC = 2;
	final static int AXBC = 3;
	final static int XABC = 4;

	/**
	 * The Handler is bound to the thread that builds the activity. This lets calCollection,
	 * running on the background thread, trigger the dialog and navigation on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionChongshuActivity.this,
						"添加重数条件", "正在添加重数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				// 更新ListView列表的显示
				// 重置选号布局
				resetNumberlayoutSelect();
				// 更新显示列表
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionChongshuActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Skips opening the result screen once the task has been cancelled, as onDestroy
				// does.
				if (task != null && task.isCancelled())
					break;
				// 跳转到结果显示界面
				Intent intent = new Intent(
						ThreePositionChongshuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	private Task task;

	/**
	 * Publishes each new instance for currentInstance(); onDestroy clears it only if it still
	 * points to this object, so a newer instance is not wiped.
	 */
	public ThreePositionChongshuActivity() {
		super();
		instance = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagechongshu);
		prepareView();
		init();		
	}
	protected void onDestroy()
	{
		super.onDestroy();
		if (instance == this)
			instance = null;
		// Cancels any running generation and closes its loading dialog, so a finished background
		// run does not show results for a destroyed activity.
		if(task != null)
		{
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		spinner_digital = (Spinner) findViewById(R.id.spinner_digital);
		// 选号布局
		View v = findViewById(R.id.rlayout10);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout11);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout12);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout13);
		v.setOnClickListener(this);

		Button bt = (Button) findViewById(R.id.add);
		bt.setOnClickListener(this);
		bt = (Button) findViewById(R.id.editor_bt);
		bt.setOnClickListener(this);
		bt = (Button) findViewById(R.id.gennumchongshu);
		bt.setOnClickListener(this);
		bt = (Button) findViewById(R.id.add_shuangchong_bt);
		bt.setOnClickListener(this);
		bt = (Button) findViewById(R.id.add_noshuangchong_bt);
		bt.setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		int i;
		for (i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for (i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		for (i = 0; i < digitalArray.length; i++) {
			digitalList.add(digitalArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, digitalList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_digital.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
		spinner_digital.setSelection(0);
		// Listeners are attached after the default selections are set. mRuleList and the adapter
		// are created last, so the rule list is empty at start.
		initSpinner();
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mChongshuAdapter = new ThreePositionGenNumChongshuAdapter(
				getLayoutInflater(), mRuleList);
		mChongshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mChongshuAdapter);

	}

	/**
	 * Changing position, type or digit clears the chosen counts, because the number of visible
	 * count layouts depends on the position group. The join spinner has no listener.
	 */
	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 重置
						resetNumberlayoutSelect();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// 重置
				resetNumberlayoutSelect();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_digital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// 重置
				resetNumberlayoutSelect();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	// 系统单击事件
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.rlayout10 || id == R.id.rlayout11
				|| id == R.id.rlayout12 || id == R.id.rlayout13) {
			numberlayoutSelect(view);
		} else if (id == R.id.editor_bt) {
			// 修改
			onEditorClick();
		} else if (id == R.id.add) {
			// 添加条件
			onAddClick();
		} else if (id == R.id.add_shuangchong_bt) {
			onAddChongshubtClick();
		} else if (id == R.id.add_noshuangchong_bt) {
			onAddNoChongshubtClick();
		} else if (id == R.id.gennumchongshu) {
			onGenNumChongshuBtClick();
		}
	}

	/**
	 * Replaces every rule with ten preset rules, one per digit i, each with value [i, 2, ...,
	 * max]. For ABC (max 3) this gives [i,2,3]; for a pair (max 2) it gives [i,2]. The join mode
	 * is then switched to "at least one".
	 */
	private void onAddChongshubtClick() {
		int iType,
		iPosition;
		// 删除已存在的节点
		mRuleList.clear();
		// Messages are handled in the order they are sent: open the dialog, refresh the list, then
		// close the dialog.
		mHandler.sendEmptyMessage(STARTADDRULE);

		iType = typeValueArray[spinner_type.getSelectedItemPosition()];
		iPosition = positionValueArray[spinner_position.getSelectedItemPosition()];
		int maxCount = maxSelectCount[iPosition];
		for (int i = 0; i < 10; i++) {
			int[] mValue = new int[maxCount];
			mValue[0] = i;
			int index = 1;
			for (int j = 2; j <= maxCount; j++) {
				mValue[index++] = j;
			}
			PositionGenNumRuleItem mRuletem = new PositionGenNumRuleItem();
			mRuletem.setType(iType);
			mRuletem.setPosition(iPosition);
			mRuletem.setValue(mValue);
			mRuleList.add(mRuletem);
		}
		spinner_join.setSelection(1);
		// 更新ListView列表的显示
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	/**
	 * Replaces every rule with ten preset rules of value [i,0,1] for digits 0 to 9, and switches
	 * the join mode to "all must hold". The value length is always 3, whatever the position.
	 */
	private void onAddNoChongshubtClick() {
		int iType,
		iPosition;
		// 删除已存在的节点
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);

		iType = typeValueArray[spinner_type.getSelectedItemPosition()];
		iPosition = positionValueArray[spinner_position.getSelectedItemPosition()];
		for(int i = 0; i<10; i++)
		{
			int[] mValue = new int[3];
			mValue[0] = i;
			mValue[1] = 0;
			mValue[2] = 1;
			PositionGenNumRuleItem mRulItem = new PositionGenNumRuleItem();
			mRulItem.setType(iType);
			mRulItem.setPosition(iPosition);
			mRulItem.setValue(mValue);
			mRuleList.add(mRulItem);
		}
		spinner_join.setSelection(0);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	private void onGenNumChongshuBtClick() {
		// A new Task is created on each click, and the field keeps only the latest one for
		// cancellation.
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground computes and posts SHOWGENRESULT, and
	 * onPostExecute closes the dialog.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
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

	private void onAddClick() {
		int selectCount = 0;
		int i, j;
		for (i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				selectCount++;
			}
		}

		int iPosition = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		// Rejects an empty selection and the case where every visible count is selected. For
		// example, with AB (max 2) three layouts (0 to 2) are shown, so selecting all three is
		// refused.
		if (selectCount == 0) {
			LotteryUtil.popInfoDialog(this, "请选择出现的次数，然后添加！");
			return;
		} else if (selectCount == (maxSelectCount[spinner_position
				.getSelectedItemPosition()] + 1)) {
			LotteryUtil.popInfoDialog(this, "全部选择没有意义，请重新选择后添加！");
			return;
		}
		mHandler.sendEmptyMessage(STARTADDRULE);

		int iType = typeValueArray[spinner_type.getSelectedItemPosition()];
		// Value layout is [digit, selected counts in ascending index order]. For example, digit 5
		// with counts 0 and 2 selected gives [5,0,2].
		int[] mValue = new int[selectCount + 1];
		// 设置几个重数
		mValue[0] = digitalValueArray[spinner_digital.getSelectedItemPosition()];
		j = 1;
		// 设置重数的个数
		for (i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				mValue[j++] = i;
			}
		}
		PositionGenNumRuleItem mRulItem = new PositionGenNumRuleItem();
		mRulItem.setType(iType);
		mRulItem.setPosition(iPosition);
		mRulItem.setValue(mValue);
		int insert_index = 0;

		// Keeps the list sorted by the key type*10 + position. The new rule goes before the first
		// existing rule whose key is greater or equal. For example, type 2 with position 1 has key
		// 21 and is placed before an existing 21 or 30, but after a 13.
		for (insert_index = 0; insert_index < mRuleList.size(); insert_index++) {
			PositionGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
			if ((ruleTemp.getType()*10 + ruleTemp.getPosition()) >= (iType*10+iPosition)) {
				break;
			}
		}
		mRuleList.add(insert_index, mRulItem);
		// Tells the adapter which row was just inserted so it can treat that row differently.
		mChongshuAdapter.setInsertIndex(insert_index);
		// 更新ListView列表的显示
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	private void onEditorClick() {
		// 修改列表的显示样式
		editable = !editable;
		mChongshuAdapter.setEditable(editable);
		// 改变按钮的显示语句
		Button bt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			bt.setText(R.string.done);
		} else {
			bt.setText(R.string.delete);
		}
		mChongshuAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换被点击的重数选择布局的选中状态，并更新其背景。
	 * 
	 * @param view
	 */
	private void numberlayoutSelect(View view) {
		// The view tag must be a decimal string, or Integer.valueOf throws. Only the last digit is
		// used, so a tag of "12" selects flag index 2.
		int indexs = Integer.valueOf((String) view.getTag());
		indexs = indexs % 10;
		if (mNumbersSelect[indexs]) {
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[indexs] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[indexs] = true;
		}
	}

	/**
	 * Clears every count flag, resets three backgrounds, and shows the fourth layout only when the
	 * position group allows a count of 3.
	 */
	private void resetNumberlayoutSelect() {
		int i;
		for (i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		int showcount = maxSelectCount[spinner_position.getSelectedItemPosition()];
		View v = findViewById(R.id.rlayout10);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout11);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout12);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		// Only ABC has maxSelectCount above 2, so only ABC shows the fourth count layout.
		if (showcount > 2) {
			v = findViewById(R.id.rlayout13);
			v.setVisibility(View.VISIBLE);
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		} else {
			v = findViewById(R.id.rlayout13);
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Computes the collection with the current rules and join mode and returns it to the caller,
	 * without storing results or navigating.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		
		ThreePositionGenNumChongshuCollection ChongshuCollection = new ThreePositionGenNumChongshuCollection(
				mRuleList);
		ChongshuCollection
				.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return ChongshuCollection;
	}

	/**
	 * Runs on the Task's background thread. It stores the number count and text in
	 * GenNumberResultActivity before posting SHOWGENRESULT, so the result screen has the data when
	 * it opens.
	 */
	private void calCollection() {
		ThreePositionGenNumChongshuCollection ChongshuCollection = new ThreePositionGenNumChongshuCollection(
				mRuleList);
		ChongshuCollection
				.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		
		GenNumberResultActivity.setResultCount(ChongshuCollection
				.getNumberCount());
		GenNumberResultActivity
				.setResultNumbersString(ChongshuCollection
						.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
}
