/*
 * Shows a web page inside a TargetWebFragment, taking the page url from intent extra "0" and the
 * title from extra "1". onCreate packs both into a TargetType1 before super.onCreate. findViewById
 * hands that object to the fragment through its arguments, and onKeyDown forwards the back key to
 * the fragment.
 */
package com.rennolix.tjp.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.fragment.target.TargetWebFragment;

import okhttp3.FormBody;

public class BaseProjectWebActivity extends BaseProjectFragmentActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TargetWebFragment targetWebFragment;
    /**
     * Replaced in onCreate by extra "0", which is null when that extra is missing.
     */
    private String url = "https://www.sina.com.cn";
    private String title;
    private TargetType1 targetType1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so targetType1 is ready if super.onCreate reaches
        // findViewById.
        url = getIntent().getStringExtra("0");
        title = getIntent().getStringExtra("1");

        targetType1 = new TargetType1();
        targetType1.setTitle(title);
        targetType1.setUrl(url);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.base_project_web_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has already restored the page: keep that one.
        targetWebFragment = (TargetWebFragment) fragmentManager.findFragmentById(R.id.mainView);
        if (targetWebFragment != null) return;
        fragmentTransaction = fragmentManager.beginTransaction();
        targetWebFragment = new TargetWebFragment();
        Bundle bundle = new Bundle();
        // The arguments hold the page model under key "1" and the title under key "2".
        bundle.putSerializable("1", targetType1);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever a fragment exists, whatever the fragment does with it; any
        // other key returns false here without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (targetWebFragment != null) {
                targetWebFragment.onKeyDown(keyCode, event);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
