/*
 * Child views are rebuilt on every show(), with one spare item above and below, and dispatchDraw
 * shifts the column by the turned fraction. Unlike the library, there is no touch handling: the
 * wheel turns only through scroll() or setCurrentItem.
 */
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

// Stand-in for android-wheel (not served): a column of the adapter's items with the current one
// in the middle; scroll() turns it by a number of items over a time, then that item is current.
public class WheelView extends LinearLayout {
    private NumericWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private Interpolator interpolator = new DecelerateInterpolator();
    private ValueAnimator animator;
    // part of an item the shown items are turned past the middle one while the wheel turns
    private float fraction;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Takes only a NumericWheelAdapter here, where the library accepts any wheel adapter.
     */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        show(currentItem, 0);
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        show(currentItem, 0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        show(currentItem, 0);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current: wrapped round on a cyclic wheel, else kept within the items. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // On a non-cyclic wheel an index out of range is clamped, e.g. 12 with 10 items gives 9;
        // the library instead returns and leaves the current item as it was.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        show(index, 0);
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Turns the wheel by items (down the list for a positive number) within time milliseconds. */
    public void scroll(final int items, int time) {
        if (animator != null) {
            animator.end();
        }
        final int start = currentItem;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        animator = ValueAnimator.ofFloat(0, items);
        animator.setDuration(time);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = start + (Float) animation.getAnimatedValue();
                int whole = (int) Math.floor(position);
                show(whole, position - whole);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                setCurrentItem(start + items);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        animator.start();
    }

    // lays out the items around the middle one, with one more above and below for the turning
    private void show(int middle, float fraction) {
        this.fraction = fraction;
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int index = middle - visibleItems / 2 - 1; index <= middle + visibleItems / 2 + 1; index++) {
            View item = adapter.getItem((index % count + count) % count, null, this);
            if (!cyclic && (index < 0 || index >= count)) {
                item.setVisibility(INVISIBLE);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        canvas.save();
        canvas.translate(0, (getHeight() - itemHeight * visibleItems) / 2f - (1 + fraction) * itemHeight);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
