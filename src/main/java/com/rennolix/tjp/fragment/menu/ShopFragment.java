/*
 * Shows a category browser with a parent list and a child list, both built from one list of
 * category models fetched after the host activity is created. Tapping a parent item marks it
 * selected and scrolls the child list to the same position. Scrolling the child list marks and
 * scrolls to the matching parent position, so both lists depend on sharing positions. A child-side
 * item callback opens the goods list for the tapped category.
 */
package com.rennolix.tjp.fragment.menu;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.adapter.category.CategoryAdapter;
import com.rennolix.tjp.adapter.category.CategoryChildAdapter;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.category.v3.BynCategoriesUtilsV3;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseProjectFragment {

    private RecyclerView recyclerViewParent;
    private List<BynCategoryModelV3> categoryModels;
    /**
     * Gson needs this captured generic type to parse the payload into a List of category models.
     */
    private Type type = new TypeToken<List<BynCategoryModelV3>>() {
    }.getType();
    private CategoryAdapter categoryAdapter;
    private CategoryChildAdapter categoryChildAdapter;
    private RecyclerView recyclerViewChild;
    /**
     * On a parent-list tap, marks the tapped position as selected and scrolls the child list so
     * that same position sits at its top with offset 0. This relies on both adapters holding
     * categoryModels in the same order.
     */
    private CategoryAdapter.ConnectCallback callback = new CategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 categoryModel) {
            categoryAdapter.setTagId(position);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChild.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    };
    /**
     * Opens the goods list for the tapped category, passing the model under key "0" in the map
     * handed to jumpActivity.
     */
    private CategoryGridAdapter.ConnectCallback childCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 categoryModel) {
            Map map = new HashMap<>();
            map.put("0", categoryModel);
            jumpActivity(GoodsListByCategoryActivity.class, false, map);
        }
    };
    private LinearLayout viewNeedOffset;
    private ImageButton backBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.shop_fragment;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        viewNeedOffset = (LinearLayout) view.findViewById(R.id.viewNeedOffset);
        recyclerViewParent = (RecyclerView) view.findViewById(R.id.recyclerViewParent);
        recyclerViewChild = (RecyclerView) view.findViewById(R.id.recyclerViewChild);
        backBtn = (ImageButton) view.findViewById(R.id.backBtn);

        // The back button is hidden unless isShowBackBtn is overridden to return true.
        if (isShowBackBtn()) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFragmentListener() {
        setSysTranslucentTitleColor(Color.TRANSPARENT, viewNeedOffset);
        recyclerViewChild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Keeps the parent list in step with the child list: the first visible child
                // position becomes the selected parent and is scrolled into view. This runs on
                // every scroll callback, including scrolls started by a parent-list tap.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    categoryAdapter.setTagId(firstVisiblePosition);
                    recyclerViewParent.scrollToPosition(firstVisiblePosition);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The category request starts only after the host activity exists, and the lists get
        // adapters only when it succeeds.
        getCategory();
    }

    private void getCategory() {
        BynCategoriesUtilsV3.getInstance(getContext()).getCategoriesAll(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // Only a reply code of 0 builds the lists; any other code leaves them without
                // adapters and shows no message.
                if (bynBaseModel.code == 0) {
                    initView(bynBaseModel.data);
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                // Dismisses the loading dialog when the request completes.
                dismissInitSweetAlertDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }
        });
    }

    /**
     * Parses the payload with the captured list type and gives the same list instance to both
     * adapters, which keeps their positions aligned.
     */
    private void initView(String data) {
        categoryModels = gson.fromJson(data, type);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewParent.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter(getContext(), categoryModels, callback);
        recyclerViewParent.setAdapter(categoryAdapter);

        initChildView(categoryModels);
    }

    private void initChildView(List<BynCategoryModelV3> categoryModels) {
        categoryChildAdapter = new CategoryChildAdapter(getContext(), categoryModels, childCallback);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewChild.setLayoutManager(linearLayoutManager);
        recyclerViewChild.setAdapter(categoryChildAdapter);
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Public hook that decides whether the back button is shown; here it returns false, so the
     * button is hidden.
     */
    public boolean isShowBackBtn() {
        return false;
    }
}
