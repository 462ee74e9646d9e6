/*
 * Shows a web page from a URL passed in the launching intent, in a web view built at runtime and
 * placed in a container. It adds history buttons, a two-step back key, sharing of a snapshot with
 * the page link, and saving of long-pressed images. prepareView builds and loads the view. The
 * context menu stores the pressed image's URL in imgurl, and the SaveImage task later reads it on
 * a worker thread. The isOnPause flag pairs each onPause with one onResume. finish detaches the
 * view and onDestroy destroys it.
 */
package com.miroren.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 *输入一个网址后进入网页面
 */
public class NewGaolatWebViewActivity extends LingLingBarBaseActivity implements View.OnClickListener{

	/**
	 * Intent extra keys read by showBannerAdNo and prepareView to set the title, the URL, the
	 * right button and the banner ad.
	 */
	public static final String TITLESTR="title";
	public static final String URLSTR="url";
	public static final String HIDERIGHTBUTTON="hiderightbutton";
	public static final String SHOWAD="showad";
	
	/**
	 * Replaced in prepareView by the URL extra before anything loads.
	 */
	private String cur_url="http://www.forum-site.example";
	private GaolatWebView mWebView;
	
	private TextView mTitle;
	
	private RelativeLayout mActionbar_area2;
	
	private Button mRight_button;
	private ProgressBar mProgressBar;
	private Button mClose_bt;
	private LinearLayout mWebViewContainer;
	
	/**
	 * Counts back presses made while the web view has no history; one press prompts and the next
	 * closes.
	 */
	private int clickbackkeyNum=0;
	/**
	 * Set by onCreateContextMenu before the save item can be chosen, then read by SaveImage.
	 */
	private String imgurl="";
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prepareView();
		
		registerForContextMenu(mWebView);
	}

	
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.gaolat_webview, null);
	}



	@Override
	protected int showBannerAdNo() {
		Intent it=getIntent();
		// Defaults to true when the extra is missing, so one banner ad is requested unless the
		// caller passes false.
		boolean showad=it.getBooleanExtra(SHOWAD,true);
		if(showad){
			return 1;
		}else{
			return 0;
		}
	}



	@Override
	protected String getDescription() {
		return SnsConstant.tabLotteryDescrption;
	}
	
	@Override
	protected String getShareContent() {
		// Joins the title text and the current URL directly, with no separator.
		String str=mTitle.getText()+mWebView.getUrl();
		return SnsConstant.generateShareContent(str);
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		// Same container that holds the web view, so the snapshot shows the page as drawn on
		// screen.
		View myLayout=findViewById(R.id.vf);
		// RGB_565 stores no alpha and takes 2 bytes per pixel. A zero width or height makes
		// createBitmap throw, which the share click's catch absorbs.
		Bitmap snapShot = Bitmap.createBitmap(myLayout.getWidth(), myLayout.getHeight(), Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(snapShot);
		myLayout.draw(cv);
		BitMapUtils.drawWatermark(cv);
		return snapShot;
	}
	


	
	@Override
	protected void initActionBarView(){
		super.initActionBarView();
		
		// The record button is reused as a text close button that finishes the activity.
		mClose_bt=(Button) findViewById(R.id.actionbar_record_bt);
		mClose_bt.setText("关闭");
		mClose_bt.setVisibility(View.VISIBLE);
		mClose_bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				
			}
			
		});
		
		Button shareBt = (Button) findViewById(R.id.actionbar_share_bt);
		shareBt.setVisibility(View.GONE);
		
		// The refresh button is relabelled as the share trigger; the handler posts back to the
		// thread that created it.
		final Button view=(Button) findViewById(R.id.actionbar_refresh_bt);
		view.setText("分享");
		view.setVisibility(View.VISIBLE);
		final Handler handler=new Handler();
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					UMImage image = new UMImage(getApplicationContext(), getShareBitmap());
					// Disables the button for 1000 ms so repeated taps within a second start only
					// one share panel.
					view.setClickable(false);
					handler.postDelayed(new Runnable(){
						public void run(){
							 view.setClickable(true);
						 }
					}, 1000);
					
					UMWeb web = new UMWeb(mWebView.getUrl());
					web.setTitle(mTitle.getText().toString());//标题
					web.setThumb(image);  //缩略图
					
					String content=getShareContent();
					// A content description on the web view, when set, replaces the title plus URL
					// text as the share description.
					if(mWebView.getContentDescription()!=null){
						content=SnsConstant.generateShareContent(mWebView.getContentDescription().toString());
					}
					web.setDescription(content);//描述
					
					 SnsConstant.getShareAction(NewGaolatWebViewActivity.this).withMedia(web).open();
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
			}
		});
	}
	
	
	
	
	private void prepareView(){
		final ImageButton closebt=(ImageButton) findViewById(R.id.gaolatwebview_close_bt);
		closebt.setOnClickListener(this);
		// The extra close image button is shown only when the stored no_actionbar_mode setting is
		// true.
		if(LingLingApplication.instance().getmSettings().getBoolean("no_actionbar_mode",false)){
			closebt.setVisibility(View.VISIBLE);
		}else{
			closebt.setVisibility(View.GONE);
		}
		
		findViewById(R.id.actionbar_back_bt).setOnClickListener(this);
		findViewById(R.id.actionbar_backward_bt).setOnClickListener(this);
		findViewById(R.id.actionbar_forward_bt).setOnClickListener(this);
		findViewById(R.id.actionbar_reload_bt).setOnClickListener(this);
		
		mWebViewContainer=(LinearLayout) findViewById(R.id.vf);
		// Makes the runtime web view fill the container in both directions.
		android.widget.LinearLayout.LayoutParams mWebViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView = new GaolatWebView(this);
		mWebViewContainer.addView(mWebView,mWebViewParam);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持内容重新布局
        mWebView.getSettings().setUseWideViewPort(true);
        //支持自动适配大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //开启 DOM storageAPI 功能
        mWebView.getSettings().setDomStorageEnabled(true);
		
		mTitle=(TextView) findViewById(R.id.topbar_title);
		mProgressBar=(ProgressBar) findViewById(R.id.webProgressBar);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A content height of 0 means nothing has rendered yet, so the bar stays up until
				// progress reaches 100.
				if(mWebView.getContentHeight()!=0){
					mProgressBar.setVisibility(View.GONE);
				}
				
				// The check is case-sensitive: "a.jpg", "a.JPG" and "a.png" show the save hint,
				// but "a.PNG" and "a.jpeg" do not.
				if(url.endsWith("jpg")||url.endsWith("JPG")||url.endsWith("png")){
					ToastUtils.showLong(NewGaolatWebViewActivity.this, "长按保存到手机");
				}
			}
        	//不自动选择外部浏览器打开，而是用本WebView打开，并显示进度条
        	@Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Schemes the helper handles are consumed here, so the web view does not try to
                // load them.
                if (AdWebViewActivity.openOtherScheme(NewGaolatWebViewActivity.this, url)) {
                    return true;
                }
                // Other URLs load in this same view instead of an external browser, and the
                // progress bar is shown again for the new page.
                mWebView.loadUrl(url);  
               
                mProgressBar.setVisibility(View.VISIBLE);
                return true;  
            } 
		});
		
		mWebView.setWebChromeClient(new WebChromeClient(){
	
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales the 0–100 page progress to the window progress range of 0–10000; for
				// example, 45 becomes 4500.
				setProgress(newProgress * 100);
				if(newProgress==0){
					mProgressBar.setVisibility(View.VISIBLE);
				}
				if(newProgress>=100){
					mProgressBar.setVisibility(View.GONE);
				}
			}
		});
		
		Intent it=getIntent();
		// The caller supplies the page address through URLSTR; the title comes from TITLESTR just
		// below.
		cur_url=it.getStringExtra(URLSTR);
		mWebView.loadUrl(cur_url);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBlockNetworkImage(false);
		mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		mTitle.setText(it.getStringExtra(TITLESTR));
		
		mRight_button=(Button) findViewById(R.id.actionbar_setting_bt);
		boolean hideRightbt=it.getBooleanExtra(HIDERIGHTBUTTON, false);
		// The null check allows layouts that have no setting button.
		if(hideRightbt&&mRight_button!=null){
			mRight_button.setVisibility(View.GONE);
		}
		
		mActionbar_area2=(RelativeLayout)findViewById(R.id.actionbar_area2);
		mActionbar_area2.setVisibility(View.GONE);
		
		// Records an analytics event whose label carries the loaded URL.
		MobclickAgent.onEvent(this.getApplicationContext(), "event_gaolatwebview_load", "loading:"+cur_url);
	}


	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.gaolatwebview_close_bt){
			finish();
		}else if(id==R.id.actionbar_back_bt){
			// The top back button walks the page history first and closes the screen once none is
			// left.
			if(mWebView.canGoBack()){
				mWebView.goBack();
			}else{
				 finish();
			}
		}else if(id==R.id.actionbar_backward_bt){
			// Unlike actionbar_back_bt, these buttons act only on history and never close the
			// screen.
			mWebView.goBack();
		}else if(id==R.id.actionbar_forward_bt){
			mWebView.goForward() ;
		}else if(id==R.id.actionbar_reload_bt){
			mWebView.reload();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history goes back one page and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else{
				// With no history, the first press only warns and sets the counter to 1. The next
				// press resets it to 0 and passes to the default handling. The counter is reset
				// only there, so a later back press at the first page closes at once.
				if(clickbackkeyNum==0){
					makeTextShort("再按一次将关闭！");
					clickbackkeyNum++;
					return true;
				}else{
					clickbackkeyNum=0;
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The listener picks the save item by comparing its title with the same literal used when
		// it is added.
		MenuItem.OnMenuItemClickListener onMenuItemClick = new MenuItem.OnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getTitle()=="保存到手机"){
					new SaveImage().execute();
					return true;
				}else {
					return false;
				}
				
			}
		};
		if (v instanceof WebView) {
			WebView webView = (WebView) v;
	        // The hit test describes what was long-pressed; only image and image-link types get
	        // the menu.
	        WebView.HitTestResult result = webView.getHitTestResult();
	        if (null == result)
	            return;
	        int type = result.getType();
	        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
	            // 设置头部item，相当于Android AlertDialog、PopupMenu的标题
	            imgurl=result.getExtra();
	            menu.setHeaderTitle("提示");
	            // 添加尾部item
	            menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(onMenuItemClick);
	        }
           
        }
	}
	
	/**
	 * Set only after the web view was paused, so onResume resumes it once per pause.
	 */
	boolean isOnPause=false;
	@Override 
	protected void onPause() { 
	    super.onPause(); 

	    if(mWebView!=null){
	    	mWebView.onPause();
	    	isOnPause=true;
	    } 
	} 
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if (isOnPause) {
	        if(mWebView!=null){
	        	mWebView.onResume();
	        }
	        
	        isOnPause = false;
	    }
	}
	
	@Override
    public void finish() {
        // Hides and detaches the web view from its container before the activity finishes; the
        // view itself is destroyed later in onDestroy.
        mWebView.setVisibility(View.GONE);
        mWebViewContainer.removeAllViews(); 
        mWebView.removeAllViews();//最后要释放所有视图
        super.finish();
    }
	
	@Override
	protected void onDestroy() {
	    if(mWebView!=null){
	    	mWebView.destroy();
	    }
	    super.onDestroy();
	}
	
	/**
	 * Saves the image at imgurl and returns an error message, or an empty string when the URL is
	 * empty or the save went through.
	 */
	private class SaveImage extends AsyncTask< String, Void, String > {
		 
        @Override
        protected String doInBackground( String... args ) {
            String message="";
            HttpURLConnection conn=null;
            try {
            	if(!TextUtils.isEmpty(imgurl)){
            		String fileName=null;
            		InputStream is=null;
            		if(imgurl.startsWith("data")){
            			// java.util.Base64 exists only from API 26; below that, is and fileName
            			// stay null for data URLs.
            			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            				// Index 11 is just past "data:image/"; for "data:image/png;base64,…"
            				// the type is "png" and the suffix ".png".
            				String str1=imgurl.substring(11, imgurl.indexOf(";", 11));
                			String suffix="."+str1;
                			Base64.Decoder decoder=Base64.getDecoder();
                			// Decodes everything after "base64," (7 characters) into the image
                			// bytes.
                			byte[] bytes=decoder.decode(imgurl.substring(imgurl.indexOf("base64,")+7));
                			is=new ByteArrayInputStream(bytes);
                			fileName=System.currentTimeMillis() + suffix;
                		}
            		}else{
            			// For ".../p/cat.jpg", x points after the last slash and y at the last
            			// dot, giving name "cat" and suffix ".jpg".
            			int x = imgurl.lastIndexOf("/")+1;
                		int y = imgurl.lastIndexOf(".");
                		if(y<x){
                			y=imgurl.length();
                		}
                		String fileName_origin = imgurl.substring(x,y);
                		String suffix=imgurl.substring(y);
                		
                	    URL url = new URL(imgurl);  
                	    
                	    //使用HttpURLConnection来获取图片  
                	    conn = (HttpURLConnection) url.openConnection();  
                	    conn.setRequestMethod("GET");  
                	    conn.setConnectTimeout(20*1000);  
                	    // Only status 200 sets the stream; any other status leaves is null for the
                	    // saver.
                	    if(conn.getResponseCode() == 200){  
                	        is = conn.getInputStream();  
                	        
                	    }
                	    // The millisecond time goes between the name and the suffix, e.g. "cat" +
                	    // millis + ".jpg", so repeated saves get different names.
                	    fileName=fileName_origin+System.currentTimeMillis()+suffix;
            		}
            		// Replaces any slash or backslash with an underscore, so the name adds no
            		// directory levels.
            		fileName=toSingleFileName(fileName);
            		final String iname=BitMapUtils.makeDirPathSaveImageByStream(getApplicationContext(),fileName,is);
		        	// A null result from the saver is treated as failure.
		        	if(iname==null){
		        		runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		                    	 ToastUtils.showShort(NewGaolatWebViewActivity.this, "图片保存失败");
		                    }
		                });
		        	}else{
		        		runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		                    	 ToastUtils.showShort(NewGaolatWebViewActivity.this, "图片已保存至："+iname);
		                    }
		                });
		        	}
		        	
			        // The loop runs once: after cancel(true), isCancelled is true. A cancelled
			        // AsyncTask delivers onCancelled instead of onPostExecute, so the message
			        // toast appears only when this point is not reached.
			        while(!isCancelled()){
			    		publishProgress();
			    		this.cancel(true);
			    	}
            	}
            	
            	
            } catch( Exception e ) {
            	// Failures in parsing, decoding, connecting or saving end here with the exception
            	// text added to the message.
            	message = "保存失败！"+e.getLocalizedMessage();
            	e.printStackTrace();
            } finally {
            	// conn is set only on the URL branch, so data URLs skip the disconnect.
            	if(conn!=null){
            		conn.disconnect();
            	}
            }
            return message;
        }
        private String toSingleFileName(String name) {
        	if(name==null){
        		return null;
        	}
        	// The pattern matches one forward slash or one backslash.
        	return name.replaceAll("[/\\\\]", "_");
        }
        @Override
        protected void onPostExecute( String result ) {
        	// Shows the returned message as a short toast; an empty URL gives an empty message.
        	final String str=result;
        	runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	 ToastUtils.showShort(NewGaolatWebViewActivity.this, str);
                }
            });
            
        }
    }

}
