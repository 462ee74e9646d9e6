/*
 * Lets the user look up dream entries in a local database by typed text, by tapping a word in a
 * floating keyword cloud, or by listing every entry in dream or number order. Each search runs in
 * a Task, whose background step queries DreamDbOperater, hands the list, search string and page
 * count to searchresultActivity through static setters, and posts a message to mHandler. mHandler,
 * on the main thread, starts and stops the loading dialog and spinning logo, and either opens the
 * result screen or shows a toast. Each search that finds results appends its keyword to a
 * '#'-joined history in shared preferences, which onStart reads back into the cloud. The spinner
 * choice is saved in the same preferences.
 */
package com.miroren.zhushou.ui.dream;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtarex.util.ToastUtils;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.lottery.adapter.SpinnerArrayAdapter;
import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.database.DreamDbOperater;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.lottery.view.KeywordsFlow;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class DreamSearchFragment extends Fragment implements View.OnClickListener{

	private EditText mEditText;
	private Button mConfirmBt;
	private ImageView mLogo;
	private Animation mRotateAnim;
	/**
	 * Message codes for mHandler: STARTSEARCH and ENDSEARCH are sent by Task before and after each
	 * search, and SEARCHSUCCESS or SEARCHFAIL is sent from searchDream in between.
	 */
	static final int STARTSEARCH = 0;
	static final int ENDSEARCH = 1;	
	static final int SEARCHSUCCESS = 2;	
	static final int SEARCHFAIL = 3;
	/**
	 * Fallback cloud used when no history is saved; feedKeywordsFlow reads the first 20 entries of
	 * whichever array is in use.
	 */
	public String[] keywords_defaut = {"卖当归精","手杖","结婚","潜水员","铅笔","地震","橘子"," 密" ,
		"驾车","6688","地图","安全","美女","日历","脸","中国","摩托 ","猪仔","地主","台风"};
	/**
	 * Current keyword list, loaded by genKeywords in onStart; addToKeywords writes to preferences
	 * only, so changes appear after the next onStart.
	 */
	public String[] keywords;
	private KeywordsFlow keywordsFlow;
	private ArrayAdapter<String>  mAdapter;//数据  
	Spinner lotterySpinner;
	private String[] mStringArray;
	private TextView dream_use_web;
	public DreamSearchFragment() {
		super();
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.d("MobclickAgent", this.getClass().getName() + "——>onPageEnd");
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("MobclickAgent", this.getClass().getName() + "——>onPageStart");
		MobclickAgent.onPageStart(this.getClass().getName());
	}
	public static DreamSearchFragment newInstance() {
		DreamSearchFragment fragment = new DreamSearchFragment();
	
		return fragment;
	  }

    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.dream_classic_main,
				container, false);
		TextView textView = rootView.findViewById(R.id.dream_class_tip);
		textView.setText(DESHelper.decrypt("")+"经典梦兆查询");
		mLogo=rootView.findViewById(R.id.dream_bg_anim);
		mRotateAnim=AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_and_scale);
		mConfirmBt=rootView.findViewById(R.id.dream_confirm_button);
		mEditText=rootView.findViewById(R.id.dream_input);
		TextView numbersearchview = rootView.findViewById(R.id.number_dreamsearch);
		TextView keywordsearchview = rootView.findViewById(R.id.keyword_dreamsearch);	
		// Enter on ACTION_DOWN hides the soft keyboard and runs the same checked search as the
		// confirm button; returning false leaves the key event unconsumed.
		mEditText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {  
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);

					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
						//隐藏软键盘
					}
					if(checkInputText()) {
                		Task task = new Task();
                		task.execute(mEditText.getText().toString().trim());
                	}
					return false;
				 }
				return false;
			}
		});
		mConfirmBt.setOnClickListener(this);
		numbersearchview.setOnClickListener(this);
		keywordsearchview.setOnClickListener(this);
		keywordsFlow = (KeywordsFlow) rootView.findViewById(R.id.keywordsflow);
		keywordsFlow.setDuration(800l); 
		// A word tapped in the cloud is searched directly, without going through checkInputText.
		keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		    if (v instanceof TextView){   
		    	String keyword = ((TextView) v).getText().toString(); 
		    	Task task = new Task();
        		task.execute(keyword);
		    }     
		    
		}});
		lotterySpinner = (Spinner) rootView.findViewById(R.id.lottery_spinner);
		mStringArray = new String[]{
				DESHelper.decrypt("")
				,DESHelper.decrypt("")
				,DESHelper.decrypt("")
				, DESHelper.decrypt("")};    
		mAdapter = new SpinnerArrayAdapter(getActivity(), mStringArray); 
		lotterySpinner.setAdapter(mAdapter);
		lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
		// Restores the position saved by ItemSelectedListenerImpl, defaulting to the first item.
		int position =LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory",0);
		lotterySpinner.setSelection(position);
		dream_use_web = rootView.findViewById(R.id.dream_use_web);
		dream_use_web.setOnClickListener(this);
		return rootView;
	}
	//获取关键字
	private void genKeywords(){
		// History is one '#'-joined string; when UtilTools.isNullString reports it as empty, the
		// default array is used.
		String keywordString =  LingLingApplication.instance().getmSettings().getString("keywords","");
		if(UtilTools.isNullString(keywordString)) keywords = keywords_defaut;
		else keywords = keywordString.split("#");		
	}
	//添加关键字到我的关键字
	private void addToKeywords(String newKeyword){
		// keywords stays null until genKeywords has run in onStart, and then nothing is saved.
		// Duplicates are not checked, so searching the same word twice stores it twice.
		if(keywords!=null){
			StringBuffer newKeywordString = new StringBuffer();
			// Caps the history: with 21 stored words, index 0 (the oldest) is dropped and the new
			// word is appended, giving 21 again; with 20 or fewer, all are kept plus the new one.
			if(keywords.length>=21){
				for(int i=1;i<keywords.length;i++){
					newKeywordString.append(keywords[i]).append("#");
				}
			}else {
				for(int i=0;i<keywords.length;i++){
					newKeywordString.append(keywords[i]).append("#");
				}
			}
			newKeywordString.append(newKeyword);
			SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
			editor.putString("keywords", newKeywordString.toString());
			editor.commit();
		}
	}
	//从keywords中读取并显示
	@Override
    public void onStart() {
        super.onStart();
        // Clears the old words first so that repeated onStart calls do not stack keywords in the
        // cloud.
        keywordsFlow.rubKeywords();
        genKeywords();
        feedKeywordsFlow(keywordsFlow, keywords);
        keywordsFlow.go2Show(1);
      
    }
    /**
     * Feeds only indexes 0 to 19, so with 21 stored words the last one, the newest search, is not
     * shown.
     */
    private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
        for(int i=0;i<20;i++) {
            String tmp = arr[i];
            keywordsFlow.feedKeyword(tmp);
        }
    }

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
        switch (viewId) {
        case R.id.dream_confirm_button:
        	if(checkInputText()) {
        		Task task = new Task();
        		task.execute(mEditText.getText().toString().trim());
        	}        	
            break;       
        case R.id.keyword_dreamsearch:
        	Task task = new Task();
    		// Special strings that searchDream treats as "list everything" requests rather than
    		// text to match.
    		task.execute("按梦境顺序");
            break;
        case R.id.number_dreamsearch:
        	Task task1 = new Task();
    		task1.execute("按号码顺序");
            break;
        case R.id.dream_use_web:
        	// If the link already has a '?', '&' is appended, otherwise '?'. client=newApp is
        	// added only if the link has no client parameter, and the installed version code is
        	// added each time. Example: a link with neither gives
        	// "...?client=newApp&appVersionCode=N".
        	int baseVersion = OnlineUpdateActivity.getAppVersionCode(getContext());
    		Intent intent = new Intent(getActivity(),AdWebViewActivity.class);
    		String url = Constants.WEB_LINK_DREAM;
    		url += url.contains("?") ? "&" : "?";
    		if(url.contains("client=")) {
    			url += "appVersionCode="+baseVersion;
    		} else {
    			url += "client=newApp&appVersionCode="+baseVersion;
    		}
    		intent.putExtra("url", url);
    		intent.putExtra("title_name", "网页版解梦");
    		Log.d("url=",url);
    		startActivity(intent);
        default:
            break;
        }
	}

    private boolean checkInputText() {
    	String inputString = mEditText.getText().toString();
    	if(UtilTools.isNullString(inputString)){
    		LotteryUtil.popInfoDialog(getActivity(), "查询框不能为空");
    		return false;
    	}
    	return true;
    }
    
    Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			// Messages may arrive after the fragment has detached; getActivity() is then null, so
			// they are dropped.
			if(getActivity() == null) return;
			switch (msg.what){
			case STARTSEARCH:
				mLogo.startAnimation(mRotateAnim);
				LotteryUtil.popLoadingDialog(getActivity(),getActivity().getTitle().toString(), "小心点，"+
				DESHelper.decrypt("")+
				"发狂了。。。");
				break;
			case ENDSEARCH:
				
				LotteryUtil.dismissLoadingDialog();
				mLogo.clearAnimation();
				break;
			case SEARCHSUCCESS:
				// searchDream sets msg.obj on every message; here it becomes the title of the
				// result screen.
				String title = msg.obj.toString();
				Intent intent = new Intent(getActivity(), searchresultActivity.class);
				intent.putExtra("title", title);
                getActivity().startActivity(intent);
				
				break;
			case SEARCHFAIL:
				ToastUtils.showShort(getActivity(),"啊，什么都没找到");
				// A second toast is shown only when the dream database file does not exist.
				if(!DreamDbOperater.instance(getActivity()).isDBFileExist()){
					ToastUtils.showShort(getActivity(), "");
				}
				break;
			}
			
		}
	};
	/**
	 * Runs searchDream off the main thread with params[0] as the keyword, and reports only through
	 * mHandler messages.
	 */
	private class Task extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTSEARCH);
		}

		@Override
		protected Void doInBackground( String... params) {
			
			
			String keyword = params[0];
        	searchDream(keyword);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDSEARCH);
		}

    }
	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
	 * exception is printed and "" is returned instead.
	 */
	public String  genDbFromAssets(String file){
		String Result="";
		try{
			InputStream in=getResources().getAssets().open(file);
			int lenght=in.available();
			byte[] buffer=new byte[lenght];
			in.read(buffer);
			Result=EncodingUtils.getString(buffer, "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return Result;
	}
	/**
	 * Each CRLF-separated line needs at least five '#' fields (dream text, two number fields,
	 * source book, picture), or indexing throws. The number fields are zero-padded by
	 * getNumbersString, and all rows are inserted in one batch.
	 */
	private void genDbFromString(String filename){
		ArrayList<Dream> list =  new ArrayList<Dream>();
		String[] dreamStrArray =genDbFromAssets(filename).split("\r\n");
		String dreamStr[];
		Dream dream;
		for(String s:dreamStrArray){
		dreamStr = s.split("#");
		dream = new Dream();
		dream.setmDream(dreamStr[0]);
		dream.setmFirst(getNumbersString(dreamStr[1]));
		dream.setmSecond(getNumbersString(dreamStr[2]));
		dream.setSourceBook(dreamStr[3]);
		dream.setmPic(dreamStr[4]);
		list.add(dream);
		}
  DreamDbOperater.instance(getActivity()).insertDreamList(list);
	}

	/**
	 * Left-pads with zeros to seven characters, for example "42" becomes "0000042". Strings of
	 * length 0 or 7 and up are returned unchanged.
	 */
	private String getNumbersString(String orgNumbers){
		String result = "";
    	switch(orgNumbers.length()){
    	 case 1:
    		 result = "000000"+orgNumbers;
    		 break;
    	 case 2:
    		 result = "00000"+orgNumbers;
    		 break;
    	 case 3:
    		 result = "0000"+orgNumbers;
    		 break;
    	 case 4:
    		 result = "000"+orgNumbers;
    		 break;
    	 case 5:
    		 result = "00"+orgNumbers;
    		 break;
    	 case 6:
    		 result = "0"+orgNumbers;
    		 break;
    	 default:
    		 result = orgNumbers;
    	}
       
    	return result;
	}
	/**
	 * Runs on the worker thread and loads page 1 only. Pages hold 50 entries: (count-1)/50+1 gives
	 * 3 for 120 rows, 1 for 50 rows, and 1 for 0 rows because Java int division truncates -1/50 to
	 * 0.
	 */
	private void searchDream(String keyword){
		List<Dream> list = new ArrayList<Dream>();
		int pagecount = 1 ;
		if("按梦境顺序".equals(keyword)){
			list = DreamDbOperater.instance(LingLingApplication.instance()).getDreamListByOrder(false,1);
			pagecount = ((int) DreamDbOperater.instance(LingLingApplication.instance()).getCount() - 1 ) /50 + 1;
		}else if("按号码顺序".equals(keyword)){
			list = DreamDbOperater.instance(LingLingApplication.instance()).getDreamListByOrder(true,1);
			pagecount = ((int) DreamDbOperater.instance(LingLingApplication.instance()).getCount() -1 ) /50 + 1;
		}else {
			list = DreamDbOperater.instance(LingLingApplication.instance()).getDreamListForSearchWithKeyWord(keyword,1);
			pagecount =( (int) DreamDbOperater.instance(LingLingApplication.instance()).getCount(keyword) -1 )/ 50 + 1;
		}
		// The static fields are set before the message that launches searchresultActivity is sent,
		// so they are in place when it starts.
		searchresultActivity.setDreamslist(list);
		searchresultActivity.setSearchString(keyword);
		searchresultActivity.setPagecount(pagecount);
		Message msg = new Message();
		// Only searches that return rows are added to the keyword history.
		if(list.isEmpty()){
			msg.what = SEARCHFAIL;
		}else {
			addToKeywords(keyword);
			msg.what = SEARCHSUCCESS;
		}
		// The two list-all modes send the title strings set here, and keyword searches send "梦:"
		// followed by the keyword.
		if("按梦境顺序".equals(keyword)){
			msg.obj = "";
		}else if("按号码顺序".equals(keyword)){
			msg.obj =  "";
		}else {
			msg.obj = "梦:"+keyword;
		}
		mHandler.sendMessage(msg);
	}
	
	 /**
	  * Saves the chosen position with commit right away; onCreateView reads it back to restore the
	  * spinner.
	  */
	 private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

		
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
	            editor.putInt("Dreamlotterycategory", position);
	            editor.commit();
	        }

	        public void onNothingSelected(AdapterView<?> arg0) {
	        }
	    }

}
