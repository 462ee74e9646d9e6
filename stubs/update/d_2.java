package update;

import android.content.Context;
import android.content.Intent;

import b3.a_2;
import b3.b_2;

// Stand-in, under the short name the code uses, for an app-update library (not served): i() keeps the
// application, c() starts a request that takes the apk URL (a), title (x) and text (w); the look (t) and
// settings (v) are not kept. u() opens the question (UpdateActivity): 更新 downloads the apk and hands it to
// the system installer, 取消 closes.
public class d_2 {
    private static Context context;
    private String apkUrl;
    private String title;
    private String content;

    public static void i(Context context) {
        d_2.context = context.getApplicationContext();
    }

    public static d_2 c() {
        return new d_2();
    }

    public d_2 a(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public d_2 x(String title) {
        this.title = title;
        return this;
    }

    public d_2 w(String content) {
        this.content = content;
        return this;
    }

    public d_2 t(a_2 uiConfig) {
        return this;
    }

    public d_2 v(b_2 updateConfig) {
        return this;
    }

    public void u() {
        context.startActivity(new Intent(context, UpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", apkUrl).putExtra("title", title).putExtra("content", content));
    }
}
