package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.BaseGoodsFragment;
import com.rennolix.tjp.fragment.goods.GoodsFragmentJd;
import com.rennolix.tjp.fragment.goods.GoodsFragmentPdd;
import com.rennolix.tjp.fragment.goods.GoodsFragmentTb;

import java.io.Serializable;

import okhttp3.FormBody;

/**
 * 商品详情: extras "0" platform id (1 TaoBao, 2 Pdd, 3 Jd), "1" item id, "2" activity id. The
 * detail is fetched once and shown by the platform's goods fragment.
 */
public class GoodsInfoActivity extends BaseProjectFragmentActivity implements BynHttpCallback {

    private int platformId;
    private String itemId;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        platformId = getIntent().getIntExtra("0", BynTaoBaoGoodsUtilsV3.MALL_ID);
        itemId = getIntent().getStringExtra("1");
        activityId = getIntent().getStringExtra("2");
        if (activityId == null) activityId = "";
        super.onCreate(savedInstanceState);
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        showSweetDialogLoading("加载中...");
        switch (platformId) {
            case BynPddGoodsUtilsV3.MALL_ID:
                BynPddGoodsUtilsV3.getInstance(this).getGoodsDetailById(itemId, platformId, activityId, this);
                break;
            case BynJdGoodsUtilsV3.MALL_ID:
                BynJdGoodsUtilsV3.getInstance(this).getGoodsDetailById(itemId, platformId, activityId, this);
                break;
            default:
                BynTaoBaoGoodsUtilsV3.getInstance(this).getGoodsDetailById(itemId, platformId, activityId, this);
                break;
        }
    }

    @Override
    public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
        BaseGoodsFragment goodsFragment;
        BynGoodsDetailModelV3 goodsDetailModel;
        Serializable channelModel;
        switch (platformId) {
            case BynPddGoodsUtilsV3.MALL_ID:
                goodsFragment = new GoodsFragmentPdd();
                goodsDetailModel = gson.fromJson(bynBaseModel.data, BynPDDGoodsDetailModelV3.class);
                channelModel = goodsDetailModel;
                break;
            case BynJdGoodsUtilsV3.MALL_ID:
                goodsFragment = new GoodsFragmentJd();
                goodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                channelModel = gson.fromJson(bynBaseModel.data, BynJDGoodsDetailModelV3.class);
                break;
            default:
                goodsFragment = new GoodsFragmentTb();
                goodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                channelModel = gson.fromJson(bynBaseModel.data, BynTBGoodsDetailModelV3.class);
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("0", goodsDetailModel);
        bundle.putSerializable("1", channelModel);
        goodsFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainView, goodsFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSuccessCallback(String msg) {
    }

    @Override
    public void onFailureCallback(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onAuthorizationFailureCallback() {
        jumpActivity(getLoginActivity());
    }

    @Override
    public void onComplete() {
        dismissInitSweetAlertDialog();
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
        setTitleView("商品详情");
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
