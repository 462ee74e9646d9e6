/*
 * Hosts one web page whose address arrives in the "url" intent extra, showing load progress and
 * swapping to an error image and header when the main frame fails. Page script reaches the app
 * through a JSInterface object registered as "webPageCall", whose methods open login, VIP,
 * profile, feed, list, share and reward screens, some only after an asynchronous community fetch
 * completes. A long press on an image records its address in imgurl and offers a save item that
 * runs SaveImage, which downloads or decodes the image off the UI thread. The back key walks web
 * history first, then needs a second press to close.
 */
package com.umeng.common.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.BuyVipActivity;
import com.galtarex.util.CommunityUtil;
import com.galtarex.util.ToastUtils;
import com.miroren.lottery.common.constant.CommonConstant;
import com.miroren.lottery.common.util.ImageSaveUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

public class WebViewActivity extends Activity {

	/**
	 * Intent extra key under which callers pass the page address; onCreate reads it, loads it and
	 * logs it.
	 */
	public final static String URLSTR = "url";
	private ProgressBar progressBar;// 加载进度条
	private WebView wv;

	/**
	 * Replaced in onCreate by the URLSTR extra before any load, so this initial value is never
	 * what gets loaded; it also serves as the log tag in every JSInterface method.
	 */
	private String cur_url = "http://www.app.example";

	/**
	 * Shown together with webviewhead while the WebView is hidden after a main-frame failure;
	 * onPageStarted reverses all three.
	 */
	private ImageView ivError;

	private RelativeLayout webviewhead;

	private LinearLayout button_return;

	/**
	 * Back presses made while the WebView has no history: 0 means the next such press only warns,
	 * 1 means the next one closes the page and resets to 0.
	 */
	private int clickbackkeyNum = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_text);

		Intent intent = getIntent();
		cur_url = intent.getStringExtra(URLSTR);

		wv = (WebView) this.findViewById(R.id.my_webview);
		ivError = this.findViewById(R.id.ivError);

		webviewhead = (RelativeLayout) this.findViewById(R.id.webviewhead);

		// Looked up by name through ResFinder rather than a generated id; clicking it closes the
		// page at once without walking the web history.
		button_return = (LinearLayout) this.findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

		WebChromeClient mWbChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100; the bar is hidden at 100 and nothing here shows it
				// again, so later navigations in the same page show no bar.
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}

				super.onProgressChanged(view, newProgress);
			}
		};
		wv.setWebChromeClient(mWbChromeClient);

		WebViewClient mWvclient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				// Every new page start restores the normal view, so an error shown for an earlier
				// load does not stay after navigating on.
				ivError.setVisibility(View.INVISIBLE);
				webviewhead.setVisibility(View.INVISIBLE);
				wv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On API 23 and above the overload below calls super, whose default forwards
				// main-frame errors to this method; returning here keeps the error handling in
				// that overload only.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					return;
				}
				ivError.setVisibility(View.VISIBLE);
				webviewhead.setVisibility(View.VISIBLE);
				wv.setVisibility(View.INVISIBLE);
			}

			@SuppressLint({ "NewApi", "ResourceAsColor" })
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failure of the main page swaps to the error view; failed sub-resources
				// such as images or scripts leave the page visible.
				if (request.isForMainFrame()) {
					ivError.setVisibility(View.VISIBLE);
					webviewhead.setVisibility(View.VISIBLE);
					wv.setVisibility(View.INVISIBLE);
				}
			}
		};

		wv.setWebViewClient(mWvclient);

		WebSettings webSettings = wv.getSettings();
		// JavaScript must be on for the page to call webPageCall at all; DOM storage lets pages
		// keep localStorage data.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		
		wv.loadUrl(cur_url);

		// Script calls these as webPageCall.name(...); the activity's own toActivityByClassName is
		// not on this object, so pages reach only the JSInterface version with its
		// WEB_PAGE_ACTIVITIES check.
		wv.addJavascriptInterface(new JSInterface(), "webPageCall");

		// The analytics label keeps at most 100 characters of the address: a 150-character URL is
		// logged as "loading:" plus its first 100 characters, a 40-character one in full.
		if (cur_url.length() > 100) {
			MobclickAgent.onEvent(getApplicationContext(), "event_webview_load", "loading:" + cur_url.substring(0, 100));
		} else {
			MobclickAgent.onEvent(getApplicationContext(), "event_webview_load", "loading:" + cur_url);
		}

		// This registration is what makes a long press reach onCreateContextMenu, the only way
		// into saving an image.
		registerForContextMenu(wv);
	}

	public void makeTextShort(String content) {
		ToastUtils.showShort(WebViewActivity.this, content);
	}

	/**
	 * With history, back steps to the previous page and is consumed. Without it, the first press
	 * shows a toast, counts and is consumed; the second resets the count and falls to super, which
	 * finishes the activity. Example after A then B: press one returns to A, press two warns,
	 * press three closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv.canGoBack()) {
				wv.goBack();// 返回前一个页面
				return true;
			} else {
				if (clickbackkeyNum == 0) {
					makeTextShort("再按一次将关闭！");
					clickbackkeyNum += 1;
					return true;
				} else {
					clickbackkeyNum = 0;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set by onCreateContextMenu from the hit-test extra just before the menu appears, then read
	 * by SaveImage when it runs; holds either a network address or a data: URL.
	 */
	private String imgurl = "";
	/**
	 * Builds a stream and file name from imgurl on a background thread, stores it through
	 * ImageSaveUtils, and returns a message that onPostExecute shows; the execute arguments are
	 * not read.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strings) {
			String message = "";
			try {
				String fileName = null;
				InputStream inputstream = null;
				if (imgurl.startsWith("data")) {
					// Base64 decoding of data URLs needs API 26
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// The subtype starts 11 characters in, right after "data:image/", and ends
						// at the first semicolon; for "data:image/png;base64,AAA" the suffix is
						// ".png" and decoding starts 7 characters past "base64,", at "AAA".
						String suffix = "."+imgurl.substring(11, imgurl.indexOf(";", 11));
						Base64.Decoder decoder = Base64.getDecoder();
						byte[] decode = decoder.decode(imgurl.substring(imgurl.indexOf("base64,") + 7));
						inputstream = new ByteArrayInputStream(decode);
						// A data URL carries no file name, so the name is just the current
						// millisecond time plus the suffix.
						fileName = System.currentTimeMillis() + suffix;
					}
				} else {
					int nidx = imgurl.lastIndexOf("/") + 1;
					int sidx = imgurl.lastIndexOf(".");
					if (sidx < nidx) {
						sidx = imgurl.length();
					}
					String name = imgurl.substring(nidx, sidx);
					String suffix = imgurl.substring(sidx);

					URL url = new URL(imgurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// 20-second connect timeout; only a 200 response supplies a stream, any other
					// code leaves inputstream null when it reaches ImageSaveUtils.
					conn.setConnectTimeout(20000);
					if (conn.getResponseCode() == 200) {
						inputstream = conn.getInputStream();
					}
					// The millisecond time between name and suffix keeps repeated saves of one
					// image from sharing a file name, for example "pic" plus the time plus ".jpg".
					fileName = name +System.currentTimeMillis()+ suffix;
				}
				Boolean bresult = ImageSaveUtils.makeDirPathSaveImageByStream(getApplicationContext(), fileName, inputstream);
				if (!bresult) {
					message = "图片保存失败！";
					ToastUtils.showShort(getApplicationContext(), message);
				} else {
					// The success message names the save directory taken from online config under
					// TAG_SAVE_DIR, with "AppImage" when none is set.
					String fpath = OnlineConfig.instance().getConfigparams(CommonConstant.TAG_SAVE_DIR, "AppImage");
					message = "图片已保存至：" + fpath;
				}
			} catch (Exception e) {
				// Parse, decode, network and save failures all become a message instead of
				// escaping, so onPostExecute always has text to show.
				message ="保存失败！"+e.getLocalizedMessage();
			}
			return message;
		}

		@Override
		protected void onPostExecute(final String result) {
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
			// immediately.
			WebViewActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					ToastUtils.showShort(WebViewActivity.this, result);
				}
			});
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener onMenuItemClickItem = new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Returning true marks the click handled; the save itself happens later in
				// SaveImage, which reads whatever imgurl holds when it runs.
				if (item.getTitle() == "保存到手机") {
					new SaveImage().execute();
					return true;
				} else {
					return false;
				}
			}
		};

		if (v instanceof WebView) {
			// The hit-test result describes what lies under the last touch; a null result leaves
			// the menu without items.
			WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
			if (null == hitTestResult) {
				return;
			}

			int hitType = hitTestResult.getType();
			// Only plain images and images inside links get the save item; text, plain links and
			// empty areas get no menu entries.
			if (hitType == WebView.HitTestResult.IMAGE_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				// 获取图片的路径
				imgurl = hitTestResult.getExtra();

				menu.setHeaderTitle("提示");
				menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(onMenuItemClickItem);
			}
		}
	}

	/***
	 * 通知相册更新
	 */
	private void sendUpdateBroadCast(String filePath) {
		try {
			// Asks the media scanner to index the file so gallery apps list it; null MIME types
			// let the scanner infer the type, and any exception is ignored.
			MediaScannerConnection.scanFile(this, new String[] { filePath }, null, null);// 官方Api
		} catch (Exception e) {}
	}

	/**
	 * Starts an app activity named by its fully qualified class name, passing the logged-in user
	 * as "user", then closes this page; if starting throws, for example for an unknown class, an
	 * alert asks the user to update instead.
	 */
	@JavascriptInterface
	public void toActivityByClassName(String classname) {
		Log.d(cur_url, "toActivityByClassName");
		try{
			CommUser user = CommConfig.getConfig().loginedUser;
			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), classname);
			intent.putExtra("user", user);
			startActivity(intent);
			finish();
		}catch(Exception e){
			AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this,3);
			AlertDialog alert = builder.create();
			alert.setMessage("调用页面失败，请更新软件至最新版本！");
			alert.show();
		}
	}

    /**
     * Object exposed to page script as webPageCall; the WebView calls its methods on its own
     * background thread, not the UI thread, and each logs its name under cur_url.
     */
    private final class JSInterface {
        @JavascriptInterface
        public void back() {
            Log.d(cur_url, "back");
            finish();
        }

        @JavascriptInterface
        public void toLogin() {
            Log.d(cur_url, "toLogin");
            // Login and permissions share one path, so the login check below applies to both
            // calls.
            toUserPermissions();
        }

        @JavascriptInterface
        public void toUserPermissions() {
            Log.d(cur_url, "toUserPermissions");
            CommUser user;
            // Not logged in: a local broadcast with action "umeng.community.other.login" leaves
            // login to whatever receiver listens, and this page stays open; logged in: the
            // permissions screen opens with the user and this page closes.
            if (!CommonUtils.isLogin(getApplicationContext())) {
                Intent intentb = new Intent();
                intentb.setAction("umeng.community.other.login");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
            } else {
                user = CommConfig.getConfig().loginedUser;
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), "com.galtarex.user.UserPermissionsActivity");
				intent.putExtra("user", user);
                startActivity(intent);
                finish();
            }
        }

        @JavascriptInterface
        public void toBuyVipActivity(String roleid) {
            Log.d(cur_url, "toBuyVipActivity");
            // A null roleid does nothing; otherwise it must be a decimal integer, "3" giving
            // roleId 3, and anything else throws NumberFormatException out of this call.
            if(roleid != null) {
                CommUser user;
                if (!CommonUtils.isLogin(getApplicationContext())) {
                    Intent intentb = new Intent();
                    intentb.setAction("umeng.community.other.login");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
                } else {
                    user = CommConfig.getConfig().loginedUser;
                    Intent intent = new Intent(getApplicationContext(), BuyVipActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("roleId", Integer.parseInt(roleid));
                    startActivity(intent);
                    finish();
                }
            }
        }

        @JavascriptInterface
        public void toActivityByClassName(String classname) {
            Log.d(cur_url, "toActivityByClassName");
            if (!CommonUtils.WEB_PAGE_ACTIVITIES.contains(classname)) {
                return;
            }
            try{
                CommUser user = CommConfig.getConfig().loginedUser;
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), classname);
                intent.putExtra("user", user);
				startActivity(intent);
                finish();
            }catch(Exception e){
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this,3);
                AlertDialog alert = builder.create();
                alert.setMessage("调用页面失败，请更新软件至最新版本！");
                alert.show();
            }
        }

        @JavascriptInterface
        public void toUserInfoActivity(final String userid) {
            Log.d(cur_url, "toUserInfoActivity");
            Listeners.FetchListener<ProfileResponse> listener = new Listeners.FetchListener<ProfileResponse>() {
                @Override
                public void onStart() {}

                @Override
                public void onComplete(ProfileResponse response) {
                    // When handleResponseAll returns true the callback ends here and no screen
                    // opens.
                    if (NetworkUtils.handleResponseAll(response))
                        return;

                    CommUser user = response.result;
                    // The profile opens only for a user with a non-empty id, but the returned user
                    // is written to the local database either way; this page stays open behind it.
                    if (!TextUtils.isEmpty(user.id)) {
                        String className = "com.umeng.comm.ui.activities.UserInfoActivity";
                        Intent intent = new Intent();
                        intent.setClassName(getApplicationContext(), className);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    }
                    DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
                }
            };

            // Returns at once; the profile screen opens later from the listener when the fetch
            // completes.
            CommunityUtil.getCommSDK(getApplicationContext()).fetchUserProfile(userid, listener);
        }

        @JavascriptInterface
        public void toFeedInfoActivity(String feedid) {
            Log.d(cur_url, "toFeedInfoActivity");
            Listeners.SimpleFetchListener<FeedItemResponse> listener = new Listeners.SimpleFetchListener<FeedItemResponse>() {
                @Override
                public void onComplete(FeedItemResponse response) {
                    try {
                        // Only a response with a result and errCode 0 opens a detail screen; other
                        // responses do nothing and exceptions while starting are printed.
                        if (response.result != null && response.errCode == 0) {
                            FeedItem feed = response.result;
                            String className = "";
                            Intent intent = new Intent();
                            // Type 2 opens the prediction detail screen and any other type the
                            // plain feed detail; both get the feed as the "feed" extra.
                            if (feed.type == 2) {
                                className = "com.umeng.comm.ui.activities.PredictionFeedDetailActivity";
                                intent.setClassName(getApplicationContext(), className);
                                intent.putExtra("feed", feed);
                                startActivity(intent);
                            }
                            else {
                                className = "com.umeng.comm.ui.activities.FeedDetailActivity";
                                intent.setClassName(getApplicationContext(), className);
                                intent.putExtra("feed", feed);
                                startActivity(intent);
                            }
                        }
                    }catch(Exception e){ e.printStackTrace();}
                }
            };
            // Returns at once; the detail screen opens from the listener once the feed with this
            // id is fetched.
            CommunityUtil.getCommSDK(getApplicationContext()).fetchFeedWithId(feedid, null, listener);
        }

        @JavascriptInterface
        public void toListActivity(String title) {
            Log.d(cur_url, "toListActivity");
			try{
				String className = "com.galtarex.prediction.PredictionListActivity";
				Intent intent = new Intent();
				SharedPreferences predictionSetting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = predictionSetting.edit();
				CommUser loginUser = CommConfig.getConfig().loginedUser;
				// An empty or null title returns before any screen starts or flag is written.
				if (TextUtils.isEmpty(title)) {
				    return;
                }
				// Keywords are tested in this order and the first match wins, so a title
				// containing both 月 and 周 opens the 月 list. Each match also sets a read flag of 1
				// under its key joined with Constants.LOTTERY; a title with no keyword opens
				// nothing.
				if (title.contains("金")) {
					intent.setClassName(getApplicationContext(), className);
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
					intent.putExtra("user", loginUser);
					startActivity(intent);
                    editor.putInt("PREDICTION_LIST_READ_JB"+Constants.LOTTERY, 1);
				} else if (title.contains("红")) {
					intent.setClassName(getApplicationContext(), className);
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_LH);
					intent.putExtra("user", loginUser);
					startActivity(intent);
					editor.putInt("PREDICTION_LIST_READ_LH"+Constants.LOTTERY, 1);
				} else if (title.contains("月")) {
					intent.setClassName(getApplicationContext(), className);
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_YB);
					intent.putExtra("user", loginUser);
					startActivity(intent);
					editor.putInt("PREDICTION_LIST_READ_YB"+Constants.LOTTERY, 1);
				} else if (title.contains("周")) {
					intent.setClassName(getApplicationContext(), className);
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_ZB);
					intent.putExtra("user", loginUser);
					startActivity(intent);
					editor.putInt("PREDICTION_LIST_READ_ZB"+Constants.LOTTERY, 1);
				} else if (title.contains("期")) {
					intent.setClassName(getApplicationContext(), className);
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_QB);
					intent.putExtra("user", loginUser);
					startActivity(intent);
					editor.putInt("PREDICTION_LIST_READ_QB"+Constants.LOTTERY, 1);
				}
				// apply writes the flags asynchronously, after the list screen has already been
				// started.
				editor.apply();
			}catch(Exception e){ e.printStackTrace();}
        }

        @JavascriptInterface
        public void toSharePage(String url, String title, String mText) {
        	Log.d(cur_url, "toSharePage");
			try{
				UMWeb web = new UMWeb(url);
				web.setTitle(title);
				web.setDescription(mText.toString());
				UMImage image = new UMImage(getApplicationContext(), R.drawable.logo_share_qxc);
				web.setThumb(image);

				new ShareAction((Activity)WebViewActivity.this)
						.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.withMedia(web).open();
			}catch(Exception e){ e.printStackTrace();}
        }

		@JavascriptInterface
        public void toRewardFeed(String feedid) {
            Log.d(cur_url, "toRewardFeed");
            Listeners.SimpleFetchListener<FeedItemResponse> listener = new Listeners.SimpleFetchListener<FeedItemResponse>() {
                @Override
                public void onComplete(FeedItemResponse response) {
                    try {
                        if (response.result != null && response.errCode == 0) {
                            FeedItem feed = response.result;
                            CommUser loginUser = CommConfig.getConfig().loginedUser;
                            Intent intent = new Intent();
                            String className = "com.galtarex.pay.RewardUserFeedActivity";
                            intent.setClassName(getApplicationContext(), className);
                            intent.putExtra("REWARD_TYPE", Constants.REWARD_FEED);
                            intent.putExtra("user", loginUser);
                            intent.putExtra("TO_USER", feed.creator);
                            intent.putExtra("TO_FEED_ID", feed.id);
                            startActivity(intent);
                        }
                    }catch(Exception e){e.printStackTrace();}
                }
            };
            CommunityUtil.getCommSDK(getApplicationContext()).fetchFeedWithId(feedid, null, listener);
        }

        @JavascriptInterface
        public void toPostFeed() {
            Log.d(cur_url, "toPostFeed");
            Intent intent = new Intent();
            String className = "com.umeng.comm.ui.activities.PredictionPostFeedActivity";
            intent.setClassName(getApplicationContext(), className);
            startActivity(intent);
        }

    }
}
