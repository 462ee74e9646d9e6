/*
 * Lets the user build per-digit count rules for the single AB position and turns them into a
 * generated number set. Count buttons, spinners and command buttons feed onClick; onAddClick
 * inserts one PositionGenNumRuleItem into mRuleList, and two preset buttons replace the list with
 * ten rules at once. mRuleList is shared by the list adapter, calCollection and
 * calCollectionToMain. Generation runs in an AsyncTask, stores its result through
 * GenNumberResultActivity's static setters and then opens that screen. Loading dialogs, list
 * refreshes and navigation all go through mHandler message codes.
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

public class TwoPositionChongshuActivity extends Activity implements View.OnClickListener{
	/**
	 * AB is the code of the only position; ALL and ABXX through AXXB index typeArray and
	 * typeValueArray.
	 */
	static final int AB = 0;
	static final int ALL = 0;
	static final int ABXX = 1;
	static final int AXBX = 2;
	static final int XABX = 3;
	static final int XAXB = 4;
	static final int XXAB = 5;
	static final int AXXB = 6;
	/**
	 * Message codes for mHandler, which keep their values 1 to 6 distinct from each other.
	 */
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final String[] positionArray = {
			"AB"
		};
	/**
	 * Per-position count bounds indexed by position code; maxSelectCount sizes the preset rule
	 * values and, plus one, is the number of selected counts that onAddClick rejects.
	 */
	static final int[] minSelectCount = {2};
	static final int[] maxSelectCount = {2};
	
	public static final String[] typeArray = {"所有类型","ABXX型","AXBX型","XABX型","XAXB型","XXAB型","AXXB型"};
	/**
	 * The first label means every rule must hold, the second at least one; indexes match
	 * joinValueArray.
	 */
	private static final String[] joinArray = {"同时满足","至少满足一条"};
	private static final String[] digitalArray = {"0","1","2","3","4","5","6","7","8","9"};
	static final int[] positionValueArray = {0};
	private static final int[] typeValueArray = {0,1,2,3,4,5,6};
	/**
	 * Maps the join spinner index to a flag: 0 gives intersection (false), 1 gives union (true).
	 */
	private static final boolean[] joinValueArray = {TwoPositionChongshuActivity.intersection, TwoPositionChongshuActivity.union};
	private static final int[] digitalValueArray = {0,1,2,3,4,5,6,7,8,9};
	
	/**
	 * Holds the most recently constructed activity, and is set in the constructor rather than in
	 * onCreate; onDestroy clears it.
	 */
	private static TwoPositionChongshuActivity instance = null;
	/**
	 * Returns null before any activity is constructed and after that instance's onDestroy.
	 */
	public static TwoPositionChongshuActivity currentInstance() {
		return instance;
	}
	
	public boolean hasCondition() {
		return mRuleList != null && mRuleList.size() > 0;
	}
	
	private Spinner spinner_position,spinner_join,spinner_type,spinner_digital;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayList<String> digitalList = new ArrayList<String>();
	
	/**
	 * Kept in ascending order of type*10+position by onAddClick; the preset buttons replace its
	 * contents.
	 */
	private List<PositionGenNumRuleItem> mRuleList;
	private TwoPositionGenNumChongshuAdapter mChongshuAdapter;
	private Task task;
	private boolean editable = false;
	private ListView mRuleListView;
	static final boolean intersection = false;
	static final boolean union = true;
	/**
	 * A true entry at index n means count n is selected; onAddClick copies the true indexes in
	 * ascending order.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	
	public TwoPositionChongshuActivity() {
		instance = this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagechongshu);
		prepareView();
	    init();
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Cancelling keeps a running calculation from opening the result screen once the activity is gone.
		if(task != null) {
			task.cancel(true);
			// AsyncTask skips onPostExecute for a cancelled task, so the dialog opened by
			// STARTCALNUMBERS has to be closed here.
			LotteryUtil.dismissLoadingDialog();
		}
		// Drops a result message that calCollection queued before the cancel took effect.
		mHandler.removeMessages(SHOWGENRESULT);
		// Clears the static reference only if no newer activity has replaced it.
		if(instance == this) {
			instance = null;
		}
	}
	
	private void prepareView() {
		spinner_position=(Spinner)findViewById(R.id.spinner_position);
		spinner_join=(Spinner)findViewById(R.id.spinner_join);
		spinner_type=(Spinner)findViewById(R.id.spinner_type);
		spinner_digital=(Spinner)findViewById(R.id.spinner_digital);
		
		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setOnClickListener(this);
	
		findViewById(R.id.rlayout11).setOnClickListener(this);
		findViewById(R.id.rlayout12).setOnClickListener(this);
	
		Button button = (Button)findViewById(R.id.add);
		button.setOnClickListener(this);
		
		((Button)findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.gennumchongshu)).setOnClickListener(this);
		((Button)findViewById(R.id.add_shuangchong_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.add_noshuangchong_bt)).setOnClickListener(this);
		mRuleListView = (ListView)findViewById(R.id.rule_list);
	}
	
	/**
	 * Fills the four spinners and selects their first entries, then attaches listeners, so the
	 * rule list starts empty and not editable.
	 */
	private void init() {
	    for(int i=0;i<positionArray.length;i++) {
	    	positionList.add(positionArray[i]);
	    }
	    adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,positionList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_position.setAdapter(adapter);
	    
	    for(int i=0;i<joinArray.length;i++) {
	    	joinList.add(joinArray[i]);
	    }
	    adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,joinList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_join.setAdapter(adapter);
	    
	    for(int i=0;i<typeArray.length;i++) {
	    	typeList.add(typeArray[i]);
	    }
	    adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,typeList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_type.setAdapter(adapter);
	    
	    for(int i=0;i<digitalArray.length;i++) {
	    	digitalList.add(digitalArray[i]);
	    }
	    adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,digitalList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_digital.setAdapter(adapter);
	    
	    spinner_position.setSelection(0);
	    spinner_join.setSelection(0);
	    spinner_type.setSelection(0);
	    spinner_digital.setSelection(0);
	    
	    initSpinner();
	    
	    mRuleList = new ArrayList<>();
	    mChongshuAdapter = new TwoPositionGenNumChongshuAdapter(getLayoutInflater(),mRuleList);
	    mChongshuAdapter.setEditable(false);
	    mRuleListView.setAdapter(mChongshuAdapter);
	}
	
	/**
	 * Changing position, type or digit clears the chosen counts. The join spinner has no listener,
	 * so the preset buttons can switch it without clearing anything.
	 */
	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				resetNumberlayoutSelect();	
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}
			
		});

		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}			
		});
		
		spinner_digital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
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
		if(id == R.id.rlayout10
				|| id == R.id.rlayout11
				|| id == R.id.rlayout12) {
			numberlayoutSelect(v);	
		}else if(id == R.id.editor_bt) {
			onEditorClick();
		}else if(id == R.id.add) {
			onAddClick();
		}else if(id == R.id.add_shuangchong_bt) {
			onAddChongshubtClick();
		}else if(id == R.id.add_noshuangchong_bt) {
			onAddNoChongshubtClick();
		}else if(id == R.id.gennumchongshu) {
			onGenNumChongshuBtClick();
		}
	}
	
	/**
	 * Replaces all rules with one per digit whose value is {digit, 2}, the same layout onAddClick
	 * builds (digit, then allowed counts), and switches the join to union.
	 */
	private void onAddChongshubtClick() {
		mRuleList.clear();
		// The messages are queued and run on the main thread after this method returns, so the
		// dialog shows, the list refreshes and the dialog closes in that order.
		mHandler.sendEmptyMessage(STARTADDRULE);
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int position = positionValueArray[spinner_position.getSelectedItemPosition()];
		int max = maxSelectCount[position];
		for(int i = 0; i < 10; i++) {
			int[] value = new int[max];
			int p = 0;
			value[p++] = i;
			int count=0;
			// With max 2 this runs once and writes value[1] = 2.
			for (count=2;count<=max;count++) {	
				value[p++] = count;
			}
			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(value);
			mRuleList.add(item);
		}
		spinner_join.setSelection(1);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	
	/**
	 * Replaces all rules with one per digit whose value is {digit, 0, 1} and switches the join to
	 * intersection, so all ten rules must hold together.
	 */
	private void onAddNoChongshubtClick() {
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int position = positionValueArray[spinner_position.getSelectedItemPosition()];
		for(int i = 0; i < 10; i++) {
			int[] digtalValue;
			int p = 0;
			digtalValue = new int[3];
			digtalValue[p++] = i;
			digtalValue[p++] = 0;
			digtalValue[p++] = 1;
			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(digtalValue);
			mRuleList.add(item);
		}
		spinner_join.setSelection(0);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	
	private void onGenNumChongshuBtClick() {
		if(mRuleList == null || mRuleList.size() <=0) {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return ;
		}
		// A new Task per click, kept in the field so that onDestroy and calCollection's cancel
		// check see the latest one.
		task = new Task();
		task.execute();
	}
	
	private void onAddClick() {
		int count = 0;
		for(int i = 0; i < mNumbersSelect.length; i++) {
			if(mNumbersSelect[i]) count++;
		}
		int position = positionValueArray[spinner_position.getSelectedItemPosition()];
		if(count == 0) {
			String info = "请选择出现的次数，然后添加！";
			LotteryUtil.popInfoDialog(this, info);
			return ;
		}
		// Every count button is selected; with max 2 that is three counts (0, 1, 2), a rule that
		// allows every count.
		if(count == (maxSelectCount[spinner_position.getSelectedItemPosition()] + 1)) {//全部选择!
			LotteryUtil.popInfoDialog(TwoPositionChongshuActivity.this, "全部选择没有意义，请重新选择后添加！");
			return ;
		}
		mHandler.sendEmptyMessage(STARTADDRULE);
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int[] digtalValue;
		
		int p = 0;
		digtalValue = new int[count+1];
		// Example: digit 5 with counts 0 and 2 selected gives {5, 0, 2}.
		digtalValue[p++] = digitalValueArray[spinner_digital.getSelectedItemPosition()];
		for(int i = 0; i < mNumbersSelect.length; i++) {
			if(mNumbersSelect[i]) {
				digtalValue[p++] = i;
			}
		}
		PositionGenNumRuleItem item = new PositionGenNumRuleItem();
		item.setType(type);
		item.setPosition(position);
		item.setValue(digtalValue);
		int insert_index;
		// The new rule goes before the first rule whose key type*10+position is at least its own.
		// This keeps the list ascending and puts it ahead of rules with an equal key. Example:
		// keys 10 and 30, new type 2 at position 0 gives key 20 and index 1.
		for (insert_index = 0; insert_index < mRuleList.size(); insert_index ++) {
			PositionGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
			if( (ruleTemp.getType() * 10 + ruleTemp.getPosition()) >= (type *10 + position) ) {
				break;
			}
		}
		mRuleList.add(insert_index, item);
		mChongshuAdapter.setInsertIndex(insert_index);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	
	/**
	 * Toggles delete mode in the adapter; the button reads done while editing and delete
	 * otherwise.
	 */
	private void onEditorClick() {
		editable = !editable;
		mChongshuAdapter.setEditable(editable);
		Button bt = (Button)findViewById(R.id.editor_bt);
		if(editable) {
			bt.setText(R.string.done);
		}else {
			bt.setText(R.string.delete);
		}
		mChongshuAdapter.notifyDataSetChanged();
	}
	
	private void numberlayoutSelect(View view) {
		// The view's tag must be a numeric String; its last decimal digit is the count index, so
		// tag "12" selects index 2.
		int indexs = Integer.valueOf((String)view.getTag());
		int index = indexs % 10;
		if(mNumbersSelect[index]) {
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[index] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[index] = true;
		}
	}
	
	/**
	 * Clears every count flag, restores the three button backgrounds and hides rlayout13.
	 */
	private void resetNumberlayoutSelect() {
		for(int i = 0 ; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		View view = findViewById(R.id.rlayout10);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout11);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		view = findViewById(R.id.rlayout12);
		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout13).setVisibility(View.GONE);
	}
	
	
	/**
	 * Created together with the activity on the main thread, so messages sent from the Task's
	 * background thread are handled on the main thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(TwoPositionChongshuActivity.this, "添加重数条件", "正在添加重数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				// Resetting the count selection here means a freshly added rule leaves no buttons
				// still chosen.
				resetNumberlayoutSelect();
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionChongshuActivity.this, TwoPositionChongshuActivity.this.getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// The intent carries no extras; calCollection has already stored the count and
				// numbers through GenNumberResultActivity's static setters.
				Intent intent = new Intent(TwoPositionChongshuActivity.this, GenNumberResultActivity.class);
				TwoPositionChongshuActivity.this.startActivity(intent);
				break;
			}
		}
	};
	
	/**
	 * Computes synchronously on the caller's thread and returns the collection, without storing
	 * results or opening a screen as calCollection does.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain() {
		TwoPositionGenNumChongshuCollection collection = new TwoPositionGenNumChongshuCollection(mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(join);
		return collection;
	}
	
	/**
	 * Runs on the Task's background thread and reads the current rules and join choice.
	 */
	private void calCollection() {
		TwoPositionGenNumChongshuCollection collection = new TwoPositionGenNumChongshuCollection(mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(join);
		// The check comes after the computation, so a task cancelled meanwhile neither overwrites
		// the stored result nor opens the result screen.
		if(task != null && task.isCancelled()) {
			return;
		}
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	private class Task extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute () {
			// Runs on the main thread before doInBackground, so the loading dialog is queued
			// before the computation starts.
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}
		
		@Override
	    protected void  onPostExecute (Void result) {
			super.onPostExecute(result);
			// Closes the generation dialog once the background work has returned.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
}
