/*
 * Shows one random set of lottery numbers in seven text views, shaped by the lottery type read
 * from LotteryConstant. onCreate binds the views and uses the type to hide or recolor trailing
 * views and pick the title. It then calls setNumbersView, which dispatches on the same type to one
 * generator. Each generator fills the views with single digits or zero-padded two-digit strings,
 * drawn without repetition within a group and ordered through sortArray. The share hooks read back
 * the displayed text and render the content layout into a bitmap, so they rely on onCreate having
 * filled the views and on the layout having been drawn.
 */
package com.miroren.caishen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.util.Random;

public class QiuqianResultActivity extends LingLingBarBaseActivity {

    /**
     * Seven number slots in display order; onCreate binds them, and the generators write into
     * them, with the last one or two holding the separate group for types 4, 7 and 8.
     */
    TextView mNumber1, mNumber2, mNumber3, mNumber4, mNumber5, mNumber6, mNumber7;

    @Override
    protected int showBannerAdNo() {
        // Banner ad slot number handed to the base class; the two shake screens use 3 and 2.
        return 4;
    }

    // 初始化内容区域
    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.qiuqianresult, null);
    }

    // 分享Action，如果不需要显示分享，可不必实现
    @Override
    protected void initActionBarView() {
        super.initActionBarView();
    }

    // 重载分享内容描述
    @Override
    protected String getDescription() {
        return SnsConstant.Shake;
    }

    @Override
    protected String getShareContent() {
        String mTitle = getTitle().toString();
        // The shared text is the title followed by all seven slot texts, including slots hidden
        // for types 2 and 5, which still hold generated digits.
        return SnsConstant.generateShareContent(mTitle + "\n好手气，摇到了" + getCurrentNumbers());
    }

    // 获取摇一摇的号码
    private String getCurrentNumbers() {
        // Joins slots 1 to 7 with no separators; the text is read at share time, so it reflects
        // whatever setNumbersView last wrote.
        String numbers = mNumber1.getText().toString() + mNumber2.getText().toString() + mNumber3.getText().toString()
                + mNumber4.getText().toString() + mNumber5.getText().toString() + mNumber6.getText().toString()
                + mNumber7.getText().toString();
        return numbers;
    }

    /*
     * 立即分享时，需重载分享图片，如果不需要显示分享，可不重载
     */
    @Override
    protected Bitmap getShareBitmap() {
        // 自定义分享图片，将内容视图转化为位图
        View _view = findViewById(R.id.contentLayout);
        // Uses the view's current size, so this only works once the layout has been drawn; a zero
        // width or height makes Bitmap.createBitmap throw. RGB_565 stores no alpha and takes half
        // the memory per pixel of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        _view.draw(c);
        // The watermark is drawn on the same canvas after the view, so it lies on top of the
        // content.
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNumber1 = (TextView) findViewById(R.id.number1);
        mNumber2 = (TextView) findViewById(R.id.number2);
        mNumber3 = (TextView) findViewById(R.id.number3);
        mNumber4 = (TextView) findViewById(R.id.number4);
        mNumber5 = (TextView) findViewById(R.id.number5);
        mNumber6 = (TextView) findViewById(R.id.number6);
        mNumber7 = (TextView) findViewById(R.id.number7);

        String title = getTitle().toString();
        // Type codes handled: 1 shows all seven slots, 2 hides slots 6 and 7, 5 hides slots 4 to
        // 7, 4 colors the last two slots blue, 7 and 8 color slot 7 blue, and 6 changes only the
        // title; any other value keeps the activity title and the default views.
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
                // 七位全部显示
                title = DESHelper.decrypt("");
                break;
            case 2: {
                // 前5位
                mNumber6.setVisibility(View.GONE);
                mNumber7.setVisibility(View.GONE);
                title = DESHelper.decrypt("");
                break;
            }
            case 4: {
                // 后两位蓝色
                mNumber6.setTextColor(getResources().getColor(R.color.royalblue));
                mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
                title = DESHelper.decrypt("");
                break;
            }
            case 6: {
                title = DESHelper.decrypt("");
                break;
            }
            case 7: {
                // 第七位蓝色
                title = DESHelper.decrypt("");
                mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
                break;
            }
            case 5: {
                // 前三位
                mNumber4.setVisibility(View.GONE);
                mNumber5.setVisibility(View.GONE);
                mNumber6.setVisibility(View.GONE);
                mNumber7.setVisibility(View.GONE);
                title = DESHelper.decrypt("");
                break;
            }
            case 8: {
                // 第七位蓝色
                title = DESHelper.decrypt("");
                mNumber7.setTextColor(getResources().getColor(R.color.royalblue));
                break;
            }
        }
        // The title is written once after the switch, so each branch only picks a string; for an
        // unlisted type it stays the activity's own title.
        TextView _titleTextView = (TextView) findViewById(R.id.topbar_title);
        _titleTextView.setText(title);

        // 生成随机号码
        setNumbersView();
    }

    /**
     * Dispatches on the same type as onCreate; types 1, 2 and 5 share one generator because their
     * hidden slots are still filled but not shown, and an unlisted type leaves the slots with
     * their layout text.
     */
    private void setNumbersView() {
        // 按彩种生成号码
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
            case 2:
            case 5: {
                onQxcPlw3D();
                break;
            }
            case 4: {
                onDlt();
                break;
            }
            case 7: {
                onSsq();
                break;
            }
            case 6: {
                onQlc();
                break;
            }
            case 8: {
                onLhc();
                break;
            }
        }
    }

    /**
     * Draws one integer from 0 to 9999999 and peels off its decimal digits from the lowest up, one
     * per slot, so digits may repeat. A seed of 4830127 gives slots 1 to 7 the values 7, 2, 1, 0,
     * 3, 8, 4; a seed below one million leaves zeros in the higher slots.
     */
    private void onQxcPlw3D() {
        // 前7或前5或前3位，每位0-9

        int dataSeed = (int) (Math.random() * 10000000);
        int _res = dataSeed % 10;
        mNumber1.setText(String.valueOf(_res));

        // Integer division by 10 drops the digit just shown, so the next % 10 reads the following
        // one.
        _res = (dataSeed /= 10) % 10;
        mNumber2.setText(String.valueOf(_res));

        _res = (dataSeed /= 10) % 10;
        mNumber3.setText(String.valueOf(_res));

        _res = (dataSeed /= 10) % 10;
        mNumber4.setText(String.valueOf(_res));

        _res = (dataSeed /= 10) % 10;
        mNumber5.setText(String.valueOf(_res));

        _res = (dataSeed /= 10) % 10;
        mNumber6.setText(String.valueOf(_res));

        _res = (dataSeed /= 10) % 10;
        mNumber7.setText(String.valueOf(_res));
    }

    /**
     * Picks five distinct front numbers from 01 to 35 and two distinct back numbers from 01 to 12,
     * each group sorted ascending on its own.
     */
    private void onDlt() {
        // 前5和后2

        String[] numbers_condidate = new String[35];
        // Indexes 0 to 8 get 01 to 09 and the rest get 10 upward, so every entry has two
        // characters; sortArray relies on that to order the numbers by string comparison.
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        //随机取出5个不重复的值
        String[] Random_numbers = new String[5];
        // Each pass takes a random index into the shrinking pool and copies every other entry into
        // a pool one shorter, so no number can be taken twice. With 35 entries and index 3, "04"
        // is taken, and the new 34-entry pool holds 01 to 03 then 05 to 35.
        for (int i = 0; i < 5; i++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_numbers[i] = numbers_condidate[index];
            //同时删除这个下标
            String[] temp = new String[numbers_condidate.length - 1];
            for (int j = 0; j < index; j++) {
                temp[j] = numbers_condidate[j];
            }
            // Entries after the taken index move left by one to close the gap.
            for (int j = index; j < numbers_condidate.length - 1; j++) {
                temp[j] = numbers_condidate[j + 1];
            }
            //这一步很重要，少了之后，随机数出来会有逻辑问题
            numbers_condidate = temp;
        }
        //最后数组排序后，再填充Textview
        sortArray(Random_numbers);
        mNumber1.setText(Random_numbers[0]);
        mNumber2.setText(Random_numbers[1]);
        mNumber3.setText(Random_numbers[2]);
        mNumber4.setText(Random_numbers[3]);
        mNumber5.setText(Random_numbers[4]);

        //蓝色球 01-12
        numbers_condidate = new String[12];
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        String[] Random_numbers1 = new String[2];
        for (int i = 0; i < 2; i++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_numbers1[i] = numbers_condidate[index];

            String[] temp = new String[numbers_condidate.length - 1];
            for (int j = 0; j < index; j++) {
                temp[j] = numbers_condidate[j];
            }
            for (int j = index; j < numbers_condidate.length - 1; j++) {
                temp[j] = numbers_condidate[j + 1];
            }
            numbers_condidate = temp;
        }

        //这里的排序可略
        sortArray(Random_numbers1);
        mNumber6.setText(Random_numbers1[0]);
        mNumber7.setText(Random_numbers1[1]);
    }

    /**
     * Six distinct numbers from 01 to 33 go to slots 1 to 6 in ascending order; slot 7 gets one
     * number from 01 to 16, drawn separately.
     */
    private void onSsq() {
        // 前6和后1

        //红色球 01-33，同大乐透
        String[] numbers_condidate = new String[33];
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        String[] Random_numbers = new String[6];
        for (int i = 0; i < 6; i++) {
            Random random = new Random();
            //取最小为0，最大为数组的长度
            int index = random.nextInt(numbers_condidate.length);
            Random_numbers[i] = numbers_condidate[index];

            String[] temp = new String[numbers_condidate.length - 1];
            for (int j = 0; j < index; j++) {
                temp[j] = numbers_condidate[j];
            }
            for (int j = index; j < numbers_condidate.length - 1; j++) {
                temp[j] = numbers_condidate[j + 1];
            }
            //这一步很重要，少了之后，随机数出来会有逻辑问题
            numbers_condidate = temp;
        }
        //最后数组排序后，再填充Textview
        sortArray(Random_numbers);
        mNumber1.setText(Random_numbers[0]);
        mNumber2.setText(Random_numbers[1]);
        mNumber3.setText(Random_numbers[2]);
        mNumber4.setText(Random_numbers[3]);
        mNumber5.setText(Random_numbers[4]);
        mNumber6.setText(Random_numbers[5]);

        //蓝色球 01-16
        numbers_condidate = new String[16];
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        // A single draw needs no removal, so the 16-entry pool is indexed directly.
        Random random2 = new Random();
        int index2 = random2.nextInt(numbers_condidate.length);
        mNumber7.setText(numbers_condidate[index2]);
    }

    /**
     * Seven distinct numbers from 01 to 30, sorted ascending across all seven slots.
     */
    private void onQlc() {
        // 前7位

        //01-30
        String[] numbers_condidate = new String[30];
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        String[] Random_numbers = new String[7];
        for (int i = 0; i < 7; i++) {
            Random random = new Random();
            int index = random.nextInt(numbers_condidate.length);
            Random_numbers[i] = numbers_condidate[index];

            //同时删除这个下标
            String[] temp = new String[numbers_condidate.length - 1];
            for (int j = 0; j < index; j++) {
                temp[j] = numbers_condidate[j];
            }
            for (int j = index; j < numbers_condidate.length - 1; j++) {
                temp[j] = numbers_condidate[j + 1];
            }
            //这一步很重要，少了之后，随机数出来会有逻辑问题
            numbers_condidate = temp;
        }

        //最后数组排序后，再填充Textview
        sortArray(Random_numbers);
        mNumber1.setText(Random_numbers[0]);
        mNumber2.setText(Random_numbers[1]);
        mNumber3.setText(Random_numbers[2]);
        mNumber4.setText(Random_numbers[3]);
        mNumber5.setText(Random_numbers[4]);
        mNumber6.setText(Random_numbers[5]);
        mNumber7.setText(Random_numbers[6]);
    }

    /**
     * Six distinct numbers from 01 to 49 fill slots 1 to 6 in ascending order, and slot 7 gets one
     * more number.
     */
    private void onLhc() {
        // 前6和后1

        //01-49
        String[] numbers_condidate = new String[49];
        for (int i = 1; i < 10; i++) {
            numbers_condidate[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate.length; i++) {
            numbers_condidate[i - 1] = String.valueOf(i);
        }

        //随机取出6个不重复的值
        String[] Random_numbers = new String[6];
        for (int i = 0; i < 6; i++) {
            Random random = new Random();
            //取最小为0，最大为数组的长度
            int index = random.nextInt(numbers_condidate.length);
            Random_numbers[i] = numbers_condidate[index];

            //同时删除这个下标
            String[] temp = new String[numbers_condidate.length - 1];
            for (int j = 0; j < index; j++) {
                temp[j] = numbers_condidate[j];
            }
            for (int j = index; j < numbers_condidate.length - 1; j++) {
                temp[j] = numbers_condidate[j + 1];
            }
            //这一步很重要，少了之后，随机数出来会有逻辑问题
            numbers_condidate = temp;
        }
        //最后数组排序后，再填充Textview
        sortArray(Random_numbers);
        mNumber1.setText(Random_numbers[0]);
        mNumber2.setText(Random_numbers[1]);
        mNumber3.setText(Random_numbers[2]);
        mNumber4.setText(Random_numbers[3]);
        mNumber5.setText(Random_numbers[4]);
        mNumber6.setText(Random_numbers[5]);

        //特别号 01-49
        String[] numbers_condidate1 = new String[49];
        for (int i = 1; i < 10; i++) {
            numbers_condidate1[i - 1] = "0" + i;
        }
        for (int i = 10; i <= numbers_condidate1.length; i++) {
            numbers_condidate1[i - 1] = String.valueOf(i);
        }
        Random random2 = new Random();
        // Both the bound and the lookup use the pool left after six removals, 43 entries, so slot
        // 7 never repeats a number in slots 1 to 6.
        int index2 = random2.nextInt(numbers_condidate.length);
        mNumber7.setText(numbers_condidate[index2]);
    }

    // 将号码数组进行升序排序
    private void sortArray(String[] candidate) {
        // Bubble sort in place: after pass i the largest i+1 strings sit at the end, so the inner
        // bound shrinks by one each pass. compareTo gives numeric order only because all entries
        // have the same length: "09" sorts before "10", while "9" would sort after it.
        for (int i = 0; i < candidate.length - 1; i++) {
            for (int j = 0; j < candidate.length - 1 - i; j++) {
                if (candidate[j].compareTo(candidate[j + 1]) > 0) {
                    String tempString = candidate[j + 1];
                    candidate[j + 1] = candidate[j];
                    candidate[j] = tempString;
                }
            }
        }
    }
}
