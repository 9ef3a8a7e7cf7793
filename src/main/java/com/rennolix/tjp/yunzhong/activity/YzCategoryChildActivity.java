/*
 * Shows the children of one category, passed in by the launching Intent, as a four-column grid in
 * a window stretched to full size, and returns the tapped child to the caller as the activity
 * result. onCreate reads the title from extra "0" and the parent model from extra "1", then fills
 * the grid. The base class hooks set the layout, bind the views and attach the cancel listener.
 * The cancel button and touches outside the window finish the activity without setting a result.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.adapter.category.YzCategoryGridAdapter;
import com.rennolix.tjp.yunzhong.model.category.YzCategoriesModel;

import java.util.List;

import okhttp3.FormBody;

public class YzCategoryChildActivity extends BaseProjectFragmentActivity {
    private RecyclerView recyclerViewChild;
    private YzCategoryGridAdapter yzCategoryGridAdapter;
    private TextView cancelBtn;
    private TextView title;

    private String titleStr;
    private YzCategoriesModel entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras use the keys "0" and "1", the same keys childCallback uses for its result. A
        // missing "1" leaves entity null, and initView then throws on entity.getChild().
        titleStr = intent.getStringExtra("0");
        entity = (YzCategoriesModel) intent.getSerializableExtra("1");
        // title and recyclerViewChild are assigned only in findViewById(), so this call has to
        // stay after super.onCreate, where those views must already be bound.
        initView();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_category_child_activity);
    }

    @Override
    public void findViewById() {
        // Removes the decor padding and stretches the window to MATCH_PARENT in both directions,
        // so the layout alone decides what area is visible.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        setFinishOnTouchOutside(true);
        title = findViewById(R.id.title);
        recyclerViewChild = findViewById(R.id.recyclerViewChild);
        cancelBtn = findViewById(R.id.cancelBtn);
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

    private void initView() {
        title.setText(titleStr);
        // getChild() must not be null here, because the grid adapter is built directly from it.
        initChildView(entity.getChild());
    }


    private void initChildView(List<YzCategoriesModel> models) {
        yzCategoryGridAdapter = new YzCategoryGridAdapter(this, models, childCallback);
        // Four columns: for example, 10 children fill three rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewChild.setLayoutManager(gridLayoutManager);
        recyclerViewChild.setAdapter(yzCategoryGridAdapter);
    }

    // Returns the picked child category to the caller and closes
    private YzCategoryGridAdapter.ConnectCallback childCallback = new YzCategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, YzCategoriesModel model) {
            Intent intent = new Intent();
            intent.putExtra("0", position);
            intent.putExtra("1", model);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    };

    @Override
    public FormBody.Builder getFormBody() {
        // This screen sends no form request, so it supplies no body.
        return null;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
