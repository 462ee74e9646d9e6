/*
 * Screen for building sum-value rules over digit positions and generating the numbers that satisfy
 * them. The user picks a position group and a join mode from two spinners, marks allowed sums in a
 * dialog that receives mValueSelectArray, and adds each choice as a rule into mRuleList. The
 * adapter displays that list and can delete from it. Generation runs in an AsyncTask that builds
 * an ADGenNumHeshuCollection from the rules and hands its count and string to
 * GenNumberResultActivity. It posts messages to mHandler so dialogs and navigation happen on the
 * main thread.
 */
package com.miroren.lottery.AdChoseNumber;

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
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gennumbers.GenNumberResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ADGenNumHeshuActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Position-group codes; each equals its index in positionArray and positionValueArray, which
	 * the adapter relies on when it indexes positionArray by a rule's stored position.
	 */
	static final int ABCD=0;
	static final int ABC=1;
	static final int ABD=2;
	static final int ACD=3;
	static final int BCD=4;
	static final int AB=5;
	static final int AC=6;
	static final int AD=7;
	static final int BC=8;
	static final int BD=9;
	static final int CD=10;
	
	
	   /**
	    * Spinner labels for the position groups, in the same order as positionValueArray and
	    * positionValueSelectArray so one spinner index selects from all three.
	    */
	   static final String[] positionArray=new String[]{
		   "千百十个(ABCD)",
		   "千百十(ABC)",
		   "千百个(ABD)",
		   "千十个(ACD)",
		   "百十个(BCD)",
		   "千百(AB)",
		   "千十(AC)",
		   "千个(AD)",
		   "百十(BC)",
		   "百个(BD)",
		   "十个(CD)"
		   
	   };
	   static final int[] positionValueArray={
		   ABCD,
		   ABC,
		   ABD,
		   ACD,
		   BCD,
		   AB,
		   AC,
		   AD,
		   BC,
		   BD,
		   CD
	   };
	   
	   // value range of the sum for each position entry
	   static final int[] positionValueSelectArray={
			ADGenNumHeshuActivity.VALUETYPE_0TO36,
			ADGenNumHeshuActivity.VALUETYPE_0TO27,
			ADGenNumHeshuActivity.VALUETYPE_0TO27,
			ADGenNumHeshuActivity.VALUETYPE_0TO27,
			ADGenNumHeshuActivity.VALUETYPE_0TO27,
			ADGenNumHeshuActivity.VALUETYPE_0TO18,
			ADGenNumHeshuActivity.VALUETYPE_0TO18,
			ADGenNumHeshuActivity.VALUETYPE_0TO18,
			ADGenNumHeshuActivity.VALUETYPE_0TO18,
			ADGenNumHeshuActivity.VALUETYPE_0TO18,
			ADGenNumHeshuActivity.VALUETYPE_0TO18
	   };
	   
	   
	   /**
	    * Range codes: a sum of two digits spans 0 to 18, of three 0 to 27 and of four 0 to 36,
	    * matching the number of positions in each group.
	    */
	   static final int VALUETYPE_0TO18=0;
	   static final int VALUETYPE_0TO27=1;
	   static final int VALUETYPE_0TO36=2;
	   
	   private static final String[] joinArray=new String[]{
		   "同时满足",
		   "至少满足一条"
	   };
	   /**
	    * Join modes passed to calColletion: spinner index 0 maps to intersection (false) and index
	    * 1 to union (true).
	    */
	   static final boolean intersection=false;
	   static final boolean union=true;
	   private static final boolean[] joinValueArray={
		   ADGenNumHeshuActivity.intersection,
		   ADGenNumHeshuActivity.union
	   };
	   
	   private Spinner  spinner_position;
	   private Spinner  spinner_join;
	   private ListView mRuleListView;
	   private List<ADGenNumRuleItem> mRuleList;
	   private ADGenNumHeshuAdapter mHeshuAdapter;
	   private ArrayList<String> positionList = new ArrayList<String>();
	   private ArrayList<String> joinList = new ArrayList<String>();
	   private ArrayAdapter<String> adapter;
	   /**
	    * One flag per candidate sum; 37 slots cover the widest range 0 to 36, and narrower ranges
	    * leave the upper slots unset after a reset.
	    */
	   private boolean[] mValueSelectArray=new boolean[37];
	   /**
	    * Whether rule rows show their delete icon; toggled by the editor button.
	    */
	   private boolean editable=false;
		/**
		 * Message codes for mHandler; the add and generation steps post these so dialog and list
		 * updates run on the main thread.
		 */
		static final int STARTADDRULE=1;
		static final int ENDADDRULE=2;
		static final int UPDATERULELIST=3;
		static final int STARTCALNUMBERS=4;
		static final int ENDCALNUMBERS=5;
		static final int SHOWGENRESULT=6;
	   /**
	    * Holds the most recently constructed activity; onDestroy clears it.
	    */
	   private static ADGenNumHeshuActivity  instance=null;
	   /**
	    * Records every newly constructed activity as the one currentInstance returns.
	    */
	   public ADGenNumHeshuActivity(){
			super();
			instance=this;
		}
	   public static ADGenNumHeshuActivity currentInstance(){
			return instance;
	   }
	   
	   /**
	    * True once at least one rule has been added.
	    */
	   public boolean hasCondition(){
			return mRuleList!=null&&mRuleList.size()>0;
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagethree);
        // prepareView looks up the spinners and list that init then fills, so it must run first.
        prepareView();
        init();
        
	}
	private Task task;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer instance replaced it, so an old screen's
		// onDestroy does not null out the live one.
		if(instance==this)
			instance=null;
		// Cancelling makes the SHOWGENRESULT case skip opening the result screen. The loading
		// dialog is dismissed here because a cancelled AsyncTask does not run onPostExecute, so
		// ENDCALNUMBERS would not arrive.
		if(task!=null){
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}
	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);

		Button mbutton = (Button) findViewById(R.id.add);
		mbutton.setOnClickListener(this);
		mbutton = (Button) findViewById(R.id.editor_bt);
		mbutton.setOnClickListener(this);
		mbutton = (Button) findViewById(R.id.gennumheshu);
		mbutton.setOnClickListener(this);
		mbutton = (Button) findViewById(R.id.chose_bt);
		mbutton.setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		int i = 0;
		while (i < positionArray.length) {
			positionList.add(positionArray[i]);
			i++;
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);
		
		i = 0;
		while (i < joinArray.length) {
			joinList.add(joinArray[i]);
			i++;
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		initSpinner();
		
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		// The adapter holds this same list object, so deletions made from its rows change
		// mRuleList directly.
		mHeshuAdapter = new ADGenNumHeshuAdapter(getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
		resetValueSelectArray();
	}

	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
					View paramView, int pos, long arg3) {
				// Ranges differ between groups, so sums picked for one group are cleared whenever
				// the group changes.
				resetValueSelectArray();
			}

			@Override
			public void onNothingSelected(AdapterView<?> paramAdapterView) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.editor_bt){
			onEditorClick();
		}else if(id==R.id.add){
			onAddClick();
		}else if(id==R.id.chose_bt){
			showChoseDialog();
		}else if(id==R.id.gennumheshu){
			onGenNumHeshuBtClick();
		}
	}
	
	/**
	 * Generation needs at least one rule; otherwise an info dialog asks the user to add
	 * conditions.
	 */
	private void onGenNumHeshuBtClick(){   
		if(mRuleList!=null&&mRuleList.size()>0){
			task=new Task();
			task.execute();
		}else{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}
	private void showChoseDialog(){
		OnClickOkListener cListener=new OnClickOkListener(){

			@Override
			public void onClickOk() {
				onDialogOkClick();
			}
	    };
		ADGenNumHeshuDialog mDialog = new ADGenNumHeshuDialog(this, cListener);
		// The dialog gets the sum range of the selected group and the shared selection array,
		// which onDialogOkClick reads back when OK is pressed.
		mDialog.setVALUETYPE(ADGenNumHeshuActivity.positionValueSelectArray[spinner_position.getSelectedItemPosition()]);
		mDialog.setNumbersSelect(mValueSelectArray);
		mDialog.show();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
		// Widens the dialog to the screen width minus 20 pixels; the attributes are applied after
		// show().
		wl.width = display.getWidth()-20;
		mDialog.getWindow().setAttributes(wl);
	}
	private void onDialogOkClick(){
		String selectValueStr="";
		int length=0;
		// Only slots within the current group's range are listed; e.g. a two-digit group gives
		// length 19, so sums 0 through 18 are scanned.
		switch(ADGenNumHeshuActivity.positionValueSelectArray[spinner_position.getSelectedItemPosition()]){
		    case ADGenNumHeshuActivity.VALUETYPE_0TO18:
		    	length=19;
		    	break;
		    case ADGenNumHeshuActivity.VALUETYPE_0TO27:
		    	length=28;
		    	break;
		    case ADGenNumHeshuActivity.VALUETYPE_0TO36:
		    	length=37;
		    	break;
		    default:
		    	length=37;
		    	break;
		}
		
		for(int index=0;index<length;index++){
			if(mValueSelectArray[index]){
				// Builds a comma-terminated list; e.g. picks 3 and 7 give "3,7,", and the trailing
				// comma is cut below to "3,7".
				selectValueStr+=index;
				selectValueStr+=",";
			}
		}
		Button mButton=(Button)findViewById(R.id.chose_bt);
		// true only when nothing was selected
		if("".endsWith(selectValueStr)){
			mButton.setText(R.string.adgennum_heshu_chosebt_tips);
		}else{
			selectValueStr=selectValueStr.substring(0, selectValueStr.length()-1);
			mButton.setText(selectValueStr);
		}
		
	}
	private void onAddClick(){
		// Counts the selections first so the values array can be sized exactly.
		int selectCount=0;
		for(int i=0;i<mValueSelectArray.length;i++){
			if(mValueSelectArray[i]){
				selectCount++;
			}
		}
		if(selectCount>0){
			// These messages are queued and handled after this method returns, in order: show the
			// loading dialog, refresh the list and clear selections, then dismiss the dialog.
			mHandler.sendEmptyMessage(STARTADDRULE);
			// Maps the spinner index to a position code through positionValueArray.
			int position=ADGenNumHeshuActivity.positionValueArray[spinner_position.getSelectedItemPosition()];
			int[] values=new int[selectCount];
			int countIndex=0;
			// Values come out in ascending order because slots are scanned by index.
			for(int index=0;index<mValueSelectArray.length;index++){
				if(mValueSelectArray[index]){
					values[countIndex++]=index;
				}
			}
			ADGenNumRuleItem ruleItem=new ADGenNumRuleItem();
			ruleItem.setPosition(position);
			ruleItem.setValue(values);
			// keep the rule list sorted by position
			int insert_index=0;
			// Stops at the first rule whose position is equal or greater, so a new rule goes
			// before existing rules with the same position; e.g. positions [0,5,8] plus a new 5
			// insert at index 1.
			for(insert_index=0;insert_index<mRuleList.size();insert_index++){
				ADGenNumRuleItem ruleTemp=mRuleList.get(insert_index);
				if(ruleTemp.getPosition()>=position){
					break;

				}
			}
			
			mRuleList.add(insert_index,ruleItem);
			// Marks the new row for highlighting in the adapter.
			mHeshuAdapter.setInsertIndex(insert_index);
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		}else{
			LotteryUtil.popInfoDialog(this, "请选择合数数值，再添加！");
		}
	}
	private void onEditorClick() {
		// Toggles delete mode and switches the button label between done and delete. It then
		// redraws the rows so the icons appear or hide.
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button BT = ((Button) findViewById(R.id.editor_bt));
		if (editable)
			BT.setText(R.string.done);
		else
			BT.setText(R.string.delete);
		mHeshuAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears all 37 flags, not just the current range, and restores the chooser button's hint
	 * text.
	 */
	private void resetValueSelectArray(){
		for(int i=0;i<mValueSelectArray.length;i++){
			mValueSelectArray[i]=false;
		}
		Button mButton=(Button)findViewById(R.id.chose_bt);
		mButton.setText(R.string.adgennum_heshu_chosebt_tips);
	}
	
	/**
	 * Builds the collection with the current join mode and returns it to the caller without
	 * opening the result screen.
	 */
	public ADGenNumCollectionBase calCollectionToMain(){
		
		ADGenNumHeshuCollection mCollection=new ADGenNumHeshuCollection(mRuleList);
		mCollection.calColletion(ADGenNumHeshuActivity.joinValueArray[spinner_join.getSelectedItemPosition()]);
		return mCollection;
	}
	
	private void calCollection(){
		ADGenNumHeshuCollection mCollection=new ADGenNumHeshuCollection(mRuleList);
		mCollection.calColletion(ADGenNumHeshuActivity.joinValueArray[spinner_join.getSelectedItemPosition()]);
		// Publishes the results through static setters on GenNumberResultActivity before asking
		// the handler to open it.
		GenNumberResultActivity.setResultCount(mCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(mCollection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	
	/**
	 * Runs calCollection off the main thread; the start and end messages bracket it with a loading
	 * dialog.
	 */
	private class Task extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}
		@Override
		protected Void doInBackground(Void... v) {
			calCollection();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}

		
		
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(
						ADGenNumHeshuActivity.this, "添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
				
			case UPDATERULELIST:
				resetValueSelectArray();
				mHeshuAdapter.notifyDataSetChanged();
				break;
				
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(
						ADGenNumHeshuActivity.this, ADGenNumHeshuActivity.this.getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
				
			case SHOWGENRESULT:
				// Skips navigation if the task was cancelled, as onDestroy does.
				if(task!=null&&task.isCancelled())
					break;
				Intent mIntent=new Intent(ADGenNumHeshuActivity.this,GenNumberResultActivity.class);
				startActivity(mIntent);
				break;
				
			default:
				break;
			}
		}
	};
	
}
