/*
 * Shows one coupon with its specifications (skus), lets the user pick a sku and a quantity, and
 * places an order that continues on a payment page. onCreate reads the coupon id from extra "0"
 * and the brand icon from extra "1", then init requests the detail. initView parses the reply, and
 * switchCouponView shows the chosen sku and stores it in skuModelTag. buyCoupon checks login and
 * the sku type and, when an account is needed, gets a top-up account from
 * CouponRechargeAccountActivity through onActivityResult. buy then sends the order with the
 * quantity, rechargeNumber and the sku prices.
 */
package com.rennolix.tjp.activity.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponSkuAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponPlaceOrderModel;
import com.rennolix.tjp.yunzhong.pay.YzPayH5Activity;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class CouponInfoActivity extends BaseProjectFragmentActivity implements View.OnClickListener {
    private int id;
    private String brandIcon;
    private SimpleDraweeView couponIcon;
    private LinearLayout skuLin;
    private TextView skuCount;
    private RecyclerView skuRecyclerView;
    private SimpleDraweeView couponBrandIcon;
    private TextView couponName;
    private TextView couponSalePrice;
    private TextView couponFacePrice;
    private Button addBtn;
    private Button lessenBtn;
    private TextView couponQuantity;
    private LinearLayout couponInstructionLin;
    private TextView couponInstruction;
    private TextView couponUseNotice;
    private LinearLayout couponHomeBtn;
    private LinearLayout couponOrderBtn;
    private Button buyBtn;
    /**
     * Order count shown in couponQuantity; it starts from the number the layout shows,
     * lessenQuantity never takes it below 1, and it is forced to 1 for a type 1 sku.
     */
    private int quantity;
    /**
     * Top-up account returned by CouponRechargeAccountActivity under request 1000; it stays set
     * for later purchases on this screen, and buy sends it for every sku type.
     */
    private String rechargeNumber;
    /**
     * Currently shown sku; null until the detail loads and initView selects the first sku.
     */
    private BynCouponSkuModelV3 skuModelTag;
    private BynCouponModelV3 bynCouponModelV3;
    private CouponSkuAdapter couponSkuAdapter;
    private DisplayMetrics localDisplayMetrics;//设备的显示参数
    /**
     * Screen width in pixels, used as both the width and the height of the coupon picture.
     */
    private float itemWidth;//卡券图片的宽度
    /**
     * Gson target type for the detail JSON parsed in initView.
     */
    private Type type = new TypeToken<BynCouponModelV3>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("0", 0);
        brandIcon = getIntent().getStringExtra("1");
        localDisplayMetrics = getResources().getDisplayMetrics();
        itemWidth = localDisplayMetrics.widthPixels;
        super.onCreate(savedInstanceState);
        // The detail request starts only after super.onCreate has returned.
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_info_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("卡券详情");
        couponIcon = (SimpleDraweeView) findViewById(R.id.couponIcon);
        skuLin = (LinearLayout) findViewById(R.id.skuLin);
        skuCount = (TextView) findViewById(R.id.skuCount);
        skuRecyclerView = (RecyclerView) findViewById(R.id.skuRecyclerView);
        couponBrandIcon = (SimpleDraweeView) findViewById(R.id.couponBrandIcon);
        couponName = (TextView) findViewById(R.id.couponName);
        couponSalePrice = (TextView) findViewById(R.id.couponSalePrice);
        couponFacePrice = (TextView) findViewById(R.id.couponFacePrice);
        addBtn = (Button) findViewById(R.id.addBtn);
        lessenBtn = (Button) findViewById(R.id.lessenBtn);
        couponQuantity = (TextView) findViewById(R.id.couponQuantity);
        couponInstructionLin = (LinearLayout) findViewById(R.id.couponInstructionLin);
        couponInstruction = (TextView) findViewById(R.id.couponInstruction);
        couponUseNotice = (TextView) findViewById(R.id.couponUseNotice);
        couponHomeBtn = (LinearLayout) findViewById(R.id.couponHomeBtn);
        couponOrderBtn = (LinearLayout) findViewById(R.id.couponOrderBtn);
        buyBtn = (Button) findViewById(R.id.buyBtn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecyclerView.setLayoutManager(linearLayoutManager);
        quantity = Integer.parseInt(couponQuantity.getText().toString().trim());

    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        addBtn.setOnClickListener(this);
        lessenBtn.setOnClickListener(this);
        couponHomeBtn.setOnClickListener(this);
        couponOrderBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        couponUseNotice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six views registered in setListener are told apart by their ids.
        switch (v.getId()) {
            case R.id.addBtn:
                addQuantity();
                break;

            case R.id.lessenBtn:
                lessenQuantity();
                break;

            case R.id.couponHomeBtn:
                jumpActivity(CouponIndexActivity.class);
                break;

            case R.id.couponOrderBtn:
                jumpActivity(CouponOrderActivity.class);
                break;

            case R.id.buyBtn:
                buyCoupon();
                break;

            case R.id.couponUseNotice:
                copyNotice();
                break;

            default:
                break;
        }
    }

    private void init() {
        showSweetDialogLoading("加载中...");
        // On success the reply's data string goes to initView; a failure only shows its message;
        // the loading dialog is closed in onComplete.
        BynCouponUtilsV3.getInstance(this).getCouponDetail(id, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                initView(bynBaseModel.data);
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

    @SuppressLint("SetTextI18n")
    private void initView(String jsonStr) {
        // The brand icon comes from the intent, not from the reply.
        couponBrandIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(brandIcon)));

        bynCouponModelV3 = gson.fromJson(jsonStr, type);
        // A reply with no coupon or no sku has nothing to show or buy: the sku row is hidden and
        // no sku is selected, so buyCoupon does nothing.
        if (bynCouponModelV3 == null || bynCouponModelV3.getSkus() == null || bynCouponModelV3.getSkus().isEmpty()) {
            skuLin.setVisibility(View.GONE);
            return;
        }
        // Past that check, the sku row is hidden only when there is exactly one sku. Any other
        // count shows the count and a horizontal picker.
        if (bynCouponModelV3.getSkus() != null && bynCouponModelV3.getSkus().size() == 1) {
            skuLin.setVisibility(View.GONE);
        } else {
            skuLin.setVisibility(View.VISIBLE);
            skuCount.setText(bynCouponModelV3.getSkus().size() + "种规格");

            // The adapter is made once, so a later call keeps the first sku list it was given.
            if (couponSkuAdapter == null) {
                couponSkuAdapter = new CouponSkuAdapter(this, bynCouponModelV3.getSkus(), bynCouponModelV3, callback);
                skuRecyclerView.setAdapter(couponSkuAdapter);
            }
        }
        // The first sku is shown by default, whether or not the picker is visible.
        switchCouponView(bynCouponModelV3.getSkus().get(0));
    }

    /**
     * The picker reports the tapped position and sku; the position is marked in the adapter before
     * the view switches, so the highlight and the shown sku agree.
     */
    private CouponSkuAdapter.ConnectCallback callback = new CouponSkuAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponSkuModelV3 bynCouponSkuModelV3) {
            couponSkuAdapter.setTagId(position);
            switchCouponView(bynCouponSkuModelV3);
        }
    };

    @SuppressLint("SetTextI18n")
    private void switchCouponView(BynCouponSkuModelV3 bynCouponSkuModelV3) {
        skuModelTag = bynCouponSkuModelV3;
        // A direct top-up sku is limited to 1 per purchase, so a quantity raised on another sku
        // goes back to 1.
        if (bynCouponSkuModelV3.getType() == 1) {
            quantity = 1;
            couponQuantity.setText(String.valueOf(quantity));
        }
        // A square of the screen width, for example 1080 by 1080 pixels on a screen 1080 pixels
        // wide.
        couponIcon.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth));
        // The sku logo is used when present, otherwise the coupon logo.
        couponIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(TextUtils.isEmpty(bynCouponSkuModelV3.getLogo()) ? bynCouponModelV3.getLogo() : bynCouponSkuModelV3.getLogo())));
        couponName.setText(bynCouponSkuModelV3.getName());
        couponSalePrice.setText("¥" + bynCouponSkuModelV3.getSale_price());
        couponFacePrice.setText("官方价¥" + bynCouponSkuModelV3.getFace_price());
        if (TextUtils.isEmpty(bynCouponSkuModelV3.getInstruction())) {
            couponInstructionLin.setVisibility(View.GONE);
        } else {
            couponInstructionLin.setVisibility(View.VISIBLE);
            // Instruction and use notice are HTML and are rendered through Html.fromHtml.
            couponInstruction.setText(Html.fromHtml(bynCouponSkuModelV3.getInstruction()));
        }
        // An empty notice shows placeholder text, which copyNotice would then copy as well.
        couponUseNotice.setText(TextUtils.isEmpty(bynCouponSkuModelV3.getUse_notice()) ? "暂无使用须知" : Html.fromHtml(bynCouponSkuModelV3.getUse_notice()));

        // A sku with status 2 disables buying and both quantity buttons; any other status enables
        // them again, so switching to another sku restores them.
        if (bynCouponSkuModelV3.getStatus() == 2) {
            buyBtn.setEnabled(false);
            addBtn.setEnabled(false);
            lessenBtn.setEnabled(false);
        } else {
            buyBtn.setEnabled(true);
            addBtn.setEnabled(true);
            lessenBtn.setEnabled(true);
        }
    }

    private void addQuantity() {
        // A type 1 sku stays at 1; other types have no upper limit here.
        if (skuModelTag != null && skuModelTag.getType() == 1) {
            showToast("直充类型每次最大购买数为1");
            return;
        }
        quantity++;
        couponQuantity.setText(String.valueOf(quantity));
    }

    private void lessenQuantity() {
        // Quantity 1 is the floor: from 2 one press gives 1, and further presses change nothing.
        if (quantity == 1) {
            return;
        }
        quantity--;
        couponQuantity.setText(String.valueOf(quantity));
    }

    private void buyCoupon() {
        // Without user info the login screen opens and nothing is ordered.
        if (!isUserInfo()) {
            jumpActivity(getLoginActivity());
            return;
        }

        // No sku is selected while the detail has not loaded, so there is nothing to order.
        if (skuModelTag == null) {
            return;
        }

        // A type 2 sku is ordered at once, with no account step.
        if (skuModelTag != null && skuModelTag.getType() == 2) {
            buy();
            return;
        }

        // A type 1 sku without an account opens the account screen; no order is placed now, and
        // the user presses buy again after the account comes back through onActivityResult.
        if (skuModelTag != null && skuModelTag.getType() == 1 && TextUtils.isEmpty(rechargeNumber)) {
            onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
        } else {
            // Every other case asks for confirmation with the current account: the first listener
            // reopens the account screen to change it, and the second closes the dialog and
            // orders.
            showSweetDialog("提示", "确定充值-账户【" + rechargeNumber + "】", "修改", "确定",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissInitSweetAlertDialog();
                            onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissInitSweetAlertDialog();
                            buy();
                        }
                    });
        }

    }

    private void buy() {
        showSweetDialogLoading("提交中...");
        // Sends the coupon id, sku id, quantity, account and the sku's face, sale and cost prices
        // as strings; buyCoupon calls it only once a sku is selected.
        YzCouponUtils.getInstance(this).couponPlaceOrder(bynCouponModelV3.getId(),
                skuModelTag.getId(),
                quantity,
                rechargeNumber,
                String.valueOf(skuModelTag.getFace_price()),
                String.valueOf(skuModelTag.getSale_price()),
                String.valueOf(skuModelTag.getCost_price()), new YzHttpCallback() {
                    @Override
                    public void onSuccessCallback(String successCallback) {

                    }

                    @Override
                    public void onSuccessCallback(String msg, YzBaseModel yzBaseModel) {
                        // The placed order's id and number go to the payment page under keys "0"
                        // and "1".
                        YzCouponPlaceOrderModel yzCouponPlaceOrderModel = gson.fromJson(yzBaseModel.data, YzCouponPlaceOrderModel.class);
                        Map<String, Object> map = new HashMap<>();
                        map.put("0", yzCouponPlaceOrderModel.getOrder_id());
                        map.put("1", yzCouponPlaceOrderModel.getOrder_no());
                        jumpActivity(YzPayH5Activity.class, false, map);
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

    private void copyNotice() {
        // Copies the notice text as displayed, after trimming; the toast appears only when the
        // copy succeeds.
        boolean isCopy = BynUtils.copyRecommend(this, couponUseNotice.getText().toString().trim());
        if (isCopy) {
            showToast("复制成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an account result (request 1000) that returned RESULT_OK is taken.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The new value replaces any earlier account; an empty one is still stored, so the
                // next buy tap on a type 1 sku opens the account screen again.
                rechargeNumber = data.getStringExtra("0");
                if (TextUtils.isEmpty(rechargeNumber)) {
                    showToast("充值账户不能为空");
                    return;
                }
            }
        }
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
