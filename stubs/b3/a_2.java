package b3;

// Stand-in, under the short name the code uses, for the look of an app-update library's dialog
// (not served): d0 the style name, j0 the icon; the question has one plain look, so nothing is kept.
public class a_2 {
    public void d0(String type) {
    }

    public void j0(int resId) {
    }
}
