/*
 * Lets the user tap digits 0–9, pick a position, a combination type and a join mode from spinners,
 * and add each digit choice as a PositionGenNumRuleItem to a sorted rule list shown through
 * TwoPositionGenNumZuheAdapter. The generate button starts an AsyncTask that builds a
 * TwoPositionGenNumZuheCollection from all rules with the chosen join mode, hands the count and
 * string to GenNumberResultActivity and opens it. Loading dialogs, list refreshes and the result
 * launch all go through mHandler messages. mNumbersSelect is shared by digit taps, rule creation
 * and the reset after each added rule or position/type change. A static instance reference lets
 * other code call hasCondition and calCollectionToMain.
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

public class TwoPositionZuheActivity extends Activity implements View.OnClickListener {
	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();

	private ArrayAdapter<String> adapter;

	private List<PositionGenNumRuleItem> mRuleList;
	private ListView mRuleListView;
	private TwoPositionGenNumZuheAdapter mZuheAdapter;

	/**
	 * Delete mode of the rule list, flipped by onEditorClick and pushed to the adapter; starts
	 * false to match the adapter set up in init.
	 */
	private boolean editable = false;

	/**
	 * Most recent generation task, checked before launching results and cancelled in onDestroy.
	 */
	private Task task;

	// 记录选号界面上按钮的选择状态
	private boolean mNumbersSelect[] = new boolean[10];

	// 位置类型
	static final int AB = 0;

	// 组合类型
	static final int ALL = 0;
	/**
	 * Combination type codes, stored in each rule and used with position to build the rule sort
	 * key.
	 */
	static final int ABXX = 1;
	static final int AXBX = 2;
	static final int XABX = 3;
	static final int XAXB = 4;
	static final int XXAB = 5;
	static final int AXXB = 6;

	// 条件之间的连接方式
	static final boolean intersection = false;
	/**
	 * Join modes passed to calColletion; index 0 of joinValueArray (intersection) matches the
	 * first label of joinArray.
	 */
	static final boolean union = true;

	// 当 Spinner 中选择某项时，最少必须选择的号码个数
	static final int minSelectCount[] = new int[] { 2 };

	// 记录当 Spinner 被选择项与该项数字的对应关系
	static final int positionValueArray[] = new int[] { AB,

	};

	/**
	 * Entries follow the order of typeArray labels, so spinner index i maps to code i, e.g. index
	 * 3 "XABX型" gives XABX = 3.
	 */
	private static final int typeValueArray[] = new int[] {
			ALL, ABXX,
			AXBX, XABX,
			XAXB, XXAB,
			AXXB };

	private static final boolean joinValueArray[] = new boolean[] {
			intersection, union };

	/**
	 * Only one entry, so spinner_position index is always 0 and positionValueArray and
	 * minSelectCount are read at index 0.
	 */
	static final String[] positionArray = new String[] {

	"AB" };

	public static final String[] typeArray = new String[] {

	"所有类型",

	"ABXX" + "型",

	"AXBX" + "型",

	"XABX" + "型",

	"XAXB" + "型",

	"XXAB" + "型",

	"AXXB" + "型"

	};

	private static final String[] joinArray = new String[] {

	"同时满足", "至少满足一条" };

	/**
	 * Message codes handled by mHandler; each one pairs with a case there.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	/**
	 * Set by the constructor and cleared in onDestroy, so currentInstance can return null.
	 */
	private static TwoPositionZuheActivity instance = null;

	/**
	 * The static field keeps the most recently constructed instance until that activity is
	 * destroyed.
	 */
	public TwoPositionZuheActivity() {
		instance = this;
	}

	public static TwoPositionZuheActivity currentInstance() {
		return instance;
	}

	/**
	 * False both before init creates mRuleList and while no rule has been added.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so messages
	 * sent from the background task are handled on the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE: {
				LotteryUtil.popLoadingDialog(TwoPositionZuheActivity.this, "添加组合条件",
						"正在添加组合条件中。。。");
				break;
			}
			case ENDADDRULE: {
				LotteryUtil.dismissLoadingDialog();
				break;
			}
			case UPDATERULELIST: {
				// Clears the digit selection so the next rule starts from no chosen digits.
				resetNumberlayoutSelect();
				mZuheAdapter.notifyDataSetChanged();
				break;
			}
			case STARTCALNUMBERS: {
				String dialogTitle = TwoPositionZuheActivity.this.getTitle()
						.toString();
				LotteryUtil.popLoadingDialog(TwoPositionZuheActivity.this,
						dialogTitle, "正在生成号码。。。");
				break;
			}
			case ENDCALNUMBERS: {
				LotteryUtil.dismissLoadingDialog();
				break;
			}
			case SHOWGENRESULT: {
				// Skips opening the result screen once the task was cancelled, as onDestroy does.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(TwoPositionZuheActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.positiongennum_pagetwo);

		// prepareView must run first because init uses the spinners and list view it looks up.
		prepareView();

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance stays
		// reachable.
		if (instance == this) {
			instance = null;
		}
		if (task != null) {
			task.cancel(true);
		}
		// Drops queued messages so no dialog or result screen appears after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		LotteryUtil.dismissLoadingDialog();
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);

		// 注册响应数字选择按钮的事件
		View v = findViewById(R.id.rlayout10);
		// Each of the ten digit layouts shares onClick; its tag supplies the digit.
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout11);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout12);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout13);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout14);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout15);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout16);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout17);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout18);
		v.setOnClickListener(this);
		v = findViewById(R.id.rlayout19);
		v.setOnClickListener(this);

		// 增加组合条件添加
		Button bt = (Button) findViewById(R.id.add);
		bt.setOnClickListener(this);

		// 增加编辑和生成组合按钮事件响应
		bt = (Button) findViewById(R.id.editor_bt);
		bt.setOnClickListener(this);
		bt = (Button) findViewById(R.id.gennumzuhe);
		bt.setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	/**
	 * Fills the three spinners from their label arrays, selects their first items, then creates
	 * the empty rule list and a non-editable adapter over it.
	 */
	private void init() {
		// 为 Spinner 初始化数据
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

		// 默认选择第一项
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);

		initSpinner();

		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mZuheAdapter = new TwoPositionGenNumZuheAdapter(getLayoutInflater(),
				mRuleList);
		mZuheAdapter.setEditable(false);
		mRuleListView.setAdapter(mZuheAdapter);
	}

	/**
	 * Position and type changes clear the chosen digits; the join spinner has no listener because
	 * its value is only read when generating.
	 */
	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
		switch (v.getId()) {
		case R.id.rlayout10:
		case R.id.rlayout11:
		case R.id.rlayout12:
		case R.id.rlayout13:
		case R.id.rlayout14:
		case R.id.rlayout15:
		case R.id.rlayout16:
		case R.id.rlayout17:
		case R.id.rlayout18:
		case R.id.rlayout19:
			numberlayoutSelect(v);
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.add:
			onAddClick();
			break;
		case R.id.gennumzuhe:
			onGenNumZuheBtClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 当按下生成组合号码的按钮时响应函数
	 */
	private void onGenNumZuheBtClick() {
		// Generation needs at least one rule; otherwise an info dialog asks the user to add one.
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	/**
	 * 当用户点击了添加组合条件按钮时响应函数
	 */
	private void onAddClick() {
		// Counts chosen digits to check them against the minimum for the selected position.
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				count++;
			}
		}
		// 由 Spinner 的被选择项下标在 positionValueArray 中取得对应的位置值，存储于 position
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];

		// 判断首先是否大于最少选择数
		if (count >= minSelectCount[position]) {
			mHandler.sendEmptyMessage(STARTADDRULE);

			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			// Collects chosen digits in ascending order, e.g. taps on 7, 2, 5 give {2, 5, 7}.
			int[] numbers = new int[count];
			for (int i = 0, index = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					numbers[index++] = i;
				}
			}
			PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
			rule.setType(type);
			rule.setPosition(position);
			rule.setValue(numbers);

			// 获取正确的插入位置
			int i;
			// Keeps the list sorted by type*10+position; the new rule goes before the first rule
			// whose key is equal or larger. Example: keys 10 and 30 with a new XABX rule
			// (3*10+0=30) insert at index 1, ahead of the existing 30.
			for (i = 0; i < mRuleList.size(); i++) {
				PositionGenNumRuleItem temp = mRuleList.get(i);
				if ((temp.getType() * 10 + temp.getPosition()) >= (type * 10 + position)) {
					break;
				}
			}
			mRuleList.add(i, rule);
			// Tells the adapter which row was just inserted.
			mZuheAdapter.setInsertIndex(i);
			// Queued in order: the list refresh and digit reset run before ENDADDRULE dismisses
			// the dialog opened by STARTADDRULE.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);

		} else {
			LotteryUtil.popInfoDialog(this, "请选择大于或等于" + minSelectCount[position]
					+ "个数字，然后添加！");
		}

	}

	/**
	 * 当用户点击了编辑按钮时响应函数
	 */
	private void onEditorClick() {
		// Each press flips between delete mode and normal mode; the button text shows the action
		// that the next press performs.
		editable = !editable;
		mZuheAdapter.setEditable(editable);
		Button bt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			bt.setText(R.string.done);
		} else {
			bt.setText(R.string.delete);
		}
		mZuheAdapter.notifyDataSetChanged();
	}

	/**
	 * 处理选号按钮的事件，用 mNumbersSelect 记录
	 */
	private void numberlayoutSelect(View view) {
		// The tag must be a numeric string or Integer.valueOf throws; % 10 keeps its last digit,
		// e.g. tag 13 gives index 3.
		int index = Integer.valueOf((String) view.getTag());
		index = index % 10;
		if (mNumbersSelect[index]) {
			// A chosen digit is turned off and gets the unselected background that
			// resetNumberlayoutSelect also uses.
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[index] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[index] = true;
		}
	}

	/**
	 * 重设所有号码的选择状态
	 */
	private void resetNumberlayoutSelect() {
		// Clears the state and every layout's background together so the two never disagree.
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		View view = findViewById(R.id.rlayout10);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout11);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout12);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout13);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout14);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout15);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout16);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout17);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout18);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout19);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
	}

	/**
	 * Builds the collection on the caller's thread and returns it without touching
	 * GenNumberResultActivity or the handler.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain() {
		TwoPositionGenNumZuheCollection collection = new TwoPositionGenNumZuheCollection(
				mRuleList);
		collection
				.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return collection;
	}

	/**
	 * Runs inside Task.doInBackground; the results are stored through GenNumberResultActivity's
	 * static setters before SHOWGENRESULT asks the UI thread to open that screen.
	 */
	private void calCollection() {
		TwoPositionGenNumZuheCollection collection = new TwoPositionGenNumZuheCollection(
				mRuleList);
		collection
				.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Wraps calCollection so the computation runs off the UI thread while a loading dialog is
	 * shown.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Opens the loading dialog, titled with the activity title, before the background work
			// starts.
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
			// SHOWGENRESULT was queued during doInBackground, so the result screen is normally
			// requested before this dismisses the dialog.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
}
