/*
 * Shows a centered dialog that pairs a QR code for a given URL with a shrunken snapshot of a
 * caller's view, and reports button taps through OnShareListener. show() renders the snapshot to a
 * timestamped PNG on external storage and records its path in publicPath. Each of the four buttons
 * calls the listener and then deletes that file. setOnShareListener has to be called before any
 * tap, because the handlers call mListener without checking it.
 */
package com.miroren.lottery.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneza.aop.click.SingleClick;
import com.umeng.comm.common.ui.R;
import com.umeng.common.ui.widgets.SquareImageView;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public  class ScanningDialog {
    private Dialog dialog;
    OnShareListener mListener;
    /**
     * Path of the PNG written by the last saveShotView1 call. It is assigned even when writing
     * failed, and each button handler deletes the file it names.
     */
    private String publicPath;


    /**
     * The context argument is not used; show() takes its own.
     */
    public ScanningDialog(Context context){

    }

    public void setOnShareListener(OnShareListener listener){
        this.mListener = listener;
    }

    public void show(Context context, String url, LinearLayout screenshotView) {
        // 1.得到LayoutInflater用于把layout文件转化成View
        LayoutInflater inflater = LayoutInflater.from(context);
        // 2.由layout文件转换得到View
        View view = inflater.inflate(R.layout.layout_dialog_scanning, null);
        // 3.得到Dialog
        dialog = new Dialog(context, R.style.umeng_comm_dialog_wrap_content);
        // 4.将view设置到dialog里
        dialog.setContentView(view);
        // Clearing the decor padding lets content reach the window edges. With params.width set
        // from GaolatUtil.getDeviceWidth below, the dialog spans that width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_qxc);
        // Requests a 400 by 400 pixel QR code with the logo bitmap passed along. A null result
        // leaves the layout's own image in place.
        Bitmap qrCode = CodeCreator.createQRCode(url, 400, 400, logo);
        ImageView codeImg = (ImageView) view.findViewById(R.id.scan_code);
        if (qrCode != null) {
            codeImg.setImageBitmap(qrCode);
        }
        // 5.得到window
        window = dialog.getWindow();
        // 6.得到LayoutParams，用于设置布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (GaolatUtil.getDeviceWidth(context));
        window.getDecorView().setDrawingCacheEnabled(true);
        window.getDecorView().buildDrawingCache();
        window.setAttributes(params);
        dialog.show();
        //关闭按钮
        TextView close = (TextView) view.findViewById(R.id.scan_close);
        //保存图片
        LinearLayout scanSaveImg = (LinearLayout) view.findViewById(R.id.scan_save_img);
        //分享微信好友
        LinearLayout shareWechatFriends = (LinearLayout) view.findViewById(R.id.share_wechat_friends);
        //分享微信朋友圈
        LinearLayout shareWechatMoments = (LinearLayout) view.findViewById(R.id.share_wechat_moments);
        //截图
        SquareImageView screenshotImg = (SquareImageView) view.findViewById(R.id.screenshot_img);
        // The dialog's own preview container, not the caller's screenshotView. This container is
        // what the listener receives to save or share.
        LinearLayout screenshotViewDialog = (LinearLayout) view.findViewById(R.id.screenshot_view);
        // Has to run before any click so that publicPath names the file the handlers delete. The
        // caller's view must already be laid out, because Bitmap.createBitmap throws on zero width
        // or height.
        saveShotView1(screenshotView,screenshotImg);
        close.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // This handler does not dismiss the dialog itself; closing is left to the
                // listener.
                mListener.oncLoseDialog();
                if (publicPath != null || publicPath != ""){
                    File original = new File(publicPath);
                    original.delete();
                }
            }
        });
        scanSaveImg.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Type 2 marks saving, while the friends and moments buttons pass 0 and 1.
                mListener.onSaveAndShare(screenshotViewDialog, 2);
                if (publicPath != null || publicPath != ""){
                    File original = new File(publicPath);
                    original.delete();
                }
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                mListener.onSaveAndShare(screenshotViewDialog, 0);
                if (publicPath != null || publicPath != ""){
                    File original = new File(publicPath);
                    original.delete();
                }
            }
        });
        shareWechatMoments.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                mListener.onSaveAndShare(screenshotViewDialog, 1);
                if (publicPath != null || publicPath != ""){
                    File original = new File(publicPath);
                    original.delete();
                }
            }
        });
    }

    //保存图片
    private void saveShotView1(View screenshotView, SquareImageView screenshotImg) {
        // The DCIM/GaoLat folder on primary external storage, created when missing. The result of
        // mkdirs is not checked, and a failure would surface as a write exception that the catch
        // below discards.
        String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/GaoLat";
        int measureWidth = screenshotView.getWidth();
        int measureHeight = screenshotView.getHeight();


        // ARGB_8888 bitmap at the view's current size. draw() paints the view and its children
        // into it.
        Bitmap tempBitmap = Bitmap.createBitmap(screenshotView.getWidth(), screenshotView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas  canvas = new Canvas(tempBitmap);
        screenshotView.draw(canvas);
        File fileDir = new File(CAMERA_DIR);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        Date date = new Date();
        // A millisecond timestamp prefix keeps file names distinct across calls made at different
        // times.
        String path = CAMERA_DIR+"/"+date.getTime()+"fores_share.png";

        try {
            FileOutputStream  foStream = new FileOutputStream(path);
            // PNG is lossless, so the encoder ignores the quality value of 100.
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);
            foStream.flush();
            foStream.close();

        }catch (Exception e){

        }

        publicPath = path;


        // The preview uses the in-memory bitmap whether or not the file write succeeded. It is
        // scaled to two thirds with integer math, so a 900 by 1200 view shows at 600 by 800.
        screenshotImg.setImageBitmap(tempBitmap);
        ViewGroup.LayoutParams layoutParams = screenshotImg.getLayoutParams();
        layoutParams.width = measureWidth * 2/3;
        layoutParams.height = measureHeight * 2/3;
        screenshotImg.setLayoutParams(layoutParams);

    }

    /**
     * Assigned from the dialog inside show(); null until show() runs.
     */
    Window window;

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Does nothing if show() has never run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Callback for the dialog's buttons. The view is the dialog's preview container, and type is
     * 0, 1 or 2 as set by the click handlers.
     */
    public interface OnShareListener{
        void oncLoseDialog();
        void onSaveAndShare(View view, Integer type);
    }
}
