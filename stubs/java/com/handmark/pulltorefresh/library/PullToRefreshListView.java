// Stand-in for PullToRefreshListView (com.handmark.pulltorefresh.library), written from the project's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A plain ListView; the project only ends refreshes on it.
 */
public class PullToRefreshListView extends ListView {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends a refresh. This stand-in draws no pull header, so there is no header to hide.
     */
    public void onRefreshComplete() {
    }
}
