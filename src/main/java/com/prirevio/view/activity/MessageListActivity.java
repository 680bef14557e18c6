/*
 * Shows a screen titled 消息, built from activity_message_list, whose back button closes it.
 */
package com.prirevio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevio.R;

public class MessageListActivity extends BaseActivity {


    private TextView titleTxt;
    private ImageView titleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
    }

    /**
     * Only the title bar is wired here: the title text is set, and the back image finishes the
     * activity.
     */
    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title_content);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleTxt.setText("消息");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
