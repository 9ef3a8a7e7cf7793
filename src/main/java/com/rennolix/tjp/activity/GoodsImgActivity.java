package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.share.ShareGoodsImgAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 商品图: the images of one goods to pick one and share it, or open the goods. Extras: "0" item
 * id, "1" platform id, "2" activity id, "3" image urls, "4" the detail model.
 */
public class GoodsImgActivity extends BaseProjectFragmentActivity {

    private String itemId;
    private int platformId;
    private String activityId;
    private List<String> images = new ArrayList<>();
    private BynGoodsDetailModelV3 goodsDetailModel;
    private RecyclerView recyclerView;
    private TextView titleTv;
    private ShareGoodsImgAdapter shareGoodsImgAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("0");
        platformId = getIntent().getIntExtra("1", BynTaoBaoGoodsUtilsV3.MALL_ID);
        activityId = getIntent().getStringExtra("2");
        List<String> list = (List<String>) getIntent().getSerializableExtra("3");
        if (list != null) images.addAll(list);
        goodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("4");
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        if (goodsDetailModel != null) {
            titleTv.setText(goodsDetailModel.getTitle());
        }
        shareGoodsImgAdapter = new ShareGoodsImgAdapter(this, images, "", new ShareGoodsImgAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, String url) {
                // One image at a time: the tapped one becomes the only one picked.
                shareGoodsImgAdapter.initMap(false);
                shareGoodsImgAdapter.setMap(position);
            }
        });
        recyclerView.setAdapter(shareGoodsImgAdapter);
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
        setContentView(R.layout.goods_img_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("商品图");
        titleTv = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.infoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("0", platformId);
                map.put("1", itemId);
                map.put("2", activityId == null ? "" : activityId);
                jumpActivity(GoodsInfoActivity.class, false, map);
            }
        });
        findViewById(R.id.shareImgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public FormBody.Builder getFormBody() {
        return null;
    }
}
