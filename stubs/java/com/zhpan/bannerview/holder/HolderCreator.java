// Stand-in for BannerViewPager's holder factory (com.zhpan.bannerview), written from the project's calls.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
