// Stand-in for TwinklingRefreshLayout's header interface (com.lcodecore.tkrefreshlayout), written from the project's calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A header shown above the content while it is pulled down and while it refreshes.
 */
public interface IHeaderView {
    View getView();

    /**
     * @param fraction pulled distance over the distance that starts a refresh
     */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
