/*
 * Lets the user build digit rules for a four-position number and then combines them on a
 * background task. A rule is a position picked in one spinner plus a set of digits 0-9 toggled on
 * ten number views, and the rules are kept in a list sorted by position. Taps on the digit views
 * flip flags in mNumbersSelect. The add button turns those flags into an ADGenNumRuleItem, inserts
 * it into mRuleList, and posts Handler messages that show a loading dialog, clear the picks and
 * refresh the list. The generate button starts Task, which builds an ADGenNumPailieCollection with
 * the join mode from the second spinner, hands its count and text to GenNumberResultActivity
 * through static setters, and posts a message that opens that screen.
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

public class ADGenNumPailieActivity extends Activity implements View.OnClickListener
{
	/**
	 * Position codes used as ADGenNumRuleItem positions, as indexes into positionArray, and as
	 * case labels in ADGenNumPailieCollection.calCollection; following positionArray's labels,
	 * QIAN to GE are the thousands, hundreds, tens and units slots.
	 */
	static final int QIAN = 0;
	static final int BAI = 1;
	static final int SHI = 2;
	static final int GE = 3;

	/**
	 * Handler message codes: 1-3 bracket adding a rule, 4-5 bracket generating numbers, and 6
	 * opens the result screen.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

    /**
     * Public because ADGenNumPailieAdapter uses it to label each rule by its position code.
     */
    public final static String[] positionArray = new String[] {"千(A)位", "百(B)位", "十(C)位", "个(D)位"};
    private final static String[] joinArray = new String[] {"同时满足", "至少满足一条"};
    /**
     * Maps a spinner_position index to a position code, with index i giving code i, so this array
     * and positionArray must keep the same order.
     */
    private final static int[] positionValueArray = new int[] {QIAN ,BAI ,SHI ,GE};
	static final boolean union = true;            //两组数字并择，“或” 的关系
	static final boolean intersection = false;    //两组数字交集，“And” 的关系
    /**
     * Maps a spinner_join index to the combine mode: index 0 (同时满足) gives intersection and index 1
     * (至少满足一条) gives union, matching joinArray's order.
     */
    private final static boolean joinValueArray[] = new boolean[] {intersection, union};

	private Spinner spinner_position;
	private Spinner spinner_join;
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    
    private ListView mRuleListView;
    private List<ADGenNumRuleItem> mRuleList;
    private ADGenNumPailieAdapter mPailieAdapter;
    
    /**
     * Whether the rule list shows its delete icons; flipped by the editor button.
     */
    private boolean editable = false;
    /**
     * One flag per digit 0-9 for the digits currently picked; cleared after each add and whenever
     * the position spinner changes.
     */
    private boolean[] mNumbersSelect = new boolean[10];

    /**
     * The generation task last started; onDestroy cancels it.
     */
    private Task task;

    /**
     * Set by the constructor and cleared in onDestroy only while it still points at this activity,
     * so a newer instance created before the old one is destroyed keeps its own reference.
     */
    private static ADGenNumPailieActivity instance = null;

    public static ADGenNumPailieActivity currentInstance()
    {
        return instance;
    }

    public ADGenNumPailieActivity()
    {
        instance = this;
    }

    /**
     * True once at least one rule has been added and not deleted.
     */
    public boolean hasCondition()
    {
        return (mRuleList != null && mRuleList.size() > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.adgennum_pageone);
        prepareView();
        init();
    }

    protected void onDestroy()
    {
        super.onDestroy();

        if (instance == this)
        {
            instance = null;
        }

        // Cancelling the task and dropping queued STARTCALNUMBERS and SHOWGENRESULT messages keeps
        // a late message from opening a dialog or the result screen for a destroyed activity.
        if (task != null)
        {
            task.cancel(true);
            mHandler.removeMessages(STARTCALNUMBERS);
            mHandler.removeMessages(SHOWGENRESULT);
            LotteryUtil.dismissLoadingDialog();
        }
    }

    /**
     * Hooks the ten digit views and the three buttons to onClick and caches the rule ListView; it
     * must run after setContentView.
     */
    private void prepareView()
    {
    	spinner_position = (Spinner) findViewById(R.id.spinner_position);    //绑定定义布局文件中之Spinner
    	spinner_join = (Spinner) findViewById(R.id.spinner_join);    //绑定定义布局文件中之Spinner
    	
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
        
        Button addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(this);
        Button editorButton = (Button) findViewById(R.id.editor_bt);
        editorButton.setOnClickListener(this);
        Button genButton = (Button) findViewById(R.id.gennumpailie);
        genButton.setOnClickListener(this);
        
        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }
    
    /**
     * Fills both spinners, starts each at its first entry, then creates the empty rule list and
     * its adapter.
     */
    private void init()
    {
    	int i;
    	for (i = 0; i < positionArray.length; i++)
    	{
    		positionList.add(positionArray[i]);
    	}
    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);	//将类别装入Spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);
        //组合模式
    	for (i = 0; i < joinArray.length; i++)
    	{
    		joinList.add(joinArray[i]);
    	}
    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);	//将组合模式装入Spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);
        
        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        
        initSpinner();
        
        mRuleList = new ArrayList<ADGenNumRuleItem>();
        // The adapter holds this same list object, so deletions made through its delete icons
        // change mRuleList directly.
        mPailieAdapter = new ADGenNumPailieAdapter(getLayoutInflater(), mRuleList);
        mPailieAdapter.setEditable(false);
        mRuleListView.setAdapter(mPailieAdapter);
    }
    
    private void initSpinner()
    {
    	// Picking another position clears the digit picks, so digits chosen for one position are
    	// not carried into a rule for another.
    	spinner_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3)
			{
				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
    }

    @Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.rlayout10 || id == R.id.rlayout11 || id == R.id.rlayout12 || id == R.id.rlayout13
				|| id == R.id.rlayout14 || id == R.id.rlayout15 || id == R.id.rlayout16 || id == R.id.rlayout17
				|| id == R.id.rlayout18 || id == R.id.rlayout19)
		{
			numberlayoutSelect(v);
		}
		else if (id == R.id.editor_bt)
		{
			onEditorClick();
		}
		else if (id == R.id.add)
		{
			onAddClick();
		}
		else if (id == R.id.gennumpailie)
		{
			onGenNumPailieBtClick();
		}
	}

    /**
     * Generation needs at least one rule; otherwise a prompt asks the user to add one.
     */
    private void onGenNumPailieBtClick()
    {
        if (mRuleList != null && mRuleList.size() > 0)
        {
            task = new Task();
            task.execute();
        }
        else
        {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }

    /**
     * Builds a rule from the picked digits and the selected position and inserts it into
     * mRuleList, keeping the list ordered by position code.
     */
    private void onAddClick()
    {
        int i;
        int selectSum = 0;

        for (i = 0; i < mNumbersSelect.length; i++)
        {
            if (mNumbersSelect[i])
            {
                selectSum++;
            }
        }

        if (selectSum > 0)
        {
            // Messages sent here and below are handled on the main thread after this method
            // returns, in send order: STARTADDRULE opens the loading dialog, UPDATERULELIST clears
            // the picks and refreshes the list, and ENDADDRULE closes the dialog.
            mHandler.sendEmptyMessage(STARTADDRULE);

            int position = positionValueArray[spinner_position.getSelectedItemPosition()];
            // valueArray holds the picked digits in ascending order; for example, flags set at 2,
            // 5 and 7 give {2, 5, 7}.
            int[] valueArray = new int[selectSum];
            int index = 0;

            for (i = 0; i < mNumbersSelect.length; i++)
            {
                if (mNumbersSelect[i])
                {
                    valueArray[index++] = i;
                }
            }

            ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();

            ruleItem.setPosition(position);
            ruleItem.setValue(valueArray);

            //排序，采用插入排序法
            for (i = 0; i < mRuleList.size(); i++)
            {
                ADGenNumRuleItem ruleTemp = mRuleList.get(i);

                // Stops at the first rule whose position is equal or higher, so the new rule goes
                // before any existing rules for its position; for example, positions [0, 1, 1, 3]
                // and a new rule at 1 give i = 1. If no rule qualifies, i ends at size() and the
                // rule is appended. The combine step only merges neighbouring rules of one
                // position, and this ordering is what lets it merge them all.
                if (ruleTemp.getPosition() >= position)
                {
                    break;
                }
            }
            mRuleList.add(i, ruleItem);
            // The adapter highlights this row as the newest rule.
            mPailieAdapter.setInsertIndex(i);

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
    	// Toggles delete mode: the button reads done while editing and delete otherwise, and the
    	// list is redrawn so that rows show or hide their delete icons.
    	editable = !editable;
    	mPailieAdapter.setEditable(editable);
        
        Button editorButton = (Button) findViewById(R.id.editor_bt);
		if (editable){
			editorButton.setText(R.string.done);
		}
		else
        {
			editorButton.setText(R.string.delete);
		}
        
        mPailieAdapter.notifyDataSetChanged();
    }

	private void numberlayoutSelect(View view)
	{
		// The view tag must be a numeric string, and its last decimal digit picks the flag; for
		// example, a tag of 13 selects digit 3. Each tap flips that flag and swaps the view's
		// background.
		int indexs = Integer.valueOf((String)view.getTag());
		indexs = indexs%10;
		if(mNumbersSelect[indexs])
		{
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[indexs] = false;
		}
		else
		{
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[indexs] = true;
		}
	}

    private void resetNumberlayoutSelect()
    {
    	// Clears every digit flag and restores the unpicked background on all ten number views.
    	for (int i = 0; i < mNumbersSelect.length; i++)
    	{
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

    private void calCollection()
    {
        // Runs on Task's worker thread. It builds the collection from mRuleList using the join
        // mode chosen in spinner_join and stores the count and text on GenNumberResultActivity. It
        // posts SHOWGENRESULT only if the task has not been cancelled.
        ADGenNumPailieCollection pailieCollection = new ADGenNumPailieCollection(mRuleList);

        pailieCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);

        GenNumberResultActivity.setResultCount(pailieCollection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(pailieCollection.genCollectionToString());
        if (!task.isCancelled())
        {
            mHandler.sendEmptyMessage(SHOWGENRESULT);
        }
    }

    //计算所有规则条件的数字
    public ADGenNumCollectionBase calCollectionToMain()
    {
        // Same steps as calCollection, but run on the caller's thread, returning the collection
        // instead of storing its result and opening the result screen.
        ADGenNumPailieCollection pailieCollection = new ADGenNumPailieCollection(mRuleList);

        pailieCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);

        return pailieCollection;
    }


    /**
     * Carries out UI work for both the add flow and Task on the thread that created the activity:
     * opening and closing loading dialogs, refreshing the rule list, and starting
     * GenNumberResultActivity.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case ENDADDRULE:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case STARTADDRULE:
                    LotteryUtil.popLoadingDialog(ADGenNumPailieActivity.this, "添加排列条件", "正在添加排列条件中。。。");
                    break;
                case UPDATERULELIST:
                    resetNumberlayoutSelect();
                    mPailieAdapter.notifyDataSetChanged();
                    break;
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(ADGenNumPailieActivity.this, getTitle().toString(), "正在生成号码。。。");
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT:
                    // The result screen reads the count and text that calCollection stored before
                    // posting this message.
                    Intent intent = new Intent(ADGenNumPailieActivity.this, GenNumberResultActivity.class);
                    ADGenNumPailieActivity.this.startActivity(intent);
                default:
                    break;
            }
        }
    };

    /**
     * onPreExecute and onPostExecute post the messages that open and close the dialog, while
     * doInBackground does the combine work off the main thread.
     */
    private class Task extends AsyncTask<Void, Void, Void>
    {
        protected void onPreExecute()
        {
            mHandler.sendEmptyMessage(STARTCALNUMBERS);
        }

        @Override
        protected Void doInBackground(Void... v)
        {
            calCollection();

            return null;
        }

        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // Posted after SHOWGENRESULT, so the loading dialog is dismissed once the result
            // screen has been requested.
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    }
}
