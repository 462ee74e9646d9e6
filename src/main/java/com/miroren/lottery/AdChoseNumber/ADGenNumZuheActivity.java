/*
 * An Android screen where the user taps digit cells 0–9, picks a position group from one spinner
 * and adds each choice as a rule, then generates the number combinations that match the rules.
 * onAddClick turns mNumbersSelect and the position spinner into an ADGenNumRuleItem and inserts it
 * into mRuleList, the same list object that ADGenNumZuheAdapter displays. The generate button
 * starts a Task. Its background step builds an ADGenNumZuheCollection from the rules and the join
 * spinner's intersection/union choice, stores the count and text in GenNumberResultActivity's
 * static setters, then posts SHOWGENRESULT. UI updates such as dialogs, list refresh and
 * navigation go through mHandler messages.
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

public class ADGenNumZuheActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Message codes handled by mHandler: start and end of adding a rule, list refresh, start and
	 * end of the calculation, and opening the result screen.
	 */
	static final int ENDADDRULE = 2;
	static final int STARTADDRULE = 1;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	
	/**
	 * Position group codes; each value is also the index of its label in positionArray and of its
	 * minimum in minSelectCount.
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
	
	
	/**
	 * Spinner labels for the position groups, indexed by the codes above; the adapter also uses
	 * them to print a rule's position.
	 */
	static final String []positionArray = {"千百十个(ABCD)","千百十(ABC)","千百个(ABD)","千十个(ACD)","百十个(BCD)","千百(AB)","千十(AC)","千个(AD)","百十(BC)","百个(BD)","十个(CD)"};
	/**
	 * Minimum count of selected digits before a rule can be added: 4 for ABCD, 3 for the
	 * three-position groups, 2 for the pairs.
	 */
	static final int[] minSelectCount = {4,3,3,3,3,2,2,2,2,2,2};
	/**
	 * Join spinner labels: index 0 means all rules must hold and maps to intersection (false)
	 * through joinValueArray; index 1 means at least one rule and maps to union (true).
	 */
	private static final String[] joinArray = {"同时满足","至少满足一条"};
	
	/**
	 * Maps a spinner index to a position code; the order matches positionArray one to one.
	 */
	static final int[] positionValueArray = {ABCD, ABC, ABD, ACD, BCD, AB, AC, AD, BC, BD, CD};

	static final boolean union = true;
	static final boolean intersection = false;
	
	private static final boolean[] joinValueArray = {intersection,union};

	/**
	 * Passed by reference to mZuheAdapter, so rules added here and rows deleted in the adapter
	 * change the same list.
	 */
	private List<ADGenNumRuleItem> mRuleList;
	private Spinner spinner_position;
	private Spinner spinner_join;
	private ListView mRuleListView;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private boolean editable = false;
	
	private ADGenNumZuheAdapter mZuheAdapter;

	/**
	 * One flag per digit 0–9. Tapping a digit cell toggles its flag; changing the position group
	 * or adding a rule clears all of them.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	
	public ADGenNumZuheActivity(){
		// The static field holds the most recently constructed activity until it is destroyed.
		// currentInstance() returns null before any activity is constructed or once it is destroyed.
		instance = this;
	}
	
	public static ADGenNumZuheActivity currentInstance(){
		return instance;
	}
	
	/**
	 * False until init has created the list and as long as no rule has been added.
	 */
	public boolean hasCondition(){
		if((mRuleList != null) && (mRuleList.size() > 0)){
			return true;
		}
		return false;
	}
	
    private static ADGenNumZuheActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagetwo);
		// prepareView must run first because init sets adapters on the spinners and the list view
		// it looks up.
		prepareView();
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
		// Cancelling means onPostExecute is not called, so ENDCALNUMBERS is not sent for a
		// destroyed screen; its loading dialog is dismissed here instead.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner)findViewById(R.id.spinner_position);
		spinner_join = (Spinner)findViewById(R.id.spinner_join);

		// Each of the ten digit cells, rlayout10 to rlayout19, is routed to onClick.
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
		numberlayoutView = findViewById(R.id.rlayout15);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout16);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout17);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout18);
		numberlayoutView.setOnClickListener(this);
		numberlayoutView = findViewById(R.id.rlayout19);
		numberlayoutView.setOnClickListener(this);
		
		Button addButton = (Button)findViewById(R.id.add);
		addButton.setOnClickListener(this);
		
		Button editorButton = (Button)findViewById(R.id.editor_bt);
		editorButton.setOnClickListener(this);

		Button genNumButton = (Button)findViewById(R.id.gennumzuhe);
		genNumButton.setOnClickListener(this);

		mRuleListView = (ListView)findViewById(R.id.rule_list);
	}
	
	private void init(){
		for(int i=0; i<positionArray.length; i++){
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for(int i=0; i<joinArray.length; i++){
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);

		initSpinner();

		// The list starts empty and the adapter starts out of delete mode.
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mZuheAdapter = new ADGenNumZuheAdapter(getLayoutInflater(),mRuleList);
		mZuheAdapter.setEditable(false);
		mRuleListView.setAdapter(mZuheAdapter);
	}
	
	private void initSpinner(){
        //添加事件Spinner事件监听  
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
            @Override  
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {  
				// Any position change clears all picked digits, so a new rule never carries digits
				// picked under another group.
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
		// Digit cells are handled by numberlayoutSelect, which reads the digit from the cell's
		// tag.
		if(id == R.id.rlayout10 || id == R.id.rlayout11 || id == R.id.rlayout12 || id == R.id.rlayout13
				|| id == R.id.rlayout14 || id == R.id.rlayout15 || id == R.id.rlayout16 || id == R.id.rlayout17
				|| id == R.id.rlayout18 || id == R.id.rlayout19){
			numberlayoutSelect(v);
		}else if(id == R.id.editor_bt){
			onEditorClick();
		}else if(id == R.id.add){
			onAddClick();
		}else if(id == R.id.gennumzuhe){
			onGenNumZuheBtClick();
		}
	}
	
	private Task task;
	private void onGenNumZuheBtClick(){
		// Generation needs at least one rule; otherwise an info dialog asks the user to add a
		// condition.
		if((mRuleList != null) && (mRuleList.size() > 0)){
			// A new Task is made on each click and replaces the field, so onDestroy cancels the
			// most recent one.
			task = new Task();
			task.execute();
		}else{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}
	
    /**
     * Created on the activity's main thread, so messages sent from calCollection on the background
     * thread are handled on the UI thread.
     */
    Handler mHandler = new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case STARTADDRULE:
    			LotteryUtil.popLoadingDialog(ADGenNumZuheActivity.this,"添加组合条件","正在添加组合条件中。。。");
    			break;
    		case ENDADDRULE:
    			LotteryUtil.dismissLoadingDialog();
    			break;
    		case UPDATERULELIST:
    			// Clears the digit picks and redraws the list, so the new rule appears highlighted
    			// at the adapter's insert index.
    			resetNumberlayoutSelect();
    			mZuheAdapter.notifyDataSetChanged();
    			break;
    		case STARTCALNUMBERS:
    			LotteryUtil.popLoadingDialog(ADGenNumZuheActivity.this,getTitle().toString(),"正在生成号码。。。");
    			break;
    		case ENDCALNUMBERS:
    			LotteryUtil.dismissLoadingDialog();
    			break;
    		case SHOWGENRESULT:
    			// Skips opening the result screen when the task has been cancelled, as onDestroy
    			// does.
    			if (task != null && task.isCancelled())
    				break;
    			Intent intent = new Intent(ADGenNumZuheActivity.this,GenNumberResultActivity.class);
    			ADGenNumZuheActivity.this.startActivity(intent);
    			break;
    		}
    	}
    };
    
	private void onAddClick(){
		int selectcount = 0;

		for(int i=0; i<mNumbersSelect.length; i++){
			if(mNumbersSelect[i]){
				selectcount++;
			}
		}
		
		// Example: spinner index 5 gives code AB, which needs 2 digits; with digits 3 and 7
		// tapped, selectcount is 2, so the rule is added with valuelist {3, 7}.
		int spinner_selected_position = positionValueArray[spinner_position.getSelectedItemPosition()];
		if(selectcount >= minSelectCount[spinner_selected_position]){
			mHandler.sendEmptyMessage(STARTADDRULE);
			// Selected digits are copied in ascending order.
			int[] valuelist = new int[selectcount];
			int index = 0;
			for(int i=0; i<mNumbersSelect.length; i++){
				if(mNumbersSelect[i]){
					valuelist[index++] = i;
				}
			}
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(spinner_selected_position);
			item.setValue(valuelist);
			// The rule goes before the first existing rule whose code is equal or greater,
			// otherwise at the end. Example: codes [0, 5, 5, 9] plus a new 5 gives index 1, so the
			// list stays sorted by code with ABCD rules first.
			int insert_index = mRuleList.size();
			for(int i=0; i<mRuleList.size(); i++){
				ADGenNumRuleItem temp = mRuleList.get(i);
				if(temp.getPosition() < spinner_selected_position){//将新加入的ruleitem排在千在前面
					continue;
				}
				insert_index = i;
				break;
			}
			mRuleList.add(insert_index,item);
			// Lets the adapter highlight the newly added row.
			mZuheAdapter.setInsertIndex(insert_index);
			// Both messages are queued in order: the list refreshes first, then the loading dialog
			// is dismissed.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		}else{
			LotteryUtil.popInfoDialog(this, "请选择大于或等于"+minSelectCount[spinner_selected_position]+"个数字，然后添加！");
		}
	}

	private void onEditorClick() {
		// Toggles delete mode; the button reads done while editing and delete otherwise, and the
		// redraw shows or hides each row's delete icon.
		editable = !editable;
		mZuheAdapter.setEditable(editable);
		Button editorButton = (Button)findViewById(R.id.editor_bt);
		if(editable){
			editorButton.setText(R.string.done);
		}else {
			editorButton.setText(R.string.delete);
		}
		mZuheAdapter.notifyDataSetChanged();
	}
	
	private void numberlayoutSelect(View view) {
		// The tag must be a numeric String; the value modulo 10 is the digit, so a tag of "13"
		// selects digit 3.
		int numberindex = Integer.valueOf((String) view.getTag());
		numberindex %= 10;
		// A second tap on a selected digit unselects it and restores the unselected background.
		if(mNumbersSelect[numberindex]){
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[numberindex] = false;
		}else{
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[numberindex] = true;
		}
	}
	
	/**
	 * Clears every flag and restores the unselected background on all ten cells.
	 */
	private void resetNumberlayoutSelect(){
		for(int i=0; i<mNumbersSelect.length; i++){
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
	 * Runs the same rule set and join choice as calCollection but returns the collection to the
	 * caller, without storing a result or opening a screen.
	 */
	public ADGenNumCollectionBase calCollectionToMain(){
		ADGenNumZuheCollection collection = new ADGenNumZuheCollection(mRuleList);
		collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return collection;
	}
	
	/**
	 * Runs on the Task's background thread; the count and text are stored before SHOWGENRESULT is
	 * posted, so the result screen can read them when it opens.
	 */
	private void calCollection(){
		ADGenNumZuheCollection collection = new ADGenNumZuheCollection(mRuleList);
		collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work and shows the loading dialog
			// through mHandler.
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
			// SHOWGENRESULT was queued from doInBackground before this runs, so the result screen
			// is requested before the dialog is dismissed.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}
}
