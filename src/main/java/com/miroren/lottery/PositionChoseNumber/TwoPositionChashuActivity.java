/*
 * An Android screen where the user builds a list of digit rules and generates a number set from
 * them. Tapping the ten digit cells toggles slots in a ten-entry selection array. The add button
 * turns that selection, plus the type and position spinners, into a PositionGenNumRuleItem and
 * inserts it in sorted order into the list the adapter shows. The generate button runs an
 * AsyncTask that builds a TwoPositionGenNumChashuCollection from the rules and the join spinner's
 * flag, then hands the count and text to GenNumberResultActivity through static setters. A Handler
 * shows and dismisses the loading dialogs and opens the result screen.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class TwoPositionChashuActivity extends Activity implements OnClickListener{
	/**
	 * Message codes for mHandler; each what value picks one branch of handleMessage.
	 */
	final static int STARTADDRULE = 1;
	final static int ENDADDRULE = 2;
	final static int UPDATERULELIST = 3; 
	final static int STARTCALNUMBERS  = 4;
	final static int ENDCALNUMBERS = 5;
	final static int SHOWGENRESULT = 6;
	
	/**
	 * Flags passed to calColletion; joinValueArray maps join spinner index 0 to intersection and
	 * index 1 to union.
	 */
	final static boolean union = true;
	final static boolean intersection = false;
	
	/**
	 * Type codes stored in each rule; ALL and AB share the value 0, so spinner index 0 yields 0
	 * and index 1 yields ABXX = 1.
	 */
	final static int AB = 0;
	final static int ABXX = 1;
	final static int AXBX = 2;
	final static int XABX = 3;
	final static int XAXB = 4;
	final static int XXAB = 5;
	final static int AXXB = 6;
	final static int ALL = 0;
	
	/**
	 * Holds the most recently constructed activity until onDestroy resets it.
	 */
	private static TwoPositionChashuActivity instance = null;
	
	/**
	 * Returns the newest live instance, or null once onDestroy has cleared it, so callers must
	 * check for null.
	 */
	public static TwoPositionChashuActivity currentInstance()
	{
		return instance;
	}
	public TwoPositionChashuActivity()
	{
		super();
		instance = this;
	}
	
	/**
	 * Parallel arrays: each String array fills a spinner, and the value array at the same index
	 * gives what is stored. positionValueArray has one entry, so every rule's position is 0.
	 */
	final static String[] positionArray = {"AB"};
	public final static String[] typeArray ={"所有类型","ABXX型","AXBX型","XABX型","XAXB型","XXAB型","AXXB型"};
	private final static String[] joinArray = {"同时满足","至少满足一条"};
	private final static int[] positionValueArray = {0};
	private final static boolean[] joinValueArray = {intersection,union};
	private final static int[] typeValueArray = {ALL,ABXX,AXBX,XABX,XAXB,XXAB,AXXB};
	
	private Spinner spinner_position,spinner_join,spinner_type;
	private ArrayAdapter<String> adapter;
	private ArrayList<String>positionList = new ArrayList<String>();
	private ArrayList<String>joinList = new ArrayList<String>();
	private ArrayList<String>typeList = new ArrayList<String>();
	
	private ListView mRuleListView;
	
	private List<PositionGenNumRuleItem> mRuleList;
	private TwoPositionGenNumChashuAdapter mHeshuAdapter;
	
	private boolean editable = false;
	/**
	 * Slot i is true while digit i is picked; only numberlayoutSelect sets slots true, and
	 * resetNumberlayoutSelect clears them.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	/**
	 * Kept so onDestroy can cancel it and the SHOWGENRESULT branch can skip a cancelled run.
	 */
	private Task task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagefour);
		
		prepareView();
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog was popped in onPreExecute, and onPostExecute is not called for a
		// cancelled AsyncTask, so it is dismissed here instead.
		if(task != null)
		{
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		// Cleared only if no newer instance has replaced this one since construction.
		if(instance == this)
		{
			instance = null;
		}
	}
	
	private void prepareView()
	{
		spinner_position = (Spinner)findViewById(R.id.spinner_position);
		spinner_join = (Spinner)findViewById(R.id.spinner_join);
		spinner_type = (Spinner)findViewById(R.id.spinner_type);
		
		// The ten digit cells; numberlayoutSelect reads each cell's tag to find its digit.
		View numberlayout = findViewById(R.id.rlayout10);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout11);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout12);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout13);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout14);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout15);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout16);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout17);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout18);
		numberlayout.setOnClickListener(this);
		numberlayout = findViewById(R.id.rlayout19);
		numberlayout.setOnClickListener(this);
		
		// All three buttons share onClick, which dispatches on the view id.
		Button bt_reset = (Button)findViewById(R.id.add);
		bt_reset.setOnClickListener(this);
		bt_reset = (Button)findViewById(R.id.editor_bt);
		bt_reset.setOnClickListener(this);
		bt_reset = (Button)findViewById(R.id.gennumchashu);
		bt_reset.setOnClickListener(this);
		
		mRuleListView = (ListView)findViewById(R.id.rule_list);
		
	}
	private void init()
	{
		for(int i = 0;i<positionArray.length;i++)
		{
			positionList.add(positionArray[i]);
		}
		adapter
		= new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, positionList);  
		//为适配器设置下拉列表下拉时的菜单样式。  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
		
		//将适配器添加到下拉列表上  
		spinner_position.setAdapter(adapter); 
		
		for(int i = 0;i<joinArray.length;i++)
		{
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, joinList);     
		//为适配器设置下拉列表下拉时的菜单样式。  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
		
		//将适配器添加到下拉列表上  
		spinner_join.setAdapter(adapter);   
		
		for(int i =0 ;i<typeArray.length;i++)
		{
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, typeList);     
		//为适配器设置下拉列表下拉时的菜单样式。  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
		
		//将适配器添加到下拉列表上  
		spinner_type.setAdapter(adapter);   
		
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_join.setSelection(0);
		
		// Changing position or type clears the picked digits, so a selection never carries over to
		// a rule of another type.
		initSpinner();
		
		// The adapter holds this same list, so insertions followed by notifyDataSetChanged refresh
		// the view.
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new TwoPositionGenNumChashuAdapter(getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
	}
	
	private void initSpinner()
	{
		spinner_position.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				resetNumberlayoutSelect();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		spinner_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			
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
	
	/**
	 * Created during construction on the main thread, so messages sent from doInBackground are
	 * handled on the UI thread.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			// Clears the digit selection once a rule is added, then redraws the list.
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mHeshuAdapter.notifyDataSetChanged();
				break;
				
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(TwoPositionChashuActivity.this, "添加组合条件", "正在添加组合条件中。。。");
				break;
				
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
				
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionChashuActivity.this, 
						TwoPositionChashuActivity.this.getTitle().toString(),
						"正在生成号码。。。");
				break;
				
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
				
			// A run cancelled by onDestroy must not open the result screen.
			case SHOWGENRESULT:
				if(task != null && task.isCancelled())
				{
					break;
				}
				Intent intent = new Intent(TwoPositionChashuActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.rlayout10
				|| id == R.id.rlayout11
				|| id == R.id.rlayout12
				|| id == R.id.rlayout13
				|| id == R.id.rlayout14
				|| id == R.id.rlayout15
				|| id == R.id.rlayout16
				|| id == R.id.rlayout17
				|| id == R.id.rlayout18
				|| id == R.id.rlayout19)
		{
			numberlayoutSelect(v);
		}
		else if(id == R.id.editor_bt)
		{
			onEditorClick();
		}
		else if(id == R.id.add)
		{
			onAddClick();
		}
		else if(id == R.id.gennumchashu)
		{
			onGenNumChashuBtClick();
		}
	}
	
	private void onGenNumChashuBtClick()
	{
		// Generation needs at least one rule; otherwise an info dialog asks for one.
		if(mRuleList!=null&&mRuleList.size()>0)
		{
			task = new Task();
			task.execute();
		}
		else
		{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}
	
	private void onAddClick()
	{
		// Counts picked digits to size valuearray; with none picked, no rule is added.
		int length = 0;
		for(int i = 0;i<mNumbersSelect.length;i++)
		{
			if(mNumbersSelect[i])
			{
				length++;
			}
		}
		if(length>0)
		{
			mHandler.sendEmptyMessage(STARTADDRULE);
			// Spinner indexes select from the parallel value arrays.
			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position.getSelectedItemPosition()];
			int[] valuearray = new int[length];
			// j advances only on picked digits, so picking 2, 5 and 7 gives length 3 and
			// valuearray {2,5,7} in ascending order.
			for(int i = 0,j=0;i<mNumbersSelect.length;i++)
			{
				if(mNumbersSelect[i])
				{
					valuearray[j++]=i;
				}
			}
			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(valuearray);
			
			// keep the rule list sorted by type, then position
			int index = 0;
			for(;index<mRuleList.size();index++)
			{
				PositionGenNumRuleItem temp = mRuleList.get(index);
				// The sort key is type*10+position, which orders correctly while position stays
				// below 10. The new rule goes before the first key that is equal or larger: with
				// keys 10 and 30, a type-2 rule (key 20) lands at index 1.
				if(temp.getType()*10+temp.getPosition()>=type*10+position)
				{
					break;
				}
			}
			
			mRuleList.add(index,item);
			// Tells the adapter which row was just inserted.
			mHeshuAdapter.setInsertIndex(index);
			// Queued after STARTADDRULE and handled in order after this method returns, so the
			// dialog pops, the list refreshes, then the dialog closes.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
			
		}
		else
		{
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}
	}
	
	private void onEditorClick()
	{
		// The button text flips between done and delete to match the adapter's edit mode.
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button editorBt = (Button)findViewById(R.id.editor_bt);
		if(editable)
		{
			editorBt.setText(R.string.done);
		}
		else
		{
			editorBt.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}
	
	private void numberlayoutSelect(View v)
	{
		// The tag must be a String holding an integer, or the cast or parse throws; index%10 takes
		// its last digit, so tag "13" selects slot 3.
		String id = (String) v.getTag();
		int index = Integer.valueOf(id);
		int x = index%10;
		
		// gaolat_button_red marks a picked digit and gaolat_back_bt_selected an unpicked one,
		// matching what resetNumberlayoutSelect restores.
		if(mNumbersSelect[x])
		{
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[x] = false;
		}
		else
		{
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[x] = true;
		}
	}
	
	/**
	 * Clears every slot and restores all ten cells to the unpicked background.
	 */
	private void resetNumberlayoutSelect()
	{
		for(int i = 0;i<mNumbersSelect.length;i++)
		{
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
	 * Runs the same calculation as calCollection on the caller's thread, but returns the
	 * collection instead of publishing it or opening the result screen.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain()
	{
		TwoPositionGenNumChashuCollection chashuCollection = new TwoPositionGenNumChashuCollection(mRuleList);
		chashuCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return chashuCollection;
		
	}
	
	/**
	 * Called from doInBackground, so it reads mRuleList and the join spinner off the UI thread.
	 * The results reach GenNumberResultActivity through its static setters before SHOWGENRESULT is
	 * posted.
	 */
	private void calCollection()
	{
		TwoPositionGenNumChashuCollection chashuCollection = new TwoPositionGenNumChashuCollection(mRuleList);
		chashuCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(chashuCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(chashuCollection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	/**
	 * True only when the list exists and holds at least one rule.
	 */
	public boolean hasCondition()
	{
		if(mRuleList!=null&&mRuleList.size()>0)
			return true;
		else 
			return false;
	}
	
	/**
	 * onPreExecute posts STARTCALNUMBERS on the UI thread, and doInBackground computes and posts
	 * SHOWGENRESULT. onPostExecute then posts ENDCALNUMBERS to close the dialog.
	 */
	private class Task extends AsyncTask<Void, Void, Void>
	{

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
}
