/*
 * Shows a web page whose address, share title and banner setting come from intent extras, and
 * swaps between the page and an error image as loads start or fail. It also exposes a JavaScript
 * bridge named webPageCall through which the page can close the activity, ask for login, or open a
 * screen on a whitelist. After the first layout pass, a draggable floating button is placed over
 * the page; each tap builds or reuses a popup menu with refresh, back, share and close actions.
 * The static Constants.BROWSER_ICON_INDEX is set to 2 while that popup is open and to 1 when it
 * closes, and each change is followed by an invalidate of the button. Long-pressing an image
 * stores its URL in imgurl, and the SaveImage task reads that URL on a background thread to save
 * the image.
 */
package com.miroren.forum;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.BuyVipActivity;
import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.DraggableFloatingActionButton;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

@SuppressLint("SetJavaScriptEnabled")
public class AdWebViewActivity extends LingLingBarBaseActivity {

	/**
	 * Hands a link that is neither http nor https (phone, app links) to the system. Returns true
	 * when the link was of such a scheme, so the web view must not load it.
	 */
	public static boolean openOtherScheme(Context context, String url) {
		// Strings without a scheme, such as "page.html", parse to a null scheme and are left for
		// the web view to resolve.
		String scheme = Uri.parse(url).getScheme();
		if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return false;
		}
		try {
			// If no app handles the link, the exception is caught and logged, but true is still
			// returned, so the web view never tries to load a link like "tel:123" itself.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private WebView wv;
	private LinearLayout button_return;

	/**
	 * Replaced in onCreate by the url extra, because isValuaUrl is still true at that point.
	 */
	private String cur_url = "http://www.forum.example";

	public static final String URLSTR = "url"; // 其他页面，在跳转本页面时传值用
	public static final String TITLENAME = "title_name"; // 分享时标题用
	public static final String SHOWAD = "showad"; // 是否显示广告

	/**
	 * Default share title, used only when the intent has no title_name extra.
	 */
	private String title_name = "够力奖表";

	/**
	 * Only onCreate reads this. The popup refresh action sets it to false, which has no effect on
	 * the page already loaded.
	 */
	Boolean isValuaUrl = true;
	/**
	 * Holds 0 or 1 and is shared by the hardware back key and the popup back icon. With no
	 * history, the first press shows a toast and sets it to 1, and the second press closes the
	 * page.
	 */
	private int clickbackkeyNum = 0;

	private ProgressBar progressBar;

	private ImageView ivError;

	/**
	 * 是否显示底部预留的广告位
	 */
	@Override
	protected int showBannerAdNo() {
		// The extra defaults to true, so callers that do not pass showad get banner slot 1.
		boolean showAd = getIntent().getBooleanExtra(SHOWAD, true);
		if (showAd) {
			return 1;
		}
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (isValuaUrl) {
			cur_url = intent.getStringExtra(URLSTR);
		}
		if (intent.getStringExtra(TITLENAME) != null) {
			title_name = intent.getStringExtra(TITLENAME);
		}

		wv = (WebView) findViewById(R.id.my_webview);
		// Starts with no touch listener. One is added only while the popup is open, so that a tap
		// on the page can close the popup.
		wv.setOnTouchListener(null);

		ivError = (ImageView) findViewById(R.id.ivError);

        // These views must be found before the posted runnable below builds the floating button
        // and adds it to webviewTextLay.
        popImgIcon = (ImageView) findViewById(R.id.pop_img_icon);
		webviewhead = (RelativeLayout) findViewById(R.id.webviewhead);
		webviewTextLay = (FrameLayout) findViewById(R.id.webview_text_lay);

		button_return = (LinearLayout) findViewById(ResFinder
				.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Hidden once loading reaches 100; until then each progress callback moves the
				// bar.
				if (newProgress == 100) {
					// 网页加载完成
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		wv.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each new page clears any earlier error state by hiding the error image and
				// header and showing the web view again.
				ivError.setVisibility(View.INVISIBLE);
				webviewhead.setVisibility(View.INVISIBLE);
				wv.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使加载的网页支持放大
				wv.getSettings().setBuiltInZoomControls(true);
				// Non-http links go to the system. Everything else loads in this same view, and
				// returning true in both cases keeps the default handler out.
				if (openOtherScheme(AdWebViewActivity.this, url)) {
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// handle error
				if (Build.VERSION.SDK_INT >= 23) {
					return;
				}
				ivError.setVisibility(View.VISIBLE);
				webviewhead.setVisibility(View.VISIBLE);
				wv.setVisibility(View.INVISIBLE);
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
										WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only main-frame failures show the error image; a failed sub-resource, such as
				// one broken picture, leaves the page visible.
				if (request.isForMainFrame()) {
					ivError.setVisibility(View.VISIBLE);
					webviewhead.setVisibility(View.VISIBLE);
					wv.setVisibility(View.INVISIBLE);
				}
			}


		});

		// 设置Web视图
		wv.getSettings().setJavaScriptEnabled(true); // 启用支持javascript
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setDomStorageEnabled(true); // 设置适应HTML5的一些方法
		// A wide viewport together with overview mode scales the page down to fit the screen width
		// at first load.
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setLoadWithOverviewMode(true);

		wv.loadUrl(cur_url);

		// 本地的访问js方法
		wv.addJavascriptInterface(new JSInterface(), "webPageCall");

		// Lets a long press on the web view reach onCreateContextMenu, which offers image saving.
		registerForContextMenu(wv);

		// 手机屏幕宽度和高度
		screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		// Screen size in pixels, used only to place the floating button at its default position.
		screenH = this.getWindowManager().getDefaultDisplay().getHeight();

		// A saved vertical position. When it is above 0 it becomes the button's top margin;
		// otherwise the bottom-right default is used.
		redisScreenH = Constants.SCREEN_HEIGHT_POSITION;

		Constants.BROWSER_ICON_INDEX = 1;

		mIcon = getResources().getDrawable(com.miroren.zhushou.ui.R.drawable.flick_button_icon);
        // Posting delays this code until after layout, when popImgIcon has a real width to size
        // the button with.
        popImgIcon.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                iconWidth = popImgIcon.getWidth();
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                //初始化
                mLayoutParams.leftMargin = screenW - iconWidth - 10;//setX
                // Example: on a 1080 by 1920 screen with a 120 px icon, the left margin is
                // 1080-120-10=950 and the default top margin is 1920-120-70=1730.
                if (redisScreenH > 0) {
                    mLayoutParams.topMargin = (int) redisScreenH;//setY
                } else {
                    mLayoutParams.topMargin = screenH - iconWidth - 70;//setY
                }
                mFloatingButton = new DraggableFloatingActionButton(getApplicationContext(), null, iconWidth);
                // 点击显示或关闭弹出菜单
                mFloatingButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(View v) {
                        //刷新显示
                        Constants.BROWSER_ICON_INDEX = popupWindow != null && popupWindow.isShowing() ? 1 : 2;
                        mFloatingButton.invalidate();
                        // The same tap toggles the menu: an open popup is closed and its field
                        // cleared; otherwise the popup is opened.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            wv.setOnTouchListener(null);
                            popupWindow.dismiss();
                            popupWindow = null;
                        } else {
                            // While the popup is open, this listener consumes every touch on the
                            // page by returning true. On the first ACTION_DOWN it removes itself
                            // and closes the popup, so that tap never reaches the page.
                            wv.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View view, MotionEvent event) {
                                    int action = event.getAction();
                                    switch (action) {
                                        case MotionEvent.ACTION_DOWN:
                                            wv.setOnTouchListener(null);
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                Constants.BROWSER_ICON_INDEX = 1;
                                                mFloatingButton.invalidate();
                                                popupWindow.dismiss();
                                                popupWindow = null;
                                            }
                                            break;
                                    }
                                    return true;
                                }
                            });
                            // Builds the popup, or reuses a dismissed one, and measures its
                            // content so the width can be read before it is shown.
                            getPopupWindow();
                            int MeasuredWidth = popupWindow.getContentView().getMeasuredWidth();
                            // The negative offsets place the popup to the left of the button with
                            // its top level with the button. For example, a 400 px menu is shifted
                            // 400 px left.
                            popupWindow.showAsDropDown(v, -MeasuredWidth, -v.getHeight());
                        }
                    }
                });
                // The button sits in the frame layout above the web view, not in a separate
                // window.
                webviewTextLay.addView(mFloatingButton, mLayoutParams);
            }
        });

	}

	/**
	 * WRAP_CONTENT becomes an UNSPECIFIED spec, which ignores the size bits. Any real size, such
	 * as 300, becomes EXACTLY 300, so the content can be measured before the popup is shown.
	 */
	private static int makeDropDownMeasureSpec(int measureSpec) {
		int mode;
		if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
			mode = View.MeasureSpec.UNSPECIFIED;
		} else {
			mode = View.MeasureSpec.EXACTLY;
		}
		return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
	}

	/**
	 * 实现JavaScript调用这里的方法，
	 * <p>
	 * {webPageCall.back()}
	 * {webPageCall.toLogin()}
	 * {webPageCall.toActivityByClassName(CLASSNAME)}
	 *
	 */
	private final class JSInterface {

		/**
		 * 关闭当前页面的调用此方法
		 */
		@JavascriptInterface
		public void back() {
			// The current page URL is used as the log tag, so entries can be grouped by the page
			// that made the call.
			Log.d(cur_url, "back");
			finish();
		}

		/**
		 * 跳转到登录页或者个人信息页面
		 */
		@JavascriptInterface
		public void toLogin() {
			Log.d(cur_url, "toLogin");
            // Shares its logic with toUserPermissions, so both bridge names behave the same.
            toUserPermissions();
		}

        /**
         * 跳转到UserPermissionsActivity
         */
        @JavascriptInterface
        public void toUserPermissions() {
            Log.d(cur_url, "toUserPermissions");
            // A user who is not logged in gets only a local broadcast asking for login, and this
            // page stays open. A logged-in user is sent to the permissions screen, and this page
            // closes.
            if (!CommonUtils.isLogin(getApplicationContext())) {
                Intent intentb = new Intent();
                intentb.setAction("umeng.community.other.login");
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(intentb);
            } else {
                CommUser loginedUser = CommConfig.getConfig().loginedUser;
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(),
                        "com.galtarex.user.UserPermissionsActivity");
                intent.putExtra("user", loginedUser);
                startActivity(intent);
                finish();
            }
        }

		/**
		 * 跳转到BuyVipActivity
		 */
		@JavascriptInterface
		public void toBuyVipActivity(String roleId) {
			Log.d(cur_url, "toBuyVipActivity");
			// A null roleId does nothing. A non-numeric roleId makes Integer.parseInt throw
			// NumberFormatException, which is not caught in this method.
			if (roleId != null) {
                if (!CommonUtils.isLogin(getApplicationContext())) {
                    Intent intentb = new Intent();
                    intentb.setAction("umeng.community.other.login");
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(intentb);
                } else {
                    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    Intent intent = new Intent(getApplicationContext(),
                            BuyVipActivity.class);
                    intent.putExtra("user", loginedUser);
                    intent.putExtra("roleId", Integer.parseInt(roleId));
                    startActivity(intent);
                    finish();
                }
			}
		}

		@JavascriptInterface
		public void toActivityByClassName(final String className) {
			Log.d(cur_url, "toActivityByClassName");
			// Only class names listed in CommonUtils.WEB_PAGE_ACTIVITIES can be started from the
			// page; any other name is ignored.
			if (!CommonUtils.WEB_PAGE_ACTIVITIES.contains(className)) {
				return;
			}
			CommUser loginedUser = CommConfig.getConfig().loginedUser;
			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), className);
			intent.putExtra("user", loginedUser);
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void openBrowser(final String url) {
			Log.d(cur_url, "openBrowser");
			// Hands the URL to an external browser through MyUtils, then closes this page.
			MyUtils.openBrowser(AdWebViewActivity.this, url);
			finish();
		}
	}

	/**
	 * Builds a new popup from the pop layout and measures it at once, because the caller reads its
	 * measured width to place it.
	 */
	protected void initPopuptWindow() {
		// 获取自定义布局文件pop.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(com.miroren.zhushou.ui.R.layout.pop, null, false);

		// 创建PopupWindow实例,宽度和高度自适应内容
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// Kept in a field, but only the measure call here reads it.
		contentView = popupWindow.getContentView();
		contentView.measure(makeDropDownMeasureSpec(popupWindow.getWidth()), makeDropDownMeasureSpec(popupWindow.getHeight()));

		// 设置动画效果 [R.style.AnimationFade 是自己事先定义好的]
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimationFade);

		ImageView popRefresh = (ImageView) popupWindow_view.findViewById(com.miroren.zhushou.ui.R.id.pop_refresh);
		popRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the cache before reloading, so the refreshed page is fetched again rather
				// than served from cache.
				wv.clearCache(true);
				isValuaUrl = false;
				wv.reload();
				Constants.BROWSER_ICON_INDEX = 1;
				mFloatingButton.invalidate();
				// The dismissed instance stays in popupWindow, so the next toggle reuses it
				// through getPopupWindow instead of inflating a new one.
				popupWindow.dismiss();
			}
		});

		ImageView popBack = (ImageView) popupWindow_view.findViewById(com.miroren.zhushou.ui.R.id.pop_back);
		popBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With history, this goes back and resets the counter. Without history, it uses
				// the same two-press close as the back key, but finishes with
				// finishAfterTransition.
				if (wv.canGoBack()) {
					wv.goBack();
                    Constants.BROWSER_ICON_INDEX = 1;
                    mFloatingButton.invalidate();
                    popupWindow.dismiss();

					clickbackkeyNum = 0;
				} else {
					try {
						if (clickbackkeyNum == 0) {
							makeTextShort("再按一次将关闭！");
							clickbackkeyNum++;
						} else {
							clickbackkeyNum = 0;
							finishAfterTransition();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
			}
		});

		ImageView popShare = (ImageView) popupWindow_view.findViewById(com.miroren.zhushou.ui.R.id.pop_share);
        // Created on the UI thread, so the delayed runnable re-enables the share icon on that
        // thread.
        final Handler handler = new Handler();
        popShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					UMImage shareImage = new UMImage(getApplicationContext(),
							getShareBitmap());
					// Disables the share icon for 1000 ms so quick repeated taps do not open
					// several share sheets.
					popShare.setClickable(false);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							popShare.setClickable(true);
						}
					}, 1000);

					CommUser loginedUser = CommConfig.getConfig().loginedUser;
					// Removes the access token parameter from the current URL so it is not shared.
					String url = wv.getUrl().replace("&access_token=" + Constants.REQUEST_ACCESS_TOKEN, "");
					int baseVersion = OnlineUpdateActivity.getAppVersionCode(getApplicationContext());

					String CLIENT = "";
					if (loginedUser != null) {
						CLIENT = "&userId=" + loginedUser.id;
					}

					url = url + (url.contains("?") ? "&" : "?");
					if(!url.contains("client=")) {
						url += "client=newApp&appVersionCode=" + baseVersion + CLIENT;
					}

					UMWeb web = new UMWeb(url);
					web.setTitle(title_name);
					web.setThumb(shareImage);
					String content = getShareContent();
					// A content description on the web view replaces the default share text.
					if (wv.getContentDescription() != null) {
						content = SnsConstant.generateShareContent(wv
								.getContentDescription().toString());
					}
					web.setDescription(content);

					SnsConstant.getShareAction(AdWebViewActivity.this)
							.withMedia(web).open();
				} catch (Exception e) {
					e.printStackTrace();
				}

                // Runs even when sharing threw, so the popup always closes and the icon state
                // resets.
                Constants.BROWSER_ICON_INDEX = 1;
                mFloatingButton.invalidate();
                popupWindow.dismiss();
            }
		});

		ImageView popClose = (ImageView) popupWindow_view.findViewById(com.miroren.zhushou.ui.R.id.pop_close);
		popClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is finished first, and the popup is dismissed right after in the
				// same click.
				finish();
				Constants.BROWSER_ICON_INDEX = 1;
				mFloatingButton.invalidate();
				popupWindow.dismiss();
			}
		});

	}

    /**
     * An existing popup is dismissed and kept; a new one is built only when the field is null,
     * which happens after the toggle closes the popup.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

	@Override
	protected View initContentvView() {
		LayoutInflater inflater = getLayoutInflater();

		return inflater.inflate(R.layout.webview_text, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Hides the base class's action bar area, so the popup menu and the header in the layout
		// serve for navigation.
		findViewById(com.miroren.zhushou.ui.R.id.actionbar_area).setVisibility(View.GONE);
	}

	@Override
	public void makeTextShort(String message) {
		ToastUtils.showShort(AdWebViewActivity.this, message);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键时的操作
			// History is consumed first. Without history, the first press shows a toast and is
			// consumed; the second press resets the counter and falls through to super, which
			// closes the activity.
			if (wv.canGoBack()) {
				wv.goBack(); // 后退
				return true;// true表示此事件在此处被处理，不需要再广播
			} else {
				if (clickbackkeyNum == 0) {
					makeTextShort("再按一次将关闭！");
					clickbackkeyNum++;
					return true;
				} else {
					clickbackkeyNum = 0;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Written on the UI thread when the context menu is built, and read later by SaveImage on its
	 * background thread.
	 */
	private String imgurl = "";

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getTitle() == "保存到手机") {
					new SaveImage().execute();
					return true;
				}
				return false;
			}
		};

		// Only image hits, plain or inside a link, get the save item. Other long presses show no
		// item from here.
		if (v instanceof WebView) {
			WebView webView = ((WebView) v);
			WebView.HitTestResult result = webView.getHitTestResult();

			if (null == result)
				return;

			int type = result.getType();
			if (type == WebView.HitTestResult.IMAGE_TYPE
					|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            imgurl = result.getExtra();

				menu.setHeaderTitle("提示");
				menu.add(0, v.getId(), 0, "保存到手机")
						.setOnMenuItemClickListener(handler);
			}
		}
	}

	/**
	 * 保存图片的AsyncTask方法
	 *
	 * @return：保存结果信息
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		// 后台执行
		@Override
		protected String doInBackground(String... params) {
			// Stays empty unless an exception occurs, in which case it holds the failure message
			// for onPostExecute.
			String result = "";
			try {
				if (!TextUtils.isEmpty(imgurl)) {
					InputStream inputStream = null;
					String fileName = null;
					// Example: for "data:image/png;base64,iVBO", the text from index 11 up to the
					// first ';' is "png", so type is ".png", and the bytes after "base64," are
					// decoded. Below API 26, the stream and file name stay null.
					if (imgurl.startsWith("data")) {
						// java.util.Base64 需要 API 26
						if (Build.VERSION.SDK_INT >= 26) {
							String type = "." + imgurl.substring(11, imgurl.indexOf(";", 11));
							Base64.Decoder decoder = Base64.getDecoder();
							byte[] decode = decoder.decode(imgurl.substring(imgurl.indexOf("base64,") + "base64,".length()));
							inputStream = new ByteArrayInputStream(decode);
							fileName = System.currentTimeMillis() + type;
						}
					} else {
						int nidx = imgurl.lastIndexOf("/") + 1;
						String last = imgurl.substring(nidx).split("[?#]")[0];
						int sidx = last.lastIndexOf(".");
						String name = sidx >= 0 ? last.substring(0, sidx) : last;
						String ext = sidx >= 0 ? last.substring(sidx) : "";

						URL url = new URL(imgurl);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(20 * 1000);
						// Any other status leaves inputStream null, and it is still passed to the
						// save helper below.
						if (conn.getResponseCode() == 200) {
							inputStream = conn.getInputStream();
						}
						fileName = name + System.currentTimeMillis() + ext;
					}
					String saveBMPImgPath = BitMapUtils
							.makeDirPathSaveImageByStream(
									getApplicationContext(), fileName,
									inputStream);

                    // A null path from the helper is reported as a failure. Either toast is posted
                    // to the UI thread, because this code runs in the background.
                    if (saveBMPImgPath == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                makeTextShort("图片保存失败");
                            }
                        });
                    } else {
                        final String messageTmp = "图片已保存至：" + saveBMPImgPath;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                makeTextShort(messageTmp);
                            }
                        });
                    }

					// Runs exactly once: cancel(true) makes isCancelled true, and because the task
					// is cancelled, onPostExecute is skipped after a save attempt.
					while (!this.isCancelled()) {
                        this.publishProgress();
                        this.cancel(true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
                result = "保存失败！" + e.getLocalizedMessage();
            }
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			// Reached only when the task was not cancelled, that is, after an exception or when
			// imgurl was empty.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					makeTextShort(result);
				}
			});
        }
    }

    /**
     * Screen size set in onCreate, and the saved vertical position of the floating button.
     */
    int screenW, screenH;
    float redisScreenH;
    private DraggableFloatingActionButton mFloatingButton;
    // 悬浮图标
    private Drawable mIcon;
    /**
     * 手动添加，POP相关，
     **/
    private RelativeLayout webviewhead;

    /**
     * Null until the first popup is built, and set back to null whenever the floating button or
     * the page tap closes it.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private FrameLayout webviewTextLay;

    private ImageView popImgIcon;
    // 悬浮图标宽度
    private int iconWidth;
	private WindowManager mWindowManager;
	//悬浮按钮的LayoutParams
	private WindowManager.LayoutParams mLayoutParams;
}
