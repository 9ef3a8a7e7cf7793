// Stand-in for the modified SweetAlertDialog (cn.pedant.SweetAlert), written from the project's calls.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An alert dialog of one of several types (plain, success, warning, custom image, progress) with a
 * title, a content text, a cancel and a confirm button, built from plain views. It may close itself
 * after a countdown, and records whether it was closed from the cancel side.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private final float density;
    private final LinearLayout iconFrame;
    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private int alertType;
    private int customImageRes;
    private String confirmText = "确定";
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;
    private DismissCallback mDismissCallback;
    private boolean mCloseFromCancel;
    private CountDownTimer countDownTimer;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * Told on dismissal whether the dialog was closed from the cancel side.
     */
    public interface DismissCallback {
        void dismissCallback(boolean closeFromCancel);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(16));
        root.setMinimumWidth(dp(260));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        iconFrame = new LinearLayout(context);
        iconFrame.setGravity(Gravity.CENTER);
        root.addView(iconFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(0xFF575757);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, marginTop(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), 10));

        contentView = new TextView(context);
        contentView.setTextColor(0xFF797979);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.CENTER);
        contentView.setVisibility(View.GONE);
        root.addView(contentView, marginTop(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), 8));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = button(context, 0xFFD0D0D0, Color.BLACK, "取消");
        confirmButton = button(context, 0xFFAEDEF4, Color.BLACK, confirmText);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.leftMargin = dp(12);
        buttons.addView(confirmButton, confirmParams);
        root.addView(buttons, marginTop(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), 16));
        cancelButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseFromCancel = true;
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        changeAlertType(alertType);
    }

    public int getAlertType() {
        return alertType;
    }

    /**
     * Shows the icon of the type; a progress dialog has a spinner and no confirm button.
     */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        iconFrame.removeAllViews();
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        switch (alertType) {
            case SUCCESS_TYPE:
                // A static text badge, while the library draws its success and warning icons as
                // animated views.
                iconFrame.addView(badge("✓", 0xFF8CD4A0), new LinearLayout.LayoutParams(dp(56), dp(56)));
                break;
            case WARNING_TYPE:
                iconFrame.addView(badge("!", 0xFFF8BB86), new LinearLayout.LayoutParams(dp(56), dp(56)));
                break;
            case CUSTOM_IMAGE_TYPE:
                if (customImageRes != 0) {
                    ImageView image = new ImageView(getContext());
                    image.setImageResource(customImageRes);
                    iconFrame.addView(image, new LinearLayout.LayoutParams(dp(64), dp(64)));
                }
                break;
            case PROGRESS_TYPE:
                // A platform ProgressBar, while the library shows its own ProgressWheel.
                iconFrame.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(dp(48), dp(48)));
                break;
            default:
                break;
        }
        iconFrame.setVisibility(iconFrame.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        customImageRes = resourceId;
        if (alertType == CUSTOM_IMAGE_TYPE) {
            changeAlertType(alertType);
        }
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A listener set here replaces the default close on click; it closes the dialog itself.
     */
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * With seconds above 0, counts down on the confirm button and closes the dialog at 0, as if
     * confirmed. 0 stops a running countdown.
     */
    public void setCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            confirmButton.setText(confirmText);
        }
        if (seconds <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = (millisUntilFinished + 999) / 1000;
                confirmButton.setText((confirmText == null ? "" : confirmText) + "(" + left + ")");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                confirmButton.setText(confirmText);
                if (isShowing()) {
                    dismissWithAnimation();
                }
            }
        };
        countDownTimer.start();
    }

    public void setDismissCallback(DismissCallback callback) {
        mDismissCallback = callback;
    }

    public DismissCallback getmDismissCallback() {
        return mDismissCallback;
    }

    /**
     * True once the cancel button was clicked, or when dismissWithAnimationByCancel(true) closed it.
     */
    public boolean ismCloseFromCancel() {
        return mCloseFromCancel;
    }

    public void dismissWithAnimationByCancel(boolean closeFromCancel) {
        mCloseFromCancel = closeFromCancel;
        dismissWithAnimation();
    }

    /**
     * Closes at once; the library first plays an out-animation on the dialog and dismisses when it
     * ends.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    private Button button(Context context, int color, int textColor, String text) {
        Button button = new Button(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(4));
        button.setBackground(shape);
        button.setTextColor(textColor);
        button.setText(text);
        button.setAllCaps(false);
        button.setMinWidth(dp(96));
        return button;
    }

    private TextView badge(String mark, int color) {
        TextView badge = new TextView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        badge.setBackground(circle);
        badge.setText(mark);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        badge.setGravity(Gravity.CENTER);
        return badge;
    }

    private LinearLayout.LayoutParams marginTop(LinearLayout.LayoutParams params, int dp) {
        params.topMargin = dp(dp);
        return params;
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }
}
