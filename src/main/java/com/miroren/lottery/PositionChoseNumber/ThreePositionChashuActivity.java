/*
 * Android screen where the user builds a list of three-position number rules and then generates
 * numbers from them. For each rule the user picks a position pair, a pattern type and a set of
 * digits 0–9, and adds it. Rules are kept sorted in mRuleList, which the list adapter shares. The
 * generate button runs an AsyncTask that combines all rules with the chosen join mode and stores
 * the result in GenNumberResultActivity's static setters. Handler messages then show and dismiss
 * loading dialogs and open the result screen. The digit grid state in mNumbersSelect is shared by
 * the cell clicks, the reset and the add step.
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

public class ThreePositionChashuActivity extends Activity implements android.view.View.OnClickListener {



    private Spinner spinner_position;
    private Spinner spinner_join;
    private Spinner spinner_type;
    /**
     * Labels for spinner_position; index i maps to positionValueArray[i], so both arrays must keep
     * the same order and length.
     */
    static final String[] positionArray = {"AB", "AC", "BC"};
    static final int AB = 0;
    static final int AC = 1;
    static final int BC = 2;

    /**
     * Spinner index 0 maps to intersection (false) and index 1 to union (true) through
     * joinValueArray.
     */
    private static final String[] joinArray = {"同时满足", "至少满足一条"};
    static final boolean union = true;
    static final boolean intersection = false;

    /**
     * Labels for spinner_type; index i maps to typeValueArray[i], which equals the ALL..XABC
     * constants below.
     */
    public static final String[] typeArray = {"所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型"};
    static final int ALL = 0;
    static final int ABCX = 1;
    static final int ABXC = 2;
    static final int AXBC = 3;
    static final int XABC = 4;

    /**
     * Spinner selections are turned into rule values only through these arrays, never by using the
     * spinner index directly.
     */
    private static final int[] positionValueArray = {AB, AC, BC};
    private static final boolean[] joinValueArray = {intersection, union};
    private static final int[] typeValueArray = {ALL, ABCX, ABXC, AXBC, XABC};

    /**
     * Set by the constructor and cleared in onDestroy only while it still points at the activity
     * being destroyed.
     */
    private static ThreePositionChashuActivity instance = null;
    private ThreePositionGenNumChashuAdapter mHeshuAdapter;
    private List<PositionGenNumRuleItem> mRuleList;
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayList<String> typeList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    private ListView mRuleListView;
    private boolean editable = false;
    /**
     * Index is the digit 0–9; true means that digit's cell is currently selected.
     */
    private boolean[] mNumbersSelect = new boolean[10];
    /**
     * Most recent generation task; onDestroy cancels it.
     */
    private Task task;

    public ThreePositionChashuActivity() {
        instance = this;
    }

    /**
     * Returns the most recently constructed activity, or null if none has been created yet or it
     * has been destroyed.
     */
    public static ThreePositionChashuActivity currentInstance() {
        return instance;
    }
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
        // A cancelled AsyncTask skips onPostExecute, so ENDCALNUMBERS is never sent and the
        // loading dialog must be dismissed here.
        if (task!=null) {
            task.cancel(true);
            LotteryUtil.dismissLoadingDialog();
        }
        // The check keeps a newer activity's registration when an older one is destroyed after it.
        if (instance == this)
            instance = null;
    }

    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);

        // All ten digit cells, rlayout10 to rlayout19, share this listener; numberlayoutSelect
        // tells them apart by their tags.
        View numberlayout = findViewById(R.id.rlayout10);
        numberlayout.setOnClickListener(this);
        findViewById(R.id.rlayout11).setOnClickListener(this);
        findViewById(R.id.rlayout12).setOnClickListener(this);
        findViewById(R.id.rlayout13).setOnClickListener(this);
        findViewById(R.id.rlayout14).setOnClickListener(this);
        findViewById(R.id.rlayout15).setOnClickListener(this);
        findViewById(R.id.rlayout16).setOnClickListener(this);
        findViewById(R.id.rlayout17).setOnClickListener(this);
        findViewById(R.id.rlayout18).setOnClickListener(this);
        findViewById(R.id.rlayout19).setOnClickListener(this);
        Button btAdd = (Button) this.findViewById(R.id.add);
        btAdd.setOnClickListener(this);
        Button bt = (Button) findViewById(R.id.editor_bt);
        bt.setOnClickListener(this);

        bt = (Button) findViewById(R.id.gennumchashu);
        bt.setOnClickListener(this);
        mRuleListView = (ListView) findViewById(R.id.rule_list);

    }

    private void init(){
        for(int i = 0; i < positionArray.length; i++){
            positionList.add(positionArray[i]);
        }
        // The adapter field is reused for all three spinners, so after init it holds the type
        // spinner's adapter.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);

        for(int i = 0; i < joinArray.length; i++){
            joinList.add(joinArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);

        for(int i = 0; i < typeArray.length; i++){
            typeList.add(typeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);

        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        spinner_join.setSelection(0);

        // Changing the position or type clears the digit selection, so digits are picked after
        // those two. The join spinner has no listener, so changing it keeps the selected digits.
        initSpinner();
        mRuleList = new ArrayList<PositionGenNumRuleItem>();

        // The adapter gets the same list object, so rules inserted into mRuleList appear once
        // notifyDataSetChanged is called.
        mHeshuAdapter = new ThreePositionGenNumChashuAdapter(
                this.getLayoutInflater(), mRuleList);
        mHeshuAdapter.setEditable(false);
        mRuleListView.setAdapter(mHeshuAdapter);


    }
    private void initSpinner() {
        spinner_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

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
                break;
            case R.id.add:
                onAddClick();
                break;
            case R.id.gennumchashu:
                onGenNumChashuBtClick();
                break;
        }

    }
    /**
     * 生成号码按钮事件
     */
    private void onGenNumChashuBtClick() {
        if (mRuleList != null && mRuleList.size() > 0)
        {
            // A fresh Task is created on each click because an AsyncTask instance can be executed
            // only once.
            task = new Task();
            task.execute();
        }
        else
        {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }
    /**
     * Collects the selected digits in ascending order. For example, with 2, 5 and 7 selected,
     * count is 3 and selectNumbers is {2, 5, 7}. The new rule is then inserted in sorted order.
     */
    private void onAddClick() {
        int count = 0;

        for (int i = 0; i < mNumbersSelect.length; i++)
            if (mNumbersSelect[i])
                count++;

        if (count > 0) {
            // Messages 1 (STARTADDRULE), 3 (UPDATERULELIST) and 2 (ENDADDRULE) are queued on the
            // main thread. They run after this method returns, in that order: show the dialog,
            // reset the digits and refresh the list, then dismiss the dialog.
            mHandler.sendEmptyMessage(1);
            int selectItem = typeValueArray[spinner_type.getSelectedItemPosition()];
            int position = positionValueArray[spinner_position.getSelectedItemPosition()];
            int[] selectNumbers = new int[count];
            count = 0;
            for (int i = 0; i < mNumbersSelect.length; i++) {
                if (mNumbersSelect[i])
                    selectNumbers[count++] = i;
            }

            PositionGenNumRuleItem ghr = new PositionGenNumRuleItem();
            ghr.setType(selectItem);
            ghr.setPosition(position);
            ghr.setValue(selectNumbers);
            // Keeps mRuleList sorted by type*10+position. The key is unique per pair because
            // position is below 10. The new rule goes before the first existing rule whose key is
            // equal or greater, so among equal keys the newest comes first. For example, with keys
            // 10 and 21 present, adding ABCX with AC gives key 11 and insert_index 1.
            int insert_index = 0;
            for (int i = 0; i < mRuleList.size(); i++) {
                PositionGenNumRuleItem adg = mRuleList.get(i);
                if ((adg.getType() * 10 + adg.getPosition()) >= (selectItem * 10 + position)) {
                    break;
                }
                insert_index++;
            }
            mRuleList.add(insert_index, ghr);
            // Passes the row position of the new rule to the adapter before the UPDATERULELIST
            // message refreshes it.
            mHeshuAdapter.setInsertIndex(insert_index);
            mHandler.sendEmptyMessage(3);
            mHandler.sendEmptyMessage(2);


        } else {
            LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
        }
    }

    /**
     * Toggles delete mode on the rule list. The button shows the done label while editing and the
     * delete label otherwise.
     */
    private void onEditorClick() {
        editable = !editable;

        mHeshuAdapter.setEditable(editable);

        Button bt = (Button) findViewById(R.id.editor_bt);
        if (editable)
            bt.setText(R.string.done);
        else
            bt.setText(R.string.delete);

        mHeshuAdapter.notifyDataSetChanged();
    }

    private void numberlayoutSelect(View v) {
        // The tag must be a numeric string, otherwise Integer.valueOf throws
        // NumberFormatException. For example, a tag of "17" gives colIndex 7.
        int indexs = Integer.valueOf((String) v.getTag());
        // the last digit of the tag is the number this cell stands for
        int colIndex = indexs % 10;
        // Toggles the digit and swaps the cell background so the view matches mNumbersSelect.
        if (mNumbersSelect[colIndex]) {
            v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[colIndex] = false;
        } else {
            v.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[colIndex] = true;
        }
    }

    /**
     * Clears every digit and resets all ten cell backgrounds, keeping the array and the grid in
     * step.
     */
    private void resetNumberlayoutSelect() {
        for (int i = 0; i < mNumbersSelect.length; i++)
            mNumbersSelect[i] = false;
        View numberlayout = findViewById(R.id.rlayout10);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout11);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout12);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout13);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout14);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout15);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout16);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout17);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout18);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
        numberlayout = findViewById(R.id.rlayout19);
        numberlayout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
    }
    /**
     * onAddClick sends 1, 2 and 3 as literals, so these three values must not change.
     */
    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int UPDATERULELIST = 3;
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * for messages sent from doInBackground.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTADDRULE:
                    LotteryUtil.popLoadingDialog(
                            ThreePositionChashuActivity.this,
                            "添加差数条件", "正在添加差数条件中。。。");
                    break;
                case ENDADDRULE:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case UPDATERULELIST:
                    resetNumberlayoutSelect();
                    mHeshuAdapter.notifyDataSetChanged();
                    break;
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(
                            ThreePositionChashuActivity.this,
                                ThreePositionChashuActivity.this.getTitle().toString(),
                            "正在生成号码。。。");
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT:
                    // Does not open the result screen once the task has been cancelled, for
                    // example by onDestroy.
                    if (task != null && task.isCancelled())
                        break;
                    Intent genResultIntent = new Intent(ThreePositionChashuActivity.this, GenNumberResultActivity.class);
                    startActivity(genResultIntent);
                    break;
            }
        }
    };

    /**
     * Runs the same combination as calCollection, but synchronously on the caller's thread. It
     * returns the collection without storing results or opening any screen.
     */
    public ThreePositionGenNumCollectionBase calCollectionToMain(){
        ThreePositionGenNumChashuCollection c = new ThreePositionGenNumChashuCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        c.calColletion(join);
        return c;
    }
    /**
     * Runs on the background thread. The count and string are stored before SHOWGENRESULT is sent,
     * so the result screen can read them when it starts.
     */
    private void calCollection() {
        ThreePositionGenNumChashuCollection c = new ThreePositionGenNumChashuCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        c.calColletion(join);
        GenNumberResultActivity.setResultCount(c.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(c.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);

    }
    /**
     * The dialog is shown in onPreExecute and dismissed in onPostExecute. SHOWGENRESULT is sent
     * from doInBackground, so the result screen start is queued before the dismissal.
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
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    }
    /**
     * True when at least one rule has been added.
     */
    public boolean hasCondition(){
        return mRuleList != null && mRuleList.size()>0;
    }
}
