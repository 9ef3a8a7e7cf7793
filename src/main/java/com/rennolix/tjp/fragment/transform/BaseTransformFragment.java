/*
 * Runs the buy sheet for one goods item. It shows the title and discounted price, sets a state
 * text and calls the subclass's transform, which reports back through onTransformed or
 * onTransformFailed. Copy and buy act only once link is non-empty. Copy puts the link on the
 * system clipboard, and buy opens WebActivity with the link as "0" and the title as "1". Cancel
 * finishes the activity.
 */
package com.rennolix.tjp.fragment.transform;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;

import java.util.HashMap;
import java.util.Map;

/**
 * The buy sheet of TransformActivity: turns a goods item into its promotion link ("转链"), then
 * copies the link or opens it. Argument "0" is the common goods model, "1" the platform model.
 */
public abstract class BaseTransformFragment extends BaseProjectFragment {

    /**
     * Read by subclasses inside transform, for example for the item id and platform id.
     */
    protected BynGoodsDetailModelV3 goodsModel;
    private TextView title, price, state, linkTv, copyBtn, buyBtn, cancelBtn;
    /**
     * The promotion link, or null until transform() delivered it.
     */
    protected String link;

    @Override
    public void onFragmentCreate() {
        goodsModel = (BynGoodsDetailModelV3) getArguments().getSerializable("0");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.transform_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        title = view.findViewById(R.id.title);
        price = view.findViewById(R.id.price);
        state = view.findViewById(R.id.state);
        linkTv = view.findViewById(R.id.linkTv);
        copyBtn = view.findViewById(R.id.copyBtn);
        buyBtn = view.findViewById(R.id.buyBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setFragmentListener() {
        // Title and price are filled here, so goodsModel from onFragmentCreate must already be
        // set.
        title.setText(goodsModel.getTitle());
        price.setText("券后价 ¥" + goodsModel.getDiscount_price());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard protects buy; link stays null after onTransformFailed, so both
                // buttons then do nothing.
                if (TextUtils.isEmpty(link)) return;
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("link", link));
                showToast("复制成功");
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(link)) return;
                Map<String, String> map = new HashMap<>();
                map.put("0", link);
                map.put("1", goodsModel.getTitle());
                jumpActivity(WebActivity.class, true, map);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The progress text is set before transform because a subclass may report at once, as
        // TransformFragmentJd and TransformFragmentPdd do, and their result text must overwrite
        // it.
        state.setText("正在转链...");
        transform();
    }

    /**
     * Fetches the promotion link and hands it to onTransformed or onTransformFailed.
     */
    protected abstract void transform();

    /**
     * Stores the link first so the button guards pass, then shows it and enables both buttons.
     */
    protected void onTransformed(String link) {
        this.link = link;
        state.setText("转链成功");
        linkTv.setText(link);
        copyBtn.setEnabled(true);
        buyBtn.setEnabled(true);
    }

    /**
     * link is left unchanged, so the buttons stay inert; msg is shown exactly as received.
     */
    protected void onTransformFailed(String msg) {
        state.setText("转链失败");
        showToast(msg);
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object obj) {
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
