/*
 * Android screen where the user builds a list of sum-number rules and then generates numbers from
 * them. Each rule combines a position, a type and a set of chosen values. Spinners supply the
 * position, join mode and type, and the value dialog fills mValueSelectArray. Adding a rule turns
 * that array into a PositionGenNumRuleItem in mRuleList. Generating runs a background Task that
 * builds a TwoPositionGenNumHeshuCollection from the list and join mode, then stores the results
 * in GenNumberResultActivity's static setters. Loading dialogs and the result screen are driven
 * through messages to mHandler. A static reference to the latest instance is kept so other code
 * can reach the rule list.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.miroren.lottery.AdChoseNumber.ADGenNumHeshuDialog;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class TwoPositionHeshuActivity extends Activity implements
		View.OnClickListener {

	/** 合数生成选号类型：所有类型 */
	static final int ALL = 0;
	/** 合数生成选号类型：ABXX型 */
	static final int ABXX = 1;
	/** 合数生成选号类型：AXBX型 */
	static final int AXBX = 2;
	/** 合数生成选号类型：XABX型 */
	static final int XABX = 3;
	/** 合数生成选号类型：XAXB型 */
	static final int XAXB = 4;
	/** 合数生成选号类型：XXAB型 */
	static final int XXAB = 5;
	/** 合数生成选号类型：AXXB型 */
	static final int AXXB = 6;

	/** 合数生成选号选择位置：AB位 */
	static final int AB = 0;
	/** 合数生成选号数字值类型：0-18 */
	static final int VALUETYPE_0TO18 = 0;
	/** 合数生成选号数字值类型：0-27 */
	static final int VALUETYPE_0TO27 = 1;
	/** 合数生成选号数字值类型：0-36 */
	static final int VALUETYPE_0TO36 = 2;

	/** 合数生成选号选择条约集合运算方式：同时满足 */
	static final boolean intersection = false;
	/** 合数生成选号选择条约集合运算方式：至少满足一条 */
	static final boolean union = true;

	/** 合数生成选号位置选择可选项值数组 */
	static final String[] positionArray = { "AB" };
	/** 合数生成选号条件选取方式选择可选项值数组 */
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	/** 合数生成选号类型选则可选项值数组 */
	public final static String typeArray[] = { "所有类型", "ABXX型", "AXBX型",
			"XABX型", "XAXB型", "XXAB型", "AXXB型" };
	/** 合成生成选号位置选择可选项值数组值 */
	final static int positionValueArray[] = { AB };

	/** 合成生成选号类型选则可选项值数组值 */
	private final static int typeValueArray[] = { ALL, ABXX, AXBX, XABX, XAXB,
			XXAB, AXXB };
	/**
	 * Indexed by spinner_position's selected index to get the value range passed to the dialog.
	 * With a single entry, the range is always 0–18.
	 */
	static final int positionValueSelectArray[] = { VALUETYPE_0TO18 };
	/**
	 * Parallel to joinArray: index 0 "同时满足" maps to intersection (false) and index 1 maps to union
	 * (true). Both arrays must keep the same order.
	 */
	private final static boolean joinValueArray[] = { intersection, union };

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ListView mRuleListView;
	private List<PositionGenNumRuleItem> mRuleList;
	private Task task;
	/**
	 * 合数生成选号选择号码暂存数组 <br>
	 * mValueSelectArray[0] = true 表示号码0被选中 <br>
	 * mValueSelectArray[1] = true 表示号码1被选中 <br>
	 * mValueSelectArray[2] = true 表示号码2被选中 <br>
	 * mValueSelectArray[3] = true 表示号码3被选中 <br>
	 * mValueSelectArray[4] = true 表示号码4被选中 <br>
	 * mValueSelectArray[5] = true 表示号码5被选中 <br>
	 * mValueSelectArray[6] = true 表示号码6被选中 <br>
	 * mValueSelectArray[7] = true 表示号码7被选中 <br>
	 * mValueSelectArray[8] = true 表示号码8被选中 <br>
	 * mValueSelectArray[9] = true 表示号码9被选中 <br>
	 * mValueSelectArray[10] = true 表示号码10被选中 <br>
	 * mValueSelectArray[11] = true 表示号码11被选中 <br>
	 * mValueSelectArray[12] = true 表示号码12被选中 <br>
	 * mValueSelectArray[13] = true 表示号码13被选中 <br>
	 * mValueSelectArray[14] = true 表示号码14被选中 <br>
	 * mValueSelectArray[15] = true 表示号码15被选中 <br>
	 * mValueSelectArray[16] = true 表示号码16被选中 <br>
	 * mValueSelectArray[17] = true 表示号码17被选中 <br>
	 * mValueSelectArray[18] = true 表示号码18被选中 <br>
	 * ...... <br>
	 * mValueSelectArray[36] = true 表示号码36被选中 <br>
	 */
	private boolean mValueSelectArray[] = new boolean[37];
	private TwoPositionGenNumHeshuAdapter mHeshuAdapter;
	/**
	 * True while the rule list is in delete mode; onEditorClick toggles it and passes it to the
	 * adapter.
	 */
	private boolean editable = false;

	/**
	 * Holds the most recently constructed instance. currentInstance returns it, or null before any
	 * is created or once it is destroyed.
	 */
	private static TwoPositionHeshuActivity instance = null;

	/**
	 * Records the instance as soon as it is constructed, before onCreate runs. currentInstance can
	 * therefore return an object whose views and rule list are not yet set up.
	 */
	public TwoPositionHeshuActivity() {
		super();
		instance = this;
	}

	public static TwoPositionHeshuActivity currentInstance() {
		return instance;
	}

	/**
	 * False before init has created mRuleList, and false while no rule has been added.
	 */
	public boolean hasCondition() {
		return mRuleList != null && mRuleList.size() > 0;
	}

	@Override
	protected void onCreate(Bundle pBundle) {
		// prepareView must run before init, because init fills the spinners and list view that
		// prepareView looks up.
		super.onCreate(pBundle);
		setContentView(R.layout.positiongennum_pagethree);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance is not
		// wiped out.
		if (instance == this) {
			instance = null;
		}
		// AsyncTask does not call onPostExecute after a cancel, so ENDCALNUMBERS would never close
		// the loading dialog. It is dismissed directly here instead.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		findViewById(R.id.editor_bt).setOnClickListener(this);
		findViewById(R.id.gennumheshu).setOnClickListener(this);
		findViewById(R.id.chose_bt).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	/**
	 * The single adapter field is reassigned for each spinner, and each spinner keeps the adapter
	 * it was given. The final resetValueSelectArray starts with no values chosen and the default
	 * button label.
	 */
	private void init() {
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}

		// 第一个参数是上下文环境。第二个参数是显示的layout，第三个参数是数据集
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		// 设置下拉列表框的下拉选项样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到下拉列表上
		spinner_position.setAdapter(adapter);
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		// 第一个参数是上下文环境。第二个参数是显示的layout，第三个参数是数据集
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		// 设置下拉列表框的下拉选项样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到下拉列表上
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
		// 第一个参数是上下文环境。第二个参数是显示的layout，第三个参数是数据集
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		// 设置下拉列表框的下拉选项样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到下拉列表上
		spinner_type.setAdapter(adapter);
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
		// 初始化联动模块
		initSpinner();
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new TwoPositionGenNumHeshuAdapter(getLayoutInflater(),
				mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
		resetValueSelectArray();
	}

	/**
	 * 初始化并添加了spinner_position和spinner_type的联动
	 */
	private void initSpinner() {
		// Changing the position or the type discards any values chosen so far, so a rule is always
		// built from values picked under the current spinner settings.
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				resetValueSelectArray();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				resetValueSelectArray();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	public void onClick(View pView) {
		int id = pView.getId();
		if (id == R.id.editor_bt) {
			onEditorClick();
		} else if (id == R.id.add) {
			onAddClick();
		} else if (id == R.id.chose_bt) {
			showChoseDialog();
		} else if (id == R.id.gennumheshu) {
			onGenNumHeshuBtClick();
		}
	}

	/**
	 * Requires at least one rule. A new Task is created on each click because an AsyncTask can run
	 * only once. It is kept in task so onDestroy and SHOWGENRESULT can check it.
	 */
	private void onGenNumHeshuBtClick() {
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	private void showChoseDialog() {
		ADGenNumHeshuDialog dialog = new ADGenNumHeshuDialog(this,
				new OnClickOkListener() {
					@Override
					public void onClickOk() {
						onDialogOkClick();
					}
				});
		// The dialog's value range follows the selected position, and it is given
		// mValueSelectArray, which onDialogOkClick reads afterwards to label the button.
		dialog.setVALUETYPE(positionValueSelectArray[spinner_position
				.getSelectedItemPosition()]);
		dialog.setNumbersSelect(mValueSelectArray);
		dialog.show();
		WindowManager wm = this.getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Width is set after show(), making the dialog 20 pixels narrower than the default
		// display.
		params.width = width - 20;

		dialog.getWindow().setAttributes(params);
	}

	/** 弹出框点击了确定的时触发的方法 */
	private void onDialogOkClick() {
		String selectValueStr = "";
		// Only the slots inside the active range are listed: 19 for 0–18, 28 for 0–27, 37 for
		// 0–36. Example: values 3 and 7 chosen under 0–18 give "3,7,", which is trimmed to "3,7".
		int length = 37;
		switch (positionValueSelectArray[spinner_position
				.getSelectedItemPosition()]) {
		case VALUETYPE_0TO18:
			length = 19;
			break;
		case VALUETYPE_0TO27:
			length = 28;
			break;
		case VALUETYPE_0TO36:
			length = 37;
			break;
		}
		for (int i = 0; i < length; i++) {
			if (mValueSelectArray[i]) {
				selectValueStr += i + ",";
			}
		}
		Button bt = (Button) findViewById(R.id.chose_bt);
		// "".endsWith(s) is true only when s is empty, meaning no value was chosen, so the button
		// goes back to its tip text.
		if ("".endsWith(selectValueStr)) {
			bt.setText(R.string.adgennum_heshu_chosebt_tips);
		} else {
			selectValueStr = selectValueStr.substring(0,
					selectValueStr.length() - 1);
			bt.setText(selectValueStr);
		}
	}

	/**
	 * Counts chosen values over all 37 slots and copies them in ascending order into value.
	 */
	private void onAddClick() {
		int count = 0;
		for (int i = 0; i < mValueSelectArray.length; i++) {
			if (mValueSelectArray[i]) {
				count++;
			}
		}
		if (count > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			int[] value = new int[count];
			int j = 0;
			for (int i = 0; i < mValueSelectArray.length; i++) {
				if (mValueSelectArray[i]) {
					value[j++] = i;
				}
			}
			PositionGenNumRuleItem ruleItem = new PositionGenNumRuleItem();
			ruleItem.setType(type);
			ruleItem.setPosition(position);
			ruleItem.setValue(value);
			int insert_index;
			// Stops at the first rule whose position is at least the new one. This keeps rules
			// sorted by position, with a new rule placed ahead of existing rules at the same
			// position. Example: positions [0,0] with a new 0 give insert_index 0.
			for (insert_index = 0; insert_index < mRuleList.size(); insert_index++) {
				PositionGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
				if (ruleTemp.getPosition() >= position) {
					break;
				}
			}
			mRuleList.add(insert_index, ruleItem);
			mHeshuAdapter.setInsertIndex(insert_index);
			// onAddClick runs on the main thread, so these messages are handled after it returns,
			// in sending order: the loading dialog shows, the selection resets and the list
			// refreshes, then the dialog closes.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择合数数值，再添加！");
		}
	}

	/**
	 * The button reads "done" while delete mode is on and "delete" while it is off.
	 * notifyDataSetChanged redraws the rows for the new mode.
	 */
	private void onEditorClick() {
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button bt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			bt.setText(R.string.done);
		} else {
			bt.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears all 37 slots regardless of the active range, and restores the dialog button's tip
	 * text.
	 */
	private void resetValueSelectArray() {
		for (int i = 0; i < mValueSelectArray.length; i++) {
			mValueSelectArray[i] = false;
		}
		Button bt = (Button) findViewById(R.id.chose_bt);
		bt.setText(R.string.adgennum_heshu_chosebt_tips);
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the activity. This
	 * lets calCollection, running in doInBackground, post SHOWGENRESULT to the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(TwoPositionHeshuActivity.this,
						"添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetValueSelectArray();
				mHeshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionHeshuActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A cancelled task, for example after onDestroy, does not open the result screen.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(TwoPositionHeshuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Message codes handled by mHandler. Each value must stay distinct.
	 */
	static final int SHOWGENRESULT = 6;
	static final int ENDCALNUMBERS = 5;
	static final int STARTCALNUMBERS = 4;
	static final int UPDATERULELIST = 3;
	static final int ENDADDRULE = 2;
	static final int STARTADDRULE = 1;

	/**
	 * Same computation as calCollection, but runs on the caller's thread and returns the
	 * collection instead of passing results to GenNumberResultActivity.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain() {
		TwoPositionGenNumHeshuCollection heshuCollection = new TwoPositionGenNumHeshuCollection(
				mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		heshuCollection.calColletion(join);
		return heshuCollection;
	}

	private void calCollection() {
		TwoPositionGenNumHeshuCollection heshuCollection = new TwoPositionGenNumHeshuCollection(
				mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		heshuCollection.calColletion(join);// 开始组合两位定位胆的号码集合
		// Both results are stored before SHOWGENRESULT is sent, so they are in place by the time
		// the result activity is started.
		GenNumberResultActivity.setResultCount(heshuCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(heshuCollection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	private class Task extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread before doInBackground, posting the message that shows the
		 * generating dialog.
		 */
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}

		/**
		 * Called only when the task was not cancelled. After a cancel, onDestroy closes the dialog
		 * instead.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
}
