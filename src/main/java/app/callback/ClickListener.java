package app.callback;

import android.view.View;

/**
 * The click callback of the data-binding classes: a View.OnClickListener that reports each click to
 * its handler together with the id the binding gave this listener.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
