// Stand-in for PullToRefreshScrollView (com.handmark.pulltorefresh.library), written from the project's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A plain ScrollView; the project only ends refreshes on it.
 */
public class PullToRefreshScrollView extends ScrollView {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends a refresh. This stand-in draws no pull header, so there is no header to hide.
     */
    public void onRefreshComplete() {
    }
}
