/*
 * Stand-in for the android-wheel library's adapter base, which no package registry serves: only
 * the members that SlotMachine's adapter overrides.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views of a wheel's items, by index.
 */
public abstract class AbstractWheelAdapter {

    /**
     * The view for item index, reusing convertView when it is not null.
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);

    public abstract int getItemsCount();
}
