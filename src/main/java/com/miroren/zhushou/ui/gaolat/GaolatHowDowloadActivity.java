/*
 * Screen telling the user how to download the app. It loads a QR code image from a fixed URL and
 * fills two text views with instructions built from literal text and DESHelper.decrypt results.
 * The QR image is requested in both onCreate and onResume, so it is loaded again whenever the
 * screen returns to the foreground. Sharing captures contentLayout as a watermarked bitmap.
 */
package com.miroren.zhushou.ui.gaolat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.util.ImageLoaderUtils;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DESHelper;

public class GaolatHowDowloadActivity extends LingLingBarBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView qrcodeUrl = (ImageView) findViewById(R.id.qr_code_url);

        String qrcodeUrlStr = Constants.QR_CODE_URL;
        ImageLoaderUtils.display(this, qrcodeUrl, qrcodeUrlStr);
        // The first tip joins the decrypted parts with no separator before the newline and
        // indented instruction line.
        String  tips1 = new StringBuilder()
                .append(DESHelper.decrypt(""))
                .append("").append(DESHelper.decrypt(""))
                .append("\n\t\t\u5230\u4e0b\u8f7d\u9875\u9762\u6309\u63d0\u793a\u4e0b\u8f7d").toString();

        // Tabs and newlines in the literals set the on-screen indentation and line breaks of the
        // second tip.
        String tips2 = "\t\t\t\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u641c\u7d22\u5f15\u64ce\uff0c\u6bd4\u5982\u767e\u5ea6\uff0c\u8c37\u6b4c\u3001360\u641c\u7d22\u7b49\uff0c\u5728\u641c\u7d22\u6846\u4e0b\u8f93\u5165'"
                +DESHelper.decrypt("")
                +"'\u641c\u7d22\uff0c\u70b9\u51fb\u7f51\u5740\u662f\n\t\t"+DESHelper.decrypt("")+"\n\t\t"+
                DESHelper.decrypt("")+
                "\n\u7684\u7f51\u7ad9 \uff0c\u7136\u540e\u5728\u5b98\u7f51\u63d0\u793a\u4e0b\u5373\u53ef\u4e0b\u8f7dAPP\u3002";
        TextView tv = (TextView)findViewById(R.id.downapp_tips1);
        tv.setText(tips1);

        tv = (TextView)findViewById(R.id.downapp_tips2);
        tv.setText(tips2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the image load from onCreate, so a first resume right after creation requests
        // the QR code twice.
        ImageView qrcodeUrl = (ImageView) findViewById(R.id.qr_code_url);
        String qrcodeUrlStr = Constants.QR_CODE_URL;
        ImageLoaderUtils.display(this, qrcodeUrl, qrcodeUrlStr);
    }

    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.gaolat_how_download, null);
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
    }

    /**
     * The same capture as on the search screen: contentLayout needs a nonzero laid-out size, or
     * createBitmap throws.
     */
    @Override
    protected Bitmap getShareBitmap(){
        View _view = findViewById(R.id.contentLayout);
        Bitmap  bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        _view.draw(c);
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }
}
