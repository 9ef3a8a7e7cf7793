/*
 * Shows a full-window privacy confirmation whose text links the first "《用户条款》" and "《隐私政策》" to the
 * user agreement and privacy policy screens; confirm returns RESULT_OK, cancel just closes.
 * initInfo attaches MyClickSpan links. MyTouchMovementMethod tracks the span under the finger
 * across down, move and up, using getPressedSpan to map a touch point to a span, so a press clicks
 * only if it ends on the same link. MyClickSpan also drops clicks within a second of the last
 * accepted one.
 */
package com.rennolix.tjp.activity;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.PrivacyAgreementActivity;
import com.rennolix.tjp.activity.login.UserAgreementActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import okhttp3.FormBody;

/**
 * =======================================
 * 隐私确认界面
 * =======================================
 */
public class PrivacyConfirmActivity extends BaseProjectFragmentActivity {

    private TextView info;
    private TextView cancelBtn;
    private TextView sureBtn;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }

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
        setContentView(R.layout.privacy_confirm_activity);
    }

    @Override
    public void findViewById() {
        // Stretches the window to fill the screen with no decor padding; a touch outside the
        // window bounds finishes the activity.
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        setFinishOnTouchOutside(true);

        info = (TextView) findViewById(R.id.info);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        sureBtn = (TextView) findViewById(R.id.sureBtn);

        // Runs after the lookups because it writes into info.
        initInfo();

    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishActivity();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Records setFirstLogin(true) through spImp and sets RESULT_OK before finishing;
                // cancel sets no result, so the caller gets Android's default RESULT_CANCELED.
                spImp.setFirstLogin(true);
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    private void initInfo() {

        String privacyConfirmText = getString(R.string.privacy_confirm_text);

        SpannableStringBuilder spannableText = new SpannableStringBuilder(privacyConfirmText);

        String userKeyword = "《用户条款》";
        // indexOf links only the first occurrence; if the keyword is missing from the string
        // resource, no link is added. Normal and pressed colours are both colorAccent, so pressing
        // leaves the text colour unchanged.
        int iUserIndex = privacyConfirmText.indexOf(userKeyword);
        if (iUserIndex >= 0) {

            spannableText.setSpan(new MyClickSpan(ContextCompat.getColor(PrivacyConfirmActivity.this, R.color.colorAccent), ContextCompat.getColor(PrivacyConfirmActivity.this, R.color.colorAccent)) {
                @Override
                public void onMultiClick(View v) {
                    jumpActivity(UserAgreementActivity.class);
                }
            }, iUserIndex, iUserIndex + userKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        String privacyKeyword = "《隐私政策》";
        int iPrivacyIndex = privacyConfirmText.indexOf(privacyKeyword);
        if (iPrivacyIndex >= 0) {

            spannableText.setSpan(new MyClickSpan(ContextCompat.getColor(PrivacyConfirmActivity.this, R.color.colorAccent), ContextCompat.getColor(PrivacyConfirmActivity.this, R.color.colorAccent)) {
                @Override
                public void onMultiClick(View v) {

                    jumpActivity(PrivacyAgreementActivity.class);
                }
            }, iPrivacyIndex, iPrivacyIndex + privacyKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        info.setText(spannableText);
        // Replaces LinkMovementMethod's default touch handling to add a pressed state and to
        // cancel a press that slides off the link.
        info.setMovementMethod(new MyTouchMovementMethod());

    }

    class MyTouchMovementMethod extends LinkMovementMethod {

        /**
         * The span touched at ACTION_DOWN, or null once the press is cancelled or finished.
         */
        private MyClickSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {

                pressedSpan = getPressedSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    // Selecting the span's range highlights the link while it is held.
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }

            } else if (action == MotionEvent.ACTION_MOVE) {

                MyClickSpan touchedSpan = getPressedSpan(widget, buffer, event);
                // Moving onto another span or off every span cancels the press; with pressedSpan
                // null, the later up event clicks nothing.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }

            } else {

                // Up, cancel and any other action end the press. Only a still-pressed span passes
                // the event to LinkMovementMethod, which on ACTION_UP calls onClick of the span at
                // the touch point.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);

                }

                pressedSpan = null;
                Selection.removeSelection(buffer);

            }
            // Every event is reported as handled, link or not.
            return true;
        }
    }

    private MyClickSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by subtracting padding and adding
        // scroll. Example: a touch at x 150 with left padding 20 and scrollX 0 lands at layout x
        // 130.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // getSpans(off, off) returns the spans covering that character; if several overlap, the
        // first is used, and null means no link.
        MyClickSpan[] spans = spannable.getSpans(off, off, MyClickSpan.class);
        MyClickSpan pressedSpan = null;
        if (spans.length > 0) {
            pressedSpan = spans[0];
        }

        return pressedSpan;
    }

    abstract class MyClickSpan extends ClickableSpan {


        /**
         * Minimum gap in milliseconds between two accepted clicks.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;
        private int normalTextColor;
        private int pressedTextColor;
        private boolean isPressed;

        public MyClickSpan(int normalTextColor, int pressedTextColor) {
            this.normalTextColor = normalTextColor;
            this.pressedTextColor = pressedTextColor;
        }

        public void setPressed(boolean pressed) {
            isPressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(isPressed ? pressedTextColor : normalTextColor);
            // Draws the link with no underline and no background fill.
            ds.bgColor = 0;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes. Example: clicks at t, t
            // + 400 and t + 1000 run onMultiClick for the first and third only.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onMultiClick(widget);
            }
        }

        public abstract void onMultiClick(View v);

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

}
