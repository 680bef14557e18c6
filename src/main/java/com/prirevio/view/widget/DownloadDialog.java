/*
 * A download progress dialog with a percentage label and a cancel button. onCreate looks up the
 * views and wires the cancel button; setProgress and setDownloadComplete write into those views,
 * so they work only after the dialog has been created by its first show. Cancel runs the supplied
 * listener and then dismisses.
 */
package com.prirevio.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirevio.R;

public class DownloadDialog extends BaseDialog {

    private ProgressBar mPB;
    private TextView mPBText;
    private Button mCancelBtn;
    private TextView mTitle;
    private View.OnClickListener cancelListener;

    public DownloadDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.cancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        mPB = (ProgressBar) findViewById(R.id.dialog_download_pb);
        mCancelBtn = (Button) findViewById(R.id.dialog_download_cancel);
        mTitle = (TextView) findViewById(R.id.dialog_download_title);
        mPBText = (TextView) findViewById(R.id.dialog_download_text);
        mCancelBtn.setOnTouchListener(new View.OnTouchListener() {
            // flag marks the gesture as a tap until the finger drifts more than 50 pixels
            // vertically.
            private float startY;
            boolean flag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        flag = true;
                        mCancelBtn.setTextColor(getColor(R.color.text_white1));
                        break;
                    case MotionEvent.ACTION_UP:
                        mCancelBtn.setTextColor(getColor(R.color.tab_text_color));
                        if (flag && cancelListener != null) {
                            // The listener receives the cancel button as its view; with no
                            // listener a press does nothing beyond recoloring.
                            cancelListener.onClick(v);
                            dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, pressing at 400 and moving to 460 cancels the tap.
                        if (Math.abs(event.getRawY() - startY) > 50) {
                            flag = false;
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 设置进度
     *
     * @param progress 进度(0-100)
     */
    public void setProgress(int progress) {
        // The label shows the raw number with a percent sign, so 42 becomes "42%"; no clamping is
        // done here.
        mPB.setProgress(progress);
        mPBText.setText(progress + "%");
    }

    public void setDownloadComplete() {
        // Switches the title and forces bar and label to full, whatever the last progress value
        // was.
        mTitle.setText(getString(R.string.download_complete));
        mPB.setProgress(100);
        mPBText.setText("100%");
    }
}
