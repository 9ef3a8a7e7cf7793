/*
 * Shows an empty-data placeholder made of an icon and a tip text, and passes taps on the icon to a
 * ReloadCallback set by the host. The arguments are read in onFragmentCreate and applied in
 * setFragmentListener, after findFragmentViewById has found the views.
 */
package com.rennolix.tjp.fragment.error;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;

public class DataEmptyFragment extends BaseProjectFragment {
    private LinearLayout mainView;
    private ImageView icon;
    private TextView tips;

    private int iconId = 0;//图片id
    private String tipsStr;//显示的文本

    @Override
    public void onFragmentCreate() {
        // Key "0" is a drawable resource id and key "1" is the tip text. Arguments must be set
        // before creation, because getArguments() returns null otherwise and this line would
        // throw.
        iconId = getArguments().getInt("0");
        tipsStr = getArguments().getString("1");
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        mainView = view.findViewById(R.id.mainView);
        icon = view.findViewById(R.id.icon);
        tips = view.findViewById(R.id.tips);
    }

    @Override
    public void setFragmentListener() {
        // An iconId of 0, which is the default when key "0" is absent, keeps the icon from the
        // layout. In the same way, a null or empty tip keeps the layout's text.
        if (iconId > 0) {
            icon.setImageResource(iconId);
        }
        if (!TextUtils.isEmpty(tipsStr)) {
            tips.setText(tipsStr);
        }

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so the host may set it before or after the
                // views exist. With no callback set, a tap does nothing.
                if (reloadCallback != null) {
                    reloadCallback.reload();
                }
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object model) {

    }


    @Override
    public int setFragmentContentView() {
        return R.layout.data_empty_fragment;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }


    /*
     *
     * ReloadCallback START
     */
    public void setReloadCallback(ReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    private ReloadCallback reloadCallback;

    public interface ReloadCallback {
        void reload();
    }
    /*
     *
     * ReloadCallback END
     */
}
