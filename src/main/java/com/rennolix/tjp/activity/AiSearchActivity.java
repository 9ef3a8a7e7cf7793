/*
 * Shows a dialog-sized window that hosts one of two search fragments for a goods model passed in
 * the intent. initView reads the model and picks a fragment by mall id. addTbFragment or
 * addJdFragment then removes the other fragment and either adds the chosen one with the model as
 * arguments or, if it is already added, hands it the new model through post. onNewIntent runs the
 * same path, so a reused instance either switches fragment or refreshes the one shown. The
 * fragment fields let both fragments be reused across calls instead of recreated.
 */
package com.rennolix.tjp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.fragment.search.ai.AiSearchFragmentJd;
import com.rennolix.tjp.fragment.search.ai.AiSearchFragmentTaoBao;

import okhttp3.FormBody;

public class AiSearchActivity extends BaseProjectFragmentActivity {
    private FrameLayout mainView;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private AiSearchFragmentTaoBao aiSearchFragmentTaoBao;
    private AiSearchFragmentJd aiSearchFragmentJd;
    private ImageButton cancelBtn;
    private BynGoodsModel bynGoodsModel;
    private Bundle bundle = new Bundle();

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_activity);
    }

    @Override
    public void findViewById() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(false);
        mainView = (FrameLayout) findViewById(R.id.mainView);
        fragmentManager = getSupportFragmentManager();
        cancelBtn = (ImageButton) findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the fragment that the fragment manager restored, in the field
        // that addTbFragment and addJdFragment check.
        if (savedInstanceState == null) {
            initView();
        } else if (fragmentManager.findFragmentById(R.id.mainView) instanceof AiSearchFragmentJd) {
            aiSearchFragmentJd = (AiSearchFragmentJd) fragmentManager.findFragmentById(R.id.mainView);
        } else {
            aiSearchFragmentTaoBao = (AiSearchFragmentTaoBao) fragmentManager.findFragmentById(R.id.mainView);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what makes getIntent in initView read the new model.
        setIntent(intent);
        initView();
    }

    private void initView() {
        // Clears the stored clipboard info with an empty string each time a model is shown.
        spImp.setClipboardInfo("");
        // The model travels under the key "0"; without it the activity closes and no fragment is
        // added.
        bynGoodsModel = (BynGoodsModel) getIntent().getSerializableExtra("0");
        if (bynGoodsModel == null) {
            finishActivity();
            return;
        }
        // The same bundle is reused, so this overwrites any model from an earlier intent under the
        // same key.
        bundle.putSerializable("0", bynGoodsModel);
        // Mall ids 1 and 2 take the AiSearchFragmentTaoBao path and 4 the AiSearchFragmentJd path;
        // any other id adds nothing and leaves the window as it is.
        switch (bynGoodsModel.getMall_id()) {
            case 1:
            case 2:
                addTbFragment();
                break;
            case 4:
                addJdFragment();
                break;
        }
    }

    private void addTbFragment() {
        if (aiSearchFragmentTaoBao == null) {
            aiSearchFragmentTaoBao = new AiSearchFragmentTaoBao();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // removeFragmentJd replaces fragmentTransaction with a fresh transaction holding the
        // removal, so the add and commit below go into that same transaction and the swap lands in
        // one commit.
        removeFragmentJd();
        if (aiSearchFragmentTaoBao.isAdded()) {
            // An already added fragment receives the new model directly, and no transaction is
            // committed in this branch.
            aiSearchFragmentTaoBao.post(bynGoodsModel);
        } else {
            aiSearchFragmentTaoBao.setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, aiSearchFragmentTaoBao);
            fragmentTransaction.commit();
            mainView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void removeFragmentJd() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (aiSearchFragmentJd != null && aiSearchFragmentJd.isAdded()) {
            fragmentTransaction.remove(aiSearchFragmentJd);
        }
    }

    private void addJdFragment() {
        if (aiSearchFragmentJd == null) {
            aiSearchFragmentJd = new AiSearchFragmentJd();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // Same order as addTbFragment, with the roles of the two fragments swapped.
        removeFragmentTb();
        if (aiSearchFragmentJd.isAdded()) {
            aiSearchFragmentJd.post(bynGoodsModel);
        } else {
            aiSearchFragmentJd.setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, aiSearchFragmentJd);
            fragmentTransaction.commit();
            mainView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void removeFragmentTb() {
        // The removal is queued only when the fragment exists and is currently added; otherwise
        // the new transaction stays empty.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (aiSearchFragmentTaoBao != null && aiSearchFragmentTaoBao.isAdded()) {
            fragmentTransaction.remove(aiSearchFragmentTaoBao);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
