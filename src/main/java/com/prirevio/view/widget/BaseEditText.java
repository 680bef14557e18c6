/*
 * An EditText that shows a gray clear icon at its right edge while it is focused and holds text,
 * and empties itself when that icon is pressed. A text watcher keeps hasText current, onDraw
 * paints the icon only when hasText and focus are both set, and onTouchEvent hit-tests the same
 * icon bounds on a press. updateDrawableBounds places the icon from the measured size and padding,
 * and reruns on every visibility change.
 */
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
import android.widget.EditText;

import com.prirevio.R;

public class BaseEditText extends EditText {

    /**
     * The clear icon; only the attribute-set constructor loads it and sets its bounds.
     */
    Drawable drawable;
    boolean hasText;

    /**
     * This constructor loads no icon and adds no watcher, so the clear behaviour comes only from
     * the constructor below.
     */
    public BaseEditText(Context context) {
        super(context);
    }


    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = getResources().getDrawable(R.drawable.ic_delete_gray);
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
                // hasText gates both drawing the icon and hit-testing it.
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
                    // Event coordinates are view-local, matching the bounds set in
                    // updateDrawableBounds.
                    if (drawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                        // Clearing runs the watcher, which sets hasText false and hides the icon.
                        setText("");
                        // Returning false without calling super leaves the press unconsumed, so
                        // the view receives no further events of this gesture.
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
        updateDrawableBounds();
    }


    /**
     * Posts the work so it runs later on the UI thread instead of inside the constructor or
     * visibility callback, reading whatever measured size the view has at that point.
     */
    private void updateDrawableBounds() {
        post(new Runnable() {
            @Override
            public void run() {
                if (drawable != null) {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    int pw = BaseEditText.this.getMeasuredWidth();
                    int ph = BaseEditText.this.getMeasuredHeight();
                    // The icon's right edge sits 10dp inside the measured width, shifted by left
                    // minus right padding; width 400, icon 48, density 2 and no padding give l 332
                    // and r 380.
                    int l = (int) (pw - w - (10 * getResources().getDisplayMetrics().density)) + BaseEditText.this.getPaddingLeft() - BaseEditText.this.getPaddingRight();
                    // Vertically centred, then moved by top minus bottom padding; height 100 and
                    // icon 48 give t 26 and b 74.
                    int t = (ph - h) / 2 + BaseEditText.this.getPaddingTop() - BaseEditText.this.getPaddingBottom();
                    int b = t + h;
                    int r = l + w;
                    drawable.setBounds(l, t, r, b);
                }
            }
        });
    }

}
