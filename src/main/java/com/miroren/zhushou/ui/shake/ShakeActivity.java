/*
 * Runs a shake-to-roll lottery number screen: a spinner picks a category, stored under
 * "Shakelotterycategory", and each shake or new selection calls mixWhileView to show the needed
 * wheels and roll them. Categories 0 to 3 spin 0..9 digit wheels by a random distance, while
 * categories 4 to 7 draw distinct sorted numbers from a range and scroll each wheel so it lands on
 * its number. The digit wheels share scrolledListener and seven scrolling flags; when all have
 * stopped in category 0 or 1, their values go to NumbersPlayer unless sound is off. The sound
 * players live from onStart to onStop, and the shake listener from onResume to onPause.
 */
package com.miroren.zhushou.ui.shake;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.adapter.SpinnerArrayAdapter;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ShakeActivity extends LingLingBarBaseActivity {

    /**
     * The saved category is both its selection index and the key that mixWhileView and
     * getCurrentNumbers switch on, so the order of entries in mStringArray fixes which roll each
     * position gets.
     */
    Spinner lotterySpinner;

    private ArrayAdapter<String> mAdapter;

    private String[] mStringArray;

    /**
     * Created once in onCreate, started in onResume and stopped in onPause and onDestroy, so
     * shakes are only handled while the screen is in the foreground.
     */
    ShakeListener mShakeListener = null;

    private CheckBox mCheckBox_mand, mCheckBox_hn, mCheckBox_none;

    /**
     * Plays the shake sound; a new instance is created and prepared in each onStart and released
     * in each onStop.
     */
    private MediaPlayer mediaPlayer;

    private SharedPreferences mSettings;

    private NumbersPlayer mNumbersPlayer;

    /**
     * Root of the inflated layout, set in initContentvView; onShake runs the shake animation on
     * it.
     */
    private View view;

    /**
     * Set in onPause and cleared in onResume; scrolledListener checks it so wheels that finish
     * while the screen is paused do not start number playback.
     */
    private boolean isPauseFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences hold the sound choice ("sound_setting", 1 to 3) and the lottery
        // category, both shared by the listeners below.
        mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
        mCheckBox_mand = (CheckBox) findViewById(R.id.checkBox_mand);
        mCheckBox_hn = (CheckBox) findViewById(R.id.checkBox_hn);
        mCheckBox_none = (CheckBox) findViewById(R.id.checkBox_none);

        // Must run before setListeners and after the three checkboxes are found, since it only
        // sets their checked state and does not write settings.
        initCheckbox();		//根据声音设置初始化checkbox的选择状态

        mShakeListener = new ShakeListener(this);
        setListeners();

        lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);
        mStringArray = new String[]{DESHelper.decrypt(""), DESHelper.decrypt(""), DESHelper.decrypt(""),
                DESHelper.decrypt(""), DESHelper.decrypt(""), DESHelper.decrypt(""),
                DESHelper.decrypt(""), DESHelper.decrypt("") };
        mAdapter = new SpinnerArrayAdapter(this, mStringArray);
        lotterySpinner.setAdapter(mAdapter);
        lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        // Restoring the stored position makes the spinner report a selection, and
        // ItemSelectedListenerImpl then shows or hides the language row and rolls the wheels.
        int position = mSettings.getInt("Shakelotterycategory", 0);
        lotterySpinner.setSelection(position);

    }

    @Override
    protected int showBannerAdNo() {
        return 6;
    }

    @Override
    protected View initContentvView() {
        view = getLayoutInflater().inflate(R.layout.shake_main, null);
        return view;
    }

    @Override
    protected String getDescription() {
        return SnsConstant.Shake;
    }

    /**
     * Builds the shared number string from the wheels' current indices, using the category stored
     * in preferences and not the spinner. Digit categories 0 to 3 join raw indices with no
     * separator, so indices 3,0,7 in category 2 give "307". Range categories add 1 to each index
     * and join with commas, because their adapters start at 1: indices 4,11 become "5,12".
     */
    private String getCurrentNumbers() {
        String result = "";
        switch (mSettings.getInt("Shakelotterycategory", 0)) {
        case 0:

            String Red1 = String.valueOf(getWheel(R.id.number_1).getCurrentItem());
            String Red2 = String.valueOf(getWheel(R.id.number_2).getCurrentItem());
            String Red3 = String.valueOf(getWheel(R.id.number_3).getCurrentItem());
            String Red4 = String.valueOf(getWheel(R.id.number_4).getCurrentItem());
            String Red5 = String.valueOf(getWheel(R.id.number_5).getCurrentItem());
            String Red6 = String.valueOf(getWheel(R.id.number_6).getCurrentItem());
            String Blue1 = String.valueOf(getWheel(R.id.number_7).getCurrentItem());
            result = Red1 + Red2 + Red3 + Red4 + Red5 + Red6 + Blue1;
            break;
        case 1:
            String Red7 = String.valueOf(getWheel(R.id.number_1).getCurrentItem());
            String Red8 = String.valueOf(getWheel(R.id.number_2).getCurrentItem());
            String Red9 = String.valueOf(getWheel(R.id.number_3).getCurrentItem());
            String Red10 = String.valueOf(getWheel(R.id.number_4).getCurrentItem());
            String Red11 = String.valueOf(getWheel(R.id.number_5).getCurrentItem());
            result = Red7 + Red8 + Red9 + Red10 + Red11;
            break;

        case 2:
        case 3:

            String Red12 = String.valueOf(getWheel(R.id.number_1).getCurrentItem());
            String Red13 = String.valueOf(getWheel(R.id.number_2).getCurrentItem());
            String Red14 = String.valueOf(getWheel(R.id.number_3).getCurrentItem());
            result = Red12 + Red13 + Red14;
            break;

        default:

            // Every category from 4 up takes this branch and reads all seven wheels, including
            // number_6 and number_7.
            String textViewWheel4 = String.valueOf(getWheel(R.id.number_1).getCurrentItem() + 1);
            String textViewWheel5 = String.valueOf(getWheel(R.id.number_2).getCurrentItem() + 1);
            String textViewWheel6 = String.valueOf(getWheel(R.id.number_3).getCurrentItem() + 1);
            String textViewWheel7 = String.valueOf(getWheel(R.id.number_4).getCurrentItem() + 1);
            String textViewWheel8 = String.valueOf(getWheel(R.id.number_5).getCurrentItem() + 1);
            String textViewWheel9 = String.valueOf(getWheel(R.id.number_6).getCurrentItem() + 1);
            String textViewWheel10 = String.valueOf(getWheel(R.id.number_7).getCurrentItem() + 1);
            result = textViewWheel4 + "," + textViewWheel5 + "," + textViewWheel6 + "," + textViewWheel7 + "," + textViewWheel8 + "," + textViewWheel9 + ","
                    + textViewWheel10;
            break;
        }
        return result;
    }

    @Override
    protected String getShareContent() {
        String content = getTitle().toString();
        // The share text is the screen title, a newline, a fixed phrase and the numbers from
        // getCurrentNumbers.
        return SnsConstant.generateShareContent(content + "\n好手气，摇到了" + getCurrentNumbers());
    }

    @Override
    protected Bitmap getShareBitmap() {
        // 可以用BitMapUtils, 在图片上放上水印
        View _view = findViewById(R.id.contentLayout);
        // Draws contentLayout at its current size into an RGB_565 bitmap; the view must already be
        // laid out, because Bitmap.createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        _view.draw(c);

        // The canvas is handed to BitMapUtils.drawWatermark after the view is drawn, so that
        // drawing goes on top of the captured screen.
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }

    @Override
    protected void onPause() {
        // Pausing and rewinding to 0 means the next shake replays the sound from its start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }

        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        if (mNumbersPlayer != null) {
            mNumbersPlayer.stop();
        }
        // Set before super.onPause so scroll-finish callbacks that arrive from now on skip number
        // playback.
        isPauseFlag = true;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Players are rebuilt on every start because onStop releases them; the release in onStop
        // keeps the two calls paired.
        initRes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the shake listener restarts, so the first roll after resuming may start
        // number playback again.
        isPauseFlag = false;
        if (mShakeListener != null) {
            mShakeListener.start();
        }

    }

    @Override
    protected void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mNumbersPlayer != null) {
            mNumbersPlayer.release();
        }
        super.onStop();
    }

    /**
     * Loads the shake sound from the assets folder through an AssetFileDescriptor and prepares it
     * synchronously. If opening or preparing fails, the exception is only printed and mediaPlayer
     * stays unprepared.
     */
    private void initRes() {
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor fd = getResources().getAssets().openFd("sound/shake_sound_male.ogg");
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed right after setDataSource, because MediaPlayer has
            // already taken the offset and length it needs.
            fd.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mNumbersPlayer = new NumbersPlayer(this);
    }

    private void initCheckbox() {
        // A stored value of 1 checks the first box and 2 the second. Any other value, including 3,
        // checks the "none" box, so the three boxes always end with exactly one checked.
        int value = mSettings.getInt("sound_setting", 1);
        switch (value) {
        case 1:
            mCheckBox_mand.setChecked(true);
            mCheckBox_hn.setChecked(false);
            mCheckBox_none.setChecked(false);
            break;
        case 2:
            mCheckBox_mand.setChecked(false);
            mCheckBox_hn.setChecked(true);
            mCheckBox_none.setChecked(false);
            break;
        default:
            mCheckBox_mand.setChecked(false);
            mCheckBox_hn.setChecked(false);
            mCheckBox_none.setChecked(true);
            break;
        }
    }

    private void setListeners() {
        // 摇晃时播放动画和声音，并重新摇号
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            // Plays the shake sound and cuts off any number announcement unless sound is set to 3,
            // then rolls a new set. The roll runs even when sound is off.
            public void onShake() {
                view.startAnimation(AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.shake));
                if(mSettings.getInt("sound_setting", 1)!=3){
                    mediaPlayer.start();
                    mNumbersPlayer.stop();
                }
                mixWhileView();

            }
        });

        // The three checkbox handlers act as a radio group: each forces its own box on and the
        // other two off. Each then commits the numeric sound setting read by onShake and
        // scrolledListener, plus a matching notification-sound string.
        mCheckBox_mand.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mCheckBox_mand.setChecked(true);
                mCheckBox_hn.setChecked(false);
                mCheckBox_none.setChecked(false);
                SharedPreferences.Editor spe = mSettings.edit();
                spe.putInt("sound_setting", 1);
                spe.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN);
                // commit writes synchronously, so the next shake or scroll finish already sees the
                // new sound setting.
                spe.commit();
            }
        });

        mCheckBox_hn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mCheckBox_hn.setChecked(true);
                mCheckBox_mand.setChecked(false);
                mCheckBox_none.setChecked(false);
                SharedPreferences.Editor spe1 = mSettings.edit();
                spe1.putInt("sound_setting", 2);
                spe1.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_HN);
                spe1.commit();
            }
        });

        mCheckBox_none.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mCheckBox_none.setChecked(true);
                mCheckBox_hn.setChecked(false);
                mCheckBox_mand.setChecked(false);
                SharedPreferences.Editor spe2 = mSettings.edit();
                spe2.putInt("sound_setting", 3);
                spe2.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_DEFAULT);
                spe2.commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mShakeListener != null) {
            mShakeListener.stop();
        }

    }

    /**
     * Dispatches a roll on the saved category. Positions 2 and 3 share the three-digit roll, and a
     * position outside 0..7 leaves the wheels as they are.
     */
    public void mixWhileView() {
        int position = mSettings.getInt("Shakelotterycategory", 0);
        switch (position) {
        case 0:
            onQiXingCai();
            break;
        case 1:
            onPaiLieWu();
            break;
        case 2:
            onPaiLieSan();
            break;
        case 3:
            onPaiLieSan();
            break;
        case 4:
            onShuangSeQiu();
            break;
        case 5:
            onDaLeTou();
            break;
        case 6:
            onQiLeCai();
            break;
        case 7:
            onLhc();
            break;
        }
    }

    /**
     * Draws 5 distinct numbers from 1..35 for the first five wheels and 2 distinct numbers from
     * 1..12 for the last two. Each group is sorted so values rise from left to right.
     */
    private void onDaLeTou() {
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.VISIBLE);
        findViewById(R.id.number_7).setVisibility(View.VISIBLE);

        // The candidate array holds 1..35 so that a picked value is removed from the array itself,
        // which keeps the draw free of repeats.
        int[] numbers_condidate = new int[35];
        for (int n = 0; n < numbers_condidate.length; n++) {

            numbers_condidate[n] = n + 1;
        }

        int[] Random_nums = new int[5];

        // Each pass picks a random index and copies the array into one slot shorter, skipping that
        // index. With 35 candidates, picking index 4 takes 5 and leaves 34 values: 1..4 and 6..35.
        for (int m = 0; m < 5; m++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_nums[m] = numbers_condidate[index];
            int[] temp = new int[numbers_condidate.length - 1];

            for (int k = 0; k < index; k++) {
                temp[k] = numbers_condidate[k];
            }
            for (int k = index; k < numbers_condidate.length - 1; k++) {
                temp[k] = numbers_condidate[k + 1];
            }
            numbers_condidate = temp;
        }
        sortArray(Random_nums);

        mixWheelForDaLeTou(R.id.number_1, Random_nums[0]);
        mixWheelForDaLeTou(R.id.number_2, Random_nums[1]);
        mixWheelForDaLeTou(R.id.number_3, Random_nums[2]);
        mixWheelForDaLeTou(R.id.number_4, Random_nums[3]);
        mixWheelForDaLeTou(R.id.number_5, Random_nums[4]);

        int[] Random_nums1 = new int[2];
        // The second group starts from a fresh 1..12 list, so a value here can also appear among
        // the five numbers drawn above.
        numbers_condidate = new int[12];
        for (int n = 0; n < numbers_condidate.length; n++) {
            numbers_condidate[n] = n + 1;
        }

        for (int p = 0; p < 2; p++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_nums1[p] = numbers_condidate[index];
            int[] temp = new int[numbers_condidate.length - 1];

            for (int k = 0; k < index; k++) {
                temp[k] = numbers_condidate[k];
            }
            for (int k = index; k < numbers_condidate.length - 1; k++) {
                temp[k] = numbers_condidate[k + 1];
            }
            numbers_condidate = temp;
        }
        sortArray(Random_nums1);

        mixWheelForDaLeTouBlue(R.id.number_6, Random_nums1[0]);
        mixWheelForDaLeTouBlue(R.id.number_7, Random_nums1[1]);
    }

    // 冒泡排序，从小到大
    private void sortArray(int[] candidate) {

        // Sorts in place in ascending order; each outer pass bubbles the largest remaining value
        // to the end. Arrays of length 0 or 1 skip the loop.
        for (int index = 0; index < candidate.length - 1; index++) {
            for (int index2 = 0; index2 < candidate.length - 1 - index; index2++) {
                if (candidate[index2] > candidate[index2 + 1]) {
                    int tempString = candidate[index2 + 1];
                    candidate[index2 + 1] = candidate[index2];
                    candidate[index2] = tempString;
                }
            }
        }

    }

    /**
     * Resets the wheel to a fresh 1..35 adapter at index 1 (value 2), then scrolls num - 2 items
     * over 2 seconds. With index = value - 1, the wheel lands on index num - 1, which shows num:
     * for num 7 it scrolls 5 items from index 1 to index 6. For num 1 the distance is -1 and it
     * moves back to index 0.
     */
    private void mixWheelForDaLeTou(int id, int num) {
        WheelView wheel = getWheel(id);
        NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 35,
                "%02d", 1);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(1); // 当前项设置
        adapter.setCurrentValue(1);
        wheel.setVisibleItems(3);
        // Removing the listener before adding it keeps one copy attached when the same wheel is
        // rolled again.
        wheel.removeScrollingListener(DaLeTouRedscrolledListener);
        wheel.addScrollingListener(DaLeTouRedscrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    /**
     * Same landing rule as mixWheelForDaLeTou, but over 1..12 and with the adapter that highlights
     * in blue; num 12 scrolls 10 items from index 1 to index 11.
     */
    private void mixWheelForDaLeTouBlue(int id, int num) {
        WheelView wheel = getWheel(id);
        ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 12,
                "%02d", 1);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(1); // 当前项设置
        adapter.setCurrentValue(1);
        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(DaLeTouBluescrolledListener);
        wheel.addScrollingListener(DaLeTouBluescrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    // 生成七星彩轮盘基本参数
    private void onQiXingCai() {
        // Seven independent digit wheels; mixWheel gives each one its own random start and spin,
        // so digits may repeat.
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.VISIBLE);
        findViewById(R.id.number_7).setVisibility(View.VISIBLE);
        mixWheel(R.id.number_1);
        mixWheel(R.id.number_2);
        mixWheel(R.id.number_3);
        mixWheel(R.id.number_4);
        mixWheel(R.id.number_5);
        mixWheel(R.id.number_6);
        mixWheel(R.id.number_7);

    }

    /**
     * Hides wheels 6 and 7, so only the first five digits are rolled and read back by
     * getCurrentNumbers.
     */
    private void onPaiLieWu() {
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.GONE);
        findViewById(R.id.number_7).setVisibility(View.GONE);
        mixWheel(R.id.number_1);
        mixWheel(R.id.number_2);
        mixWheel(R.id.number_3);
        mixWheel(R.id.number_4);
        mixWheel(R.id.number_5);
    }

    // 生成排列三和福彩3D轮盘基本参数
    private void onPaiLieSan() {
        // Only the first three wheels stay visible; GONE also takes the hidden wheels out of the
        // layout.
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.GONE);
        findViewById(R.id.number_5).setVisibility(View.GONE);
        findViewById(R.id.number_6).setVisibility(View.GONE);
        findViewById(R.id.number_7).setVisibility(View.GONE);
        mixWheel(R.id.number_1);
        mixWheel(R.id.number_2);
        mixWheel(R.id.number_3);
    }

    // 生成双色球轮盘基本参数
    private void onShuangSeQiu() {

        // Six distinct sorted numbers from 1..33 go on the first six wheels. The seventh wheel
        // gets a separate number from 1..16.
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.VISIBLE);
        findViewById(R.id.number_7).setVisibility(View.VISIBLE);

        int[] numbers_condidate = new int[33];
        for (int n = 0; n < numbers_condidate.length; n++) {

            numbers_condidate[n] = n + 1;
        }

        int[] Random_nums = new int[6];

        for (int m = 0; m < 6; m++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_nums[m] = numbers_condidate[index];
            int[] temp = new int[numbers_condidate.length - 1];

            for (int k = 0; k < index; k++) {
                temp[k] = numbers_condidate[k];
            }
            for (int k = index; k < numbers_condidate.length - 1; k++) {
                temp[k] = numbers_condidate[k + 1];
            }
            numbers_condidate = temp;
        }
        sortArray(Random_nums);
        mixWheelForShuangSeQiu(R.id.number_1, Random_nums[0]);
        mixWheelForShuangSeQiu(R.id.number_2, Random_nums[1]);
        mixWheelForShuangSeQiu(R.id.number_3, Random_nums[2]);
        mixWheelForShuangSeQiu(R.id.number_4, Random_nums[3]);
        mixWheelForShuangSeQiu(R.id.number_5, Random_nums[4]);
        mixWheelForShuangSeQiu(R.id.number_6, Random_nums[5]);

        Random rn = new Random();
        // nextInt(16) returns 0..15, so adding 1 gives the 1..16 range of the seventh wheel's
        // adapter. This draw does not take part in the no-repeat rule above.
        int number = rn.nextInt(16) + 1;
        mixWheelForShuangSeQiuBlue(R.id.number_7, number);
    }

    /**
     * Same reset-and-scroll rule as the 1..35 wheels, over 1..33: num 33 scrolls 31 items from
     * index 1 and lands on index 32.
     */
    private void mixWheelForShuangSeQiu(int id, int num) {
        WheelView wheel = getWheel(id);
        NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 33,
                "%02d", 1);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(1);

        adapter.setCurrentValue(1);
        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(ShuangSeQiuRedscrolledListener);
        wheel.addScrollingListener(ShuangSeQiuRedscrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    /**
     * Lands on num over 1..16 with the blue-highlight adapter; num 1 scrolls back one item to
     * index 0.
     */
    private void mixWheelForShuangSeQiuBlue(int id, int num) {
        WheelView wheel = getWheel(id);
        ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 16,
                "%02d", 1);
        wheel.setViewAdapter(adapter);

        wheel.setCurrentItem(1); // 当前项设置

        adapter.setCurrentValue(1);

        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(ShuangSeQiuBluescrolledListener);
        wheel.addScrollingListener(ShuangSeQiuBluescrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());

        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    // 生成六合彩轮盘基本参数
    private void onLhc() {
        // Six distinct sorted numbers from 1..49 fill the first six wheels, and a seventh number
        // comes from what is left.
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.VISIBLE);
        findViewById(R.id.number_7).setVisibility(View.VISIBLE);

        int[] numbers_condidate = new int[49];
        for (int n = 0; n < numbers_condidate.length; n++) {

            numbers_condidate[n] = n + 1;
        }

        int[] Random_nums = new int[6];

        for (int m = 0; m < 6; m++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_nums[m] = numbers_condidate[index];
            int[] temp = new int[numbers_condidate.length - 1];

            for (int k = 0; k < index; k++) {
                temp[k] = numbers_condidate[k];
            }
            for (int k = index; k < numbers_condidate.length - 1; k++) {
                temp[k] = numbers_condidate[k + 1];
            }
            numbers_condidate = temp;
        }
        sortArray(Random_nums);
        mixWheelForLhc(R.id.number_1, Random_nums[0]);
        mixWheelForLhc(R.id.number_2, Random_nums[1]);
        mixWheelForLhc(R.id.number_3, Random_nums[2]);
        mixWheelForLhc(R.id.number_4, Random_nums[3]);
        mixWheelForLhc(R.id.number_5, Random_nums[4]);
        mixWheelForLhc(R.id.number_6, Random_nums[5]);

        Random rn = new Random();
        // Picks from the 43 values that remain after the six draws, so the seventh number never
        // equals any of the first six.
        int number = numbers_condidate[rn.nextInt(numbers_condidate.length)];
        mixWheelForLhcBlue(R.id.number_7, number);
    }

    /**
     * Reset-and-scroll over 1..49 with the red-highlight adapter; num 49 scrolls 47 items from
     * index 1 to index 48.
     */
    private void mixWheelForLhc(int id, int num) {
        WheelView wheel = getWheel(id);
        NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 49,
                "%02d", 1);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(1);

        adapter.setCurrentValue(1);
        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(LhcRedscrolledListener);
        wheel.addScrollingListener(LhcRedscrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    /**
     * Same 1..49 landing rule for the seventh wheel, with blue highlighting in place of red.
     */
    private void mixWheelForLhcBlue(int id, int num) {
        WheelView wheel = getWheel(id);
        ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 49,
                "%02d", 1);
        wheel.setViewAdapter(adapter);

        wheel.setCurrentItem(1); // 当前项设置

        adapter.setCurrentValue(1);

        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(LhcBluescrolledListener);
        wheel.addScrollingListener(LhcBluescrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    // 生成七乐彩轮盘基本参数
    private void onQiLeCai() {

        // Draws seven distinct numbers from 1..30, sorts them and puts one on each of the seven
        // wheels.
        findViewById(R.id.number_1).setVisibility(View.VISIBLE);
        findViewById(R.id.number_2).setVisibility(View.VISIBLE);
        findViewById(R.id.number_3).setVisibility(View.VISIBLE);
        findViewById(R.id.number_4).setVisibility(View.VISIBLE);
        findViewById(R.id.number_5).setVisibility(View.VISIBLE);
        findViewById(R.id.number_6).setVisibility(View.VISIBLE);
        findViewById(R.id.number_7).setVisibility(View.VISIBLE);

        int[] numbers_condidate = new int[30];
        for (int n = 0; n < numbers_condidate.length; n++) {

            numbers_condidate[n] = n + 1;
        }

        int[] Random_nums = new int[7];

        for (int m = 0; m < 7; m++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_nums[m] = numbers_condidate[index];
            int[] temp = new int[numbers_condidate.length - 1];

            for (int k = 0; k < index; k++) {
                temp[k] = numbers_condidate[k];
            }
            for (int k = index; k < numbers_condidate.length - 1; k++) {
                temp[k] = numbers_condidate[k + 1];
            }
            numbers_condidate = temp;
        }
        sortArray(Random_nums);
        mixWheelForQiLeCai(R.id.number_1, Random_nums[0]);
        mixWheelForQiLeCai(R.id.number_2, Random_nums[1]);
        mixWheelForQiLeCai(R.id.number_3, Random_nums[2]);
        mixWheelForQiLeCai(R.id.number_4, Random_nums[3]);
        mixWheelForQiLeCai(R.id.number_5, Random_nums[4]);
        mixWheelForQiLeCai(R.id.number_6, Random_nums[5]);
        mixWheelForQiLeCai(R.id.number_7, Random_nums[6]);

    }

    /**
     * Reset-and-scroll over 1..30: num 30 scrolls 28 items from index 1 and lands on index 29.
     */
    private void mixWheelForQiLeCai(int id, int num) {
        WheelView wheel = getWheel(id);
        NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 30,
                "%02d", 1);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(1);

        adapter.setCurrentValue(1);
        wheel.setVisibleItems(3);
        wheel.removeScrollingListener(qiLeCaiscrolledListener);
        wheel.addScrollingListener(qiLeCaiscrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        int distance = num - 2;
        wheel.scroll(distance, 2000);
    }

    // Wheel scrolled flag
    private boolean wheelScrolled1 = false;
    /**
     * Together with wheelScrolled1, one flag per wheel id number_1..number_7 is set true when
     * scrolledListener sees that wheel start scrolling and false when it finishes.
     */
    private boolean wheelScrolled2 = false;
    private boolean wheelScrolled3 = false;
    private boolean wheelScrolled4 = false;
    private boolean wheelScrolled5 = false;
    private boolean wheelScrolled6 = false;
    private boolean wheelScrolled7 = false;

    /**
     * Shared by every digit wheel set up through initWheel. It keeps the scrolling flags current
     * and, once the last wheel stops, may announce the result.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        // Sound setting used at the last playback; starting at -1 makes the first playback always
        // call initNumbersPlayer.
        private int _last_soundconfigvalue = -1;
        @Override
        public void onScrollingStarted(WheelView wheel) {
            setWheelViewScrollFinished(wheel, true);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            // Swaps in a new 0..9 adapter that highlights the index the wheel stopped on,
            // replacing the spin-time adapter whose highlight matched no item.
            NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 0, 9, null, currentIndex);
            wheel.setViewAdapter(adapter);
            setWheelViewScrollFinished(wheel, false);
            int position = mSettings.getInt("Shakelotterycategory", 1);
            // Playback needs all three conditions: category 0 or 1, the screen not paused, and
            // every flag cleared. The last wheel to stop is the one that triggers it.
            if ((position == 0 || position == 1) && !isPauseFlag && isAllScroolFinished()) {
                int _soundConfigValue = mSettings.getInt("sound_setting",1);
                // The numbers player is re-initialized only when the sound choice has changed
                // since the last playback.
                if(_last_soundconfigvalue != _soundConfigValue){
                    mNumbersPlayer.initNumbersPlayer();
                }
                switch(_soundConfigValue){
                case 1:
                case 2:
                    startNumbersPlayer();
                    break;
                case 3:
                default:
                    break;
                }
                _last_soundconfigvalue = _soundConfigValue;
            }

        }
    };

    /**
     * Each range listener below only swaps in a fresh adapter of the same range, with the landing
     * index as the highlighted one. Without it, the highlight would stay on index 1 from the reset
     * and would not follow the wheel.
     */
    OnWheelScrollListener DaLeTouRedscrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 35, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };
    OnWheelScrollListener DaLeTouBluescrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 12, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };

    OnWheelScrollListener ShuangSeQiuRedscrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 33, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };
    OnWheelScrollListener ShuangSeQiuBluescrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 16, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };

    OnWheelScrollListener LhcRedscrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 49, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };
    OnWheelScrollListener LhcBluescrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 49, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };

    OnWheelScrollListener qiLeCaiscrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int currentIndex = wheel.getCurrentItem();
            NumericAdapter adapter = new NumericAdapter(ShakeActivity.this, 1, 30, "%02d", currentIndex);
            wheel.setViewAdapter(adapter);

        }
    };

    /* Wheel value changing listener */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

        }

    };

    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

        /**
         * The position is committed before mixWhileView runs, because mixWhileView and
         * getCurrentNumbers read the category back from preferences.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("Shakelotterycategory", position);
            editor.commit();
            switch (position) {
            case 0:
            // Positions 0 and 1 show the language row; the other categories hide it with
            // INVISIBLE, which keeps its space in the layout.
            case 1:findViewById(R.id.lanuage_layout).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.lanuage_layout).setVisibility(View.INVISIBLE);
                break;
            }
            mixWhileView();
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    /**
     * Highlights, in blue, the item whose index equals currentValue; otherwise it renders like the
     * base numeric adapter.
     */
    private class ShuangSeQiuBlueNumericAdapter extends NumericWheelAdapter {

        int currentItem;
        int currentValue;

        public ShuangSeQiuBlueNumericAdapter(Context context, int minValue, int maxValue, String format, int current) {
            super(context, minValue, maxValue, format);
            this.currentValue = current;
            this.setTextSize(25);
        }

        public void setCurrentValue(int pCurrentValue) {
            currentValue = pCurrentValue;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(getResources().getColor(R.color.RoyalBlue));
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Stores the index being built so that configureTextView, which runs while the base
            // getItem builds the view, can compare it with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Red-highlight counterpart of ShuangSeQiuBlueNumericAdapter; the index passed as current is
     * the one drawn in red.
     */
    private class NumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public NumericAdapter(Context context, int minValue, int maxValue, String format, int current) {
            // The format may be null, as it is for the 0..9 digit wheels; this is passed straight
            // to NumericWheelAdapter.
            super(context, minValue, maxValue, format);
            this.currentValue = current;
            this.setTextSize(25);
        }

        public void setCurrentValue(int pCurrentValue) {
            currentValue = pCurrentValue;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(Color.RED);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Same index hand-off as in the blue adapter: configureTextView sees this index while
            // the base getItem builds the view.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Sets wheel scrolled flag
     */
    private void setWheelViewScrollFinished(WheelView pView, boolean pFlag) {
        // Views whose id is not one of the seven wheels change no flag.
        int id = pView.getId();
        if (id == R.id.number_1) {
            wheelScrolled1 = pFlag;
        } else if (id == R.id.number_2) {
            wheelScrolled2 = pFlag;
        } else if (id == R.id.number_3) {
            wheelScrolled3 = pFlag;
        } else if (id == R.id.number_4) {
            wheelScrolled4 = pFlag;
        } else if (id == R.id.number_5) {
            wheelScrolled5 = pFlag;
        } else if (id == R.id.number_6) {
            wheelScrolled6 = pFlag;
        } else if (id == R.id.number_7) {
            wheelScrolled7 = pFlag;
        }
    }

    private boolean isAllScroolFinished() {

        // Returns true only when none of the seven flags is set; a wheel that never scrolled keeps
        // its flag false and does not block playback.
        return !wheelScrolled1 && !wheelScrolled2 && !wheelScrolled3 && !wheelScrolled4 && !wheelScrolled5 && !wheelScrolled6 && !wheelScrolled7;
    }

    private void startNumbersPlayer() {
        // Only the current indices of the first four wheels are queued for playback, in order from
        // left to right.
        List<Integer> _playerSequence = new ArrayList<Integer>();
        _playerSequence.add(getWheel(R.id.number_1).getCurrentItem());
        _playerSequence.add(getWheel(R.id.number_2).getCurrentItem());
        _playerSequence.add(getWheel(R.id.number_3).getCurrentItem());
        _playerSequence.add(getWheel(R.id.number_4).getCurrentItem());
        mNumbersPlayer.setmPlayerSequence(_playerSequence);
        mNumbersPlayer.start();
    }

    /**
     * Initializes wheel
     */
    private void initWheel(int id) {
        // Gives the wheel a new 0..9 adapter and a random start index from 0 to 9, and highlights
        // that start. Math.random() is below 1.0, so the cast never reaches 10.
        WheelView wheel = getWheel(id);
        NumericAdapter adapter = new NumericAdapter(this, 0, 9, null, 1);
        wheel.setViewAdapter(adapter);
        int currentIndex = (int) (Math.random() * 10.0);
        wheel.setCurrentItem(currentIndex);

        // specify initial highlighted item
        adapter.setCurrentValue(currentIndex);

        wheel.setVisibleItems(3);
        // Each listener is removed before being added, so repeated rolls keep exactly one copy of
        // each on the wheel.
        wheel.removeChangingListener(changedListener);
        wheel.addChangingListener(changedListener);
        wheel.removeScrollingListener(scrolledListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    /**
     * Spins the wheel by a random distance
     */
    private void mixWheel(int id) {
        this.initWheel(id);
        WheelView wheel = getWheel(id);
        // Math.random() * 50 truncates to 0..49, so the distance is -50..-1 items and the wheel
        // always spins backwards. For example, 0.3 gives 15 - 50 = -35, and the cyclic wheel wraps
        // past 0.
        int distance = (int) (Math.random() * 50) - 50;
        NumericAdapter adapter = (NumericAdapter) wheel.getViewAdapter();
        wheel.setViewAdapter(adapter);
        // None of the indices 0..9 equals 10, so no item is highlighted while the wheel spins;
        // scrolledListener restores the highlight when it stops.
        adapter.setCurrentValue(10);
        wheel.scroll(distance, 2000);
    }
}
