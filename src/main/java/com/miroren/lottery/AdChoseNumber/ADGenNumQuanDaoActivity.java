/*
 * Collects digit rules for selected digit positions and turns them into generated numbers on a
 * background task. The user picks a position group and a join mode from two spinners, then types
 * digits. onAddClick parses the digits into a rule item and inserts it, ordered by group code,
 * into mRuleList. The adapter shows that same list and can delete from it. The generate button
 * starts Task, whose background step builds an ADGenNumQuanDaoCollection from the rules with the
 * chosen join. It hands the count and result string to GenNumberResultActivity's static setters
 * and posts SHOWGENRESULT. Loading dialogs and the result screen are driven through mHandler
 * messages, so the background step can trigger them from its own thread.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ADGenNumQuanDaoActivity extends Activity implements View.OnClickListener
{
	/**
	 * 保存当前实例
	 */
	private static ADGenNumQuanDaoActivity instance = null;
	
	/**
	 * Position-group codes. Each code is also an index into positionArray and minSelectCount, and
	 * positionValueArray maps spinner index i to code i unchanged.
	 */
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
	static final String[] positionArray = { "千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)", "千十个(ACD)", "百十个(BCD)", "千百(AB)", "千十(AC)", "千个(AD)",  "百十(BC)", "百个(BD)", "十个(CD)" };
	/**
	 * Minimum number of typed digits per group, one per position in the group: ABCD needs 4, the
	 * three-position groups need 3 and the pairs need 2.
	 */
	static final int[] minSelectCount = { 4, 3, 3, 3, 3, 2, 2, 2,  2, 2, 2};
	static final int[] positionValueArray = { ABCD, ABC, ABD, ACD, BCD, AB, AC, AD,  BC, BD, CD };
	
	/**
	 * Join values passed to calColletion. Join spinner index 0 ("同时满足") yields false and index 1
	 * ("至少满足一条") yields true.
	 */
	static final boolean intersection = false;
	static final boolean union = true;
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	private static final boolean[] joinValueArray = { intersection, union };
	
	/**
	 * Message codes understood by mHandler; STARTxxx and ENDxxx pairs open and close the loading
	 * dialog around a step.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
    private Spinner spinner_position;
    private Spinner spinner_join;
    private EditText mQuandao_editText;
    private ListView mRuleListView;
    
    private ADGenNumQuanDaoAdapter mQuandaoAdapter;
    private List<ADGenNumRuleItem> mRuleList;
    
    private Task task;
    
    private ArrayList<String> positionList = new ArrayList<String>();  
    private ArrayList<String> joinList = new ArrayList<String>();    
    private ArrayAdapter<String> adapter;
    
    private boolean editable = false; //规则列表是否为编辑状态
    
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there even when Task's background step sends messages.
     */
    Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what)
			{
			case STARTADDRULE:
				
				LotteryUtil.popLoadingDialog(
						ADGenNumQuanDaoActivity.this,
						"添加组合条件",
						"正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:

				mQuandao_editText.setText("");// 清空输入框
				mQuandaoAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumQuanDaoActivity.this, ADGenNumQuanDaoActivity.this.getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				
				// If the task was cancelled, for example by onDestroy, after this message was
				// queued, the result screen is not opened.
				if(task != null && task.isCancelled())
					break;
				Intent intent = new Intent(ADGenNumQuanDaoActivity.this,GenNumberResultActivity.class);
				startActivity(intent);
			}
		}
		
	};
	
	public static ADGenNumQuanDaoActivity currentInstance(){
		
		return instance;
	}
	
	public ADGenNumQuanDaoActivity(){
		
		super();
		// Each new instance overwrites the static reference, so currentInstance() returns the most
		// recently constructed activity, or null before any is created or once it is destroyed.
		instance = this;
	}
	
	/**
	 * Returns true only when at least one rule has been added; a null list, before onCreate runs,
	 * counts as none.
	 */
	public boolean hasCondition(){
		
		if(mRuleList != null && mRuleList.size()>0)
			return true;
		return false;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adgennum_pagequandao);
        prepareView();
        init();
    }
    
    protected void onDestroy(){
    	super.onDestroy();
    	
    	// The static reference is cleared only if it still points at this activity, so a newer
    	// instance's reference is not wiped.
    	if(instance == this){
    		instance = null;
    	}
    	
    	// Cancelling makes calCollection and the SHOWGENRESULT case skip publishing. The dialog is
    	// closed here because AsyncTask calls onCancelled, not onPostExecute, for a cancelled
    	// task.
    	if(task != null){
    		task.cancel(true);
    		LotteryUtil.dismissLoadingDialog();
    	}
    }

    private void prepareView() {
    	
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        mQuandao_editText = (EditText) findViewById(R.id.quandao_editText);
        Button btn = (Button) findViewById(R.id.add);
        btn.setOnClickListener(this);
        btn = (Button) findViewById(R.id.editor_bt);
        btn.setOnClickListener(this);
        btn = (Button) findViewById(R.id.gennumquandao);
        btn.setOnClickListener(this);
        
        mRuleListView = (ListView) findViewById(R.id.rule_list);
        
    }
    private void init() {
    	
    	for (int i = 0; i < positionArray.length; i++) {  
            positionList.add(positionArray[i]);  
        }
    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  
                positionList);  
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner_position.setAdapter(adapter);
        
        for (int i = 0; i < joinArray.length; i++) {
            
    		joinList.add(joinArray[i]);
            
        }
    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  
                joinList);  
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner_join.setAdapter(adapter);
        
        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        
        initSpinner();
        
        // The same list object is handed to the adapter, so additions in onAddClick and deletions
        // in the adapter change one shared list.
        mRuleList = new ArrayList<ADGenNumRuleItem>();
        mQuandaoAdapter = new ADGenNumQuanDaoAdapter(getLayoutInflater(), mRuleList);
        mQuandaoAdapter.setEditable(false);
        mRuleListView.setAdapter(mQuandaoAdapter);
    }
    /**
     * Switching position group clears the typed digits, since the minimum digit count depends on
     * the group.
     */
    private void initSpinner() {//下拉列表选择改变时清空输入框
    	spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		  {  
		            @Override  
		            public void onItemSelected(AdapterView<?> parent, View view,  
		                    int position, long id) {  
		            	
		                mQuandao_editText.setText("");// 清空输入框
		                return;  
		            }  
		  
		            @Override  
		            public void onNothingSelected(AdapterView<?> parent) {  
		            }  
		   });  
    	
    }
    
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if (id == R.id.editor_bt)
		{
			onEditorClick();
		}
		else if (id == R.id.add)
		{
			onAddClick();
		}
		else if (id == R.id.gennumquandao)
		{
			onGenNumQuandaoBtClick();
		}
		
	}
	private void onGenNumQuandaoBtClick(){
		
		if(mRuleList != null && mRuleList.size()>0){
			
			// Each click starts a new Task and replaces the field, so only the latest task is
			// checked for cancellation and cancelled in onDestroy.
			task = new Task();
	        task.execute();
		}else
			LotteryUtil.popInfoDialog(this, "请添加条件！");
	}
	private void onAddClick(){//添加组合条件
    	
    	String candString = mQuandao_editText.getText().toString();
    	int selectCount = candString.length();
    	// Example: spinner index 5 (千百) gives code 5, which requires minSelectCount[5] = 2 digits.
    	int position = positionValueArray[spinner_position.getSelectedItemPosition()];
    	
    	if(selectCount >= minSelectCount[position]){
    		
    		// This method runs on the main thread and the messages are queued in order. The dialog
    		// therefore opens and closes after the rule is already in the list: STARTADDRULE, then
    		// UPDATERULELIST, then ENDADDRULE.
    		mHandler.sendEmptyMessage(STARTADDRULE);
    		//计算组合条件的参数
        	int[] value = new int[selectCount];
        	
        	// Each character becomes a number by subtracting '0', so "397" gives [3, 9, 7].
        	for(int i=0; i<candString.length(); i++)
        		value[i] = candString.charAt(i) - '0';
        	
        	ADGenNumRuleItem item = new ADGenNumRuleItem();
        	item.setPosition(position);
        	item.setValue(value);
        	// 按照position将元素item插入到mRuleList中
        	int insert_index = 0;
        	for (;insert_index < mRuleList.size();insert_index++) {
				ADGenNumRuleItem ruleTemp = mRuleList.get(insert_index);
				if(ruleTemp.getPosition() >= position)
					break;
			}
        	mRuleList.add(insert_index, item);
        	// The adapter highlights this row as the latest addition.
        	mQuandaoAdapter.setInsertIndex(insert_index);
        		
        	mHandler.sendEmptyMessage(UPDATERULELIST);
        	mHandler.sendEmptyMessage(ENDADDRULE);
    	}else
    		LotteryUtil.popInfoDialog(this, "请输入大于或等于" + minSelectCount[position] + "个数字，然后添加！");
        
        
    }
    //计算组合集
    public ADGenNumQuanDaoCollection calCollectionToMain()
    {
    	// Same computation as calCollection, but it runs on the caller's thread with no
    	// cancellation check and returns the collection instead of publishing it.
    	ADGenNumQuanDaoCollection quandaoCollection = new ADGenNumQuanDaoCollection(mRuleList);

		quandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		
		return quandaoCollection;
    }
    
    private void calCollection() {//计算组合集,点击按钮执行
    	
    	ADGenNumQuanDaoCollection quandaoCollection = new ADGenNumQuanDaoCollection(mRuleList);
		quandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		
		// The computation may take a while. If onDestroy cancelled the task in the meantime,
		// nothing is passed to the result screen.
		if(task != null && task.isCancelled())
			return;
		
		// Results go through static setters, which GenNumberResultActivity reads once the
		// SHOWGENRESULT handler starts it.
		GenNumberResultActivity.setResultCount(quandaoCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(quandaoCollection.genCollectionToString());
		mHandler.sendEmptyMessage(ADGenNumQuanDaoActivity.SHOWGENRESULT);
			
    }
    
    private void onEditorClick(){
    	
    	// Toggles delete mode: delete icons show while editable, and the button reads "done" in
    	// that mode and "delete" otherwise.
    	editable = !editable;
    	mQuandaoAdapter.setEditable(editable);
    	
    	Button btn = (Button) findViewById(R.id.editor_bt);
		
		if(editable){
			
			btn.setText(R.string.done);
		}else{
			
			btn.setText(R.string.delete);
		}
    	
    	mQuandaoAdapter.notifyDataSetChanged();
    }
    
    /**
     * Runs calCollection off the main thread, with onPreExecute and onPostExecute opening and
     * closing the loading dialog through mHandler.
     */
    private class Task extends AsyncTask<Void, Void, Void>{

    	protected void onPreExecute(){ 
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

	
}
