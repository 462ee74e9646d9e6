/*
 * Builds every unordered combination of two, three or four digits, with repetition, from the
 * digits the user leaves enabled, and can keep only combinations whose digit sum is in a
 * user-picked set. Ten digit cells toggle entries of mNumbersSelect, and the spinner picks the
 * combination size. NDigitShowDialog receives the reachable sums from resetValueShowArray along
 * with mValueSelectArray, which onDialogOkClick then reads to set hasSelectValue. Generation runs
 * calCollection on an AsyncTask, which writes resultContent and resultCount and then messages
 * mHandler so the main thread updates the views. Any change to digits or size clears the sum
 * filter and the result, and copy and share both use the last resultContent.
 */
package com.miroren.lottery.nDigitShow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class NDigitShowActivity extends LingLingBarBaseActivity implements View.OnClickListener {

    /**
     * Spinner labels; each index here lines up with positionValueArray and so with TWOSHOW,
     * THREESHOW and FOUESHOW.
     */
    public static final String[] positionArray = new String[]{"二字现","三字现","四字现"};
    /**
     * Maps a spinner position to a combination type; every lookup indexes it with
     * getSelectedItemPosition, so the adapter must hold exactly these three labels in this order.
     */
    private static final int[] positionValueArray = new int[]{0,1,2};
    private Spinner spinner_position;

    @Override
    protected int showBannerAdNo() {
        return 0x10;
    }

    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.ndigitshow,null);
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        // The base bar's share button is hidden; sharing goes through the layout's own share_bt
        // and shareReusltToSns instead.
        findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
    }

    @Override
    protected String getDescription() {
        return SnsConstant.ndigitshowDescrption;
    }

    @Override
    protected String getShareContent() {
         // Shares the text of the last generation, which is empty after any reset.
         return resultContent;
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Snapshots the result TextView at its current laid-out size into an RGB_565 bitmap with
        // no alpha, then draws the watermark on top; a zero width or height makes createBitmap
        // throw, which lands in the catch in shareReusltToSns.
        View _view = findViewById(R.id.result_content);
        Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        _view.draw(c);
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }

    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /**
     * Number of combinations from the last generation; calCollection writes it on the background
     * thread and mHandler reads it on the main thread.
     */
    private int resultCount = 0;
    public int getResultCount() {
        return resultCount;
    }
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    /**
     * Space-separated combinations from the last generation, written with resultCount in
     * calCollection and read by copy, share and mHandler.
     */
    private String resultContent = "";
    public String getResultContent() {
        return resultContent;
    }
    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    TextView contentTextView,resultcountTextView;
    View shareto_bt,copy_bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepareView has to run first, because init attaches listeners to shareto_bt and copy_bt,
        // which are only looked up there.
        prepareView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays set after a task finishes, so the loading dialog is dismissed whenever
        // any generation was started here; cancelling an already finished task has no effect.
        if(task != null){
            task.cancel(true);
            LotteryUtil.dismissLoadingDialog();
        }
    }

    private void prepareView() {
        spinner_position = (Spinner)findViewById(R.id.spinner_position);
        // Each of the ten digit cells routes to onClick, where its tag picks the digit it toggles.
        View numberlayoutView = findViewById(R.id.rlayout10) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout11) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout12) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout13) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout14) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout15) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout16) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout17) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout18) ;
        numberlayoutView.setOnClickListener(this);
        numberlayoutView = findViewById(R.id.rlayout19) ;
        numberlayoutView.setOnClickListener(this);
        Button button = (Button)findViewById(R.id.chose_bt) ;
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.gennumdigitshow) ;
        button.setOnClickListener(this);
        contentTextView = (TextView)findViewById(R.id.result_content);
        resultcountTextView = (TextView)findViewById(R.id.resultcount);
        shareto_bt = findViewById(R.id.share_bt);
        copy_bt = findViewById(R.id.copy_bt);
    }

    private void init(){
        // Copies the labels into the mutable list that backs the spinner adapter.
        for(int i=0;i<positionArray.length;i++){
            positionList.add(positionArray[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                positionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);
        // The listener is installed before setSelection so the selection is reported to it; its
        // reset is what first sets all ten mNumbersSelect flags to true, since a new Java boolean
        // array is all false.
        initSpinner();
        // Position 1 maps to THREESHOW, so the screen opens in three-digit mode.
        spinner_position.setSelection(1);
        shareto_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareReusltToSns();
            }
        });
        copy_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the last generation produced, including an empty string after a
                // reset.
                copy(resultContent,NDigitShowActivity.this);
            }
        });
    }

    private void shareReusltToSns(){
        try {
            // Any exception in this block, whether from building the bitmap, converting it or
            // opening the share action, falls into the empty catch and nothing is shown.
            Bitmap bitmap = getShareBitmap();
            UMImage image = null;
            if(bitmap != null) {
                image = new UMImage(this, BitMapUtils.Bitmap2Bytes(bitmap));
            }
            // Taps are ignored for 1000 ms; the re-enable is posted before open(), so the button
            // comes back even if opening the share action throws.
            shareto_bt.setClickable(false);
            mHandler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    shareto_bt.setClickable(true);
                }
            }, 1000);
            // image stays null when no bitmap was produced, so the share goes out without media.
            SnsConstant.getShareAction(this).withMedia(image).open();
        } catch (Exception e) {
        }
    }


    private void initSpinner(){
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Digits go back to all enabled, the sum filter is cleared and the result is
                // wiped, because sums ticked for one combination size do not fit another.
                resetNumberlayoutSelect();
                resetChoseBt();
                resetResultContent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void resetChoseBt(){
        // With this false, calCollection ignores mValueSelectArray and lists every combination.
        hasSelectValue = false;
        for(int i=0;i<mValueSelectArray.length;i++){
            mValueSelectArray[i] = false;
        }
        Button button = (Button)findViewById(R.id.chose_bt) ;
        button.setText("默认为全部值");
    }

    private void resetResultContent(){
        // Also restores the placeholder text and a zero count, so the screen matches the cleared
        // fields.
        resultContent = "";
        resultCount = 0;
        contentTextView.setText("选码结果");
        resultcountTextView.setText("0");
    }

    private void resetNumberlayoutSelect(){
        // true means the digit takes part; every cell is returned to the normal background to
        // match.
        for(int i=0;i<mNumbersSelect.length;i++){
            mNumbersSelect[i] = true;
        }
        View numberlayoutView = findViewById(R.id.rlayout10) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout11) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout12) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout13) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout14) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout15) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout16) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout17) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout18) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
        numberlayoutView = findViewById(R.id.rlayout19) ;
        numberlayoutView.setBackgroundResource(R.drawable.gaolat_button_red);
    }

    private void numberlayoutSelect(View view){
        // The tag is parsed as a decimal string and its last digit picks the flag, e.g. a tag of
        // "13" toggles digit 3.
        int indexs = Integer.valueOf((String)view.getTag());
        int colIndex = indexs%10;
        // Tapping an enabled digit excludes it and gives it the selected background; tapping it
        // again brings it back.
        if(mNumbersSelect[colIndex]){
            view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[colIndex] = false;
        }else {
            view.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[colIndex] = true;
        }
        // Changing the digit set changes which sums can be reached, so the filter and the result
        // are cleared.
        resetChoseBt();
        resetResultContent();
    }

    static final int TWOSHOW = 0;
    static final int THREESHOW = 1;
    static final int FOUESHOW = 2;
    /**
     * Indexed by digit sum: four digits of at most 9 each sum to at most 36, hence 37 slots. This
     * array marks the reachable sums.
     */
    private boolean[] mValueShowArray = new boolean[37];
    /**
     * Marks the sums the user ticked in the dialog; same indexing by digit sum.
     */
    private boolean[] mValueSelectArray = new boolean[37];
    /**
     * One flag per digit 0 to 9; true means included.
     */
    private boolean[] mNumbersSelect = new boolean[10];
    /**
     * true only after the dialog's OK with at least one sum ticked.
     */
    private boolean hasSelectValue = false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlayout10 || id == R.id.rlayout11 || id == R.id.rlayout12 || id == R.id.rlayout13
                || id == R.id.rlayout14 || id == R.id.rlayout15 || id == R.id.rlayout16 || id == R.id.rlayout17
                || id == R.id.rlayout18 || id == R.id.rlayout19) {
            numberlayoutSelect(v);
        } else if (id == R.id.gennumdigitshow) {
            onGenNumDigitshowBtClick();
        } else if (id == R.id.chose_bt) {
            onChosebtClick();
        }

    }

    private void resetValueShowArray(){
        // Everything is cleared first so sums from an earlier size or digit set do not linger.
        for(int i=0;i<mValueShowArray.length;i++){
            mValueShowArray[i] = false;
        }
        switch (positionValueArray[spinner_position.getSelectedItemPosition()]) {
            case TWOSHOW:
                // Inner loops start at the outer index, so each multiset of digits is visited once
                // in non-decreasing order; with only 1 and 3 enabled this marks sums 2, 4 and 6.
                for(int i=0;i<mNumbersSelect.length;i++){
                    if(mNumbersSelect[i]){
                        for(int j=i;j<mNumbersSelect.length;j++){
                            if(mNumbersSelect[j]){
                                mValueShowArray[i+j] = true;
                            }
                        }
                    }
                }
                break;
            case THREESHOW:
                // Same walk over three digits; with only 1 and 3 enabled it marks 3, 5, 7 and 9.
                for(int i=0;i<mNumbersSelect.length;i++){
                    if(mNumbersSelect[i]){
                        for(int j=i;j<mNumbersSelect.length;j++){
                            if(mNumbersSelect[j]){
                                for(int k=j;k<mNumbersSelect.length;k++){
                                    if(mNumbersSelect[k]){
                                        mValueShowArray[i+j+k] = true;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case FOUESHOW:
                // Four-digit walk; the largest sum, 9+9+9+9 = 36, is the last slot of
                // mValueShowArray.
                for(int i=0;i<mNumbersSelect.length;i++){
                    if(mNumbersSelect[i]){
                        for(int j=i;j<mNumbersSelect.length;j++){
                            if(mNumbersSelect[j]){
                                for(int k=j;k<mNumbersSelect.length;k++){
                                    if(mNumbersSelect[k]){
                                        for(int l=k;l<mNumbersSelect.length;l++){
                                            if(mNumbersSelect[l]){
                                                mValueShowArray[i+j+k+l] = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    private void onChosebtClick(){
        int size = 0;
        // Counts enabled digits; with none there is nothing to combine, so an info dialog appears
        // instead.
        for(int i=0;i<mNumbersSelect.length;i++){
            if(mNumbersSelect[i]){
                size++;
            }
        }
        int digitInt = positionValueArray[spinner_position.getSelectedItemPosition()];
        if(size > 0){
            NDigitShowDialog dialog = new NDigitShowDialog(this,new OnClickOkListener() {
                @Override
                public void onClickOk() {
                    onDialogOkClick();
                }
            });
            // Sums are recomputed just before the dialog opens so they reflect the current digits
            // and size; the dialog is handed the arrays themselves, and onDialogOkClick reads
            // mValueSelectArray afterwards.
            resetValueShowArray();
            dialog.setmNumberShowArray(mValueShowArray);
            dialog.setNumbersSelect(mValueSelectArray);
            // The width is changed after show(), setting the dialog to the display width minus 20
            // pixels.
            dialog.show();
            WindowManager wm = this.getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
            params.width = display.getWidth()-20;
            dialog.getWindow().setAttributes(params);
        }else{
            LotteryUtil.popInfoDialog(this, "请选择数字!");
        }
    }

    private void onDialogOkClick(){
        String selectValueStr = "";
        // Builds the button label from ticked sums in ascending order; sums 5 and 12 give "5,12,"
        // which is trimmed to "5,12" below.
        for(int i=0;i<mValueSelectArray.length;i++){
            if(mValueSelectArray[i]){
                selectValueStr = selectValueStr + i + ",";
            }
        }
        Button button = (Button)findViewById(R.id.chose_bt) ;
        // "".endsWith(s) is true only when s is empty, meaning no sum was ticked, so the filter is
        // fully cleared.
        if("".endsWith(selectValueStr)){
            resetChoseBt();
        }else{
            selectValueStr = selectValueStr.substring(0,selectValueStr.length()-1);
            button.setText(selectValueStr);
            hasSelectValue = true;
        }
    }

    private Task task;
    private void onGenNumDigitshowBtClick(){
        int size = 0;
        for(int i=0;i<mNumbersSelect.length;i++){
            if(mNumbersSelect[i]){
                size++;
            }
        }
        int digitInt = positionValueArray[spinner_position.getSelectedItemPosition()];
        if(size > 0){
            // A new Task is needed for each click, since an AsyncTask can be executed only once;
            // the field keeps the latest for onDestroy.
            task = new Task();
            task.execute();
        }else {
            LotteryUtil.popInfoDialog(this, "请选择数字!");
        }
    }

    /**
     * Runs on the background thread. Walks indices i ≤ j ≤ k ≤ h over enabled digits and appends
     * each combination's digits followed by two spaces. With all ten digits and no filter this
     * gives 55, 220 or 715 combinations for two, three or four digits. With a filter a combination
     * is kept only if its sum is ticked: digits 1 and 3 in two-digit mode with sum 4 ticked give
     * just "13  ", count 1.
     */
    private void calCollection(){
        StringBuffer sBuffer = new StringBuffer();
        // The count restarts here, while the text is rebuilt in a fresh buffer and replaces
        // resultContent at the end.
        resultCount = 0;
        int type = positionValueArray[spinner_position.getSelectedItemPosition()];
        if(hasSelectValue){
            switch (type) {
                //两位示
                case TWOSHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j] && mValueSelectArray[i+j]){
                                    sBuffer.append(i).append(j).append(' ').append(' ');
                                    resultCount++;
                                }
                            }
                        }
                    }
                    break;
                //三位示
                case THREESHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j]){
                                    for(int k=j;k<mNumbersSelect.length;k++){
                                        if(mNumbersSelect[k] && mValueSelectArray[i+j+k]){
                                            sBuffer.append(i).append(j).append(k).append(' ').append(' ');
                                            resultCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case FOUESHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j]){
                                    for(int k=j;k<mNumbersSelect.length;k++){
                                        if(mNumbersSelect[k]){
                                            for(int h=k;h<mNumbersSelect.length;h++){
                                                if(mNumbersSelect[h] && mValueSelectArray[i+j+k+h]){
                                                    sBuffer.append(i).append(j).append(k).append(h).append(' ').append(' ');
                                                    resultCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }else{
            switch (type) {
                case TWOSHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j]){
                                    sBuffer.append(i).append(j).append(' ').append(' ');
                                    resultCount++;
                                }
                            }
                        }
                    }
                    break;
                case THREESHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j]){
                                    for(int k=j;k<mNumbersSelect.length;k++){
                                        if(mNumbersSelect[k]){
                                            sBuffer.append(i).append(j).append(k).append(' ').append(' ');
                                            resultCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case FOUESHOW:
                    for(int i=0;i<mNumbersSelect.length;i++){
                        if(mNumbersSelect[i]){
                            for(int j=i;j<mNumbersSelect.length;j++){
                                if(mNumbersSelect[j]){
                                    for(int k=j;k<mNumbersSelect.length;k++){
                                        if(mNumbersSelect[k]){
                                            for(int h=k;h<mNumbersSelect.length;h++){
                                                if(mNumbersSelect[h]){
                                                    sBuffer.append(i).append(j).append(k).append(h).append(' ').append(' ');
                                                    resultCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
        // Both result fields are written from the background thread before the message goes out,
        // so mHandler sees the finished values.
        resultContent =  sBuffer.toString();
        // Sent while doInBackground is still running; the view update itself happens on the main
        // thread in mHandler.
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    private class Task extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            // Runs on the thread that called execute, and raises the loading dialog through
            // mHandler.
            mHandler.sendEmptyMessage(STARTCALNUMBERS);
        }

        protected Void doInBackground(Void... voids) {
            calCollection();
            return null;
        }

        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }
    }

    static final int[] minSelectCount = new int[]{2,3,4};
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;
    /**
     * Built in a field initializer while the activity is being constructed, so its messages are
     * handled on that thread's looper, the main thread; it is the only code that puts generated
     * results into the views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(NDigitShowActivity.this, getTitle().toString(), "正在生成号码。。。");
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT:
                    // A zero count leaves both views unchanged, so they keep whatever they showed
                    // before.
                    if(resultCount>0){
                        resultcountTextView.setText(String.valueOf(resultCount));
                        contentTextView.setText(resultContent+"\n\n");
                    }
                    break;
            }
        }
    };

    private void popTooLongDialog(String content){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, 3);
        builder.setTitle(getTitle());
        builder.setMessage(content);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                shareReusltToSns();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        if(Integer.parseInt(Build.VERSION.SDK) <=11){
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        }else{
            copytext(content,context);
        }
    }

    public static void copytext(String content, Context context) {
        // The android.content ClipboardManager's setText places plain text on the system
        // clipboard.
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

}
