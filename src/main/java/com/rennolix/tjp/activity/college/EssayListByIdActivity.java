/*
 * Shows a single essay list for one category in the R.id.mainView container, with the category id
 * from extra "0" and the title from extra "1", both read before super.onCreate. findViewById
 * creates and adds the list fragment only when the container holds none yet, and it commits the
 * transaction either way.
 */
package com.rennolix.tjp.activity.college;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.college.EssayListFragment;

import okhttp3.FormBody;

/**
 * 加载EssayListFragment
 */
public class EssayListByIdActivity extends BaseProjectFragmentActivity {

    private String title;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private EssayListFragment essayListFragment;
    private Bundle bundle;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("0", 0);
        title = getIntent().getStringExtra("1");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.essay_list_by_id_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(title);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment that the fragment manager restored into R.id.mainView is kept.
        essayListFragment = (EssayListFragment) fragmentManager.findFragmentById(R.id.mainView);
        if (essayListFragment == null) {
            essayListFragment = new EssayListFragment();
            bundle = new Bundle();
            // EssayListFragment reads the category id under key "0", the same key the intent uses.
            bundle.putInt("0", id);
            essayListFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, essayListFragment);
        }
        // Runs in both branches; when a fragment was found, the transaction holds nothing and
        // commits no change.
        fragmentTransaction.commit();

    }

    @Override
    public void setListener() {
        // The back button at the left of the title bar closes the screen through finishActivity.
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
