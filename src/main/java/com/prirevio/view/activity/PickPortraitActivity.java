/*
 * Uploads a freshly saved photo as the user's portrait. When the PickPhotoActivity base reports
 * the photo saved, the file at picPath is decoded to a bitmap, Base64-encoded and sent with the
 * login token. The reply code then decides the next step: the user is sent to log in again, or the
 * new picture address is broadcast on EventBus as a PictureEvent before the screen closes.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.PictureEvent;
import com.prirevio.utils.FileUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.PicUtil;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseToast;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;

public class PickPortraitActivity extends PickPhotoActivity {
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    String rongToken = null;


    /**
     * Hook the base class calls after writing the photo to picPath, so the upload starts only once
     * the file exists.
     */
    @Override
    protected void afterSavePhoto() {
        upload();

    }

    private void upload() {
        String token = LoginUtils.loadUser().getToken();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("file", getBase64StrByFile(picPath));
        params.addQueryStringParameter("token", token);
        xUtilsGetData.xUtilsHttps(PickPortraitActivity.this, URLConstant.uploadPic, params, new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                Log.e("data",data);
                JSONObject jsonObject = JSON.parseObject(data);
                // A code of "-1" means the token was refused: the message is shown, the login
                // screen opens and this screen closes. Replies with any code other than "-1" or
                // "1" leave the screen open with no feedback.
                if(jsonObject.getString("code").equals("-1")){
                    BaseToast.showShort(jsonObject.getString("message"));
                    Intent intent = new Intent(PickPortraitActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (jsonObject.getString("code").equals("1")) {
                    // The new portrait address sits under data.picture. Posting it lets any
                    // PictureEvent subscriber update its display without holding a reference to
                    // this screen.
                    String picture = jsonObject.getJSONObject("data").getString("picture");
                    BaseToast.showShort(jsonObject.getString("message"));
                    EventBus.getDefault().post(new PictureEvent(picture));
                    finish();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        }, true);
    }

    /**
     * Decodes the whole file at full resolution before encoding, so the request grows with the
     * photo's pixel count.
     */
    private String getBase64StrByFile(String filePath){
        Bitmap pic = BitmapFactory.decodeFile(filePath);
        return PicUtil.Bitmap2StrByBase64(pic);
    }

    /**
     * Removes the temporary image named by getTempImageName from the picture folder. Does nothing
     * when the file does not exist.
     */
    protected void deleteFile() {
        File file = new File(FileUtil.getPicPath() + getTempImageName());
        if(file.exists()){
            file.delete();
        }
    }

    public interface OnSuccessListener {
        void success();
    }

}
