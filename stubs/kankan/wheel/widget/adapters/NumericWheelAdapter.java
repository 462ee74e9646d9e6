/*
 * Gives the text of min + index for any index, with no range check; the library returns null
 * outside the items, e.g. index 12 on 0..9.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// Stand-in for android-wheel (not served): the numbers min..max as the items of a wheel, each a
// TextView that subclasses may restyle in configureTextView.
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private int textSize = 24;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
    }
}
