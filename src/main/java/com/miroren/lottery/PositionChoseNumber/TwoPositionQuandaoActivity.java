/*
 * Lets the user build a list of digit rules and turn them into a generated number set. Each rule
 * holds the digits typed in the edit text, a pattern type and a position chosen from spinners.
 * onAddClick keeps the rules sorted by type, and the generate button runs Task, which builds a
 * TwoPositionGenNumQuandaoCollection in the background. That collection combines the rules as an
 * intersection or a union according to the join spinner. The results are stored through static
 * setters on GenNumberResultActivity before the handler opens it. Other code can reach the live
 * instance through currentInstance to check hasCondition or compute the same collection with
 * calCollectionToMain.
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

public class TwoPositionQuandaoActivity extends Activity implements View.OnClickListener {

    /**
     * Pattern type codes stored in each rule; AB is the single position code and shares the value
     * 0 with ALL.
     */
    static final int AB = 0;
    static final int ABXX = 1;
    static final int AXBX = 2;
    static final int AXXB = 6;
    static final int XABX = 3;
    static final int XXAB = 5;
    static final int XAXB = 4;
    static final int ALL = 0;

    static final boolean union = true;
    static final boolean intersection = false;

    /**
     * Position spinner labels; minSelectCount and positionValueArray are parallel to it, so the AB
     * position requires at least 2 typed digits.
     */
    static final String[] positionArray = new String[]{"AB"};
    static final int[] minSelectCount = new int[] { 2};
    /**
     * Type spinner labels, parallel to typeValueArray: index 3 "XABX" maps to XABX=3 and index 6
     * "AXXB" maps to AXXB=6, so the list order differs from the numeric order of the codes.
     */
    public static final String[] typeArray = new String[]{
            "所有类型",
            "ABXX型",
            "AXBX型",
            "XABX型",
            "XAXB型",
            "XXAB型",
            "AXXB型",
    };
    /**
     * Join spinner labels, parallel to joinValueArray: index 0 ("all conditions hold") yields
     * intersection (false) and index 1 ("at least one holds") yields union (true).
     */
    private static final String[] joinArray = new String[]{
            "同时满足",
            "至少满足一条",
    };

    static final int[] positionValueArray = new int[]{ AB};
    private static final int[] typeValueArray = new int[]{ ALL, ABXX, AXBX, XABX, XAXB, XXAB, AXXB};
    private static final boolean[] joinValueArray = new boolean[]{ intersection, union};

    private Spinner spinner_position, spinner_join, spinner_type;
    private EditText mQuandao_editText;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayList<String> typeList = new ArrayList<String>();

    private boolean editable = false;
    private List<PositionGenNumRuleItem> mRuleList;
    private TwoPositionGenNumQuandaoAdapter mQuandaoAdapter;
    private ListView mRuleListView;
    private boolean[] mNumbersSelect = new boolean[10];

    /**
     * Set in the constructor, so it can point at an instance whose onCreate has not run yet and
     * whose mRuleList is still null; cleared in onDestroy.
     */
    private static TwoPositionQuandaoActivity instance = null;

    public TwoPositionQuandaoActivity() {
        instance = this;
    }

    public static TwoPositionQuandaoActivity currentInstance() {
        return instance;
    }

    /**
     * Also false when onCreate has not yet created mRuleList, so callers going through
     * currentInstance get no null dereference here.
     */
    public boolean hasCondition() {
        return mRuleList != null && mRuleList.size() > 0;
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
        super.onDestroy();
        // A running calculation is cancelled so it cannot later open the result screen, and its
        // loading dialog is closed.
        if (task != null) {
            task.cancel(true);
            LotteryUtil.dismissLoadingDialog();
        }
        // Only clears the static reference if a newer instance has not already replaced it in its
        // constructor.
        if (instance == this) {
            instance = null;
        }
    }

    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);
        mQuandao_editText = (EditText) findViewById(R.id.quandao_editText);
        Button addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(this);
        Button editorButton = (Button) findViewById(R.id.editor_bt);
        editorButton.setOnClickListener(this);
        Button genNumButton = (Button) findViewById(R.id.gennumquandao);
        genNumButton.setOnClickListener(this);
        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }

    /**
     * Each spinner gets its own ArrayAdapter; the shared adapter field ends up holding only the
     * type spinner's adapter.
     */
    private void init() {
        for (int i = 0; i < positionArray.length; ++i) {
            positionList.add(positionArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, positionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);

        for (int i = 0; i < joinArray.length; ++i) {
            joinList.add(joinArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);

        for (int i = 0; i < typeArray.length; ++i) {
            typeList.add(typeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);

        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        spinner_type.setSelection(0);

        // Listeners are attached after the initial setSelection calls; mRuleList is created last,
        // which is why hasCondition tests it for null.
        initSpinner();
        mRuleList = new ArrayList<PositionGenNumRuleItem>();
        mQuandaoAdapter = new TwoPositionGenNumQuandaoAdapter(getLayoutInflater(), mRuleList);
        mQuandaoAdapter.setEditable(false);
        mRuleListView.setAdapter(mQuandaoAdapter);
    }

    /**
     * Changing the position or type clears the typed digits, since they were entered for the
     * previous choice; the join spinner has no listener because it only affects generation.
     */
    private void initSpinner() {
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mQuandao_editText.setText("");
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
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
        if (id == R.id.editor_bt) {
            onEditorClick();
        } else if (id == R.id.add) {
            onAddClick();
        } else if (id == R.id.gennumquandao) {
            onGenNumQuandaoBtClick();
        }
    }

    private void onGenNumQuandaoBtClick() {
        // Generation needs at least one rule; the Task field is kept so onDestroy and
        // SHOWGENRESULT can check for cancellation.
        if (mRuleList != null && mRuleList.size() > 0) {
            task = new Task();
            task.execute();
        } else {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }
    private void onAddClick() {
        String candString = mQuandao_editText.getText().toString();
        // The digit count is the raw string length; for position AB, "135" passes the minimum of 2
        // while "7" shows the error dialog.
        int num_count = candString.length();
        int position = positionValueArray[spinner_position.getSelectedItemPosition()];
        if (num_count >= minSelectCount[position]) {
            // The handler is bound to the main looper and this method runs there, so STARTADDRULE,
            // UPDATERULELIST and ENDADDRULE are all handled after this method returns, in the
            // order sent.
            mHandler.sendEmptyMessage(STARTADDRULE);
            int type = typeValueArray[spinner_type.getSelectedItemPosition()];
            int []selectNumbers = new int[num_count];
            for (int i = 0; i < candString.length(); ++i) {
                // Each character becomes its numeric value by subtracting '0', e.g. "135" gives
                // {1, 3, 5}.
                selectNumbers[i] = candString.charAt(i) - '0';
            }
            PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
            rule.setType(type);
            rule.setPosition(position);
            rule.setValue(selectNumbers);
            // keep the rule list ordered by type, then position
            int index = 0;
            for (; index < mRuleList.size(); ++index) {
                PositionGenNumRuleItem tempItem = mRuleList.get(index);
                // The key is type * 10 + position, and the new rule goes before the first rule
                // whose key is equal or greater. With rule types [1, 3, 5] and a new type-3 rule,
                // the loop stops at index 1, so the new rule precedes the older type-3 rule.
                if ((tempItem.getType() * 10 + tempItem.getPosition()) >= (type * 10 + position)) {
                    break;
                }
            }
            mRuleList.add(index, rule);
            // Tells the list adapter which row was just inserted, before the UPDATERULELIST
            // message refreshes it.
            mQuandaoAdapter.setInsertIndex(index);
            mHandler.sendEmptyMessage(UPDATERULELIST);
            mHandler.sendEmptyMessage(ENDADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this,
                    "请选择大于或等于" + minSelectCount[position] + "个数字，然后添加！");
        }
    }

    private void onEditorClick() {
        // Toggles delete mode in the list adapter; the button reads "done" while editing and
        // "delete" otherwise.
        editable = !editable;
        mQuandaoAdapter.setEditable(editable);
        Button editButton = (Button) findViewById(R.id.editor_bt);
        if (editable) {
            editButton.setText(R.string.done);
        } else {
            editButton.setText(R.string.delete);
        }
        mQuandaoAdapter.notifyDataSetChanged();
    }

    /**
     * Same computation as calCollection, but the collection goes back to the caller instead of
     * being published to GenNumberResultActivity.
     */
    public TwoPositionGenNumCollectionBase calCollectionToMain() {
        TwoPositionGenNumQuandaoCollection QuandaoCollection = new TwoPositionGenNumQuandaoCollection(mRuleList);
        QuandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        return QuandaoCollection;
    }

    /**
     * Runs on the Task background thread; results are handed over through
     * GenNumberResultActivity's static setters before the result screen is started.
     */
    private void calCollection() {
        TwoPositionGenNumQuandaoCollection QuandaoCollection = new TwoPositionGenNumQuandaoCollection(mRuleList);
        QuandaoCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        GenNumberResultActivity.setResultCount(QuandaoCollection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(QuandaoCollection.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int UPDATERULELIST = 3;
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;
    private Task task;
    /**
     * Created on the main thread, so every UI change requested from onAddClick or the background
     * Task runs on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT:
                    // A task cancelled in onDestroy may still post this message, so the result
                    // screen is skipped in that case.
                    if (task != null && task.isCancelled()) {
                        break;
                    }
                    Intent intent = new Intent(TwoPositionQuandaoActivity.this, GenNumberResultActivity.class);
                    startActivity(intent);
                    break;
                case UPDATERULELIST:
                    // Clears the digits just used for the new rule and redraws the list with the
                    // inserted row.
                    mQuandao_editText.setText("");
                    mQuandaoAdapter.notifyDataSetChanged();
                    break;
                case STARTADDRULE:
                    LotteryUtil.popLoadingDialog(TwoPositionQuandaoActivity.this, "添加组合条件", "正在添加组合条件中。。。");
                    break;
                case ENDADDRULE:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(TwoPositionQuandaoActivity.this, getTitle().toString(), "正在生成号码。。。");
                    break;
            }
        }
    };

    /**
     * Dialog sequence: STARTCALNUMBERS before work, SHOWGENRESULT posted from inside
     * doInBackground, ENDCALNUMBERS after it. The result activity is therefore started before the
     * loading dialog is dismissed.
     */
    private class Task extends AsyncTask<Void, Void, Void> {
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
            // Runs on the main thread after doInBackground finishes; on a cancelled task
            // onPostExecute is not called, and onDestroy dismisses the dialog instead.
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    };
}
