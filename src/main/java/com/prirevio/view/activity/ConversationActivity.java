/*
 * Hosts a single conversation screen built from the conversation layout. initView reads targetId
 * from the query of the launching intent's data URI and wires the back button to finish. The
 * intent must carry a data URI, or getData() returns null before any view is set up. titleContent
 * is looked up but keeps whatever text the layout gives it.
 */
package com.prirevio.view.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirevio.R;

public class ConversationActivity extends BaseTabActivity {
    private ImageButton titleBack;
    private TextView titleContent;
    private String mTargetId;
    private static final String TAG = ConversationActivity.class.getSimpleName();
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        initView();
    }

    public void initView(){
        mTargetId = getIntent().getData().getQueryParameter("targetId");
        Log.e("对方id",mTargetId);
        titleBack= (ImageButton)findViewById(R.id.title_back);
        titleContent= (TextView)findViewById(R.id.title_content);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
    }
}
