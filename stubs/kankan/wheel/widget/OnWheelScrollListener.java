package kankan.wheel.widget;

// Stand-in for android-wheel (not served): told when a wheel starts and stops turning.
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
