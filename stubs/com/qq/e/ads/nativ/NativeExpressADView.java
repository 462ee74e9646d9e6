package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for the GDT ad SDK (not served; ads are not rebuilt): the view of a native ad, which
// never comes.
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
