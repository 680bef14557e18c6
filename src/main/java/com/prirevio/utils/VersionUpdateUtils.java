/*
 * Asks the server whether a newer app version exists and, when the reply carries one, offers it
 * through a ChoiceDialog. checkVersionOnline requests the check URL and parses the JSON reply:
 * code 1 only toasts is_newest_version, and code 2 carries a checkversion object that is turned
 * into an Update. Choosing download opens the update's URL in ExHeaderWebViewActivity instead of
 * fetching the file here. The quiet variant hides the progress dialog and the toast but still
 * shows the choice dialog.
 */
package com.prirevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.CacheConstant;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.Update;
import com.prirevio.http.wrapper.HttpDownload;
import com.prirevio.view.activity.BaseActivity;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.widget.BaseProgressDialog;
import com.prirevio.view.widget.BaseToast;
import com.prirevio.view.widget.ChoiceDialog;
import com.prirevio.view.widget.DownloadDialog;

import java.io.File;

public class VersionUpdateUtils {
    /**
     * Must be the Activity passed to the constructor and a BaseActivity, because onLeft and
     * installApk cast it to BaseActivity in order to finish it.
     */
    private Context mContext;
    private PackageInfo mPackageInfo;
    private Update mUpdate;
    private BaseProgressDialog mPD;
    private HttpDownload mHttpDownload;
    private DownloadDialog mDownloadDialog;
    private String downloadUrl;

    /**
     * Once checkVersionOnlineQuiet sets this it stays true for this instance; getInstance builds a
     * new object each time, so the next instance starts out false.
     */
    private boolean isQuiet;


    private XUtilsGetData xUtilsGetData = new XUtilsGetData();

    public VersionUpdateUtils(Activity context) {
        mContext = context;
        mPD = new BaseProgressDialog(context);
        try {
            mPackageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public interface VersionCallback {
    	void onResult(Update update);
    }

    /**
     * Not a singleton: each call returns a new object with its own progress dialog and quiet flag.
     */
    public static VersionUpdateUtils getInstance(Activity context) {
        return new VersionUpdateUtils(context);
    }

    public void checkVersionOnlineQuiet() {
        isQuiet = true;
        checkVersionOnline(null);
    }

    public void checkVersionOnline(final VersionCallback callback) {
        if (!isQuiet) mPD.show();
        // The progress dialog is closed from onStop and again at the end of handleData; cancel on
        // a dialog that is already closed has no further effect.
        xUtilsGetData.xUtilsHttp(mContext, String.format(URLConstant.checkVersion, "1000"), new XUtilsGetData.CallBackHttp() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                if (!isQuiet) mPD.cancel();
            }

            @Override
            public void handleData(String result) {



                Log.e("jsonObject",result);
                JSONObject jsonObject = JSON.parseObject(result);
                // getString returns null when code is absent, so the reply needs a code field
                // before equals can be called.
                if (jsonObject.getString("code").equals("1")  && !isQuiet) {
                    BaseToast.showShort(mContext, R.string.is_newest_version);
                }
                if (jsonObject.getString("code").equals("2") ) {
                    mUpdate = JSON.parseObject(jsonObject.getJSONObject("checkversion").toJSONString(),Update.class);
                    downloadUrl = mUpdate.getDownloadUrl();
                    // Values 0 and 1 both lead to the same dialog; they differ only in onLeft,
                    // where 1 finishes the activity.
                    if(mUpdate.getUpdateInstall().equals("0")){
                        showChoiceDialog();
                    }
                    if(mUpdate.getUpdateInstall().equals("1")){
                        showChoiceDialog();
                    }
                    // The callback runs only for code 2, straight after the dialog is shown, so it
                    // does not wait for the user's choice.
                    if (callback != null) callback.onResult(mUpdate);
                }
                // The progress dialog is closed after the response is handled, and by onStop
                // after a failed request too.
                if (!isQuiet) mPD.cancel();

            }


        },true);
    }

    private void showChoiceDialog() {
        ChoiceDialog dialog = new ChoiceDialog(mContext, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onLeft() {
                if(mUpdate.getUpdateInstall().equals("0")){

                }
                // With updateInstall set to 1, declining the update finishes the current activity.
                if(mUpdate.getUpdateInstall().equals("1")){
                    ((BaseActivity) mContext).finish();
                }
            }

            @Override
            public void onRight() {
                showDownloadDialog();
            }
        });
        dialog.setTitle(R.string.find_new_version);
        dialog.setMessage(mUpdate.getRemark());
        dialog.setLeft(R.string.cancel);
        dialog.setRight(R.string.download);
        dialog.show();
    }

    protected void showDownloadDialog() {
        downloadApk();
    }

    private void downloadApk() {
        Intent intent = new Intent(mContext, ExHeaderWebViewActivity.class);
        // The download URL is passed to the web view activity under the extra key url.
        intent.putExtra("url",downloadUrl);
        mContext.startActivity(intent);
    }

    private void installApk() {
        // Looks for the APK at apkPath followed by com.prirevio and does nothing if that file is
        // missing; otherwise it opens the package-archive view for the file and finishes the
        // activity.
        File apkFile = new File(CacheConstant.apkPath + "com.prirevio");
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(apkFile.getAbsolutePath())), "application/vnd.android.package-archive");
            mContext.startActivity(i);
            ((BaseActivity) mContext).finish();
        }
    }
}
