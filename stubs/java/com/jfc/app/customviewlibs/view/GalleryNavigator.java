// Stand-in for the customviewlibs page indicator (com.jfc.app.customviewlibs), written from the project's calls.
package com.jfc.app.customviewlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the dot at the current position is drawn in the selected colour.
 */
public class GalleryNavigator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int size;
    private int position;

    public GalleryNavigator(Context context) {
        this(context, null);
    }

    public GalleryNavigator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        setPaints(Color.LTGRAY, Color.DKGRAY);
    }

    /**
     * @param normalColor   colour of the other dots
     * @param selectedColor colour of the dot at the current position
     */
    public void setPaints(int normalColor, int selectedColor) {
        normalPaint.setColor(normalColor);
        selectedPaint.setColor(selectedColor);
        invalidate();
    }

    /**
     * Number of dots; 0 draws none.
     */
    public void setSize(int size) {
        this.size = Math.max(0, size);
        if (position >= this.size) {
            position = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        if (position >= 0 && position < size) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(size == 0 ? 0 : size * 2 * radius + (size - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (size == 0) {
            return;
        }
        float total = size * 2 * radius + (size - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < size; i++) {
            canvas.drawCircle(x, y, radius, i == position ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }
}
