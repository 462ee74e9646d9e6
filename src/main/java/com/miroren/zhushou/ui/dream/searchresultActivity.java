/*
 * Shows one page of dream search results in a list, with previous, next and jump controls that
 * reload the list for another page. The results, the keyword and the page count are static fields
 * that initView reads, so they must already hold the intended values when onCreate runs. A page
 * change first updates currentpape on the UI thread. A Task then posts STARTSEARCH, queries the
 * database for that page in the background through searchDream, and posts SEARCHSUCCESS or
 * SEARCHFAIL followed by ENDSEARCH to mHandler, which shows or dismisses the loading dialog and
 * redraws the list. Long-pressing a row copies its text to the clipboard.
 */
package com.miroren.zhushou.ui.dream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.adapter.DreamSearchResultAdapter;
import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.DreamDbOperater;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.util.ArrayList;
import java.util.List;

public class searchresultActivity extends LingLingBarBaseActivity implements View.OnClickListener {
	
	/**
	 * Message codes passed from Task and searchDream to mHandler; they only need to be distinct
	 * within handleMessage's switch.
	 */
	static final int STARTSEARCH = 0;
	static final int ENDSEARCH = 1;
	static final int SEARCHSUCCESS = 2;
	static final int SEARCHFAIL = 3;
	
    ListView mListView;

    /**
     * 1-based page index shown in mNumm_tv; onClick changes it before a Task starts, so
     * searchDream queries the new page.
     */
    private int currentpape =1;
	/**
	 * These three fields are static, so they outlive this instance and are shared by every
	 * instance; searchDream replaces dreamslist with each page's rows.
	 */
	private static List<Dream> dreamslist = new ArrayList<Dream>();  //搜索到的所有梦
	private static String searchString = "";  //搜索的关键字
	private static int pagecount = 1;   //搜索到的所有梦的总页数
	private TextView mPrev_tv;
	private TextView mNext_tv;
	private TextView mNumm_tv;
	private TextView mCount_tv;
	

	
	/**
	 * Item id that onContextItemSelected matches to run the copy action.
	 */
	private static final int MENU_COPY = Menu.FIRST;
    /**
     * Builds the long-press menu for list rows: a header and a single copy entry with id
     * MENU_COPY.
     */
    private final View.OnCreateContextMenuListener mConvListOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("\u64cd\u4f5c");
            menu.add(0, MENU_COPY, 0, "\u590d\u5236");
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        initView();
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    }
    
	/**
	 * Reads the title extra, wires the three page-control layouts to onClick, renders the current
	 * static results as page 1, then attaches the row context menu.
	 */
	private void initView()
	{
		final String title =  getIntent().getStringExtra("title");
		setTitleBarText(title);
		
    	mPrev_tv = (TextView) findViewById(R.id.prevpage_tv);
    	mNext_tv = (TextView) findViewById(R.id.nextpage_tv);
		mNumm_tv = (TextView) findViewById(R.id.pagenumm_tv);
		mCount_tv = (TextView) findViewById(R.id.pagecount_tv);
		LinearLayout linearpage = (LinearLayout)findViewById(R.id.nextpage_layout);
		linearpage.setOnClickListener(this);
	    linearpage = (LinearLayout)findViewById(R.id.precpage_layout);
		linearpage.setOnClickListener(this);
	    linearpage = (LinearLayout)findViewById(R.id.jumppage_layout);
		linearpage.setOnClickListener(this);
	    
	    mListView = (ListView) findViewById(R.id.contentlistView);
	    LinearLayout mad_layout = (LinearLayout) findViewById(R.id.adlayout);
	    
		// Must come after the TextView lookups above, since updateView writes to them.
		updateView();
        
        mListView.setOnCreateContextMenuListener(mConvListOnCreateContextMenuListener);
        
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_COPY: {
                // The info is an AdapterContextMenuInfo because the menu is registered on a
                // ListView; its id, narrowed to int, is passed to getItem as the position.
                AdapterView.AdapterContextMenuInfo minfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                
                Dream dream = (Dream)(mListView.getAdapter().getItem((int)minfo.id));
                
               String dreamstring = dream.getmDream()+"  "+dream.getmFirst()+"  "+dream.getmSecond();
                
                // The copied text is a prefix, a full-width colon and the row text; the toast
                // shows only the row text.
                String  content = DESHelper.decrypt("")+"\uff1a"+dreamstring;
                copy(content, this);
                ToastUtils.showShort(getApplicationContext(), "\u590d\u5236\u6210\u529f: "+ dreamstring);
                break;
            }
            default:

                break;
        }

        // Every item, MENU_COPY included, still goes on to the superclass.
        return super.onContextItemSelected(item);
    }
	

	
	/**
	 * Refreshes the page indicator, greys the previous link on page 1 and the next link on the
	 * last page, and builds a new adapter over dreamslist. With currentpape 3 and pagecount 5 the
	 * indicator reads "3" and "/5", both links are blue, and the adapter gets the offset (3-1)*50
	 * = 100.
	 */
	private void updateView(){
		mNumm_tv.setText(String.valueOf(currentpape));
		mCount_tv.setText("/" + String.valueOf(pagecount));
		if(currentpape==1)
			mPrev_tv.setTextColor(getResources().getColor(R.color.gray));
		else
			mPrev_tv.setTextColor(getResources().getColor(R.color.RoyalBlue));
		
		if(currentpape==pagecount)
			mNext_tv.setTextColor(getResources().getColor(R.color.gray));
		else
			mNext_tv.setTextColor(getResources().getColor(R.color.RoyalBlue));

		// 每页50条，传入本页第一条的序号偏移
		DreamSearchResultAdapter adpter = new DreamSearchResultAdapter(
				dreamslist, 
				getLayoutInflater(), 
				searchString,
				(currentpape-1)*50);
		mListView.setAdapter(adpter);
	}

	public static List<Dream> getDreamslist() {
		return dreamslist;
	}

	/**
	 * Replaces the shared list reference; updateView renders whatever is set here at its next
	 * call.
	 */
	public static void setDreamslist(List<Dream> dreamslist) {
		searchresultActivity.dreamslist = dreamslist;
	}

	public static String getSearchString() {
		return searchString;
	}

	public static void setSearchString(String searchString) {
		searchresultActivity.searchString = searchString;
	}

	public static int getPagecount() {
		return pagecount;
	}

	public static void setPagecount(int pagecount) {
		searchresultActivity.pagecount = pagecount;
	}


	@Override
	public void onClick(View view) {
		// Previous and next stay within 1..pagecount and show a toast at either end; the jump
		// dialog is given pagecount, and its callback assigns the returned page directly.
		int resId = view.getId();
		if (resId == R.id.precpage_layout) {
			if(currentpape>1)
			{
				// The page changes before the Task starts because searchDream reads currentpape on
				// the background thread.
				currentpape--;
		        Task task = new Task();
		        task.execute(searchString);   //0  开始查找 ，1 查找结束，2 查找到结果
			}
			else
			{
				ToastUtils.showShort(this, "\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875");
			}
		} else if (resId == R.id.nextpage_layout) {
			if(currentpape<pagecount)
			{
				currentpape++;
		        Task nexttask = new Task();
		        nexttask.execute(searchString);   //0  开始查找 ，1 查找结束，2 查找到结果
			}
			else
			{
				ToastUtils.showShort(this, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875");
			}
		} else if (resId == R.id.jumppage_layout) {
			
			JumptoDialog jumptodialog = new JumptoDialog(this, pagecount,new JumptoDialog.OnClickOkListener() {
				
				@Override
				public void onClickOk(int jumppagecount) {
					currentpape = jumppagecount;
			        Task jumptask = new Task();
			        jumptask.execute(searchString);   //0  开始查找 ，1 查找结束，2 查找到结果
				}
			});
			// The width is set after show(); with a 720-pixel-wide display it becomes 700.
			jumptodialog.show();
			Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
			WindowManager.LayoutParams p = jumptodialog.getWindow().getAttributes(); //获取对话框当前的参数值
			p.width = d.getWidth()-20;    //宽度设置为屏幕宽度减20
			jumptodialog.getWindow().setAttributes(p);     //设置生效
		}
		
	}
	
	/**
	 * Created in a field initializer on the main thread, so messages that searchDream sends from
	 * the background thread are handled on the UI thread.
	 */
	Handler mHandler = new Handler()
	{
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case STARTSEARCH:
	            	final String title = getTitle().toString();
	            	LotteryUtil.popLoadingDialog(searchresultActivity.this, title,
	            			DESHelper.decrypt("")+"\u4e00\u76f4\u5728\u627e\u3002\u3002\u3002");
	            	break;
	            case ENDSEARCH:
	            	LotteryUtil.dismissLoadingDialog();
	            	break;
	            case SEARCHSUCCESS:
	            	updateView();
	            	break;
	            case SEARCHFAIL:
	            	// A failure only shows a toast; the adapter from the previous page stays in
	            	// place.
	            	ToastUtils.showShort(searchresultActivity.this, "\u554a\uff0c\u4ec0\u4e48\u90fd\u6ca1\u627e\u5230");
	            	break;
	            default:
	                break;
	            }
	    }
	};
	
	/**
	 * Runs on the Task's background thread. Two fixed strings select an ordered listing of all
	 * dreams (order flag false or true); any other string is a keyword search. Each query is for
	 * page currentpape.
	 */
	private void searchDream(String searchString)
	{
		if ("\u6309\u68a6\u5883\u987a\u5e8f".equals(searchString)){
			dreamslist = DreamDbOperater.instance(this).getDreamListByOrder(false, currentpape);
		}else if("\u6309\u53f7\u7801\u987a\u5e8f".equals(searchString))
		{
			dreamslist = DreamDbOperater.instance(this).getDreamListByOrder(true, currentpape);
		}
		else
		{
			dreamslist = DreamDbOperater.instance(this).getDreamListForSearchWithKeyWord(
					searchString, currentpape);
		}
		// An empty result posts SEARCHFAIL, anything else SEARCHSUCCESS; it is sent before
		// doInBackground returns, so the handler gets it before the ENDSEARCH that onPostExecute
		// posts.
		Message msg = new Message();
		if(dreamslist.isEmpty())
			msg.what=SEARCHFAIL;
		else
			msg.what=SEARCHSUCCESS;
		mHandler.sendMessage(msg);
	}
	
	
    /**
     * A new one-shot task is created for each page load; its string parameter is the keyword, and
     * the page comes from currentpape.
     */
    private class Task extends AsyncTask<String, Void, Void> {

        /**
         * <p>
         * Runs on the UI thread before doInBackground(Params...).
         * </p>
         */
        @Override
        protected void onPreExecute() {
            mHandler.sendEmptyMessage(STARTSEARCH);
        }

        @Override
        protected Void doInBackground(String... params) {
        	String searchString = params[0];
        	searchDream(searchString);
			return null;
        	
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mHandler.sendEmptyMessage(ENDSEARCH);
        }
    }

    
    /**
     * Build.VERSION.SDK is parsed as an int: API 11 and below use the android.text
     * ClipboardManager, later versions the android.content one; both trim the content.
     */
    public static void copy(String content, Context context) {
        if (Integer.parseInt(Build.VERSION.SDK) <= 11) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        } else {
            copytext(content, context);
        }
    }

    public static void copytext(String content, Context context) {
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }
    
    
	@Override
	protected int showBannerAdNo() {
		return 10;
	}

	@Override
	protected View initContentvView() {
    	return getLayoutInflater().inflate(R.layout.searchresultactivity, null);
	}
	
    @Override
    protected String getShareContent(){
    	String title = getTitle().toString();
    	return SnsConstant.generateShareContent(title);
    }
    
    @Override
	protected android.graphics.Bitmap getShareBitmap(){
		View _view = findViewById(R.id.contentlistView);
		Bitmap  bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		_view.draw(c);
		BitMapUtils.drawWatermark(c);
    	return bitmap;
	}
    
    @Override
    protected void initActionBarView() {
    	super.initActionBarView();
    	findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
    }
	
}
