/*
 * A vertical index bar that draws its letters in equal slices of its height and maps a touch's y
 * position to one slice. When the finger moves onto a new slice, that letter is highlighted, the
 * listener is told and the overlay shows the letter. Lifting or cancelling clears the highlight
 * and hides the overlay.
 */
package com.zaaach.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SideLetterBar extends View {
    private List<String> letters = new ArrayList<>();
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the letter list and redraws; with an empty list nothing is drawn and touches are
     * swallowed.
     */
    public void setLetters(List<String> letters, int height) {
        this.letters = letters;
        invalidate();
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Integer division: a 520 px bar with 26 letters gives 20 px slices.
        int singleHeight = getHeight() / letters.size();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#23ac38") : Color.parseColor("#666666"));
            float x = getWidth() / 2f - paint.measureText(letters.get(i)) / 2;
            // The baseline sits at the bottom of the letter's slice, so letter 0 is drawn at y 20
            // and letter 1 at y 40 with 20 px slices.
            canvas.drawText(letters.get(i), x, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return true;
        }
        // Scales y to a slice index: y 205 on a 520 px bar with 26 letters gives 205 / 520 * 26 =
        // 10.25, truncated to 10.
        int c = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
        } else if (c != choose && c >= 0 && c < letters.size()) {
            choose = c;
            if (onLetterChangedListener != null) {
                onLetterChangedListener.onLetterChanged(letters.get(c), c);
            }
            if (overlay != null) {
                overlay.setVisibility(VISIBLE);
                overlay.setText(letters.get(c));
            }
        }
        invalidate();
        // Every touch is consumed, so the parent never scrolls from a drag on the bar.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }
}
