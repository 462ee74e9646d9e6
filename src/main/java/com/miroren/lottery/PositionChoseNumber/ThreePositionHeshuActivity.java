/*
 * Lets the user build a list of sum-value rules over three digit positions and then generate the
 * numbers that match them. Spinners pick the position group, the rule type and how rules combine,
 * while a dialog fills mValueSelectArray with the chosen sums. onAddClick turns that selection
 * into a PositionGenNumRuleItem and inserts it into mRuleList in position order. Generation runs
 * calCollection on an AsyncTask, stores the count and text in static fields of
 * GenNumberResultActivity and then opens that activity. Loading dialogs, list refreshes after
 * adding and the result screen go through mHandler messages, which run on the main thread in the
 * order they were sent.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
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

public class ThreePositionHeshuActivity extends Activity implements
		View.OnClickListener
{
	/**
	 * Indexes match positionArray, so a spinner index maps straight to a rule position code; for
	 * example, index 2 ("AC") gives AC.
	 */
	static final int[] positionValueArray = { 0, 1, 2, 3 };
	static final String[] positionArray = { "ABC", "AB", "AC", "BC" };

	static final int ABC = 0x000, AB = 0x001, AC = 0x002, BC = 0x003;
	private Spinner spinner_position;

	/**
	 * Indexes follow typeArray, and the chosen entry becomes the rule's type.
	 */
	private static final int[] typeValueArray = { 0, 1, 2, 3, 4 };
	public static final String[] typeArray = { "所有类型", "ABCX型", "ABXC型", "AXBC型",
			"XABC型" };
	static final int ALL = 0x000, ABCX = 0x001, ABXC = 0x002, AXBC = 0x003,
			XABC = 0x004;
	private Spinner spinner_type;

	/**
	 * Picks the sum range for each position spinner index. ABC maps to VALUETYPE_0TO27 and each
	 * two-letter pair maps to VALUETYPE_0TO18, so three digits allow sums 0..27 and two digits
	 * allow 0..18.
	 */
	static final int[] positionValueSelectArray = { 1, 0, 0, 0 };
	/**
	 * Holds one flag per sum value. The 37 slots cover the widest range (0..36), and only the
	 * first 19 or 28 matter for the current position group.
	 */
	private boolean[] mValueSelectArray = new boolean[37];

	static final int VALUETYPE_0TO18 = 0x000, VALUETYPE_0TO27 = 0x001,
			VALUETYPE_0TO36 = 0x002;

	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	/**
	 * Runs parallel to joinArray. Index 0 gives false (intersection) and index 1 gives true
	 * (union), and the value is passed to calColletion.
	 */
	private static final boolean[] joinValueArray = { false, true };
	private Spinner spinner_join;
	static final boolean intersection = false, union = true;

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();

	private ArrayAdapter<String> adapter;

	private ListView mRuleListView;
	private List<PositionGenNumRuleItem> mRuleList;
	private ThreePositionGenNumHeshuAdapter mHeshuAdapter;

	/**
	 * Toggled by onEditorClick and passed to the rule adapter; it also decides the editor button's
	 * label.
	 */
	private boolean editable = false;

	/**
	 * These are message codes for mHandler, and each one triggers a single UI step in
	 * handleMessage.
	 */
	static final int STARTADDRULE = 0x001;
	static final int ENDADDRULE = 0x002;
	static final int UPDATERULELIST = 0x003;
	static final int STARTCALNUMBERS = 0x004;
	static final int ENDCALNUMBERS = 0x005;
	static final int SHOWGENRESULT = 0x006;

	/**
	 * Created during construction on the main thread, so messages sent from the background task
	 * are handled on the UI thread.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case STARTADDRULE:
			{
				LotteryUtil.popLoadingDialog(ThreePositionHeshuActivity.this,
						"添加组合条件", "正在添加组合条件中。。。");
				break;
			}
			case ENDADDRULE:
			{
				LotteryUtil.dismissLoadingDialog();
				break;
			}
			// Clears the sum selection so the next rule starts empty, then redraws the list with
			// the newly inserted rule.
			case UPDATERULELIST:
			{
				resetValueSelectArray();
				mHeshuAdapter.notifyDataSetChanged();
				break;
			}
			case STARTCALNUMBERS:
			{
				LotteryUtil.popLoadingDialog(ThreePositionHeshuActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			}
			case ENDCALNUMBERS:
			{
				LotteryUtil.dismissLoadingDialog();
				break;
			}
			// calCollection has already stored the results in GenNumberResultActivity's static
			// fields, so the intent carries no extras.
			case SHOWGENRESULT:
			{
				Intent intent = new Intent(ThreePositionHeshuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Holds the most recently constructed activity so it can be reached through currentInstance;
	 * onDestroy clears it.
	 */
	private static ThreePositionHeshuActivity instance = null;

	public ThreePositionHeshuActivity()
	{
		instance = this;
	}

	public static ThreePositionHeshuActivity currentInstance()
	{
		return instance;
	}

	/**
	 * True once at least one rule has been added. The null check is needed because mRuleList is
	 * created only in init.
	 */
	public boolean hasCondition()
	{
		return (mRuleList != null && mRuleList.size() > 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagethree);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a running generation and drops its loading dialog, because onPostExecute does
		// not run for a cancelled task.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		// Without this, a SHOWGENRESULT already in the queue would open the result screen after
		// this activity is gone.
		mHandler.removeMessages(SHOWGENRESULT);
		// Clears the field only if no newer instance has replaced it, so an old activity's destroy
		// does not wipe a new activity's reference.
		if (instance == this)
			instance = null;
	}

	private void prepareView()
	{
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		Button addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.editor_bt);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.gennumheshu);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.chose_bt);
		button.setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	/**
	 * Must run after prepareView, because it fills the spinners and the list view that prepareView
	 * looks up.
	 */
	private void init()
	{
		for (int i = 0; i < positionArray.length; i++)
		{
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(ThreePositionHeshuActivity.this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++)
		{
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(ThreePositionHeshuActivity.this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++)
		{
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(ThreePositionHeshuActivity.this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);

		// The listeners are attached only after the default selections have been set.
		initSpinner();

		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new ThreePositionGenNumHeshuAdapter(getLayoutInflater(),
				mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);

		resetValueSelectArray();
	}

	private void initSpinner()
	{
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3)
					{
						// The valid sum range depends on the position group, so an old selection
						// is discarded whenever the position or the type changes.
						resetValueSelectArray();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0)
					{
					}
				});

		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3)
			{
				resetValueSelectArray();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			};
		});
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();

		if (viewId == R.id.editor_bt)
			onEditorClick();
		else if (viewId == R.id.add)
			onAddClick();
		else if (viewId == R.id.chose_bt)
			showChoseDialog();
		else if (viewId == R.id.gennumheshu)
			onGenNumHeshuBtClick();
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and show or hide the loading dialog.
	 * doInBackground does the computation off the UI thread.
	 */
	private class Task extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			calCollection();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}

	private Task task;

	/**
	 * Requires at least one rule; otherwise it only shows a prompt. Each click starts a new task
	 * and replaces the field, so onDestroy can cancel only the latest task.
	 */
	private void onGenNumHeshuBtClick()
	{
		if (mRuleList != null && mRuleList.size() > 0)
		{
			task = new Task();
			task.execute();
		} else
		{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	private void showChoseDialog()
	{
		ADGenNumHeshuDialog dialog = new ADGenNumHeshuDialog(this,
				new OnClickOkListener()
				{

					@Override
					public void onClickOk()
					{
						onDialogOkClick();
					}
				});
		// Tells the dialog which sum range to offer, based on the current position group.
		dialog.setVALUETYPE(positionValueSelectArray[spinner_position
				.getSelectedItemPosition()]);
		// The dialog receives this activity's own array, and onDialogOkClick later reads that same
		// array to label the button.
		dialog.setNumbersSelect(mValueSelectArray);
		dialog.show();

		WindowManager wm = this.getWindowManager();

		Display display = wm.getDefaultDisplay();

		// Widens the dialog to the screen width minus 20 pixels, applied after show().
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = display.getWidth() - 20;
		dialog.getWindow().setAttributes(params);
	}

	private void onDialogOkClick()
	{
		// Limits the loop to the current range so that flags beyond it are not listed. ABC scans
		// 0..27 (28 values) and a pair scans 0..18 (19 values).
		int valueCount = 37;
		String selectValueStr = "";
		switch (positionValueSelectArray[spinner_position
				.getSelectedItemPosition()])
		{
		case VALUETYPE_0TO18:
			valueCount = 19;
			break;
		case VALUETYPE_0TO27:
			valueCount = 28;
			break;
		case VALUETYPE_0TO36:
			valueCount = 37;
			break;
		default:
			break;
		}
		for (int i = 0; i < valueCount; i++)
		{
			if (mValueSelectArray[i])
			{
				selectValueStr = selectValueStr + i + ",";
			}
		}

		Button button = (Button) findViewById(R.id.chose_bt);
		// "".endsWith(s) is true only when s is empty, which means no value was selected, so the
		// hint text is restored.
		if ("".endsWith(selectValueStr))
		{
			button.setText(R.string.adgennum_heshu_chosebt_tips);
		} else
		{
			// Drops the trailing comma. For example, selecting 3 and 10 builds "3,10," and the
			// button shows "3,10".
			selectValueStr = selectValueStr.substring(0,
					selectValueStr.length() - 1);
			button.setText(selectValueStr);
		}
	}

	private void onAddClick()
	{
		// Counts across all 37 slots, not just the current range, to size the value array.
		int selectValueCount = 0;
		for (int i = 0; i < mValueSelectArray.length; i++)
		{
			if (mValueSelectArray[i])
			{
				selectValueCount++;
			}
		}
		if (selectValueCount > 0)
		{
			// These messages are queued, so the loading dialog, list refresh and dismissal are
			// handled after this method returns, in the order show, refresh, dismiss.
			mHandler.sendEmptyMessage(STARTADDRULE);

			int ruleType = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			// Collects the selected sums in ascending order; for example, flags at 5 and 12 give
			// {5, 12}.
			int[] valueSelect = new int[selectValueCount];
			int index = 0;
			for (int i = 0; i < mValueSelectArray.length; i++)
			{
				if (mValueSelectArray[i])
				{
					valueSelect[index] = i;
					index++;
				}
			}
			PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
			rule.setType(ruleType);
			rule.setPosition(position);
			rule.setValue(valueSelect);
			// keep the rule list ordered by position
			int insert_index = 0;
			// Finds the first rule whose position is not less than the new one. With positions
			// [0,1,3] and a new position 2, the loop stops at index 2, giving [0,1,2,3]. A new
			// rule goes before existing rules with the same position, and if none qualifies,
			// insert_index ends at the list size and the rule is appended.
			for (insert_index = 0; insert_index < mRuleList.size(); insert_index++)
			{
				PositionGenNumRuleItem itemTemp = mRuleList.get(insert_index);
				int pos = itemTemp.getPosition();
				if (pos >= position)
				{
					break;
				}
			}
			mRuleList.add(insert_index, rule);
			// Tells the adapter which row was just inserted.
			mHeshuAdapter.setInsertIndex(insert_index);
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else
		{
			LotteryUtil.popInfoDialog(this, "请选择合数数值，再添加！");
		}
	}

	private void onEditorClick()
	{
		// Each click flips between edit mode, where the button reads "done", and normal mode,
		// where it reads "delete", and then redraws every row.
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button button = (Button) findViewById(R.id.editor_bt);
		if (editable)
		{
			button.setText(R.string.done);
		} else
		{
			button.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}

	/**
	 * Unchecks every sum and restores the choose button's hint. It is called at startup, on
	 * spinner changes and after each added rule.
	 */
	private void resetValueSelectArray()
	{
		for (int i = 0; i < mValueSelectArray.length; i++)
		{
			mValueSelectArray[i] = false;
		}
		Button button = (Button) findViewById(R.id.chose_bt);
		button.setText(R.string.adgennum_heshu_chosebt_tips);
	}

	/**
	 * Does the same computation as calCollection but returns the collection to the caller instead
	 * of publishing it or opening the result screen. It runs on whatever thread calls it.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain()
	{
		ThreePositionGenNumHeshuCollection collection = new ThreePositionGenNumHeshuCollection(
				mRuleList);
		collection
				.calColletion(joinValueArray[spinner_join
						.getSelectedItemPosition()]);
		return collection;
	}

	/**
	 * Called from doInBackground, so it reads mRuleList and the join spinner off the main thread.
	 */
	private void calCollection()
	{
		ThreePositionGenNumHeshuCollection collection = new ThreePositionGenNumHeshuCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		// The results are handed over through static setters before the result activity is
		// started.
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());
		// Skips opening the result screen when the task was cancelled, for example because the
		// activity was destroyed.
		if (task == null || !task.isCancelled())
			mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
}
