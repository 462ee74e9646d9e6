package activeandroid.util;

// Stand-in for ActiveAndroid's log helper (not served; the code names it activeandroid.util.Log):
// hands on to android.util.Log.
public final class Log {
    private static final String TAG = "ActiveAndroid";

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int w(String msg) {
        return android.util.Log.w(TAG, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
