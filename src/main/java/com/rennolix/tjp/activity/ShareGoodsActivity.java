/*
 * Title-bar screen that shows the share page for one goods item, choosing a platform-specific
 * share fragment by the platform id of the model in extra "0". The matching detail model in extra
 * "1" is cast to that platform's type and handed to the fragment together with the base model,
 * under argument keys "0" and "1". findViewById opens the fragment transaction that initFragment
 * later adds to and commits, so initFragment relies on that transaction already existing.
 * getGoodsDetailModel exposes the base model read from the intent.
 */
package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.share.ShareFragmentJd;
import com.rennolix.tjp.fragment.share.ShareFragmentPdd;
import com.rennolix.tjp.fragment.share.ShareFragmentTb;

import okhttp3.FormBody;

/**
 * 分享商品
 */
public class ShareGoodsActivity extends BaseProjectFragmentActivity {


    private FragmentTransaction fragmentTransaction;
    private Bundle bundle = new Bundle();
    private BynGoodsDetailModelV3 goodsDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; initFragment dereferences it, so extra "0" must be present
        // on a first creation.
        goodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the share fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        // -1 falls through to the Taobao branch. An id matching none of the three cases adds
        // nothing and leaves the transaction uncommitted.
        switch (goodsDetailModel.getPlatform_id()){
            case -1:
            case BynTaoBaoGoodsUtilsV3.MALL_ID:
                ShareFragmentTb shareFragmentTb = new ShareFragmentTb();
                // Extra "1" must carry the Taobao detail subtype here, or the cast throws
                // ClassCastException; the PDD and JD branches need their own subtypes.
                BynTBGoodsDetailModelV3 tbGoodsDetailModel = (BynTBGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", tbGoodsDetailModel);
                shareFragmentTb.setArguments(bundle);
                // The fragment goes into R.id.mainView of share_goods_activity. A transaction can
                // be committed only once, so initFragment must not run twice on the same
                // transaction.
                fragmentTransaction.add(R.id.mainView, shareFragmentTb);
                fragmentTransaction.commit();
                break;
            case BynPddGoodsUtilsV3.MALL_ID:
                ShareFragmentPdd shareFragmentPdd = new ShareFragmentPdd();
                BynPDDGoodsDetailModelV3 pddGoodsDetailModel = (BynPDDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", pddGoodsDetailModel);
                shareFragmentPdd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, shareFragmentPdd);
                fragmentTransaction.commit();
                break;
            case BynJdGoodsUtilsV3.MALL_ID:
                ShareFragmentJd shareFragmentJd = new ShareFragmentJd();
                BynJDGoodsDetailModelV3 jdGoodsDetailModel = (BynJDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", jdGoodsDetailModel);
                shareFragmentJd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, shareFragmentJd);
                fragmentTransaction.commit();
                break;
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
        setContentView(R.layout.share_goods_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white,true);
        setTitleView("分享商品");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fresh transaction is opened each time view setup runs; after recreation it stays
        // unused, because initFragment is skipped.
        fragmentTransaction = fragmentManager.beginTransaction();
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

    /**
     * Returns the model read from extra "0", or null before onCreate has run.
     */
    public BynGoodsDetailModelV3 getGoodsDetailModel(){
        return goodsDetailModel;
    }
}
