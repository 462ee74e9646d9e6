package update;

import android.content.Context;

import b3.a_2;
import b3.b_2;

// Stand-in, under the short name the code uses, for an app-update library (not served; updates
// are not rebuilt): i() sets it up, c() starts a request that takes the apk URL (a), title (x),
// text (w), look (t) and settings (v); u() runs it, finds no update and shows nothing.
public class d_2 {
    public static void i(Context context) {
    }

    public static d_2 c() {
        return new d_2();
    }

    public d_2 a(String apkUrl) {
        return this;
    }

    public d_2 x(String title) {
        return this;
    }

    public d_2 w(String content) {
        return this;
    }

    public d_2 t(a_2 uiConfig) {
        return this;
    }

    public d_2 v(b_2 updateConfig) {
        return this;
    }

    public void u() {
    }
}
