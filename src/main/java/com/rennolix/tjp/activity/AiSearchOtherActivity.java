/*
 * Shows a centered dialog-sized window with a word passed in the intent and starts a goods search
 * for it. initView fills the text view from the intent extra "0", both on creation and again in
 * onNewIntent. The search button passes the trimmed text on to GoodsListBySearchActivity.
 */
package com.rennolix.tjp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class AiSearchOtherActivity extends BaseProjectFragmentActivity {
    private TextView otherWordTv;
    private Button searchBtn;
    private ImageButton cancelBtn;
    private String otherWord;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_other_activity);
    }

    @Override
    public void findViewById() {
        // The window takes full width and its content's height and is centered; a touch outside
        // does not close it.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(false);
        otherWordTv = (TextView) findViewById(R.id.otherWordTv);
        searchBtn = (Button) findViewById(R.id.searchBtn);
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
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        Map<String, Object> maps = new HashMap<>();
        // Key "0" carries the fixed value 1 and key "1" carries the search word, read from the
        // view at click time and trimmed, so "  shoes " becomes "shoes".
        maps.put("0", 1);
        maps.put("1", otherWordTv.getText().toString().trim());
        jumpActivity(GoodsListBySearchActivity.class, true, maps);
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView writes to otherWordTv, so findViewById must already have assigned it by this
        // point.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets initView show its word instead of the first one.
        setIntent(intent);
        initView();
    }

    private void initView() {
        // Clears the stored clipboard info with an empty string each time a word is shown.
        spImp.setClipboardInfo("");
        otherWord = getIntent().getStringExtra("0");
        otherWordTv.setText(otherWord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
