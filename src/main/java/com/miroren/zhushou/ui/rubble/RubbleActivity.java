/*
 * Generates random number draws for the category chosen in a spinner, with one generator method
 * for each category. The chosen spinner position is saved in the application's shared settings
 * under "rubblelotterycategory". onceMore reads that key back to pick a generator, so the key must
 * be written before any redraw. Each generator fills mNumbers, and for some categories
 * mNumbers_after, then calls beginRubbler on them; hideView and showView show or remove the second
 * row and its tips. The share hooks turn the main numbers into text and the on-screen layout into
 * a watermarked bitmap.
 */
package com.miroren.zhushou.ui.rubble;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.adapter.SpinnerArrayAdapter;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.widget.Text_Rubbler;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.util.Random;

public class RubbleActivity extends LingLingBarBaseActivity {

  Spinner lotterySpinner;
  /**
   * Eight spinner labels, each produced by DESHelper.decrypt. A label's position is the category
   * code that onceMore switches on, so the order must line up with cases 0 to 7.
   */
  private String[] mStringArray;
  Button mButton;
  /**
   * Holds the main draw, which getCurrentNumbers and the share text read.
   */
  Text_Rubbler mNumbers;
  /**
   * Holds the extra numbers. Only the generators that call showView fill and display it.
   */
  Text_Rubbler mNumbers_after;
  private ArrayAdapter<String> mAdapter;

  /**
   * These tips views are shown and hidden together with mNumbers_after.
   */
  TextView tips_beforeTextView;
  TextView tips_afterTextView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mNumbers = (Text_Rubbler) findViewById(R.id.numbers);
    mNumbers_after = (Text_Rubbler) findViewById(R.id.numbers_after);
    tips_beforeTextView = (TextView) findViewById(R.id.tips_before);
    tips_afterTextView = (TextView) findViewById(R.id.tips_after);

    lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);
    mStringArray = new String[]{DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt(""),
        DESHelper.decrypt("")};
    mAdapter = new SpinnerArrayAdapter(this, mStringArray);
    lotterySpinner.setAdapter(mAdapter);
    // The spinner is moved to the saved position, so its label matches the category onceMore will
    // read. A missing key defaults to 0.
    lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
    int position = LingLingApplication.instance().getmSettings().getInt("rubblelotterycategory",0);
    lotterySpinner.setSelection(position);

    mButton = (Button) findViewById(R.id.once_more);
    mButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onceMore();
      }
    });

    // Draws once here so numbers are showing as soon as the screen opens, using the same saved key
    // as the spinner.
    onceMore();


  }

  @Override
  protected int showBannerAdNo() {
    return 7;
  }

  @Override
  protected View initContentvView() {
    LayoutInflater inflate = getLayoutInflater();
    // Inflating with a null parent means the root element's layout_ attributes have no parent to
    // apply to at this point.
    View view = inflate.inflate(R.layout.rubble_lottery, null);
    return view;
  }

  /**
   * Returns the text as shown, including the trailing space the multi-number generators add.
   */
  private String getCurrentNumbers() {
    return mNumbers.getText().toString();
  }

  @Override
  protected String getDescription() {
    return SnsConstant.Rubbler;
  }

  @Override
  protected String getShareContent() {
    String content = getTitle().toString();
    // Joins the title, a fixed phrase and the main numbers, then passes them through
    // SnsConstant.generateShareContent. The mNumbers_after row is left out.
    return SnsConstant.generateShareContent(content + "\n好手气，刮到了" + getCurrentNumbers());
  }

  @Override
  protected Bitmap getShareBitmap() {
    // Captures mainlayout at its current size. If it has not been laid out yet, its width or
    // height is 0 and Bitmap.createBitmap throws IllegalArgumentException.
    View _view = this.findViewById(R.id.mainlayout);

    // 创建对应大小的bitmap
    Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(),
        Bitmap.Config.RGB_565);

    // The view is drawn first and the watermark after it, so the watermark sits on top. RGB_565
    // keeps no alpha, so the captured image has no transparency.
    Canvas c = new Canvas(bitmap);
    _view.draw(c);
    BitMapUtils.drawWatermark(c);
    return bitmap;
  }

  private void onceMore() {
    // Uses the saved category rather than the spinner's current state, so callers must store the
    // position first. Any value outside 0 to 7 leaves the current numbers unchanged.
    int lottery_category = LingLingApplication.instance().getmSettings().getInt("rubblelotterycategory",0);
    switch (lottery_category) {
      case 0:
        oneMoreQiXingCai();
        break;
      case 1:
        oneMorePaiLieWu();
        break;
      case 2:
        oneMorePaiLieSan();
        break;
      case 3:
        oneMoreFuCai3D();
        break;
      case 4:
        oneMoreShuangSeQiu();
        break;
      case 5:
        oneMoreDaLeTou();
        break;
      case 6:
        oneMoreQiLeCai();
        break;
      case 7:
        onMoreLhc();
        break;
      default:
        break;
    }

  }

  /**
   * GONE takes the views out of the layout entirely, so the single-row categories use no space for
   * the second row.
   */
  private void hideView(){
    mNumbers_after.setVisibility(View.GONE);
    tips_beforeTextView.setVisibility(View.GONE);
    tips_afterTextView.setVisibility(View.GONE);
  }

  private void showView(){
    mNumbers_after.setVisibility(View.VISIBLE);
    tips_beforeTextView.setVisibility(View.VISIBLE);
    tips_afterTextView.setVisibility(View.VISIBLE);
  }

  private void oneMoreQiXingCai() {
    hideView();
    // Gives 0 to 9999999, left-padded to seven digits. For example, 4000 has length 4, the loop
    // adds three zeros, and the result is "0004000".
    long numbers = (long) (Math.random() * 10000000);
    String numberString = String.valueOf(numbers);
    int length = numberString.length();
    for (int i = 0; i < 7 - length; i++) {
      numberString = "0" + numberString;
    }
    mNumbers.setText(numberString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
  }

  private void oneMorePaiLieWu() {
    hideView();
    // Same padding scheme with five digits, 0 to 99999; 42 becomes "00042".
    long numbers = (long) (Math.random() * 100000);
    String numberString = String.valueOf(numbers);
    int length = numberString.length();
    for (int i = 0; i < 5 - length; i++) {
      numberString = "0" + numberString;
    }
    mNumbers.setText(numberString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
  }

  private void oneMorePaiLieSan() {
    hideView();
    // Three digits, 0 to 999; oneMoreFuCai3D below uses the identical scheme.
    long numbers = (long) (Math.random() * 1000);
    String numberString = String.valueOf(numbers);
    int length = numberString.length();
    for (int i = 0; i < 3 - length; i++) {
      numberString = "0" + numberString;
    }
    mNumbers.setText(numberString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
  }

  private void oneMoreFuCai3D() {
    hideView();
    long numbers = (long) (Math.random() * 1000);
    String numberString = String.valueOf(numbers);
    int length = numberString.length();
    for (int i = 0; i < 3 - length; i++) {
      numberString = "0" + numberString;
    }
    mNumbers.setText(numberString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
  }

  private void oneMoreQiLeCai() {
    hideView();

    // Candidates run from "01" to "30". The first loop zero-pads 1 to 9 so every entry has two
    // characters, which makes sortArray's string order match numeric order.
    String[] numbers_condidate = new String[30];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    String[] Random_numbers = new String[7];

    // Draws 7 numbers without repeats. Each pick copies the array, minus the chosen index, into an
    // array one shorter. Picking index 2 from 30 leaves 29 entries, and the old index 3 moves to
    // 2.
    for (int i = 0; i < 7; i++) {
      Random me = new Random();
      int index = me.nextInt(numbers_condidate.length);
      Random_numbers[i] = numbers_condidate[index];

      //Remove index position from String[] numbers so that we have un-repeatable random Numbers.
      String[] temp = new String[numbers_condidate.length - 1];
      for (int j = 0; j < index; j++) {
        temp[j] = numbers_condidate[j];
      }
      for (int j = index; j < numbers_condidate.length - 1; j++) {
        temp[j] = numbers_condidate[j + 1];
      }
      numbers_condidate = temp;
    }

    sortArray(Random_numbers);

    // Every number is followed by a space, so the shown text ends with one.
    String numbersString = "";
    for (int i = 0; i < Random_numbers.length; i++) {
      numbersString += Random_numbers[i] + " ";
    }
    mNumbers.setText(numbersString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
  }


  private void oneMoreShuangSeQiu() {
    showView();
    // Six distinct picks come from 33 candidates. One extra number then comes from a separately
    // built pool of 1 to 16, so the extra number may equal one of the six.
    String[] numbers_condidate = new String[33];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    String[] Random_numbers = new String[6];

    for (int i = 0; i < 6; i++) {
      Random me = new Random();
      int index = me.nextInt(numbers_condidate.length);
      Random_numbers[i] = numbers_condidate[index];

      //Remove index position from String[] numbers so that we have un-repeatable random Numbers.
      String[] temp = new String[numbers_condidate.length - 1];
      for (int j = 0; j < index; j++) {
        temp[j] = numbers_condidate[j];
      }
      for (int j = index; j < numbers_condidate.length - 1; j++) {
        temp[j] = numbers_condidate[j + 1];
      }
      numbers_condidate = temp;
    }

    sortArray(Random_numbers);

    String numbersString = "";
    for (int i = 0; i < Random_numbers.length; i++) {
      numbersString += Random_numbers[i] + " ";
    }
    mNumbers.setText(numbersString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

    numbers_condidate = new String[16];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    Random me = new Random();
    int index = me.nextInt(numbers_condidate.length);

    numbersString = numbers_condidate[index];
    mNumbers_after.setText(numbersString);
    mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

    tips_beforeTextView.setText("");
    tips_afterTextView.setText("");
  }

  private void onMoreLhc() {
    showView();

    // Same six-from-pool draw, with 49 candidates.
    String[] numbers_condidate = new String[49];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    String[] Random_numbers = new String[6];

    for (int i = 0; i < 6; i++) {
      Random me = new Random();
      int index = me.nextInt(numbers_condidate.length);
      Random_numbers[i] = numbers_condidate[index];

      //Remove index position from String[] numbers so that we have un-repeatable random Numbers.
      String[] temp = new String[numbers_condidate.length - 1];
      for (int j = 0; j < index; j++) {
        temp[j] = numbers_condidate[j];
      }
      for (int j = index; j < numbers_condidate.length - 1; j++) {
        temp[j] = numbers_condidate[j + 1];
      }
      numbers_condidate = temp;
    }

    sortArray(Random_numbers);

    String numbersString = "";
    for (int i = 0; i < Random_numbers.length; i++) {
      numbersString += Random_numbers[i] + " ";
    }
    mNumbers.setText(numbersString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

    // numbers_condidate still holds the 43 candidates left after the six picks, so the extra
    // number never matches any of them.
    Random me = new Random();
    int index = me.nextInt(numbers_condidate.length);

    numbersString = numbers_condidate[index];
    mNumbers_after.setText(numbersString);
    mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

    tips_beforeTextView.setText("");
    tips_afterTextView.setText("");
  }

  private void oneMoreDaLeTou() {

    showView();
    // Five distinct numbers come from 35 candidates for mNumbers. Then two distinct numbers come
    // from a separate pool of 12 for mNumbers_after.
    String[] numbers_condidate = new String[35];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    String[] Random_numbers = new String[5];

    for (int i = 0; i < 5; i++) {
      Random me = new Random();
      int index = me.nextInt(numbers_condidate.length);
      Random_numbers[i] = numbers_condidate[index];

      //Remove index position from String[] numbers so that we have un-repeatable random Numbers.
      String[] temp = new String[numbers_condidate.length - 1];
      for (int j = 0; j < index; j++) {
        temp[j] = numbers_condidate[j];
      }
      for (int j = index; j < numbers_condidate.length - 1; j++) {
        temp[j] = numbers_condidate[j + 1];
      }
      numbers_condidate = temp;
    }

    sortArray(Random_numbers);

    String numbersString = "";
    for (int i = 0; i < Random_numbers.length; i++) {
      numbersString += Random_numbers[i] + " ";
    }
    mNumbers.setText(numbersString);
    mNumbers.setTextColor(Color.RED);
    mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

    numbers_condidate = new String[12];
    for (int i = 1; i < 10; i++) {
      numbers_condidate[i - 1] = "0" + i;
    }
    for (int i = 10; i <= numbers_condidate.length; i++) {
      numbers_condidate[i - 1] = String.valueOf(i);
    }

    Random_numbers = new String[2];

    // After the first pick only 11 candidates remain, so the two numbers in mNumbers_after always
    // differ.
    for (int i = 0; i < 2; i++) {
      Random me = new Random();
      int index = me.nextInt(numbers_condidate.length);
      Random_numbers[i] = numbers_condidate[index];

      //Remove index position from String[] numbers so that we have un-repeatable random Numbers.
      String[] temp = new String[numbers_condidate.length - 1];
      for (int j = 0; j < index; j++) {
        temp[j] = numbers_condidate[j];
      }
      for (int j = index; j < numbers_condidate.length - 1; j++) {
        temp[j] = numbers_condidate[j + 1];
      }
      numbers_condidate = temp;
    }

    sortArray(Random_numbers);

    numbersString = "";
    for (int i = 0; i < Random_numbers.length; i++) {
      numbersString += Random_numbers[i] + " ";
    }
    mNumbers_after.setText(numbersString);
    mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

    tips_beforeTextView.setText("");
    tips_afterTextView.setText("");

    String[] candidate = {"06", "05", "04", "03", "02", "01"};
    sortArray(candidate);

  }

  // Bubble sort in ascending string order
  private void sortArray(String[] candidate) {
    // After pass i, the i+1 largest strings sit at the end, which is why the inner bound shrinks.
    // Equal strings are not swapped, and arrays of length 0 or 1 skip both loops. The order is
    // numeric only because every input is a two-character zero-padded string.
    for (int i = 0; i < candidate.length - 1; i++) {
      for (int j = 0; j < candidate.length - 1 - i; j++) {
        String tempString;
        if (candidate[j].compareTo(candidate[j + 1]) > 0) {
          tempString = candidate[j + 1];
          candidate[j + 1] = candidate[j];
          candidate[j] = tempString;
        }
      }
    }
  }


  /**
   * Saves the chosen position, then redraws for it.
   */
  private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long arg3) {

      // The key must be stored before onceMore runs, because onceMore reads it back instead of
      // using position. The boolean that commit returns is ignored.
      SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
      editor.putInt("rubblelotterycategory", position);
      editor.commit();

      RubbleActivity.this.onceMore();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
  }
}
