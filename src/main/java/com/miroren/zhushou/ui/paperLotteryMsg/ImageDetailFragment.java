/*
 * Displays a paper lottery message's picture, loaded by its pic name from the cache server through
 * Universal Image Loader, and lets the user save it. The message arrives as a Parcelable argument
 * from newInstance and is read in onCreate, before the view and loading steps use it. The save
 * button asks PermissionUtils for a permission. Once that is granted, savepic checks external
 * storage and asks for text in a SaveDialog. It then loads the bitmap synchronously and hands both
 * to BitMapUtils.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shows the image of a paper lottery message with a button to save it.
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String IMAGE_DATA_EXTRA = "papermsg";

    private PaperLotteryMsg mPaperlotteryMsg;
    private ImageView mImageView;
    private View mProgressBar;
    private DisplayImageOptions options;

    public static ImageDetailFragment newInstance(PaperLotteryMsg paperLotteryMsg) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable(IMAGE_DATA_EXTRA, paperLotteryMsg);
        f.setArguments(args);

        return f;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments an empty message is used; arguments holding a null parcelable leave
        // mPaperlotteryMsg null.
        mPaperlotteryMsg = getArguments() != null ? (PaperLotteryMsg) getArguments().getParcelable(IMAGE_DATA_EXTRA) : new PaperLotteryMsg();

        // ImageScaleType.NONE keeps the picture at full size, and the ARGB_8888 config keeps full
        // colour, at the cost of memory for large images.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.imageView);
        mProgressBar = v.findViewById(R.id.progressBar);
        View savebt = v.findViewById(R.id.savebutton);
        savebt.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The same mPermissionGrant is passed here and in onRequestPermissionsResult, so
                // saving starts whether permission was already held or granted later.
                PermissionUtils.requestPermission(getActivity(),
                8, mPermissionGrant);
            }
        });

        return v;
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // savepic only shows a dialog and returns, so the progress bar is hidden before any
            // save happens.
            savepic();
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer so PermissionUtils can match the request code and call the
        // same grant callback.
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only loads the image when hosted by ImageDetailActivity2; any exception, such as one
        // from a null message, leaves the view empty.
        if(ImageDetailActivity2.class.isInstance(getActivity())){
            try{
                String url = LotteryConstant.getUrlForCacheServer( mPaperlotteryMsg.getPicName());
                imageLoader.displayImage(url, mImageView, options, null);
            }catch (Exception e){
            }
        }

        // Image taps go to the host activity when it implements the listener.
        if(View.OnClickListener.class.isInstance(getActivity())){
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }

    }

    private Bitmap getShareBitmap(){
        // Same URL as the displayed image, rebuilt from the pic name each time.
        String url = LotteryConstant.getUrlForCacheServer( mPaperlotteryMsg.getPicName());

        // loadImageSync loads on the calling thread and returns only when the bitmap is ready or
        // loading has failed.
        return imageLoader.loadImageSync(url);
    }
    /**
     * Clears the displayed image and releases the image view.
     */
    public void cancelWork() {
        mImageView.setImageDrawable(null);
        mImageView = null;
    }

    private void savepic() {
        // When external storage is not mounted, only an OK dialog with a message is shown and
        // nothing is saved.
        boolean sdCardIsMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardIsMounted == false) {
            final OkDialog okDialog = new OkDialog(getActivity(), new OnClickOkListener() {
                @Override
                public void onClickOk() {
                }

            });
            okDialog.show();
            okDialog.setMessage("请插入存储卡");

            return;
        }
        // The text typed into the dialog is passed with the bitmap to BitMapUtils; nothing else is
        // done with it here.
        SaveDialog dialog = new SaveDialog(getActivity(), new EditTextDialogListener() {

            @Override
            public void getDialogText(String editText) {

                try {
                    Bitmap bitmap = getShareBitmap();

                    Boolean saveResult = BitMapUtils.saveImageUnCheckPermission(getContext(),
                            editText, bitmap);
                    // A false result shows a short failure toast; a successful save shows nothing.
                    if (saveResult == false) {
                        ToastUtils.showShort(getContext(), "图片保存失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showLong(getContext(), "图片保存失败"+e.getMessage());
                }
            }
        });
        dialog.show();
    }
}
