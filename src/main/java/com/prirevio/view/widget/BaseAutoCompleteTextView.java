package com.prirevio.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.prirevio.R;

/**
 * Auto-complete field that draws a clear icon at its right edge while it has focus and holds text;
 * pressing the icon empties the field.
 */
public class BaseAutoCompleteTextView extends AutoCompleteTextView {

    Drawable drawable;
    boolean hasText;

    public BaseAutoCompleteTextView(Context context) {
        super(context);
    }

    public BaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the icon and watches the text.
        drawable = getResources().getDrawable(R.drawable.ic_delete_gray);
        // The bounds are set in a posted task, because the measured size is still zero during
        // construction.
        updateDrawableBounds();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks whether there is text, so drawing and touch handling can read hasText
                // instead of the text.
                hasText = s.length() > 0;
            }
        });
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (hasText && isFocused()) {
            // The canvas is shifted by the scroll offset; undoing that keeps the icon where it is
            // hit-tested, at the view's right edge, however far the text scrolls.
            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (hasFocus() && hasText) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are view-local, the same space the bounds were set in.
                    if (drawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                        // Clearing runs the watcher, so hasText turns false and the icon stops
                        // drawing. Returning false without calling super leaves the rest of this
                        // gesture unhandled.
                        setText("");
                        return false;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Recomputed here because the measured size can change once the view is shown.
        updateDrawableBounds();
    }


    private void updateDrawableBounds() {
        post(new Runnable() {
            @Override
            public void run() {
                if (drawable != null) {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    int pw = BaseAutoCompleteTextView.this.getMeasuredWidth();
                    int ph = BaseAutoCompleteTextView.this.getMeasuredHeight();
                    // Right-aligns the icon 10dp in from the edge, shifted by left minus right
                    // padding. Example: width 300, icon 48, density 2, no padding gives l = 300 -
                    // 48 - 20 = 232 and r = 280.
                    int l = (int) (pw - w - (10 * getResources().getDisplayMetrics().density)) + BaseAutoCompleteTextView.this.getPaddingLeft() - BaseAutoCompleteTextView.this.getPaddingRight();
                    // Centres the icon vertically, shifted by top minus bottom padding. Example:
                    // height 100, icon 48 gives t = 26 and b = 74.
                    int t = (ph - h) / 2 + BaseAutoCompleteTextView.this.getPaddingTop() - BaseAutoCompleteTextView.this.getPaddingBottom();
                    int b = t + h;
                    int r = l + w;
                    drawable.setBounds(l, t, r, b);
                }
            }
        });
    }

}
