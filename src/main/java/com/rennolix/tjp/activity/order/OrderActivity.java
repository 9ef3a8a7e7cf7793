package com.rennolix.tjp.activity.order;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.coupon.CouponOrderActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.order.OrderChannelFragment;
import com.rennolix.tjp.fragment.order.OrderTypeFragment;

import okhttp3.FormBody;

/**
 * 我的订单: the status strip on top and the order list below; a strip tap switches the list to
 * that status (strip position = order status).
 */
public class OrderActivity extends BaseProjectFragmentActivity {

    private OrderChannelFragment orderChannelFragment;
    private OrderTypeFragment orderTypeFragment;

    @Override
    public void setContentView() {
        setContentView(R.layout.byn_order_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("我的订单");
        FragmentManager fragmentManager = getSupportFragmentManager();
        orderChannelFragment = (OrderChannelFragment) fragmentManager.findFragmentById(R.id.orderChannelFragment);
        orderTypeFragment = (OrderTypeFragment) fragmentManager.findFragmentById(R.id.orderTypeFragment);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        setRight1Btn("卡券订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CouponOrderActivity.class);
            }
        });
        orderChannelFragment.setChannelChangeCallback(new OrderChannelFragment.ChannelChangeCallback() {
            @Override
            public String channelChange(int position, String value) {
                orderTypeFragment.switchSortTag(position, true);
                return value;
            }
        });
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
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
}
