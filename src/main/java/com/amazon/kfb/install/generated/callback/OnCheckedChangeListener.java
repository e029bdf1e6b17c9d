/*
 * Turns a ToggleCell checked-change event into a call on a shared Listener. The call carries the
 * position fixed at construction, so one listener can tell which item changed.
 */
package com.amazon.kfb.install.generated.callback;

import com.quarolor.android.safe.cell.ToggleCell;

public final class OnCheckedChangeListener implements ToggleCell.OnCheckedChangeListener {
    final OnCheckedChangeListener.Listener listener;

    /**
     * Fixed at construction and passed back unchanged with every event.
     */
    final int position;

    public OnCheckedChangeListener(OnCheckedChangeListener.Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(ToggleCell checkBox, boolean isChecked) {
        this.listener.onItemCheckedChanged(this.position, checkBox, isChecked);
    }

    public interface Listener {
        void onItemCheckedChanged(int position, ToggleCell checkBox, boolean isChecked);
    }
}
