/*
 * Loads the full category list from the network once the host activity is ready and shows it as a
 * horizontal strip. A synthetic home entry is put first and selected by default. The parsed list
 * is reported to a registered CategoryChangeCallback through initCategory. Each later tap marks
 * the tapped item in the adapter, stores it as the current category and reports it through
 * categoryChange. initCategory fires only if the callback is already set when the reply is parsed.
 */
package com.rennolix.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.category.CategoryHorizontalAdapter;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.category.v3.BynCategoriesUtilsV3;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private BynCategoryModelV3 bynCategoryModel;

    private List<BynCategoryModelV3> categoryModels;
    /**
     * Gson cannot take List<BynCategoryModelV3>.class, so the anonymous TypeToken subclass
     * captures the full generic list type for parsing.
     */
    private Type type = new TypeToken<List<BynCategoryModelV3>>() {}.getType();

    /**
     * Optional listener. Both calls to it are skipped while it is null.
     */
    private CategoryChangeCallback categoryChangeCallback;

    private CategoryHorizontalAdapter categoryHorizontalAdapter;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        getCategory();
    }

    private void getCategory(){
        // Only a successful reply with data is acted on. Failures and the other callbacks leave
        // the strip empty.
        BynCategoriesUtilsV3.getInstance(getContext()).getCategoriesAll(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                // A page that has left, as on recreation, drops the reply to its own request.
                if (!isAdded()) return;
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(String data){
        // The reply's data string is a JSON array of categories. add on the next lines assumes the
        // parse returned a list.
        categoryModels = gson.fromJson(data, type);

        // The synthetic entry uses -1 for id, level and parent id.
        BynCategoryModelV3 homeCategoryModel = new BynCategoryModelV3();
        homeCategoryModel.setId(-1);
        homeCategoryModel.setLevel(-1);
        homeCategoryModel.setParent_id(-1);
        homeCategoryModel.setName("首页");
        homeCategoryModel.setSname("首页");

        // Inserting at index 0 shifts every real category one position right, so adapter positions
        // count the home entry.
        categoryModels.add(0, homeCategoryModel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the same list object that getCategoryModels returns, and reports taps
        // to callback below.
        categoryHorizontalAdapter = new CategoryHorizontalAdapter(getContext(), categoryModels, callback);
        recyclerView.setAdapter(categoryHorizontalAdapter);

        if(categoryModels != null && categoryModels.size() > 0){
            // The first entry, the home entry, becomes the selected category until a tap replaces
            // it.
            setBynCategoryModel(categoryModels.get(0));
        }

        if(categoryChangeCallback != null){
            categoryChangeCallback.initCategory(categoryModels);
        }
    }

    private CategoryHorizontalAdapter.ConnectCallback callback = new CategoryHorizontalAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 category) {
            // The tapped position becomes the adapter's tag, and a full redraw moves the highlight
            // to that item.
            categoryHorizontalAdapter.setTagId(position);
            categoryHorizontalAdapter.notifyDataSetChanged();
            bynCategoryModel = category;
            if(categoryChangeCallback != null){
                categoryChangeCallback.categoryChange(position, category);
            }
        }
    };

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.category_fragment;
    }

    public interface CategoryChangeCallback{
        void initCategory(List<BynCategoryModelV3> categoryModels);
        void categoryChange(int position, BynCategoryModelV3 category);
    }

    public CategoryFragment.CategoryChangeCallback getCategoryChangeCallback() {
        return categoryChangeCallback;
    }

    public void setCategoryChangeCallback(CategoryFragment.CategoryChangeCallback categoryChangeCallback) {
        this.categoryChangeCallback = categoryChangeCallback;
    }

    public void setBynCategoryModel(BynCategoryModelV3 bynCategoryModel) {
        this.bynCategoryModel = bynCategoryModel;
    }

    public BynCategoryModelV3 getBynCategoryModel() {
        return bynCategoryModel;
    }

    public List<BynCategoryModelV3> getCategoryModels() {
        return categoryModels;
    }
}
