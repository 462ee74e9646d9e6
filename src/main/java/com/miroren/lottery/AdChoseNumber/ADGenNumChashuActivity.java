/*
 * Lets the user pick digits 0–9 and a digit-pair position, save each pick as a rule, and generate
 * a number set from all saved rules. Each add builds an ADGenNumRuleItem from mNumbersSelect and
 * the position spinner and inserts it into mRuleList in position order. mRuleList is the same list
 * object that ADGenNumChashuAdapter displays and deletes from. Generation runs in a Task: it
 * builds an ADGenNumChashuColection from the rules, combines them with the join spinner's choice,
 * and passes the count and text to GenNumberResultActivity through static setters before opening
 * it. Dialogs, list refreshes and the screen switch all go through mHandler messages.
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

public class ADGenNumChashuActivity extends Activity implements View.OnClickListener{
    /**
     * These two values are what calColletion receives; joinValueArray maps the join spinner's
     * index onto them.
     */
    static final boolean intersection = false;
    static final boolean union = true;

    /**
     * Position codes double as indices into positionArray, and their numeric order is the order in
     * which rules are kept in mRuleList.
     */
    static final int AB = 0;
    static final int AC = 1;
    static final int AD = 2;
    static final int BC = 3;
    static final int BD = 4;
    static final int CD = 5;


    /**
     * Message codes handled by mHandler; the add pair brackets a rule insertion and the
     * calculation pair brackets a Task run.
     */
    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int UPDATERULELIST = 3;

    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;

    static final String[] positionArray = {"千百(AB)","千十(AC)","千个(AD)","百十(BC)","百个(BD)","十个(CD)"};
    private static final String[] joinArray = {"同时满足","至少满足一条"};

    /**
     * Maps a position spinner index to the code stored in a rule; onAddClick always goes through
     * this table rather than using the index directly.
     */
    private static final int[] positionValueArray = {AB,AC,AD,BC,BD,CD};

    /**
     * Join spinner index 0 gives intersection (false) and index 1 gives union (true).
     */
    private static final boolean[] joinValueArray = {intersection,union};


    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();

    private Spinner spinner_position;
    private Spinner spinner_join;

    private ArrayAdapter<String> adapter;
    private ListView mRuleListView;
    private Task task;
    /**
     * When true, the adapter shows a delete icon on each rule row; onEditorClick toggles it.
     */
    private boolean editable = false;
    private ADGenNumChashuAdapter mHeshuAdapter;
    /**
     * Shared with mHeshuAdapter, so a row deleted in the list is also gone from the rules used by
     * calCollection and hasCondition.
     */
    private List<ADGenNumRuleItem> mRuleList;
    /**
     * Slot i is true while digit i is selected; it is cleared after each added rule and whenever
     * the position spinner changes.
     */
    private boolean[] mNumbersSelect = new boolean[10];//用于保存所有输入的数组 10个
    /**
     * Static handle to the newest constructed activity, read through currentInstance.
     */
    private static ADGenNumChashuActivity instance = null;
    /**
     * Returns the most recently constructed instance, or null before any is constructed or once it
     * is destroyed.
     */
    public static ADGenNumChashuActivity currentInstance(){
        return instance;
    }
    /**
     * Registers itself as the current instance on construction, before onCreate runs.
     */
    public ADGenNumChashuActivity(){
        ADGenNumChashuActivity.instance = this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adgennum_pagefour);
        prepareView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so destroying an older instance
        // leaves a newer one registered.
        if(instance == this)
            instance = null;
        // A cancelled AsyncTask skips onPostExecute, so ENDCALNUMBERS is not sent after destroy;
        // an unfinished task's loading dialog is dismissed here instead.
        if(task != null) {
            if(task.getStatus() != AsyncTask.Status.FINISHED)
                LotteryUtil.dismissLoadingDialog();
            task.cancel(true);
        }
    }

    /**
     * 从xml中找到控件，用于和java代码交互，在oncreate中调用
     */
    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        // All ten digit cells share this activity's onClick; numberlayoutSelect reads each cell's
        // tag to learn which digit it stands for.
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

        Button button = (Button) findViewById(R.id.add);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.editor_bt);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.gennumchashu);
        button.setOnClickListener(this);

        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }

    /**
     * 初始化数据
     */
    private void init() {
        //属性选择列表
        for (int i = 0; i < positionArray.length; i++) {
            positionList.add(positionArray[i]);
        }

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, positionList);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);

        //添加条件选择列表
        for (int i = 0; i < joinArray.length; i++) {
            joinList.add(joinArray[i]);
        }

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);

        spinner_position.setSelection(0);
        spinner_join.setSelection(0);

        initSpinner();

        mRuleList = new ArrayList<ADGenNumRuleItem>();
        mHeshuAdapter = new ADGenNumChashuAdapter(getLayoutInflater(),mRuleList);
        mHeshuAdapter.setEditable(false);
        mRuleListView.setAdapter(mHeshuAdapter);
    }

    /**
     * spinner选择修改，目前是清除所有选择号码
     */
    private void initSpinner() {
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position change drops the picked digits, so the digits of an added rule were
                // always chosen under the position currently shown.
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 生成号码界面点击事件，主要是生成号码，和选择号码
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
                break ;
            case R.id.add:
                onAddClick();
                break;
            case R.id.gennumchashu:
                onGenNumChashuBtClick();
                break ;
        }
    }

    /**
     * 点击号码生成按钮后执行
     */
    private void onGenNumChashuBtClick() {
        // Generation requires at least one rule; otherwise only a prompt is shown.
        if(mRuleList != null && mRuleList.size() > 0) {
            task = new Task();
            task.execute();
        } else {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }

    private void onAddClick() {
        int count = 0;
        // Counts the selected digits to size the rule's value array; zero selections gives the
        // prompt below.
        for(int i = 0; i < mNumbersSelect.length; i++){
            if(mNumbersSelect[i] == true){
                count++;
            }
        }

        if(count > 0) {//如果选中的数字个数大于等于1
            // This runs on the main thread, so queued messages are handled only after the method
            // returns, in send order: STARTADDRULE, then UPDATERULELIST, then ENDADDRULE.
            mHandler.sendEmptyMessage(STARTADDRULE);

            int position = positionValueArray[spinner_position.getSelectedItemPosition()];


            // Collects the selected digits in ascending order; for example, selecting 7 and then 2
            // still gives [2, 7].
            int[] values = new int[count];
            int index = 0;
            for (int i = 0; i < mNumbersSelect.length; i++) {
                if(mNumbersSelect[i]){
                    values[index++] = i;
                }
            }

            ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();
            ruleItem.setPosition(position);
            ruleItem.setValue(values);

            /**
             * 插入方式排序
             */
            int j = 0;
            // Finds the first rule whose position is at least the new one, keeping mRuleList
            // sorted by position; with positions [AB, BC, BC], adding BC gives j = 1, so the
            // newest BC rule goes before the older ones, and adding CD gives j = 3, appending it.
            for (; j < mRuleList.size(); j++) {
                ADGenNumRuleItem ruleTemp = mRuleList.get(j);
                int pos = ruleTemp.getPosition();
                if(pos >= position){
                    break;
                }
            }

            mRuleList.add(j,ruleItem);
            // Tells the adapter which row to highlight as the one just added.
            mHeshuAdapter.setInsertIndex(j);
            mHandler.sendEmptyMessage(UPDATERULELIST);
            mHandler.sendEmptyMessage(ENDADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
        }

    }

    /**
     * 点击左下角进行编辑执行
     */
    private void onEditorClick() {
        // Toggles delete mode; the button label switches between the done and delete strings to
        // match.
        editable = !editable;
        mHeshuAdapter.setEditable(editable);
        Button button = (Button) findViewById(R.id.editor_bt);
        if (editable) {
            button.setText(R.string.done);
        } else {
            button.setText(R.string.delete);
        }
        mHeshuAdapter.notifyDataSetChanged();
    }


    private void numberlayoutSelect(View view){

        // The view's tag must be a numeric string, and taking it modulo 10 gives the digit slot; a
        // tag of "15" selects digit 5.
        int indexs = Integer.valueOf((String)view.getTag());
        indexs = indexs % 10;

        // Each click flips the digit's selected state and swaps the cell background to match.
        if(mNumbersSelect[indexs]){
            view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[indexs] = false;
        }else {
            view.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[indexs] = true;
        }

    }

    /**
     * 清除所有选中的号码
     */
    private void resetNumberlayoutSelect(){
        // Clears every selected digit and restores all ten cell backgrounds to the unselected
        // drawable.
        for(int i = 0; i < mNumbersSelect.length; i++){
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
    /**
     * 将结果集合计算出来，供主界面调用
     */
    public ADGenNumCollectionBase calCollectionToMain() {
        ADGenNumChashuColection collectionR = new ADGenNumChashuColection(mRuleList);//集合
        /**
         * 计算出交叉或者结合
         */
        collectionR.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        return collectionR;
    }
    /**
     * 计算结果集合,用于在异步任务中调用
     */
    private void calCollection() {
        // Unlike calCollectionToMain, this publishes the result to GenNumberResultActivity and
        // queues SHOWGENRESULT; it runs on the Task's background thread, so the screen switch is
        // left to mHandler.
        ADGenNumChashuColection collectionR = new ADGenNumChashuColection(mRuleList);
        collectionR.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        GenNumberResultActivity.setResultCount(collectionR.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(collectionR.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    /**
     * 判断是否已添加条件
     */
    public boolean hasCondition(){
        if(mRuleList != null && mRuleList.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * 计算结果集合，用于异步任务
     */
    private class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground and queues the loading dialog.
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
            // SHOWGENRESULT was queued during doInBackground, so the result screen is started
            // before this dismisses the dialog.
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    }

    /**
     * Created when the activity is constructed and bound to that thread's looper, so messages sent
     * from the Task's background thread are handled on it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTADDRULE:
                    LotteryUtil.popLoadingDialog(ADGenNumChashuActivity.this,"添加组合条件","正在添加组合条件中。。。");
                    break;
                case ENDADDRULE:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(ADGenNumChashuActivity.this,getTitle().toString(),"正在生成号码。。。");
                    break;
                case SHOWGENRESULT:
                    // A cancelled Task does not open the result screen, even though calCollection
                    // already queued this message.
                    if(task != null && task.isCancelled())
                        break;
                    Intent intent = new Intent(ADGenNumChashuActivity.this, GenNumberResultActivity.class);
                    startActivity(intent);
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case UPDATERULELIST:
                    // After a rule is added, the digit picks are cleared and the list is redrawn
                    // so the new row and its highlight appear.
                    resetNumberlayoutSelect();
                    mHeshuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
