/*
 * Base fragment that wraps a subclass's content in a shared layout with a title bar, action bar
 * buttons and an ad banner. onCreateView inflates the root, fills the title from getTitle, wires
 * the action bar, inserts the view from initContentvView into the content container and then adds
 * the banner. Subclasses supply content through the abstract methods and adjust sharing, banners
 * and buttons by overriding getShareBitmap, showBannerAdNo and initActionBarView. Visibility
 * changes report page events to the analytics SDK, activity results go to the share SDK, and
 * onDestroy releases a banner left in the ad container.
 */
package com.miroren.zhushou.uibase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatHowDowloadActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

/**
 * 带有标题栏的Fragment基类
 *
 */
public abstract class GaolatbarbaseFragment extends Fragment {

    /**
     * 根布局
     */
    protected View mRootView = null;
    /**
     * 主内容布局
     */
    protected LinearLayout mContentView = null;
    /**
     * Holds the banner container found in onCreateView so that onDestroy can reach the ad view
     * later.
     */
    private LinearLayout mAdLayout;
    /**
     * Set in onCreate and not reset here. setUserVisibleHint can arrive before onCreate, and this
     * flag keeps page events from being reported at that point.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a page start and a page end back to back, both keyed by the runtime class name,
        // so each subclass counts as its own page.
        if (isCreated && isVisibleToUser) {
            Log.d("MobclickAgent", getClass().getName() + "——>onPageStart");
            MobclickAgent.onPageStart(getClass().getName());
            Log.d("MobclickAgent", getClass().getName() + "——>onPageEnd");
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }
    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_singlepane_empty, null);

        TextView _titleTextView = (TextView) mRootView.findViewById(R.id.topbar_title);
        _titleTextView.setText(getTitle());
        // Must run after mRootView is assigned, because setActionbarView does nothing while the
        // root is null.
        setActionbarView();

        mContentView = (LinearLayout) mRootView.findViewById(R.id.root_container);
        View View = initContentvView();
        // A failure while adding the subclass view, such as a view that already has a parent, is
        // shown as a short toast instead of crashing, and the banner is still added.
        try {
            mContentView.addView(View);
        } catch (Exception e) {
            makeTextShort("抱歉，出现错误！");
        }
        addAdBannerView();
        return mRootView;
    }

    public void setActionbarView() {
        if (mRootView == null) {
            return;
        }
        View mActionbarArea = mRootView.findViewById(R.id.actionbar_area);
        if (mActionbarArea != null) {
            // The no_actionbar_mode preference defaults to false, so the bar shows unless that
            // preference is set; initActionBar wires the buttons either way.
            boolean _noactionbarmode = LingLingApplication.instance().getmSettings().getBoolean("no_actionbar_mode", false);
            if (_noactionbarmode) {
                mActionbarArea.setVisibility(View.GONE);
            } else {
                mActionbarArea.setVisibility(View.VISIBLE);
            }
            initActionBar();
        }
    }

    /**
     * Banner selector passed to Adconstant; it is 0 by default, and subclasses override it to pick
     * another banner.
     */
    protected int showBannerAdNo() {
        return 0;
    }

    /**
     * 添加广告条
     */
    private void addAdBannerView() {
        mAdLayout = (LinearLayout) mRootView.findViewById(R.id.root_adlayout);
        // Skips the banner when the fragment is detached or the layout has no ad container.
        if(getActivity() != null && mAdLayout != null) {
            Adconstant.showAdBannerToAdLayoutView(getActivity(), mAdLayout, showBannerAdNo());
        }
    }

    protected abstract View initContentvView();


    protected void setTitleBarText(CharSequence pTitle) {
        TextView _titleTextView = (TextView) mRootView.findViewById(R.id.topbar_title);
        _titleTextView.setText(pTitle);
    }

    private void initActionBar() {
        View backView = mRootView.findViewById(R.id.actionbar_back_bt);
        backView.setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        Button settingView = (Button) mRootView.findViewById(R.id.actionbar_setting_bt);
        // INVISIBLE keeps this button's space in the bar, unlike the GONE used for the other
        // hidden buttons.
        settingView.setVisibility(View.INVISIBLE);
        final View shareView = mRootView.findViewById(R.id.actionbar_share_bt);
        // Created while the action bar is built in onCreateView, so the delayed re-enable is
        // posted back to that thread.
        final Handler handler = new Handler();
        shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // getShareBitmap returns null in this class, so a share sheet opens only in
                    // subclasses that override it to return an image.
                    Bitmap bitmap = getShareBitmap();

                    UMImage image = null;
                    if(bitmap != null) {
                        image = new UMImage(getActivity(), BitMapUtils.Bitmap2Bytes(bitmap));
                    }

                    //点击分享
                    shareView.setClickable(false);
                    //1秒后，分享按钮可使用
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareView.setClickable(true);
                        }
                    }, 1000);
                    // The button was already disabled before this check, so a tap with no image
                    // still locks it for the delay.
                    if(image != null) {
                        SnsConstant.getShareAction(getActivity()).withMedia(image).open();
                    }
                } catch (Exception e) {
                }

            }
        });
        final View saveView = mRootView.findViewById(R.id.actionbar_save_bt);
        saveView.setVisibility(View.GONE);
        saveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving needs mounted external storage; otherwise only a message dialog appears,
                // and its OK button does nothing.
                boolean sdCardIsMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (!sdCardIsMounted) {
                    OkDialog okDialog = new OkDialog(getActivity(), new OnClickOkListener() {
                        @Override
                        public void onClickOk() {

                        }
                    });
                    okDialog.show();
                    okDialog.setMessage("请插入存储卡");
                } else {
                    SaveDialog dialog = new SaveDialog(getActivity(), new EditTextDialogListener() {
                        @Override
                        public void getDialogText(String string) {
                            try {
                                Bitmap bitmap = getShareBitmap();

                                // Passes the dialog text together with the current share bitmap. A
                                // false result shows a short failure toast, and an exception shows
                                // a long one that includes its message.
                                Boolean saveResult = BitMapUtils.saveImageUnCheckPermission(getContext(), string, bitmap);

                                if (!saveResult) {
                                    ToastUtils.showShort(getContext(), "图片保存失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showLong(getContext(), "图片保存失败" + e.getMessage());
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        View downView = mRootView.findViewById(R.id.actionbar_record_bt);
        downView.setVisibility(View.GONE);
        downView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), GaolatHowDowloadActivity.class);
                startActivity(intent);
            }
        });

        // Called last so that subclass overrides can change the visibility set above, for example
        // by showing the save or record button.
        initActionBarView();
    }


    /**
     * 由子类重载 用来处理标题栏显示情况
     */
    protected void initActionBarView() {
        // 不显示广告时隐藏设置按钮
        if(!Adconstant.isShowAd()) {
            // Hides the setting button only when ads are off. When ads are on, it stays INVISIBLE
            // from initActionBar unless a subclass shows it.
            View settingView = mRootView.findViewById(R.id.actionbar_setting_bt);
            settingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获得分享的描述
     */
    protected String getDescription() {
        return null;
    }

    /**
     * 分享的内容
     */
    protected String getShareContent() {
        return DESHelper.decrypt("");
    }

    protected Bitmap getShareBitmap() {
        return null;
    }

    /**
     * 第三方很多都用这个回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share flows started from this fragment
        // receive their outcome.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

        com.umeng.comm.core.utils.Log.d("result", "onActivityResult");
    }

    public void makeTextShort(String text) {
        ToastUtils.showShort(getActivity(), text);
    }
    public void makeTextLong(String text) {
        ToastUtils.showLong(getActivity(), text);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁AD
        if(mAdLayout != null && mAdLayout.getChildCount() > 0) {
            View adView = mAdLayout.getChildAt(0);
            if(adView instanceof UnifiedBannerView) {
                ((UnifiedBannerView) adView).destroy();
            }
        }
    }
}
