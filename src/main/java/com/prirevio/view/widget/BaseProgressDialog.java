/*
 * A non-cancelable dialog with a looping frame animation, whose image can forward taps to a
 * listener. onCreate sets the layout, binds the listener and starts the animation.
 */
package com.prirevio.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirevio.R;

public class BaseProgressDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private ImageView animationIv;
    private View.OnClickListener onClickListener;

    public BaseProgressDialog(Context context) {
        this(context, R.style.Dialog_Progress);
    }

    protected BaseProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Back press and outside touches therefore do not close it.
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_progress_dialog);
        animationIv = (ImageView) findViewById(R.id.progress_dialog_container);
        // The listener is read only here, so setOnClickListener must be called before the dialog
        // is first created to take effect.
        animationIv.setOnClickListener(onClickListener);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) animationIv.getDrawable();
        animationDrawable.start();
    }

    /**
     * 点击动画图片的回调
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }


    @Override
    public void show() {
        // A call while already showing does nothing more.
        if (!isShowing()) {
            super.show();
        }
    }

}
