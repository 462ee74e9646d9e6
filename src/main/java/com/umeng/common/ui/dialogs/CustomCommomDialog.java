/*
 * A progress dialog built in code: a spinning wheel and a message side by side in a LinearLayout,
 * with no title, which outside taps do not dismiss.
 */
package com.umeng.common.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning wheel and a message, shown while something runs.
 */
public class CustomCommomDialog extends Dialog {

    public CustomCommomDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        // Only outside taps are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }
}
