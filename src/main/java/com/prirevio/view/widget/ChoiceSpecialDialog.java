/*
 * Same two-button choice flow as a confirm dialog, built on the order-confirm layout with its own
 * pressed colors. Title, message and labels are kept as strings by the setters and pushed into the
 * views once in initView, called from onCreate, so they must be set before the first show. Each
 * button's touch listener decides on release whether the gesture was a tap and, if so, calls
 * OnChoiceListener and dismisses.
 */
package com.prirevio.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirevio.R;

public class ChoiceSpecialDialog extends BaseDialog {


    Button mLeft;
    Button mRight;
    TextView mTitle;
    TextView mMessage;
    /**
     * When null, releasing a button still recolors it but neither calls back nor dismisses.
     */
    OnChoiceListener listener;

    public ChoiceSpecialDialog(Context context, OnChoiceListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onLeft();

        void onRight();
    }

    private String title;
    private String message;
    private String left;
    private String right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_confirm);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.choice_title);
        mMessage = (TextView) findViewById(R.id.choice_message);
        mLeft = (Button) findViewById(R.id.choice_left);
        mRight = (Button) findViewById(R.id.choice_right);
        // No title, whether null or empty, hides the title view entirely.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitle.setText(title);
        mMessage.setText(message);
        mLeft.setText(left);
        mRight.setText(right);

        mLeft.setOnTouchListener(new View.OnTouchListener() {
            boolean flag;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press resets the tap state and records the starting raw Y.
                        flag = true;
                        startY = event.getRawY();
                        mLeft.setTextColor(getColor(R.color.text_white1));
                        break;
                    case MotionEvent.ACTION_UP:
                        // The left button returns to designer_black on release, while the right
                        // one returns to tab_text_color below.
                        mLeft.setTextColor(getColor(R.color.designer_black));
                        if (flag && listener != null) {
                            listener.onLeft();
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Vertical drift past 50 pixels in screen coordinates, e.g. 200 to 255,
                        // turns the gesture into a non-tap.
                        if (Math.abs(event.getRawY() - startY) > 50) {
                            flag = false;
                        }
                        break;
                }
                // Not consuming the event keeps the button's default touch handling in play.
                return false;
            }
        });
        mRight.setOnTouchListener(new View.OnTouchListener() {
            boolean flag;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flag = true;
                        startY = event.getRawY();
                        mRight.setTextColor(getColor(R.color.text_white1));
                        break;
                    case MotionEvent.ACTION_UP:
                        mRight.setTextColor(getColor(R.color.tab_text_color));
                        if (flag && listener != null) {
                            listener.onRight();
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The right button cancels at 20 pixels of vertical drift instead, e.g.
                        // 200 to 221.
                        if (Math.abs(event.getRawY() - startY) > 20) {
                            flag = false;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Fails on a null argument because of toString.
        this.title = title.toString();
    }

    @Override
    public void setTitle(int titleId) {
        this.title = getString(titleId);
    }

    public void setMessage(CharSequence message) {
        // Same non-null requirement as setTitle.
        this.message = message.toString();

    }

    public void setMessage(int messageId) {
        this.message = getString(messageId);
    }

    public void setLeft(String text) {
        this.left = text;
    }

    public void setRight(String text) {
        this.right = text;
    }

    public void setLeft(int left) {
        this.left = getString(left);
    }

    public void setRight(int right) {
        this.right = getString(right);
    }

}
