package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.home.HomeCategoryFragment;

import okhttp3.FormBody;

/**
 * Goods of one category (extra "0", BynCategoryModelV3), shown by HomeCategoryFragment under a
 * title bar with the category name.
 */
public class GoodsListByCategoryActivity extends BaseProjectFragmentActivity {

    private BynCategoryModelV3 bynCategoryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bynCategoryModel = (BynCategoryModelV3) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            HomeCategoryFragment homeCategoryFragment = new HomeCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("0", bynCategoryModel);
            homeCategoryFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.mainView, homeCategoryFragment);
            fragmentTransaction.commit();
        }
    }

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
    public void setContentView() {
        setContentView(R.layout.goods_info_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(bynCategoryModel.getName());
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
