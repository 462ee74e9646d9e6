/*
 * Lets the user build digit rules for two positions and then generate number combinations from
 * them. prepareView and init wire the digit tiles, buttons and spinners to the rule list. Each
 * tile click toggles mNumbersSelect, and the add button turns the selection plus the spinner
 * choices into a PositionGenNumRuleItem kept in sorted order. The generate button starts a Task
 * that runs calCollection off the main thread, stores the results statically in
 * GenNumberResultActivity and posts SHOWGENRESULT to open it. All dialog, list-refresh and
 * navigation steps go through mHandler messages, and the static instance exposes the live activity
 * to other code.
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

public class TwoPositionPailieActivity extends Activity implements View.OnClickListener {
    /**
     * Spinner indices are used directly as indexes into positionValueArray, typeValueArray and
     * joinValueArray, so each label array must keep the same length and order as its value array.
     */
    public static final String[] positionArray = {"A\u4f4d", "B\u4f4d"};
    public static final String[] typeArray = {"\u6240\u6709\u7c7b\u578b", "ABXX\u578b", "AXBX\u578b", "XABX\u578b",
            "XAXB\u578b", "XXAB\u578b", "AXXB\u578b"};
    private static final String[] joinArray = {"\u540c\u65f6\u6ee1\u8db3", "\u81f3\u5c11\u6ee1\u8db3\u4e00\u6761"};
    /**
     * Values line up with the A and B constants below: spinner index 0 gives A, index 1 gives B.
     */
    private static final int[] positionValueArray = {0, 1};
    private static final int[] typeValueArray = {0, 1, 2, 3, 4, 5, 6};
    /**
     * Index 0 yields intersection (false) and index 1 yields union (true), matching the constants
     * below; the chosen value is passed to calColletion.
     */
    private static final boolean[] joinValueArray = {false, true};
    /**
     * Set by the constructor and cleared in onDestroy, so it is null before any activity is built
     * and after the latest one is destroyed.
     */
    private static TwoPositionPailieActivity instance = null;
    /**
     * The type constants that follow equal the indices of typeValueArray, so a type stored in a
     * rule can be compared with them directly.
     */
    static final int A = 0;
    static final int B = 1;
    static final int ALL = 0;
    static final int ABXX = 1;
    static final int AXBX = 2;
    static final int XABX = 3;
    static final int XAXB = 4;
    static final int XXAB = 5;
    static final int AXXB = 6;
    static final boolean intersection = false;
    static final boolean union = true;

    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayList<String> typeList = new ArrayList<String>();

    private Spinner spinner_position;
    private Spinner spinner_join;
    private Spinner spinner_type;
    private ListView mRuleListView;
    private ArrayAdapter<String> adapter;
    private TwoPositionGenNumPailieAdapter mPailieAdapter;

    private boolean[] mNumbersSelect = new boolean[10];   // selection state of the digits 0-9
    /**
     * The same list object is handed to the adapter in init and to every collection built for
     * generation, so edits here are what those objects read.
     */
    private List<PositionGenNumRuleItem> mRuleList;       // added rules, sorted by type and position
    private boolean editable = false;                       // whether the rule list is in delete mode
    /**
     * Holds the most recently started generation; it is not cleared when the task finishes, so
     * onDestroy may call cancel on a completed task.
     */
    private Task task;

    public static TwoPositionPailieActivity currentInstance() {
        return instance;
    }

    public TwoPositionPailieActivity() {
        // Every new instance replaces the static one, so currentInstance returns the most recently
        // constructed activity, or null when none exists or it has been destroyed.
        instance = this;
    }

    /**
     * Returns false before onCreate has run, because mRuleList is still null then.
     */
    public boolean hasCondition() {
        return mRuleList != null && mRuleList.size() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positiongennum_pageone);

        prepareView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // A cancelled AsyncTask skips onPostExecute, so the ENDCALNUMBERS dismissal never arrives;
        // the loading dialog is dismissed here instead.
        if (task != null) {
            LotteryUtil.dismissLoadingDialog();
            task.cancel(true);
        }
    }

    //************************************************************************
    // UI
    //************************************************************************

    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);

        // The ten digit tiles are all routed to onClick, which treats them alike and tells them
        // apart only by their tags.
        View numberlayoutView;
        numberlayoutView = findViewById(R.id.rlayout10);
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

        Button button;
        button = (Button) findViewById(R.id.add);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.editor_bt);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.gennumpailie);
        button.setOnClickListener(this);

        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }

    private void init() {
        // The shared adapter field is reassigned for each of the three spinners and ends up
        // referring to the type spinner's adapter.
        for (int i = 0; i < positionArray.length; i++) {
            positionList.add(positionArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);

        for (int i = 0; i < joinArray.length; i++) {
            joinList.add(joinArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);

        for (int i = 0; i < typeArray.length; i++) {
            typeList.add(typeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);

        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        spinner_type.setSelection(0);

        // Listeners are attached only after the initial selections are set.
        initSpinner();

        // The rule list starts empty, so the generate button shows the info dialog until a rule is
        // added.
        mRuleList = new ArrayList<PositionGenNumRuleItem>();
        mPailieAdapter = new TwoPositionGenNumPailieAdapter(getLayoutInflater(), mRuleList);
        mPailieAdapter.setEditable(false);
        mRuleListView.setAdapter(mPailieAdapter);
    }

    private void initSpinner() {
        // Resetting the digits whenever the position or type changes keeps a selection from being
        // carried into a rule it was not made for; the join spinner has no listener, so changing
        // it keeps the selection.
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // changing the position clears the digit selection
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // changing the type clears the digit selection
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
            case R.id.gennumpailie:
                onGenNumPailieBtClick();
                break;
            case R.id.editor_bt:
                onEditorClick();
                break;
            case R.id.add:
                onAddClick();
                break;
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
            default:
                break;
        }
    }

    private void onGenNumPailieBtClick() {
        // Each click creates a fresh Task and replaces the previous reference, because an
        // AsyncTask can be executed only once.
        if (mRuleList != null && mRuleList.size() > 0) {
            task = new Task();
            task.execute();
        } else
            LotteryUtil.popInfoDialog(this, "\u8bf7\u6dfb\u52a0\u6761\u4ef6\uff01");
    }

    private void onAddClick() {
        // build a new rule from the selected digits
        int selCount = 0;
        // The count sizes the value array exactly, so a rule never holds unused slots.
        for (int i = 0; i < mNumbersSelect.length; i++) {
            if (mNumbersSelect[i] == true) selCount++;
        }
        if (selCount > 0) {
            // The click runs on the main thread, so this message is handled only after the method
            // returns. The rule is therefore already inserted when the dialog opens, and START,
            // UPDATE and END are processed in that order.
            mHandler.sendEmptyMessage(STARTADDRULE);
            int type = typeValueArray[spinner_type.getSelectedItemPosition()];
            int position = positionValueArray[spinner_position.getSelectedItemPosition()];
            int[] value = new int[selCount];
            int k = 0;
            // Filled in ascending digit order; for example, selected digits 7 and 3 give {3, 7}.
            for (int i = 0; i < mNumbersSelect.length; i++) {
                if (mNumbersSelect[i] == true) value[k++] = i;
            }

            PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
            rule.setType(type);
            rule.setPosition(position);
            rule.setValue(value);

            // keep the list ordered by type, then position
            int j;
            // Sort key is type*10+position, and position is only 0 or 1, so each type/position
            // pair has a distinct key from 0 to 61. Example: existing keys 11 and 20 with a new
            // AXBX/A rule (key 20) stop the loop at the rule with key 20, so the new rule is
            // placed before it and the newest of equal rules comes first.
            for (j = 0; j < mRuleList.size(); j++) {
                PositionGenNumRuleItem temp = mRuleList.get(j);
                if (temp.getType() * 10 + temp.getPosition() >= type * 10 + position)
                    break;
            }
            mRuleList.add(j, rule);
            // Tells the adapter which row was just inserted at index j.
            mPailieAdapter.setInsertIndex(j);

            // The UPDATERULELIST handling also clears the digit selection, so the next rule starts
            // from no digits.
            mHandler.sendEmptyMessage(UPDATERULELIST);

            mHandler.sendEmptyMessage(ENDADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this, "\u8bf7\u9009\u62e9\u6570\u5b57\uff0c\u518d\u6dfb\u52a0\uff01");
        }

    }

    private void onEditorClick() {
        // toggle delete mode of the rule list
        editable = !(editable);

        // Delete mode is pushed to the adapter and the button label is switched before the list is
        // redrawn to show or hide the delete controls.
        mPailieAdapter.setEditable(editable);
        Button button;

        button = (Button) findViewById(R.id.editor_bt);

        if (editable)
            button.setText(R.string.done);
        else
            button.setText(R.string.delete);

        mPailieAdapter.notifyDataSetChanged();
    }

    private void numberlayoutSelect(View v) {
        // The tag must parse as an integer, otherwise Integer.valueOf throws. Only its last
        // decimal digit is used, so a tag of 13 toggles digit 3.
        Integer i = Integer.valueOf((String) v.getTag());
        int n = i % 10;
        // The red background marks a selected digit and gaolat_back_bt_selected marks an
        // unselected one, so the background always reflects mNumbersSelect.
        if (mNumbersSelect[n] == true) {
            v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[n] = false;
        } else {
            v.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[n] = true;
        }
    }

    // clears the digit selection and restores the default backgrounds
    private void resetNumberlayoutSelect() {
        // Clears the state array and then repaints all ten tiles so the views match it again.
        for (int i = 0; i < mNumbersSelect.length; i++) {
            mNumbersSelect[i] = false;
        }
        View numberlayoutView;
        numberlayoutView = findViewById(R.id.rlayout10);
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

    //************************************************************************
    // Number generation
    //************************************************************************

    public TwoPositionGenNumCollectionBase calCollectionToMain() {
        // Runs synchronously on the caller's thread and returns the computed collection instead of
        // showing the result screen. Together with currentInstance, it lets other code reuse the
        // current rules and join choice.
        TwoPositionGenNumCollectionBase genCollection = new TwoPositionGenNumPailieCollection(mRuleList);
        ((TwoPositionGenNumPailieCollection) genCollection).calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        return genCollection;
    }

    private void calCollection() {
        // compute the numbers and hand them to the result screen
        TwoPositionGenNumPailieCollection genCollection = new TwoPositionGenNumPailieCollection(mRuleList);
        genCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);

        // The results are stored statically before SHOWGENRESULT is posted, so
        // GenNumberResultActivity can read them as soon as it starts.
        GenNumberResultActivity.setResultCount(genCollection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(genCollection.genCollectionToString());

        // Posting to mHandler moves startActivity back onto the main thread.
        mHandler.sendEmptyMessage(SHOWGENRESULT);

    }

    //************************************************************************
    // Handler
    //************************************************************************

    static final int UPDATERULELIST = 3;
    /**
     * The codes only need to be distinct; their numeric order has no effect on handling.
     */
    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;

    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * background task are handled on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATERULELIST:
                    // Runs after a rule is inserted, clearing the digits and redrawing the list so
                    // the new row appears.
                    resetNumberlayoutSelect();
                    mPailieAdapter.notifyDataSetChanged();
                    break;
                case STARTADDRULE:
                    LotteryUtil.popLoadingDialog(TwoPositionPailieActivity.this,
                            "\u6dfb\u52a0\u6392\u5217\u6761\u4ef6",
                            "\u6b63\u5728\u6dfb\u52a0\u6392\u5217\u6761\u4ef6\u4e2d\u3002\u3002\u3002");
                    break;
                case ENDADDRULE:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(TwoPositionPailieActivity.this,
                            getTitle().toString(), "\u6b63\u5728\u751f\u6210\u53f7\u7801\u3002\u3002\u3002");
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT:
                    // Skips navigation when the activity was destroyed mid-generation and the task
                    // was cancelled, although the message was already queued.
                    if (task != null && task.isCancelled()) {
                        break;
                    }
                    Intent intent = new Intent(TwoPositionPailieActivity.this, GenNumberResultActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private class Task extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the loading dialog is requested
            // before any computation starts.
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
            // SHOWGENRESULT was posted from doInBackground before this, so the result screen is
            // launched before the dialog is dismissed. This step does not run when the task is
            // cancelled.
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    }

}
