package b3;

// Stand-in, under the short name the code uses, for the settings of an app-update library (not
// served): switches, the notification icon (P) and the way of download (M); the stand-in always
// downloads in the app without a notification, so nothing is kept.
public class b_2 {
    public void K(boolean value) {
    }

    public void O(boolean value) {
    }

    public void H(boolean value) {
    }

    public void T(boolean value) {
    }

    public void S(boolean value) {
    }

    public void P(int resId) {
    }

    public void M(int downloadBy) {
    }
}
