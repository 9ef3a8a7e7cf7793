/*
 * Shows one brand's coupons in a pull-to-refresh list that is fetched page by page through
 * BynCouponUtilsV3. onCreate reads the title, brand id and brand icon from the intent and starts
 * the first load. Pulling down resets to page 1, and pulling up advances page before fetching.
 * Each reply is parsed in initView, which builds the adapter, replaces its items on page 1 or
 * appends them on later pages, so the shared page field decides how a reply is merged. Tapping a
 * coupon opens CouponInfoActivity with the coupon's id and the brand icon.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponListAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponDataModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class CouponListActivity extends BaseProjectFragmentActivity {

    private String title;
    private int brandId;
    private String brandIcon;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;

    private CouponListAdapter couponListAdapter;
    private BynCouponDataModelV3 bynCouponDataModelV3;
    private List<BynCouponModelV3> bynCouponModels;
    //当前页
    protected int page = 1;
    /**
     * Target type for gson.fromJson in initView; the anonymous TypeToken subclass yields the
     * reflective Type of BynCouponDataModelV3.
     */
    private Type type = new TypeToken<BynCouponDataModelV3>() {
    }.getType();


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are keyed "0" (title), "1" (brand id) and "2" (brand icon); a missing brand id
        // falls back to 0.
        title = getIntent().getStringExtra("0");
        brandId = getIntent().getIntExtra("1", 0);
        brandIcon = getIntent().getStringExtra("2");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initCoupons uses twinklingRefreshLayout; false loads
        // without the loading dialog.
        initCoupons(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_list_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(title);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // finishRefreshing and finishLoadmore are called as soon as the request is sent, so the
        // indicator closes before the reply arrives and the list updates later, when the callback
        // runs.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initCoupons(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is advanced before the fetch; onFailureCallback steps it back if the
                // request fails.
                page++;
                getCoupons();
                refreshLayout.finishLoadmore();

            }
        });
    }

    /**
     * Resets paging to page 1 and turns load-more back on, since initView turns it off after an
     * empty page; with isShowDialog true the loading dialog is dismissed in onComplete.
     */
    protected void initCoupons(boolean isShowDialog) {
        if (isShowDialog) {
            showSweetDialogLoading("加载中...");
        }
        twinklingRefreshLayout.setEnableLoadmore(true);
        page = 1;
        getCoupons();
    }

    private void getCoupons() {
        // A reply to a page that a refresh has since replaced is dropped.
        final int requestPage = page;
        // page and brandId go into the request. Example: load-more sets page to 3, then a refresh
        // sets it to 1, so the reply for page 3 arrives with requestPage 3 and page 1 and is
        // ignored.
        BynCouponUtilsV3.getInstance(this).getCouponList(page, brandId, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                // model.data is the raw JSON string; initView parses it.
                if (requestPage == page) {
                    initView(model.data);
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1) page--;
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so the dialog from initCoupons(true) closes
                // either way.
                dismissInitSweetAlertDialog();

            }
        });
    }

    private void initView(String data) {
        // A null parse result or a null data list both become an empty list, so the size check
        // below needs no null test.
        bynCouponDataModelV3 = gson.fromJson(data, type);
        if (bynCouponDataModelV3 == null || bynCouponDataModelV3.getData() == null) {
            bynCouponModels = new ArrayList<>();
        } else {
            bynCouponModels = bynCouponDataModelV3.getData();
        }
        // An empty page ends paging: load-more stays off until the next initCoupons, and the
        // adapter's current items are left as they are.
        if (bynCouponModels.size() == 0) {
            showToast("暂无数据");
            twinklingRefreshLayout.setEnableLoadmore(false);
            return;
        }
        // The first non-empty reply creates the adapter with that list. Later replies are appended
        // when page > 1 and replace the items on page 1, and the whole list is then redrawn.
        if (couponListAdapter == null) {
            couponListAdapter = new CouponListAdapter(this, bynCouponModels, brandIcon, callback);
            recyclerView.setAdapter(couponListAdapter);
        } else {
            if (page > 1) {
                for (BynCouponModelV3 bynCouponModel : bynCouponModels) {
                    couponListAdapter.addItem(bynCouponModel);
                }
            } else {
                couponListAdapter.setModels(bynCouponModels);
            }

            couponListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Extra "0" carries the coupon id and "1" the brand icon to the detail screen.
     */
    private CouponListAdapter.ConnectCallback callback = new CouponListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponModelV3 bynCouponModelV3) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynCouponModelV3.getId());
            map.put("1", brandIcon);
            jumpActivity(CouponInfoActivity.class, false, map);
        }
    };

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
