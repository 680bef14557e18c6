/*
 * Lets the user rate a designer on three star bars and write a remark, then submits them for the
 * service order passed in the launching intent. initView fills in the designer's name and photo
 * from the intent extras and wires each rating bar to store its latest count in a field.
 * submitComment checks those fields and the remark, formats them with the token into the
 * SaveComment URL and sends the request. When the response code is "1", the server message is
 * toasted and the screen closes.
 */
package com.prirevio.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.wrapper.MImageLoader;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseToast;
import com.prirevio.view.widget.RatingBar;

public class CommentDesignerActivity extends BaseActivity {

    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    private EditText commentEdit;
    private ImageView personImg;
    private TextView name;
    private Button btnSave;

    private RatingBar ratingBarPunctual;
    private RatingBar ratingBarCommunicate;
    private RatingBar ratingBarProKnowledge;

    /**
     * Latest star count from each bar. Each is 0 until its bar is changed, and submitComment
     * treats 0 as not yet rated. They are stored as long, which String.format's %d accepts just as
     * it accepts int.
     */
    long punctual;
    long communicate;
    long proKnowledge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_designer);
        initView();
    }


    private void initView() {
        name = (TextView) findViewById(R.id.designer_name);
        commentEdit = (EditText) findViewById(R.id.comment_content_edit);
        personImg = (ImageView) findViewById(R.id.create_order_Img);
        btnSave = (Button) findViewById(R.id.comment_btn_save);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDesignerActivity.this.finish();
            }
        });
        ratingBarPunctual= (RatingBar) findViewById(R.id.ratingBar);
        ratingBarCommunicate = (RatingBar) findViewById(R.id.ratingBarGoT);
        ratingBarProKnowledge = (RatingBar) findViewById(R.id.ratingBarZy);

        // getExtras() is dereferenced directly, so the launching intent has to carry extras;
        // personImg and personName supply the photo and the name.
        String perImg = getIntent().getExtras().getString("personImg");
        String nameStr = getIntent().getExtras().getString("personName");
        name.setText(nameStr);
        MImageLoader.displayImage(perImg, personImg);

        ratingBarPunctual.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int preCount, int curCount) {
                Log.e("TAG", String.format("previous count:%d, current count:%d", preCount, curCount));
                // Only the current count is kept; preCount is just logged.
                punctual = curCount;
            }
        });

        ratingBarCommunicate.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int preCount, int curCount) {
                communicate = curCount;
            }
        });

        ratingBarProKnowledge.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(RatingBar ratingBar, int preCount, int curCount) {
                proKnowledge = curCount;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    private void submitComment(){
        // serviceOrderNo comes from the same intent extras as the designer's name and photo.
        String serviceOrderNo = getIntent().getExtras().getString("serviceOrderNo");
        String remarks = commentEdit.getText().toString();
        String token = LoginUtils.loadUser().getToken();
        // Sends only when all three ratings are non-zero and the remark is non-empty. Otherwise it
        // asks for the text comment while that is empty, else for the missing rating.
        if(punctual!=0&&communicate!=0&&proKnowledge!=0&&!TextUtils.isEmpty(remarks)){
            // Only the remark goes through Uri.encode, so spaces and non-ASCII text stay intact in
            // the query string; for example "a b" becomes "a%20b". The order number, the three
            // counts and the token are inserted as they are.
            xUtilsGetData.xUtilsHttpToken(this,
                    String.format(URLConstant.SaveComment, serviceOrderNo, punctual, communicate,
                            proKnowledge, Uri.encode(remarks), token), new XUtilsGetData.CallBackHttp() {
                        @Override
                        public void handleData(String result) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // Any other code leaves the screen open with no message shown.
                            if (jsonObject.getString("code").equals("1")) {
                                BaseToast.showShort(CommentDesignerActivity.this,jsonObject.getString("message"));
                                CommentDesignerActivity.this.finish();
                            }
                        }

                        // The progress dialog covers the request from start to stop.
                        public void onStart() {
                            showProgressDialog();
                        }

                        public void onStop() {
                            cancelProgressDialog();
                        }
                    }, true);
        }else {
           BaseToast.showShort(TextUtils.isEmpty(remarks)?"请填写文字评论":"请为设计师打分");
        }

    }

}
