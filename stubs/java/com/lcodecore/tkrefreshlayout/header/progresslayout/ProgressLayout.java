// Stand-in for TwinklingRefreshLayout's ProgressLayout header (com.lcodecore.tkrefreshlayout), written from the project's calls.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * A round spinner that fades in and turns while pulled, and spins while refreshing. Each refresh
 * takes the next colour of the scheme.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progressBar;
    private int[] colors = new int[0];
    private int colorIndex;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        reset();
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        colorIndex = 0;
        applyColor();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(Math.min(1f, fraction));
        progressBar.setRotation(fraction * 360);
    }

    @Override
    public void startAnim() {
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(1f);
        applyColor();
        if (colors.length > 0) {
            colorIndex = (colorIndex + 1) % colors.length;
        }
    }

    @Override
    public void reset() {
        progressBar.setVisibility(INVISIBLE);
        progressBar.setRotation(0);
    }

    private void applyColor() {
        if (colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[colorIndex]));
        }
    }
}
