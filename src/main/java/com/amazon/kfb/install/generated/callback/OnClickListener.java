/*
 * Forwards a view click to a Listener along with the position fixed at construction, so one
 * listener can serve many clickable items and tell them apart.
 */
package com.amazon.kfb.install.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener listener;

    final int position;

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.listener.onItemClick(this.position, view);
    }

    public interface Listener {
        void onItemClick(int position, View view);
    }
}
