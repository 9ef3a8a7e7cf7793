// Stand-in for BannerViewPager's page holder (com.zhpan.bannerview), written from the project's calls.
package com.zhpan.bannerview.holder;

import android.view.View;

/**
 * Names the layout of one page and binds an item to the view inflated from it.
 */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
