/*
 * Builds the share screen for one goods item out of two 3-column grids. The first grid holds the
 * item's images with one preselected. The second holds optional text lines; toggling a line
 * rebuilds the share text. That text is the title, an optional original price, the discounted
 * price, the optional app link and invite code, then the platform line from getChannelText, which
 * subclasses override. Copy copies the text; share opens ShareActivity with the first selected
 * image url found in the adapter's selection map.
 */
package com.rennolix.tjp.fragment.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.ShareActivity;
import com.rennolix.tjp.adapter.share.ShareBankAdapter;
import com.rennolix.tjp.adapter.share.ShareGoodsImgAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 分享商品 for a TaoBao goods: pick images to share and the lines of the share text, then copy the
 * text or share the picked image. Arguments: "0" common detail model, "1" the platform model.
 */
public class ShareFragmentTb extends BaseProjectFragment {

    /**
     * These labels are both the grid items and the keys of ShareBankAdapter's map, so
     * refreshShareText must look lines up with these same strings.
     */
    private static final String LINE_PRICE = "在售价";
    private static final String LINE_APP = "下载APP";
    private static final String LINE_CODE = "邀请码";

    private BynGoodsDetailModelV3 goodsDetailModel;
    private RecyclerView imgRecyclerView, bankRecyclerView;
    private TextView shareText;
    private ShareGoodsImgAdapter shareGoodsImgAdapter;
    private ShareBankAdapter shareBankAdapter;

    /**
     * The platform's line of the share text (TaoBao: its command).
     */
    protected String getChannelText() {
        // Argument "1" is read as BynTBGoodsDetailModelV3; without it the channel line is "", the
        // same value the Jd and Pdd subclasses return.
        BynTBGoodsDetailModelV3 tbModel = (BynTBGoodsDetailModelV3) getArguments().getSerializable("1");
        return tbModel == null ? "" : BynUtils.assembleTkl(tbModel.getTkl());
    }

    @Override
    public void onFragmentCreate() {
        goodsDetailModel = (BynGoodsDetailModelV3) getArguments().getSerializable("0");
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.share_fragment;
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
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        imgRecyclerView = view.findViewById(R.id.imgRecyclerView);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bankRecyclerView = view.findViewById(R.id.bankRecyclerView);
        bankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shareText = view.findViewById(R.id.shareText);
    }

    @Override
    public void setFragmentListener() {
        getRoot_view().findViewById(R.id.copyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently shown, as last built by refreshShareText; the toast
                // appears only when BynUtils.copyRecommend returns true.
                if (BynUtils.copyRecommend(getContext(), shareText.getText().toString())) {
                    showToast("复制成功");
                }
            }
        });
        getRoot_view().findViewById(R.id.shareImgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one image goes to ShareActivity: the first entry marked true met while
                // iterating the adapter's map. If none is true, the toast asks the user to pick
                // one.
                for (Map.Entry<Integer, Boolean> entry : shareGoodsImgAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        jumpActivity(ShareActivity.class, false, "0", shareGoodsImgAdapter.getImgUrl(entry.getKey()));
                        return;
                    }
                }
                showToast("请选择图片");
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // Uses the full image list when present and otherwise falls back to the single cover
        // image. With neither, the grid is empty and nothing is preselected.
        List<String> images = new ArrayList<>();
        if (goodsDetailModel.getImages() != null) {
            images.addAll(goodsDetailModel.getImages());
        } else if (!TextUtils.isEmpty(goodsDetailModel.getCover_image())) {
            images.add(goodsDetailModel.getCover_image());
        }
        shareGoodsImgAdapter = new ShareGoodsImgAdapter(getContext(), images, "", new ShareGoodsImgAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, String url) {
                // A tap only updates the adapter's selection map; the share button reads that map
                // when clicked.
                shareGoodsImgAdapter.setMap(position);
            }
        });
        // Preselects position 0 so sharing works without a tap; the size check is needed because
        // an empty list has no position 0.
        if (images.size() > 0) {
            shareGoodsImgAdapter.setMap(0);
        }
        imgRecyclerView.setAdapter(shareGoodsImgAdapter);

        shareBankAdapter = new ShareBankAdapter(getContext(), new ArrayList<>(Arrays.asList(LINE_PRICE, LINE_APP, LINE_CODE)), new ShareBankAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, String str) {
                // Each tap passes the item's text to putMap and rebuilds the whole text, so the
                // adapter's map alone decides which optional lines appear.
                shareBankAdapter.putMap(str);
                refreshShareText();
            }
        });
        // Both calls run before the first refreshShareText, so the initial text is built from this
        // starting state; LINE_PRICE is not put here.
        shareBankAdapter.putMap(LINE_APP);
        shareBankAdapter.putMap(LINE_CODE);
        bankRecyclerView.setAdapter(shareBankAdapter);
        refreshShareText();
    }

    private void refreshShareText() {
        Map<String, Boolean> lines = shareBankAdapter.getMap();
        StringBuilder recommend = new StringBuilder();
        recommend.append(goodsDetailModel.getTitle()).append("\n");
        // The original price line needs both its toggle and a coupon according to
        // BynUtils.isCouponEmpty, while the discounted price line is always written.
        if (lines.get(LINE_PRICE) && !BynUtils.isCouponEmpty(goodsDetailModel.getCoupon_money())) {
            recommend.append("【在售价】").append(goodsDetailModel.getPrice()).append("元\n");
        }
        recommend.append("【到手价】").append(goodsDetailModel.getDiscount_price()).append("元\n");
        if (lines.get(LINE_APP)) {
            recommend.append("【下载APP】").append(TjpUtils.getAppUrl(getContext())).append("\n");
        }
        if (lines.get(LINE_CODE)) {
            recommend.append("【邀请码】").append(TjpUtils.getRecommendCode(getContext())).append("\n");
        }
        // The channel line is appended without a newline; when it is "", the trailing newline of
        // the previous line is left for trim to remove.
        recommend.append(getChannelText());
        // For example, title "A", discounted price 9.9, no optional lines and an empty channel
        // line give "A\n【到手价】9.9元".
        shareText.setText(recommend.toString().trim());
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object object) {
    }
}
