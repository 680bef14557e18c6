/*
 * A two-button confirm dialog: callers set title, message and button labels, then show it, and the
 * chosen button calls back through OnChoiceListener and closes the dialog. The setters only store
 * strings; initView copies them into the views once, during onCreate, so values set after the
 * first show do not appear. Each button tracks its own touch to tell a tap from a drag.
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

public class ChoiceDialog extends BaseDialog {


    Button mLeft;
    Button mRight;
    TextView mTitle;
    TextView mMessage;
    /**
     * May be null; then taps only change the button color and the dialog stays open.
     */
    OnChoiceListener listener;

    public ChoiceDialog(Context context, OnChoiceListener listener) {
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
        setContentView(R.layout.dialog_logout);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.choice_title);
        mMessage = (TextView) findViewById(R.id.choice_message);
        mLeft = (Button) findViewById(R.id.choice_left);
        mRight = (Button) findViewById(R.id.choice_right);
        // The title view collapses when no title was set, null or empty alike.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitle.setText(title);
        mMessage.setText(message);
        mLeft.setText(left);
        mRight.setText(right);
        mLeft.setOnTouchListener(new View.OnTouchListener() {
            // flag stays true only while the finger has not strayed too far vertically since the
            // press.
            boolean flag;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flag = true;
                        startY = event.getRawY();
                        mLeft.setTextColor(getColor(R.color.tab_text_color));
                        break;
                    // Release restores the normal color; the callback runs before dismiss.
                    case MotionEvent.ACTION_UP:
                        mLeft.setTextColor(getColor(R.color.designer_black));
                        if (flag && listener != null) {
                            listener.onLeft();
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen Y is compared, so a press at 300 that moves to 360 (60 > 50)
                        // no longer counts as a tap.
                        if (Math.abs(event.getRawY() - startY) > 50) {
                            flag = false;
                        }
                        break;
                }
                // Returning false lets the button's own touch handling still run alongside this
                // listener.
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
                        mRight.setTextColor(getColor(R.color.tab_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        mRight.setTextColor(getColor(R.color.designer_black));
                        if (flag && listener != null) {
                            listener.onRight();
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The right button uses a tighter 20-pixel limit, so a move from 300 to
                        // 325 already cancels the tap.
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
        // title must be non-null, since toString is called on it.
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
