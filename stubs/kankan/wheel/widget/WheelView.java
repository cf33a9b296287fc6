/*
 * Stand-in for the android-wheel library's WheelView, which no package registry serves: only the
 * members that SlotMachine and the game screen call. It shows the adapter's item for the current
 * index; it does not scroll.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelView extends LinearLayout {

    private AbstractWheelAdapter viewAdapter;
    private int currentItem = 0;
    private boolean cyclic = false;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * The least width of the wheel, in pixels.
     */
    public void setWheelWidth(int width) {
        setMinimumWidth(width);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showCurrentItem();
    }

    /**
     * Wraps an index outside the items when cyclic, and otherwise keeps it within them.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count > 0) {
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else {
                // In this stub, an out-of-range index is clamped when not cyclic, unlike
                // android-wheel, which ignores it.
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        currentItem = index;
        showCurrentItem();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    private void showCurrentItem() {
        if (viewAdapter == null || currentItem >= viewAdapter.getItemsCount()) {
            removeAllViews();
            return;
        }
        View shown = getChildCount() > 0 ? getChildAt(0) : null;
        View item = viewAdapter.getItem(currentItem, shown, this);
        if (item != shown) {
            removeAllViews();
            addView(item);
        }
    }
}
