/*
 * Lets the user build a list of digit rules for three-digit numbers, each rule being a position, a
 * type and a set of digits, and then computes the matching numbers in the background and opens a
 * result screen. Digit tiles toggle flags in a ten-slot array, and the add button turns the
 * flagged digits and the two spinner values into a rule. That rule is inserted into a sorted list
 * shown through a list adapter. The generate button starts an AsyncTask that builds a collection
 * from the rules using the chosen join mode, hands the count and text to the result activity's
 * static setters, and posts a message. Dialogs, list refreshes and the result launch all run
 * through one Handler, and the most recent activity is exposed through currentInstance.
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

public class ThreePositionPaiLieActivity extends Activity implements View.OnClickListener {

	/**
	 * Labels for the position spinner; the selected index is mapped through positionValueArray, so
	 * entry i stores position i.
	 */
	public static final String[] positionArray = new String[]{"A位", "B位", "C位"};
	/**
	 * Labels for the type spinner, in the same order as typeValueArray and the constants ALL
	 * through XABC.
	 */
	public static final String[] typeArray = new String[]{"所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型"};

	/**
	 * Labels for the join spinner; through joinValueArray, index 0 maps to false and index 1 maps
	 * to true.
	 */
	private static final String[] joinArray = new String[]{"同时满足", "至少满足一条"};

	private static final int[] positionValueArray = new int[]{0, 1, 2};
	private static final int[] typeValueArray = new int[]{0, 1, 2, 3, 4};
	/**
	 * Passed to calColletion: false matches the intersection constant and true matches union.
	 */
	private static final boolean[] joinValueArray = new boolean[]{false, true};

	private static ThreePositionPaiLieActivity instance = null;
	static final int A = 0;
	static final int B = 1;
	static final int C = 2;
	static final int ALL = 0;
	static final int ABCX = 1;
	static final int ABXC = 2;
	static final int AXBC = 3;
	static final int XABC = 4;

	static final boolean intersection = false;
	static final boolean union = true;

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	/**
	 * Flipped by onEditorClick and pushed to the adapter each time it changes.
	 */
	private boolean editable = false;
	/**
	 * One flag per digit 0 to 9, indexed by the tile's tag modulo 10. It is cleared whenever the
	 * position or type spinner changes and after every added rule.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	private ListView mRuleListView;
	private List<PositionGenNumRuleItem> mRuleList;
	private ThreePositoinGenNumPailieAdapter mPailieAdapter;

	/**
	 * Message codes handled by mHandler; they are sent both from the main thread and from the
	 * Task's background thread.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	public static ThreePositionPaiLieActivity currentInstance() {
		return instance;
	}

	public ThreePositionPaiLieActivity() {
		// Every construction overwrites the static instance. currentInstance returns the most
		// recently constructed activity until onDestroy resets it.
		instance = this;
	}

	/**
	 * Returns true only when at least one rule exists; a null list before init counts as none.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * messages sent from doInBackground are handled on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionPaiLieActivity.this,
						"添加排列条件", "正在添加排列条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Clearing the digit flags here means the tiles start blank again after each rule is
			// added.
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mPailieAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionPaiLieActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A task cancelled in onDestroy can still have queued this message; the check
				// stops the result screen from opening after the cancel.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(ThreePositionPaiLieActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.positiongennum_pageone);

		prepareView();

		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so ENDCALNUMBERS would never arrive; the
		// loading dialog is closed here instead.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		// Clears the static reference only if no newer instance has replaced it since this one was
		// constructed.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Routes all ten digit tiles, rlayout10 to rlayout19, and the add, edit and generate buttons
	 * to onClick.
	 */
	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		View.OnClickListener clickListener = this;
		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout11);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout12);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout13);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout14);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout15);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout16);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout17);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout18);
		numberlayoutView.setOnClickListener(clickListener);
		numberlayoutView = findViewById(R.id.rlayout19);
		numberlayoutView.setOnClickListener(clickListener);
		Button button = (Button) findViewById(R.id.add);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.editor_bt);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.gennumpailie);
		button.setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	/**
	 * Fills each spinner from its label array and selects the first entry. It then attaches the
	 * change listeners and binds an empty rule list to a non-editable adapter.
	 */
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

		initSpinner();

		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mPailieAdapter = new ThreePositoinGenNumPailieAdapter(
				getLayoutInflater(), mRuleList);
		mPailieAdapter.setEditable(false);
		mRuleListView.setAdapter(mPailieAdapter);
	}

	/**
	 * Only the position and type spinners reset the digit selection; changing the join spinner
	 * keeps the picked digits.
	 */
	private void initSpinner() {

		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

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
		} else if (id == R.id.gennumpailie) {
			onGenNumPailieBtClick();
		}
	}

	/**
	 * The most recently started Task; mHandler and onDestroy check whether it was cancelled.
	 */
	private Task task;

	private void onGenNumPailieBtClick() {
		// With no rules, only a prompt is shown and no task starts.
		if (mRuleList == null || mRuleList.size() <= 0) {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return;
		}

		task = new Task();
		task.execute();
	}

	/**
	 * onPreExecute shows the loading dialog and onPostExecute dismisses it. calCollection queues
	 * SHOWGENRESULT before onPostExecute queues ENDCALNUMBERS, so the result activity is started
	 * first.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}

	/**
	 * Counts the flagged digits first so the values array can be sized exactly; with zero flagged
	 * digits, only a prompt is shown.
	 */
	private void onAddClick() {
		int selectCount = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i] == true) {
				selectCount++;
			}
		}
		if (selectCount > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			PositionGenNumRuleItem ruleItem = new PositionGenNumRuleItem();
			int[] values = new int[selectCount];
			int index = 0;
			// Collects digits in ascending order; flags at 2, 5 and 7 give values {2, 5, 7}.
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i] == true) {
					values[index++] = i;
				}
			}
			ruleItem.setType(type);
			ruleItem.setPosition(position);
			ruleItem.setValue(values);

			// The sort key is type*10+position, and positions stay below 10, so each type and
			// position pair has its own key. The new rule goes before the first rule whose key is
			// greater or equal. Example: with keys 10, 12 and 30, adding ABCX at B gives key 11,
			// which is inserted at index 1.
			int insert_index = 0;
			for (insert_index = 0; insert_index < mRuleList.size(); insert_index++) {
				PositionGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
				if (ruleTemp.getType() * 10 + ruleTemp.getPosition() >= type
						* 10 + position) {
					break;
				}
			}
			mRuleList.add(insert_index, ruleItem);
			// Tells the adapter which row was just inserted.
			mPailieAdapter.setInsertIndex(insert_index);
			// These messages are queued after STARTADDRULE, so the dialog opens, the list
			// refreshes and the dialog closes in that order once this click handler returns.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}
	}

	/**
	 * Toggles delete mode; the button shows the done label while editing and the delete label
	 * otherwise.
	 */
	private void onEditorClick() {
		editable = !editable;
		mPailieAdapter.setEditable(editable);
		Button button = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			button.setText(R.string.done);
		} else {
			button.setText(R.string.delete);
		}
		mPailieAdapter.notifyDataSetChanged();
	}

	/**
	 * The tag must be a numeric string, and only its last digit is used: a tag of 13 selects digit
	 * 3. A second tap restores the unselected background and clears the flag.
	 */
	private void numberlayoutSelect(View view) {
		int indexs = Integer.valueOf((String) view.getTag());
		indexs = indexs % 10;

		if (mNumbersSelect[indexs] == true) {
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[indexs] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[indexs] = true;
		}
	}

	/**
	 * Clears all ten flags and restores every tile's unselected background so the screen matches
	 * the array.
	 */
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}

		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout11);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout12);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout13);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout14);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout15);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout16);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout17);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout18);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout19);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
	}

	// 按所选的条件组合方式计算号码集合并返回结果
	public ThreePositionGenNumCollectionBase calCollectionToMain() {

		// Computes synchronously on the caller's thread and returns the collection without
		// publishing it or sending messages.
		ThreePositionGenNumPailieCollection collection = new ThreePositionGenNumPailieCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		return collection;
	}

	/**
	 * Runs inside doInBackground and reads the join spinner's selection from that thread. The
	 * results reach GenNumberResultActivity through its static setters before SHOWGENRESULT
	 * launches it.
	 */
	private void calCollection() {
		ThreePositionGenNumPailieCollection collection = new ThreePositionGenNumPailieCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);

		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());

		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

}
