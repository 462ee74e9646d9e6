/*
 * Screen for building digit rules over three positions and turning them into generated numbers. A
 * tap on one of ten digit cells toggles that digit, and the add button turns the selected digits
 * plus the position and type spinners into a rule, inserted in sorted order into the list the
 * adapter shows. The generate button runs a background task that builds a collection from all
 * rules, joined as chosen in the join spinner. The task stores the count and text on
 * GenNumberResultActivity and opens it. UI updates from both paths go through mHandler messages,
 * so they run on the main thread in the order posted.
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

public class ThreePositionZuheActivity extends Activity implements View.OnClickListener {

	/**
	 * ALL and ABC share 0, but they index different spinners (type and position), so the values
	 * never meet in one array.
	 */
	static final int ALL = 0;
	static final int ABC = 0;
	static final int AB = 1;
	static final int AC = 2;
	static final int BC = 3;
	static final int ABCX = 1;
	static final int ABXC = 2;
	static final int AXBC = 3;
	static final int XABC = 4;
	static final boolean intersection = false;
	static final boolean union = true;
	public static final String[] typeArray = { "所有类型", "ABCX型", "ABXC型", "AXBC型",
			"XABC型" };
	static final String[] positionArray = { "ABC", "AB", "AC", "BC" };
	/**
	 * Indexed by position value: ABC needs at least 3 selected digits, AB, AC and BC need 2.
	 */
	static final int[] minSelectCount = { 3, 2, 2, 2 };
	static final int[] positionValueArray = { ABC, AB, AC, BC };
	private static final int[] typeValueArray = { ALL, ABCX, ABXC, AXBC, XABC };
	private static final String[] joinArray = { "同时满足", "至少满足一条" };

	/**
	 * Maps the join spinner index to the flag passed to calColletion: index 0 gives false, index 1
	 * gives true, the same values as intersection and union.
	 */
	private static final boolean[] joinValueArray = { false, true };

	private Task task;
	private static ThreePositionZuheActivity instance = null;
	/**
	 * Returns the most recently constructed instance, or null before any has been constructed or
	 * once it has been destroyed.
	 */
	public static ThreePositionZuheActivity currentInstance() {
		return instance;
	}
	/**
	 * Each construction overwrites the static instance, so currentInstance tracks the newest one.
	 */
	public ThreePositionZuheActivity(){
		instance = this;
	}

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ListView mRuleListView;
	private boolean editable = false;
	/**
	 * One flag per digit 0 to 9, set by tapping the matching cell and cleared by
	 * resetNumberlayoutSelect.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	private ThreePositionGenNumZuheAdapter mZuheAdapter;
	private List<PositionGenNumRuleItem> mRuleList;

	/**
	 * True only when at least one rule has been added.
	 */
	public boolean hasCondition() {
		if (mRuleList == null || mRuleList.size() <= 0) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagetwo);

		prepareView();

		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so an older instance being
		// destroyed late does not wipe a newer one.
		if (instance == this) {
			instance = null;
		}
		if (task != null) {
			task.cancel(true);
		}
		// Drops queued messages such as SHOWGENRESULT, so a finished task cannot start the result
		// screen after this one is gone.
		mHandler.removeCallbacksAndMessages(null);
		LotteryUtil.dismissLoadingDialog();
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);

		View tempView = findViewById(R.id.rlayout10);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout11);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout12);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout13);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout14);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout15);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout16);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout17);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout18);
		tempView.setOnClickListener(this);
		tempView = findViewById(R.id.rlayout19);
		tempView.setOnClickListener(this);

		Button addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(this);

		Button editButton = (Button) findViewById(R.id.editor_bt);
		editButton.setOnClickListener(this);

		Button genButton = (Button) findViewById(R.id.gennumzuhe);
		genButton.setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_type.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);

		// Listeners are attached only after the adapters and initial selections are in place.
		initSpinner();

		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mZuheAdapter = new ThreePositionGenNumZuheAdapter(getLayoutInflater(),
				mRuleList);

		mZuheAdapter.setEditable(false);
		mRuleListView.setAdapter(mZuheAdapter);

	}

	private void initSpinner() {

		// Changing the position or the type clears all digit selections, so a rule is never built
		// from digits picked under other settings.
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlayout10 || id == R.id.rlayout11
				|| id == R.id.rlayout12 || id == R.id.rlayout13
				|| id == R.id.rlayout14 || id == R.id.rlayout15
				|| id == R.id.rlayout16 || id == R.id.rlayout17
				|| id == R.id.rlayout18 || id == R.id.rlayout19) {
			numberlayoutSelect(v);
		} else if (id == R.id.editor_bt) {
			onEditorClick();
		} else if (id == R.id.add) {
			onAddClick();
		} else if (id == R.id.gennumzuhe) {
			onGenNumZuheBtClick();
		}
	}

	/**
	 * With no rules an info dialog is shown and nothing runs. Otherwise a new Task replaces the
	 * stored one, and onDestroy only cancels that latest task.
	 */
	private void onGenNumZuheBtClick() {
		if (mRuleList == null || mRuleList.size() <= 0) {
			LotteryUtil.popInfoDialog(this, "请添加条件！");

			return;
		}
		task = new Task();
		task.execute();

	}

	private void onAddClick() {
		int selectCount = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				selectCount++;
			}
		}
		// The spinner index maps through positionValueArray, which here is the identity, to a
		// position value 0 to 3.
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		if (selectCount < minSelectCount[position]) {
			LotteryUtil.popInfoDialog(this, "请选择大于或等于"
					+ minSelectCount[position] + "个数字，然后添加！");
			return;
		}
		// The handler messages are only queued here and run after this method returns, in order:
		// loading dialog, list refresh with selection reset, dialog dismissed.
		mHandler.sendEmptyMessage(STARTADDRULE);
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];

		// Digits are copied in ascending order, e.g. cells 7, 2 and 5 selected give value {2, 5,
		// 7}.
		int value[] = new int[selectCount];
		for (int i = 0, j = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				value[j++] = i;
			}
		}

		PositionGenNumRuleItem ruleItem = new PositionGenNumRuleItem();
		ruleItem.setType(type);
		ruleItem.setPosition(position);
		ruleItem.setValue(value);

		// keep the rule list sorted by type, then position
		int insert_index = 0;
		for (; insert_index < mRuleList.size(); insert_index++) {
			PositionGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
			// The key type*10+position is unique per pair, since position is below 10. Example:
			// existing keys 10 and 12, new rule type 1 position 1 gives 11, so it goes in at index
			// 1. An equal key stops the scan, so a duplicate pair is placed before the existing
			// ones.
			if ((ruleTemp.getType() * 10 + ruleTemp.getPosition()) >= (type * 10 + position)) {
				break;
			}
		}
		mRuleList.add(insert_index, ruleItem);
		// Tells the adapter which row is new so it can highlight it.
		mZuheAdapter.setInsertIndex(insert_index);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);

	}

	/**
	 * Toggles delete mode: the adapter shows or hides each row's delete icon, and the button text
	 * switches between done and delete.
	 */
	private void onEditorClick() {
		editable = !editable;
		mZuheAdapter.setEditable(editable);
		Button btnEdit = (Button) findViewById(R.id.editor_bt);

		if (editable) {
			btnEdit.setText(R.string.done);
		} else {
			btnEdit.setText(R.string.delete);
		}
		mZuheAdapter.notifyDataSetChanged();

	}

	/**
	 * The cell tag must parse as an integer, and only its last digit counts, e.g. tag "13" toggles
	 * digit 3. The red background marks a selected digit and the other drawable marks a cleared
	 * one.
	 */
	private void numberlayoutSelect(View v) {
		String tag = (String) v.getTag();
		Integer index = Integer.valueOf(tag);
		index %= 10;
		if (mNumbersSelect[index]) {
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[index] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[index] = true;
		}
	}

	/**
	 * Clears all ten flags and gives every cell the cleared background, keeping flags and visuals
	 * in step.
	 */
	private void resetNumberlayoutSelect() {

		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}

		View v = findViewById(R.id.rlayout10);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout11);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout12);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout13);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout14);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout15);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout16);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout17);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout18);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		v = findViewById(R.id.rlayout19);
		v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
	}

	/**
	 * Same computation as calCollection, but the collection is returned to the caller instead of
	 * being published and shown.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		ThreePositionGenNumZuheCollection collection;

		collection = new ThreePositionGenNumZuheCollection(mRuleList);
		boolean joinValue = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(joinValue);

		return collection;
	}

	/**
	 * Runs on the Task's background thread. The results are handed over through static setters on
	 * GenNumberResultActivity before SHOWGENRESULT is posted, so that screen finds them when it
	 * starts.
	 */
	private void calCollection() {
		ThreePositionGenNumZuheCollection collection;

		collection = new ThreePositionGenNumZuheCollection(mRuleList);
		boolean joinValue = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(joinValue);

		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionZuheActivity.this,
						"添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mZuheAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionZuheActivity.this,
						ThreePositionZuheActivity.this.getTitle().toString(),
						"正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A cancelled task must not open the result screen.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent it;
				it = new Intent(ThreePositionZuheActivity.this,
						GenNumberResultActivity.class);
				startActivity(it);
				break;
			}
		}

	};

	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Posted from onPreExecute, so the loading dialog is queued before any result message.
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
			// SHOWGENRESULT was posted during doInBackground, before this message, so the result
			// screen is started before the loading dialog is dismissed.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}

	}

}
