/*
 * Builds the coupon home screen. Once the activity is created, it loads the coupon categories from
 * YzCouponUtils, fills the tag view with them and selects the first one. Each tag change runs
 * switchCategory. That method sets the category field, shows the category's header and requests
 * page 1 of its coupons from BynCouponUtilsV3, replacing the list adapter when the reply arrives.
 * The category field is shared state read by the 全部 button, the coupon item callback and the
 * stale-reply check. Tapping a coupon opens CouponInfoActivity; 全部 opens CouponListActivity for
 * the current category.
 */
package com.rennolix.tjp.fragment.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.coupon.CouponListActivity;
import com.rennolix.tjp.adapter.coupon.CouponListAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponDataModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.rennolix.tjp.view.coupon.CouponCategoryTagView;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponCategoryModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券首页: the coupon categories as tags; the selected one's coupons below, with "全部" opening its full list.
 */
public class CouponIndexFragment extends BaseProjectFragment {

    private CouponCategoryTagView couponCategoryTagView;
    private LinearLayout brandLin;
    private SimpleDraweeView brandIcon;
    private TextView brandName;
    private TextView moreBtn;
    private RecyclerView recyclerView;

    private CouponListAdapter couponListAdapter;
    private List<YzCouponCategoryModel> categories = new ArrayList<>();
    /**
     * Null until the category list has loaded and switchCategory has run once.
     */
    private YzCouponCategoryModel category;

    /**
     * Gson needs the TypeToken to keep the generic element type. With a raw List, the elements
     * would come back as generic maps rather than YzCouponCategoryModel.
     */
    private Type categoryType = new TypeToken<List<YzCouponCategoryModel>>() {
    }.getType();
    private Type couponType = new TypeToken<BynCouponDataModelV3>() {
    }.getType();

    @Override
    public int setFragmentContentView() {
        return R.layout.coupon_index_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        couponCategoryTagView = rootView.findViewById(R.id.couponCategoryTagView);
        brandLin = rootView.findViewById(R.id.brandLin);
        brandIcon = rootView.findViewById(R.id.brandIcon);
        brandName = rootView.findViewById(R.id.brandName);
        moreBtn = rootView.findViewById(R.id.moreBtn);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header stays hidden until a category is chosen; switchCategory makes it visible.
        brandLin.setVisibility(View.GONE);
    }

    @Override
    public void setFragmentListener() {
        setTitleView("卡券");
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        couponCategoryTagView.initCouponCategoryTagCallback(new CouponCategoryTagView.CouponCategoryTagCallback() {
            @Override
            public void couponTagChange(int tagId) {
                // The tag view's number is used directly as an index into categories.
                switchCategory(tagId);
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first category is shown do nothing. So do taps after the list
                // came back empty.
                if (category == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // CouponListActivity reads "0" title, "1" brand id, "2" brand icon.
                map.put("0", category.getName());
                map.put("1", category.getId());
                map.put("2", category.getLogo());
                jumpActivity(CouponListActivity.class, false, map);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        // The loading dialog opened in initCategories is closed in that request's onComplete.
        initCategories();
    }

    private void initCategories() {
        showSweetDialogLoading("加载中...");
        YzCouponUtils.getInstance(getContext()).getCouponCategoryList(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel yzBaseModel) {
                // A page that has left, as on recreation, drops the reply to its own request.
                if (!isAdded()) return;
                List<YzCouponCategoryModel> list = gson.fromJson(yzBaseModel.data, categoryType);
                // A null parse result becomes an empty list, so the size check below handles it.
                categories = list == null ? new ArrayList<YzCouponCategoryModel>() : list;
                // With no categories, only a toast is shown. The tag view and header stay as they
                // were, and category stays null.
                if (categories.size() == 0) {
                    showToast("暂无数据");
                    return;
                }
                couponCategoryTagView.initData(categories);
                // Position 0 is the first category returned, so the screen opens on it.
                switchCategory(0);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * Shows the category at position: its header and the first page of its coupons.
     */
    private void switchCategory(int position) {
        // position must lie in 0..categories.size()-1; otherwise List.get throws
        // IndexOutOfBoundsException.
        category = categories.get(position);
        brandLin.setVisibility(View.VISIBLE);
        brandIcon.setImageURI(BynUtils.getHttpsUrl(category.getLogo()));
        brandName.setText(category.getName());
        // The category current at request time is captured, so the reply can tell whether the user
        // has moved on.
        final YzCouponCategoryModel requested = category;
        // Only the first page is requested here; later pages belong to CouponListActivity.
        BynCouponUtilsV3.getInstance(getContext()).getCouponList(1, category.getId(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // A reply for a category the user has already left is dropped.
                if (requested != category) {
                    return;
                }
                BynCouponDataModelV3 data = gson.fromJson(bynBaseModel.data, couponType);
                // Null data or a null inner list becomes an empty list, so the adapter never
                // receives null.
                List<BynCouponModelV3> coupons = data == null || data.getData() == null ? new ArrayList<BynCouponModelV3>() : data.getData();
                // The adapter keeps the brand icon it was made with, so each category gets a new one.
                couponListAdapter = new CouponListAdapter(getContext(), coupons, category.getLogo(), callback);
                recyclerView.setAdapter(couponListAdapter);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * This field initializer runs at construction, before any reply arrives, so the adapter built
     * in switchCategory never receives a null callback.
     */
    private CouponListAdapter.ConnectCallback callback = new CouponListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponModelV3 bynCouponModelV3) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynCouponModelV3.getId());
            // The logo comes from the category current at tap time. Each category gets a fresh
            // adapter, so this is the tapped coupon's category.
            map.put("1", category.getLogo());
            jumpActivity(CouponInfoActivity.class, false, map);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The title bar colouring is applied again on each resume, not only once after creation.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
