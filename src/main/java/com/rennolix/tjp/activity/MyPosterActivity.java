/*
 * Loads the invite posters for the current user and shows them in a looping banner that moves only
 * by swiping, with the first poster also shown in a separate image. findViewById sizes the pages
 * from the screen width. The network callback in init then passes the URL list to initViewPager,
 * which builds the banner with NetViewHolder pages. Copy and share read the banner's list and
 * current index, so they show a no-poster message until that list exists and is non-empty.
 */
package com.rennolix.tjp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.poster.BynPosterData;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.List;

import okhttp3.FormBody;

public class MyPosterActivity extends BaseProjectFragmentActivity{

    /**
     * scale, itemWidth and itemHigh are shared by findViewById, initViewPager and
     * NetViewHolder.onBind; onBind reads them at bind time, so pages use whatever values
     * initViewPager last set.
     */
    private float scale;
    private float itemWidth,itemHigh;

    private BannerViewPager<String, NetViewHolder> bannerView;
    
    private LinearLayout copyLinkBtn;
    private LinearLayout shareBtn;

    private LinearLayout imageLin;
    private SimpleDraweeView imgView;

    private DisplayMetrics localDisplayMetrics;

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_poster_activity);
    }

    @Override
    public void findViewById() {

        localDisplayMetrics = getResources().getDisplayMetrics();
        // Pages are the screen width minus 100dp at a 640 by 1008 ratio. Example: if dip2px gives
        // 300 on a 1080-pixel screen, itemWidth is 780, scale is 780/640 = 1.21875 and itemHigh is
        // (int)(1008 × 1.21875) = 1228.
        itemWidth = localDisplayMetrics.widthPixels - dip2px(this, 100.0f);
        scale = itemWidth / 640.0f;
        itemHigh = (int) (1008.0f * scale);

        setSysTitleColor(R.color.white, true);

        bannerView = (BannerViewPager) findViewById(R.id.bannerView);

        copyLinkBtn = (LinearLayout) findViewById(R.id.copyLinkBtn);
        shareBtn = (LinearLayout) findViewById(R.id.shareBtn);

        imageLin = (LinearLayout) findViewById(R.id.imageLin);
        imgView = (SimpleDraweeView) findViewById(R.id.imgView);

    }

    @Override
    public void setListener() {

        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        copyLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyPosterUrl();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePoster();
            }
        });

    }

    protected void copyPosterUrl() {

        // Covers a tap before the posters load or after an empty result; the list is held by the
        // banner, not by this class.
        if (bannerView.getList() == null || bannerView.getList().size() == 0) {
            showToast("暂无海报数据");
            return;
        }

        // Copies the URL of the poster at the banner's current index; a false result from
        // copyRecommend shows no toast.
        boolean isSuccess = BynUtils.copyRecommend(MyPosterActivity.this, bannerView.getList().get(bannerView.getCurrentItem()));
        if (isSuccess) {
            showToast("复制成功");
        }

    }

    private void sharePoster() {
        if (bannerView.getList() == null || bannerView.getList().size() == 0) {
            showToast("暂无海报数据");
            return;
        }
        // Opens ShareActivity with false, "0" and the URL of the currently shown poster, behind
        // the same empty-list check as copying.
        jumpActivity(ShareActivity.class, false, "0", bannerView.getList().get(bannerView.getCurrentItem()));
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    /**
     * Each page's image view is sized to the shared itemWidth by itemHigh and loaded from the
     * poster URL passed as data.
     */
    class NetViewHolder implements ViewHolder<String> {
        @Override
        public void onBind(View itemView, String data, int position, int size) {

            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgView);

            imageView.setLayoutParams(new LinearLayout.LayoutParams((int)itemWidth,(int)itemHigh));

            imageView.setImageURI(Uri.parse(data));

        }

        @Override
        public int getLayoutId() {
            return R.layout.poster_item_view;
        }

    }

    protected void init() {

        // The success callback uses bannerView and imgView, so findViewById must have assigned
        // them before the response arrives.
        BynUserUtils.getInstance(MyPosterActivity.this).getInvitePoster(new BynHttpCallback() {

            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {

                // A null parse result becomes a null list, which initViewPager turns into the
                // no-poster message.
                BynPosterData bynPosterData = gson.fromJson(bynBaseModel.data, BynPosterData.class);
                initViewPager(bynPosterData == null ? null : bynPosterData.getPosters(), (int) itemWidth, (int) itemHigh);

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

                // On failure the banner is never built, so copy and share keep reporting no
                // posters.
                showToast(msg);

            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }

        });

    }

    protected void initViewPager(List<String> posterList, int posterWidth, int posterHeight) {

        // An empty or missing list shows the same message as copy and share do without posters.
        if (posterList == null || posterList.isEmpty()) {
            showToast("暂无海报数据");
            return;
        }

        // A zero size falls back to 640 by 1008. As called from init, posterWidth is the truncated
        // itemWidth, so scale is about 1 and itemHigh barely changes. With itemWidth 0,
        // posterWidth becomes 640, scale 0 and itemHigh 0.
        posterWidth = posterWidth == 0 ? 640 : posterWidth;
        posterHeight = posterHeight == 0 ? 1008 : posterHeight;

        scale = itemWidth / posterWidth;
        itemHigh = (int) (posterHeight * scale);

        imgView.setLayoutParams(new FrameLayout.LayoutParams((int) itemWidth, (int) itemHigh));
        // imgView shows only the first poster, at the same size as the banner pages.
        imgView.setImageURI(Uri.parse(posterList.get(0)));

        // No auto play and no indicator, with a reveal width of 50, a page margin of 90 and 1000
        // ms page scrolls; create hands over the URL list that copy and share later read.
        bannerView
                .setInterval(0)
                .setCanLoop(true)
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorHeight(0)
                .setRevealWidth(50)
                .setPageTransformerStyle(32)
                .setPageMargin(90)
                .setPageStyle(8)
                .setScrollDuration(1000)
                .setHolderCreator(() -> new NetViewHolder())
                .create(posterList)
        ;

    }

}
