/*
 * Lets the user build a list of rule items, each a position-group index plus a value array whose
 * first entry is a digit 0–9 and whose remaining entries are allowed counts, and then turns those
 * rules into a number set. Rules come from the spinners and toggle tiles through onAddClick, or
 * are replaced in bulk by the two preset buttons. They live in mRuleList, which is shared with
 * ADGenNumChongshuAdapter for display and deletion. Generation runs in a background Task that
 * passes the list and the join choice to ADGenNumChongshuCollection, stores the result in
 * GenNumberResultActivity's static setters, and then opens that activity. UI work is routed
 * through mHandler messages.
 */
package com.miroren.lottery.AdChoseNumber;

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

public class ADGenNumChongshuActivity extends Activity implements View.OnClickListener {
	static final String[] positionArray = {"千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)", "千十个(ACD)", "百十个(BCD)", 
		"千百(AB)", "千十(AC)", "千个(AD)", "百十(BC)", "百个(BD)", "十个(CD)"};
	static final int ABCD = 0;
	static final int ABC = 1;
	static final int ABD = 2;
	static final int ACD = 3;
	static final int BCD = 4;
	static final int AB = 5;
	static final int AC = 6;
	static final int AD = 7;
	static final int BC = 8;
	static final int BD = 9;
	static final int CD = 10;
	
	/**
	 * Each value equals its own index, so a spinner position, a position constant and an index
	 * into maxSelectCount or positionArray are interchangeable.
	 */
	static final int[] positionValueArray = {ABCD, ABC, ABD, ACD, BCD, AB, AC, AD, BC, BD, CD};
	/**
	 * Highest count offered per position group, indexed by the position constant; for example, CD
	 * (10) allows counts up to 2.
	 */
	static final int[] maxSelectCount = {4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2};
	static final int[] minSelectCount = {4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2};
	static final boolean union = true;
	static final boolean intersection = false;
	private static final String[] joinArray = {"同时满足", "至少满足一条"};
	private static final String[] digitalArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	/**
	 * Indexed by the join spinner position: 0 gives intersection (false), 1 gives union (true).
	 */
	private static final boolean[] joinValueArray = {intersection, union};
	private static final int[] digitalValueArray = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	
	/**
	 * Message codes handled by mHandler; senders only post them, and the handler does the dialog
	 * and list work on the main thread.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
	private ListView mRuleListView;
	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_digital;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> digitalList = new ArrayList<String>();
	
	private List<ADGenNumRuleItem> mRuleList;
	private ADGenNumChongshuAdapter mChongshuAdapter;
	private boolean editable = false;
	/**
	 * Toggle state of the count tiles, indexed by each tile's tag value modulo 10.
	 */
	private boolean mNumbersSelect[] = new boolean[10];
	
	private Task  task;
	  
	/**
	 * Holds the most recently constructed instance until it is destroyed, which is returned by
	 * currentInstance().
	 */
	private static ADGenNumChongshuActivity instance = null;
	
	public static ADGenNumChongshuActivity currentInstance() {
		return instance;
	}
	
	public ADGenNumChongshuActivity() {
		instance = this;
	}
	
	/**
	 * True only once at least one rule has been added; an empty list and a list not yet created
	 * both give false.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0) {
			return true;
		}
		
		return false;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {      
        super.onCreate(savedInstanceState);          
        setContentView(R.layout.adgennum_pagechongshu);         
        prepareView();
        init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
		// Cancelling prevents the queued SHOWGENRESULT from opening the result screen, and the
		// loading dialog is dismissed here because ENDCALNUMBERS may never arrive.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}
	
	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_digital = (Spinner) findViewById(R.id.spinner_digital);

		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout11);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout12);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout13);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout14);
		numberlayoutView.setOnClickListener(this);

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
		for (int i = 0; i < positionArray.length; ++i) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);
		
		for (int i = 0; i < joinArray.length; ++i) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < digitalArray.length; ++i) {
			digitalList.add(digitalArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				digitalList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_digital.setAdapter(adapter);
		
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_digital.setSelection(0);
		initSpinner();
		
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mChongshuAdapter = new ADGenNumChongshuAdapter(getLayoutInflater(), mRuleList);
		mChongshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mChongshuAdapter);
	}
	
	/**
	 * Changing the position or the digit clears any tile selection, so tiles chosen for one group
	 * are never applied to another.
	 */
	private void initSpinner() {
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
		
		spinner_digital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

		switch (v.getId()) {
		case R.id.rlayout10:
		case R.id.rlayout11:
		case R.id.rlayout12:
		case R.id.rlayout13:
		case R.id.rlayout14:
			numberlayoutSelect(v);
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.add:
			onAddClick();
			break;
		case R.id.add_shuangchong_bt:
			onAddChongshubtClick();
			break;
		case R.id.add_noshuangchong_bt:
			onAddNoChongshubtClick();
			break;
		case R.id.gennumchongshu:
			onGenNumChongshuBtClick();
			break;
		}
	}
	
	/**
	 * Replaces all rules with one rule per digit 0–9, each holding counts 2 through the group's
	 * maximum, and then selects union. For ABC (max 3), each value is [i, 2, 3]; for AB it is [i,
	 * 2].
	 */
	private void onAddChongshubtClick() {
		mRuleList.clear();
		// Posted messages run after this method returns on the main thread, so the dialog opens
		// and closes back to back after the list is built.
		mHandler.sendEmptyMessage(STARTADDRULE);
		int position = positionValueArray[spinner_position
		                    				.getSelectedItemPosition()];
		int maxcount = maxSelectCount[position];
		for (int i = 0; i < 10; ++i) {
			int[] value = new int[maxcount];
			value[0] = i;
			for (int j = 1, k = 2; k <= maxcount; ++j, ++k) {
				value[j] = k;
			}
			ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();
			ruleItem.setPosition(position);
			ruleItem.setValue(value);
			mRuleList.add(ruleItem);
		}
		
		spinner_join.setSelection(1);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	/**
	 * Replaces all rules with one rule per digit, each allowing counts 0 or 1 ([i, 0, 1]), and
	 * then selects intersection.
	 */
	private void onAddNoChongshubtClick() {
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);
		int position = positionValueArray[spinner_position
		                    				.getSelectedItemPosition()];
		for (int i = 0; i < 10; ++i) {
			int[] value = new int[3];
			value[0] = i;
			value[1] = 0;
			value[2] = 1;

			ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();
			ruleItem.setPosition(position);
			ruleItem.setValue(value);
			mRuleList.add(ruleItem);
		}
		
		spinner_join.setSelection(0);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	
	private void onGenNumChongshuBtClick() {
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	/**
	 * Builds one rule from the digit spinner and the selected count tiles and inserts it so the
	 * list stays ordered by position.
	 */
	private void onAddClick() {
		int selectcount = 0;
		for (int i = 0; i < mNumbersSelect.length; ++i) {
			if (mNumbersSelect[i]) {
				selectcount++;
			}
		}
		
		int position = positionValueArray[spinner_position
		                    				.getSelectedItemPosition()];
		
		if (selectcount == 0) {
			LotteryUtil.popInfoDialog(this, "请选择出现的次数，然后添加！");
			return;
		} else {
			// The visible tiles number maximum + 1; selecting every one of them is rejected. For
			// AB this is three tiles.
			if (selectcount == 
					maxSelectCount[spinner_position.getSelectedItemPosition()] + 1) {
				LotteryUtil.popInfoDialog(this, "全部选择没有意义，请重新选择后添加！");
				return;
			}
		}
		
		mHandler.sendEmptyMessage(STARTADDRULE);
		int[] value = new int[selectcount + 1];
		value[0] = digitalValueArray[spinner_digital.getSelectedItemPosition()]; 
		int index = 1;
		// Starts at 1, so a selected tile 0 is never written here; that last slot keeps the array
		// default 0. Digit 5 with tiles 0 and 2 selected gives [5, 2, 0].
		for (int i = 1; i < mNumbersSelect.length; ++i) {
			if (mNumbersSelect[i]) {
				value[index] = i;
				index++;
			}
		}
		
		ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();
		ruleItem.setPosition(position);
		ruleItem.setValue(value);
		
		int insert_index = 0;
		// Finds the first existing rule whose position is the same or greater, so the new rule
		// goes before rules of the same group. The adapter highlights it through setInsertIndex.
		for (; insert_index < mRuleList.size(); ++insert_index) {
			ADGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
			if (ruleTemp.getPosition() >= position) {
				break;
			}
		}
		
		mRuleList.add(insert_index, ruleItem);
		
		mChongshuAdapter.setInsertIndex(insert_index);
		
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	
	/**
	 * Toggles delete mode, showing or hiding the adapter's per-row delete icons, and swaps the
	 * button text between done and delete.
	 */
	private void onEditorClick() {
		editable = !editable;
		mChongshuAdapter.setEditable(editable);
		Button bt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			bt.setText(R.string.done);
		} else {	
			bt.setText(R.string.delete);
		}
		mChongshuAdapter.notifyDataSetChanged();
	}
	
	private void numberlayoutSelect(View v) {
		String value = (String) v.getTag();
		int indexs = Integer.valueOf(value);
		// Only the last decimal digit of the tag selects the slot in mNumbersSelect.
		indexs = indexs % 10;
				
		if (mNumbersSelect[indexs] == true) {
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[indexs] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[indexs] = true;
		}
	}
	/**
	 * Clears every selection and resets the tile backgrounds. It shows rlayout13 only when the
	 * maximum is above 2 and rlayout14 only when it is above 3, so a two-digit group leaves three
	 * tiles.
	 */
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; ++i) {
			mNumbersSelect[i] = false;
		}
		
		int showcount = maxSelectCount[spinner_position
		             				.getSelectedItemPosition()];
		
		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout11);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		numberlayoutView = findViewById(R.id.rlayout12);
		numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		
		if (showcount > 2) {
			numberlayoutView = findViewById(R.id.rlayout13);
			numberlayoutView.setVisibility(View.VISIBLE);
			numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			if (showcount > 3) {
				numberlayoutView = findViewById(R.id.rlayout14);
				numberlayoutView.setVisibility(View.VISIBLE);
				numberlayoutView.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			} else {
				View layoutView = findViewById(R.id.rlayout14);
				layoutView.setVisibility(View.GONE);
			}
		} else {
			View layoutView = findViewById(R.id.rlayout13);
			layoutView.setVisibility(View.GONE);
			layoutView = findViewById(R.id.rlayout14);
			layoutView.setVisibility(View.GONE);
		}
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumChongshuActivity.this, "添加重数条件", "正在添加重数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumChongshuActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Skips starting the result screen when the task was cancelled, for example by
				// onDestroy.
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(ADGenNumChongshuActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * Runs on the Task's background thread. It passes results through GenNumberResultActivity's
	 * static setters before posting SHOWGENRESULT, so they are stored before that screen opens.
	 */
	private void calCollection() {
		ADGenNumChongshuCollection ChongshuCollection = new ADGenNumChongshuCollection(mRuleList);
		
		ChongshuCollection.calColletion(joinValueArray[spinner_join
                                              .getSelectedItemPosition()]);

		GenNumberResultActivity.setResultCount(ChongshuCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(ChongshuCollection.genCollectionToString());
		
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	/**
	 * Synchronous version of calCollection that returns the computed collection instead of opening
	 * the result screen; it runs on the caller's thread.
	 */
	public ADGenNumCollectionBase calCollectionToMain() {
		ADGenNumChongshuCollection ChongshuCollection = new ADGenNumChongshuCollection(mRuleList);
		
		ChongshuCollection.calColletion(joinValueArray[spinner_join
                                              .getSelectedItemPosition()]);
		
		return ChongshuCollection;
	}
	
	/**
	 * SHOWGENRESULT is posted from doInBackground before onPostExecute posts ENDCALNUMBERS, so the
	 * result activity is started before the loading dialog is dismissed.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			calCollection();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
}
