/*
 * Base fragment that resolves the shared preference stores at creation and answers which login
 * screen to open, whether a user is stored and that user's id. Those three answers follow the same
 * three-way choice: if TjpUtils.bynLogin is true the first branch is taken; otherwise the integer
 * in the login_channel string picks the second branch when nonzero and the yzSpImp or
 * YzLoginActivity branch when zero.
 */
package com.rennolix.tjp.base;

import android.content.Context;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

public abstract class BaseProjectFragment extends BaseFragment {

    protected BynSpImp bynSpImp;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are already set while BaseFragment's onCreate
        // runs.
        bynSpImp = BynSpImp.getInstance(getContext());
        bynSpImpV3 = BynSpImpV3.getInstance(getContext());
        yzSpImp = YzSpImp.getInstance(getContext());
        super.onCreate(savedInstanceState);
    }

    protected int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, and this lookup then throws
        // Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public void setSysTitleColor(int color, boolean isLightMode) {
        // color is a color resource id; a negative value leaves the status bar unchanged.
        if (color < 0) return;

        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(color));
        if (isLightMode) {
            StatusBarUtil.setLightMode(getActivity());//修改为浅色，字体变黑
        } else {
            StatusBarUtil.setDarkMode(getActivity());//修改为深色，字体变白
        }
    }

    protected Class<?> getLoginActivity() {
        //把壁应鸟和云中加在一起的情况
        if (TjpUtils.bynLogin(getContext())) {
            return LoginActivity.class;
        } else {
            // login_channel must hold an integer string, or parseInt throws NumberFormatException.
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                return LoginActivity.class;
            } else {
                return YzLoginActivity.class;
            }
        }
    }

    protected boolean isUserInfo() {
        //把壁应鸟和云中加在一起的情况
        if (TjpUtils.bynLogin(getContext()) == true) {
            return bynSpImpV3.getUserModel() != null ? true : false;
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                return spImp.getUserModel() != null ? true : false;
            } else {
                return yzSpImp.getUserModel() != null ? true : false;
            }
        }
    }

    protected int getLoginUserId() {
        if (TjpUtils.bynLogin(getContext()) == true) {
            // Returns 0 when the chosen store holds no user.
            return bynSpImpV3.getUserModel() != null ? bynSpImpV3.getUserModel().getId() : 0;
        } else {
            if (Integer.parseInt(getString(R.string.login_channel)) != 0) {
                return spImp.getUserModel() != null ? spImp.getUserModel().getId() : 0;
            } else {
                return yzSpImp.getUserModel() != null ? yzSpImp.getUserModel().getId() : 0;
            }
        }
    }
}
