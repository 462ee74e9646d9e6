/*
 * Android screen where the user builds a list of digit rules and then generates numbers from them.
 * Each rule combines a position group (ABC, AB, AC or BC), a type and the digits typed into the
 * text field. onAddClick checks the digit count, inserts the rule into mRuleList in sorted order
 * and has the adapter highlight it. The generate button runs TaskGenQuandao, which builds a
 * ThreePositionQuandaoCollection off the main thread using the join choice, hands the count and
 * text to GenNumberResultActivity, and posts SHOWGENRESULT. The Handler applies all dialog, list
 * and navigation changes on the main thread.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ThreePositionQuandaoActivity extends Activity implements
		View.OnClickListener {

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private EditText mQuandao_editText;
	private ListView mRuleListView;
	private ArrayAdapter<String> adapter;
	private List<PositionGenNumRuleItem> mRuleList;
	private TaskGenQuandao task;
	private ThreePositionQuandaoAdapter mQuandaoAdapter;
	
	static final int ABC = 0;
	static final int AB = 1;
	static final int AC = 2;
	static final int BC = 3;
	
	static final String[] positionArray = new String[] { "ABC", "AB", "AC",
		"BC" };
	/**
	 * Indexed by position value, so ABC needs at least 3 digits and each pair needs 2.
	 */
	static final int[] minSelectCount = new int[] {3,2,2,2};
	private ArrayList<String> positionList = new ArrayList<String>();
	
	
	private static final String[] joinArray = new String[] { "同时满足",
			"至少满足一条" };
	/**
	 * Join spinner index 0 maps to false and index 1 to true through joinValueArray.
	 */
	static final boolean intersection = false;
	static final boolean union = true;
	private ArrayList<String> joinList = new ArrayList<String>();

	public static final String[] typeArray = new String[] { "所有类型", "ABCX型",
		"ABXC型", "AXBC型","XABC型"};

	private ArrayList<String> typeList = new ArrayList<String>();
	static final int ALL = 0;
	static final int ABCX = 1;
	static final int ABXC = 2;
	static final int AXBC = 3;
	static final int XABC = 4;
	
	private boolean editable = false;
	
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
	private boolean [] mNumbersSelect = new boolean[10];
	
	static final int[] positionValueArray = new int []{ABC,AB,AC,BC};
	private static final int[] typeValueArray = new int []{ALL,ABCX,ABXC,AXBC,XABC};
	private static final boolean[] joinValueArray = new boolean []{intersection,union};
	
	private static ThreePositionQuandaoActivity instance = null;

	public static ThreePositionQuandaoActivity currentInstance(){
		return instance;
	}
	
	public ThreePositionQuandaoActivity(){
		// Holds the most recently constructed activity until onDestroy clears it.
		instance = this;
	}
	public boolean hasCondition() {
		if(mRuleList!=null && mRuleList.size()>0) return true;
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagequandao);
		prepareView();
		init();
	}
	
	@Override
	protected void onDestroy() {
		// If the task is still running, cancel(true) keeps onPostExecute from being called, so
		// ENDCALNUMBERS never arrives; the loading dialog is dismissed here instead.
		super.onDestroy();
		if(instance == this){
			instance = null;
		}
		if(task!=null){
			if(task.getStatus() != AsyncTask.Status.FINISHED){
				LotteryUtil.dismissLoadingDialog();
			}
			task.cancel(true);
		}
	}
	
	private void prepareView(){
		spinner_position = (Spinner) this.findViewById(R.id.spinner_position);
		spinner_join = (Spinner) this.findViewById(R.id.spinner_join);
		spinner_type = (Spinner) this.findViewById(R.id.spinner_type);
		mQuandao_editText = (EditText) this.findViewById(R.id.quandao_editText);
		Button bt = (Button)this.findViewById(R.id.add);
		bt.setOnClickListener(this);
		bt = (Button)this.findViewById(R.id.editor_bt);
		bt.setOnClickListener(this);
		bt = (Button)this.findViewById(R.id.gennumquandao);
		bt.setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list); 
	}
	
	private void init(){
		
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
		mQuandaoAdapter = new ThreePositionQuandaoAdapter(getLayoutInflater(), mRuleList);
		mQuandaoAdapter.setEditable(false);
		mRuleListView.setAdapter(mQuandaoAdapter);
	}

	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Typed digits are cleared whenever the position or type selection changes.
				mQuandao_editText.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mQuandao_editText.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.editor_bt){
			onEditorClick();
		}else if(id == R.id.add){
			onAddClick();
		}else if(id == R.id.gennumquandao){
			onGenNumQuandaoBtClick();
		}
		
	}

	private void onGenNumQuandaoBtClick() {
		// Generation needs at least one rule; otherwise only an info dialog is shown.
		if(mRuleList == null || mRuleList.size()<=0){
			LotteryUtil.popInfoDialog(ThreePositionQuandaoActivity.this, "请添加条件！");
		}else{
			task = new TaskGenQuandao();
			task.execute();
		}
	}
	
	private void onAddClick(){
		//选中的字符串
		String selectedString = mQuandao_editText.getText().toString();
		
		// Every character counts toward the minimum, so for AB the text "57" passes and "5" is
		// rejected.
		int hint_number_count = selectedString.length();
		//选中的位置
		int selectedPosition = positionValueArray[spinner_position.getSelectedItemPosition()];
		if(hint_number_count<minSelectCount[selectedPosition]){
			LotteryUtil.popInfoDialog(ThreePositionQuandaoActivity.this, 
					"请选择大于或等于"+minSelectCount[selectedPosition]+"个数字，然后添加！");
			return ;
		}
		
		// onAddClick runs on the main thread, so these queued messages are handled only after it
		// returns, in order: show dialog, refresh list, dismiss dialog.
		mHandler.sendEmptyMessage(STARTADDRULE);
		//选中的类型
		int selectedJoin = typeValueArray[spinner_type.getSelectedItemPosition()];
		
		int [] value = new int[hint_number_count];
		for (int i = 0; i < selectedString.length(); i++) {
			// Each character becomes a digit by subtracting '0', e.g. "305" gives {3,0,5}.
			value[i] = selectedString.charAt(i) - '0';
		}
		PositionGenNumRuleItem item = new PositionGenNumRuleItem();
		item.setType(selectedJoin);
		item.setPosition(selectedPosition);
		item.setValue(value);
		//寻找插入的位置，按照类型、位置顺序排列
		int insert_index = 0;
		for(insert_index = 0;insert_index < mRuleList.size();insert_index++){
			PositionGenNumRuleItem mRuleItem = mRuleList.get(insert_index);
			if(mRuleItem.getType()*10 + mRuleItem.getPosition() >=
					selectedJoin*10 + selectedPosition){
				break;
			}
		}
		mRuleList.add(insert_index, item);
		// The adapter paints this row yellow to mark the newest rule.
		mQuandaoAdapter.setInsertIndex(insert_index);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	private void onEditorClick(){
		// Toggles delete mode; the button reads done while rows are deletable and delete
		// otherwise.
		editable = !editable;
		mQuandaoAdapter.setEditable(editable);
		Button bt = (Button)this.findViewById(R.id.editor_bt);
		if(editable) bt.setText(R.string.done);
		else bt.setText(R.string.delete);
		// Rows already on screen must redraw to show or hide their delete icons.
		mQuandaoAdapter.notifyDataSetChanged();

	}
	/**
	 * Same computation as calCollection, but it returns the collection to the caller on the
	 * caller's thread, without touching the result screen or the handler.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain(){
		ThreePositionQuandaoCollection mQuandaoCollection = new ThreePositionQuandaoCollection(mRuleList);
		mQuandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return mQuandaoCollection;
	}
	private void calCollection(){
		ThreePositionQuandaoCollection mQuandaoCollection = new ThreePositionQuandaoCollection(mRuleList);
		mQuandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		//写回主线程
		GenNumberResultActivity.setResultCount(mQuandaoCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(mQuandaoCollection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	private class TaskGenQuandao extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The loading dialog is shown through the handler, and ENDCALNUMBERS in onPostExecute
			// dismisses it once the background work is done.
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
	 * Created while the activity is constructed, so messages run on that thread's looper; this is
	 * how calCollection, running in the background, gets the result screen opened.
	 */
	Handler mHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionQuandaoActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A task cancelled by onDestroy must not open the result screen for an activity
				// that is going away.
				if(task != null && task.isCancelled()) break;
				Intent intent = new Intent(ThreePositionQuandaoActivity.this,GenNumberResultActivity.class);
				startActivity(intent);
				break;
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionQuandaoActivity.this, "添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				// Clears the input so the next rule starts empty, then redraws the list with the
				// inserted rule.
				mQuandao_editText.setText("");
				mQuandaoAdapter.notifyDataSetChanged();
			default:
				break;
			}
		}
	};
}
