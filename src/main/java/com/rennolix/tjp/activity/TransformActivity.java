/*
 * Centered dialog-style screen that hosts a platform-specific transform fragment for one goods
 * item. The base model comes from extra "0" in onCreate. findViewById sizes the window, then
 * chooses the fragment by platform id and passes it the base model and the platform detail model
 * from extra "1" as arguments "0" and "1". The fragment is added directly inside findViewById, and
 * a fragment already present in R.id.mainView after recreation ends the setup early.
 */
package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.rennolix.tjp.fragment.transform.TransformFragmentJd;
import com.rennolix.tjp.fragment.transform.TransformFragmentPdd;
import com.rennolix.tjp.fragment.transform.TransformFragmentTb;

import okhttp3.FormBody;

public class TransformActivity extends BaseProjectFragmentActivity {


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle = new Bundle();
    private BynGoodsDetailModelV3 bynGoodsDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before findViewById runs, because its switch dereferences the model; extra
        // "0" is therefore required.
        bynGoodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("0");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.transform_activity);
    }

    @Override
    public void findViewById() {
        //窗口铺满宽度并居中显示
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding with MATCH_PARENT width lets the dialog span the full width, while
        // WRAP_CONTENT height keeps it only as tall as its content.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Taps outside the dialog leave it open.
        setFinishOnTouchOutside(false);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (fragmentManager.findFragmentById(R.id.mainView) != null) {
            return;
        }
        // Argument "0" is shared by all three fragments; only argument "1" differs per platform.
        bundle.putSerializable("0", bynGoodsDetailModel);

        // -1 is handled as Taobao. An id matching no case leaves the container empty and the
        // transaction uncommitted.
        switch (bynGoodsDetailModel.getPlatform_id()){
            case -1:
            case BynTaoBaoGoodsUtilsV3.MALL_ID:
                // The cast requires extra "1" to carry the Taobao detail subtype; the PDD and JD
                // branches likewise need their own types.
                BynTBGoodsDetailModelV3 tbGoodsDetailModel = (BynTBGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                TransformFragmentTb transformFragmentTb = new TransformFragmentTb();
                bundle.putSerializable("1", tbGoodsDetailModel);
                transformFragmentTb.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView,transformFragmentTb);
                fragmentTransaction.commit();
                break;
            case BynPddGoodsUtilsV3.MALL_ID:
                BynPDDGoodsDetailModelV3 pddGoodsDetailModel = (BynPDDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                TransformFragmentPdd transformFragmentPdd = new TransformFragmentPdd();
                bundle.putSerializable("1", pddGoodsDetailModel);
                transformFragmentPdd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, transformFragmentPdd);
                fragmentTransaction.commit();
                break;
            case BynJdGoodsUtilsV3.MALL_ID:
                BynJDGoodsDetailModelV3 jdGoodsDetailModel = (BynJDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                TransformFragmentJd transformFragmentJd = new TransformFragmentJd();
                bundle.putSerializable("1", jdGoodsDetailModel);
                transformFragmentJd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView,transformFragmentJd);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void setListener() {


    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
