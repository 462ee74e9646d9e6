/*
 * Hosts one ImageDetailFragment in the activity's content area, showing the image of the
 * PaperLotteryMsg passed in the launch intent. The activity is also the click listener the
 * fragment attaches to its image view.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.zhushou.uibase.LingLingBaseFragmentActivity;

public class ImageDetailActivity2 extends LingLingBaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent key under which the caller must put the PaperLotteryMsg as a Parcelable.
     */
    public static final String EXTRA_PAPERMSG = "extra_papermsg";
    private static final String IMAGE_CACHE_DIR = "LotteryInfoImgs";


    /**
     * Also used as the fragment tag, so the lookup below finds the fragment this activity added
     * earlier.
     */
    private static final String TAG = "ImageDetailActivity2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the fragment manager restores the fragment it already holds, so adding
        // it again here would stack a duplicate.
        if(this.getSupportFragmentManager().findFragmentByTag(TAG)==null){
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            try{
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // A missing extra yields null here; the fragment then keeps a null message, and
                // its own try block swallows the failed image load.
                PaperLotteryMsg currentPaperLotteryMsg = getIntent().getParcelableExtra(EXTRA_PAPERMSG);
                ImageDetailFragment f = ImageDetailFragment.newInstance(currentPaperLotteryMsg);
                // android.R.id.content is used because the activity sets no layout of its own.
                ft.add(android.R.id.content, f, TAG);
                ft.commit();
            }catch (Exception e){
                return;
            }
        }
    }

    /**
     * Taps on the fragment's image arrive here, and because the switch has no cases they do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


}
