/*
 * Adapts a generic listener to Android's View.OnClickListener: each click is forwarded to
 * Listener.onViewClick together with the source id fixed at construction, so one listener can
 * serve many views.
 */
package com.welletix.bahnbonus.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        super();
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener.onViewClick(sourceId, view);
    }

    public interface Listener {

        void onViewClick(int viewId, android.view.View view);
    }
}
