/*
 * Shows the paper lottery messages passed in the launching Intent as a swipeable pager, one page
 * per message, and lets the user share the visible page. onCreate reads the message list and the
 * start index, which saved state overrides, then hands both to the inner PagerAdapter. The adapter
 * inflates each page and fills it with the title, the text, the source, issue data looked up in
 * the lottery numbers database and a compressed picture from the image loader. Each page's view id
 * is set to its position, and getShareBitmap relies on that id to find the visible page.
 * sharetosns then shares either the full picture URL or a watermarked screenshot of that page.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.socialize.media.UMImage;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class PaperLotteryMSGContentActivity extends LingLingBarBaseActivity {

    /**
     * Intent extra key for the index of the page to open first; it defaults to 0 when absent.
     */
    public final static String EXTRA_IMAGE = "extra_image";
    /**
     * Intent extra key for the parcelable list of messages that the pager pages through.
     */
    public final static String EXTRA_PAPERMSGLIST = "EXTRA_papermsglist";

    /**
     * Bundle key under which onSaveInstanceState stores the current page so that onCreate can
     * restore it.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Replaced in onCreate by the Intent's list, which may be null; getCount treats null as zero
     * pages.
     */
    List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>();

    ViewPager pager;
    int mExtraCurrentItem;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared by every page: an empty URI shows ic_empty, a failed load shows ic_error, and
        // results go to both the memory cache and the disk cache.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        Intent intent = getIntent();

        mExtraCurrentItem = intent.getIntExtra(EXTRA_IMAGE, 0);
        list = (List) intent.getParcelableArrayListExtra(EXTRA_PAPERMSGLIST);
        // A restored position wins over the Intent extra, so recreating the activity keeps the
        // page the user had reached instead of jumping back to the start index.
        if (savedInstanceState != null) {
            mExtraCurrentItem = savedInstanceState.getInt(STATE_POSITION);
        }

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to be set before setCurrentItem, because the pager can only move to an
        // index its adapter reports through getCount.
        pager.setAdapter(new paperMsgPagerAdapter());
        pager.setCurrentItem(mExtraCurrentItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records the visible page index under STATE_POSITION for onCreate to read back.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    protected int showBannerAdNo() {
        return 11;
    }

    @Override
    protected View initContentvView() {
        // Inflated without a parent; the base class is expected to place the returned view itself.
        return getLayoutInflater().inflate(R.layout.papermsg_content_pager, null);
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        final View shareView = findViewById(R.id.actionbar_share_bt);
        shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Blocks repeated taps for 1000 ms so that one quick double tap opens the share
                // sheet only once.
                shareView.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        shareView.setClickable(true);
                    }
                }, 1000);
                sharetosns();
            }
        });
    }

    private void sharetosns() {
        // The pager's current item indexes straight into list, because the adapter builds page N
        // from list.get(N).
        PaperLotteryMsg _paperLotteryMsgtemp = (list.get(pager.getCurrentItem()));
        UMImage shareImage = null;
        // The shareImage test chooses between sharing the full-size picture by its cache-server
        // URL and sharing a rendered bitmap of the page.
        if (shareImage(_paperLotteryMsgtemp)) {
            String _urlstringStringBig = LotteryConstant
                    .getUrlForCacheServer(_paperLotteryMsgtemp.getPicName());
            shareImage = new UMImage(this, _urlstringStringBig);
        } else {
            // getShareBitmap captures what is on screen, so a long text is shared as it appears
            // rather than as a bare picture.
            Bitmap bitmap = getShareBitmap();
            if (bitmap != null)
                shareImage = new UMImage(this, BitMapUtils.Bitmap2Bytes(bitmap));
        }
        SnsConstant.getShareAction(this).withMedia(shareImage).open();
    }

    // Share the picture by URL for source 2 or short texts; otherwise share a screenshot of the page.
    private boolean shareImage(PaperLotteryMsg _paperLotteryMsgtemp) {
        if (2 == _paperLotteryMsgtemp.getSource()) {
            return true;
        } else {
            String content = _paperLotteryMsgtemp.getText();
            // For example, a 59-character text returns true and shares the picture URL, while a
            // 60-character text returns false and shares a screenshot; a null text counts as
            // short.
            return content == null || content.length() < 60;
        }
    }

    @Override
    protected Bitmap getShareBitmap() {
        // The lookup works because instantiateItem set each page's id to its position, so id 3
        // finds page 3; paper_msg_container is the part that gets drawn.
        View _view = pager.findViewById(pager.getCurrentItem()).findViewById(R.id.paper_msg_container);
        // The container must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of zero; RGB_565 gives an opaque bitmap at two bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        _view.draw(c);
        // The watermark is drawn onto the same canvas after the view, so it sits on top of the
        // page content.
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }

    private void prepareView(View parentView, PaperLotteryMsg papermsg) {
        String s = SnsConstant.tabToolsDescrption + "\\" + SnsConstant.toolPaperMSGDescription + "\\" + papermsg.getCreated();
        new SnsAsytask();
    }

    private class SnsAsytask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // Callers must pass the PaperLotteryMsg as the first parameter; the task reads only
            // that one.
            PaperLotteryMsg papermsg = (PaperLotteryMsg) params[0];
            String _urlstringString = LotteryConstant
                    .getUrlForCacheServer(papermsg.getPicName());
            try {
                // A synchronous load on the background thread, whose bitmap is dropped; any
                // exception is caught and ignored, and the task returns null either way.
                imageLoader.loadImageSync(_urlstringString);
            } catch (Exception e) {
            }
            return null;
        }

    }

    /**
     * Builds one page per message on demand; instantiateItem returns the page view itself as the
     * key object, which isViewFromObject then compares.
     */
    private class paperMsgPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        paperMsgPagerAdapter() {
            inflater = getLayoutInflater();
        }

        /**
         * Removes the page that instantiateItem added once the pager no longer keeps it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // attachToRoot is false, so the page is attached by the explicit addView call near the
            // end of this method.
            View paperLayout = inflater.inflate(R.layout.paperlotterymsgcontent, view, false);

            // The page id is its position, so getShareBitmap() can find the current page.
            paperLayout.setId(position);

            final PaperLotteryMsg _paperLotteryMsg = list.get(position);
            ImageView _imageView = (ImageView) paperLayout.findViewById(R.id.lottery_msg_item_pic);
            TextView _titileTextView = (TextView) paperLayout.findViewById(R.id.paper_msg_title);
            TextView _sourceTextView = (TextView) paperLayout.findViewById(R.id.paper_msg_source);
            TextView _createdTextView = (TextView) paperLayout.findViewById(R.id.paper_msg_created);
            TextView _contentTextView = (TextView) paperLayout.findViewById(R.id.paper_msg_content);
            TextView _click_tipsTView = (TextView) paperLayout.findViewById(R.id.click_tips);
            TextView _click_reloadTView = (TextView) paperLayout.findViewById(R.id.click_reload);
            TextView _columnistTextView = (TextView) paperLayout.findViewById(R.id.paper_msg_columnist);
            TextView _localserial = (TextView) paperLayout.findViewById(R.id.paper_msg_localserial);
            TextView _numbers = (TextView) paperLayout.findViewById(R.id.paper_msg_numbers);
            // Issue data comes from the local database and is keyed by the message's local serial;
            // when nothing matches, the else branch below decides what to show.
            Lotterynumbers numbers = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersWithExt(1,
                    _paperLotteryMsg.getLocalserial());
            if (numbers != null) {
                _localserial.setText(numbers.getSerial() + "期");
                _numbers.setText(numbers.getNumbersString());
            } else {
                int maxLocalserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1));
                // Handles a message for the issue right after the newest stored one. For example,
                // if the top stored ext is 120 and the message's local serial is 121, the label
                // becomes the max serial plus one, such as 351 when the max is 350.
                if (_paperLotteryMsg.getLocalserial() == maxLocalserial + 1) {
                    int maxserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1)) + 1;
                    _localserial.setText(maxserial + "期");
                    _numbers.setText("还没有" + DESHelper.decrypt(""));
                } else {
                    _localserial.setText("没有期数信息");
                    _numbers.setText("");
                }
            }
            _titileTextView.setText(_paperLotteryMsg.getTitle());
            String _content = _paperLotteryMsg.getText();
            // A null text shows as an empty string rather than the text "null".
            _content = _content == null ? "" : _content;
            _contentTextView.setText(_content);
            String _sourceStr = "网络";
            // Source 1 and source 2 get fixed labels, and any other value keeps the default "网络".
            switch (_paperLotteryMsg.getSource()) {
                case 1:
                    _sourceStr = "南国都市报";
                    break;
                case 2:
                    _sourceStr = DESHelper.decrypt("") + "长条";
                    // Source 2 also retitles the activity. This runs when the page is
                    // instantiated, not when it becomes visible, and no other source resets it.
                    setTitle(R.string.activity_label_papermsgcontent_changtiao);
                    setTitleBarText(getTitle());
                    break;

            }
            _sourceTextView.setText(_sourceStr);
            _columnistTextView.setText(_paperLotteryMsg.getColumnist());
            // The page shows the compressed picture, while sharing and the reload handler use the
            // full-size name from getPicName.
            final String _urlstringString = LotteryConstant
                    .getUrlForCacheServer(_paperLotteryMsg.getPicNameCompress());

            // created holds epoch milliseconds as a string and is rendered with the default locale
            // format.
            Date _date = new Date(Long.valueOf(_paperLotteryMsg.getCreated()));
            _createdTextView.setText(_date.toLocaleString());

            View.OnClickListener _listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PaperLotteryMSGContentActivity.this, ImageDetailActivity2.class);
                    i.putExtra("extra_papermsg", _paperLotteryMsg);
                    startActivity(i);
                }

            };
            // The tip text and the picture share a single listener that opens ImageDetailActivity2
            // for this message.
            _click_tipsTView.setOnClickListener(_listener);
            _imageView.setOnClickListener(_listener);
            _click_reloadTView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String _urlstringStringBig = LotteryConstant
                            .getUrlForCacheServer(_paperLotteryMsg.getPicName());
                    // Evicting the full-size picture from both caches makes the detail screen
                    // download it again instead of showing a cached copy.
                    MemoryCacheUtils.removeFromCache(_urlstringStringBig, imageLoader.getMemoryCache());
                    DiskCacheUtils.removeFromCache(_urlstringStringBig, imageLoader.getDiskCache());
                    Intent i = new Intent(PaperLotteryMSGContentActivity.this, ImageDetailActivity2.class);
                    i.putExtra("extra_papermsg", _paperLotteryMsg);
                    startActivity(i);

                }
            });
            // Loads asynchronously into the ImageView; on failure the listener's toast reports
            // why, and the placeholder from options is shown.
            imageLoader.displayImage(_urlstringString, _imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Maps the loader's failure type to the toast text; a type with no case here
                    // leaves the message null.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片解码错误";
                            break;
                        case NETWORK_DENIED:
                            message = "";
                            break;
                        case OUT_OF_MEMORY:
                            message = "内存不足";

                            break;
                        case UNKNOWN:
                            message = "未知错误";
                            break;
                    }
                    ToastUtils.showShort(PaperLotteryMSGContentActivity.this, message);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                }
            });

            prepareView(paperLayout, _paperLotteryMsg);
            ((ViewPager) view).addView(paperLayout, 0);

            return paperLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object is the page view itself, so identity matching is enough.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Keeps no adapter state; restoreState accordingly ignores what it receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
