package com.prirevio;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.AppUtils;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * Holds the application context and the current user, and starts the image, IM and push clients.
 */
public class PrireVioApplication extends Application {

    private static Context context;
    private static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Java memory chunks keep Fresco off the native memory code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Reads the "logged" flag that LoginUtils writes; false when it was never written, so a
     * logout (which only clears the flag) is seen at once.
     */
    public static boolean isLogged() {
        return AppUtils.getSharedPreferences().getBoolean("logged", false);
    }

    public static void setLogged(boolean logged) {
        AppUtils.getSharedPreferences().edit().putBoolean("logged", logged).apply();
    }

    /**
     * The user last stored by setUser. Not named getUser, which would clash with
     * Context.getUser().
     */
    public static User getLoginUser() {
        return user;
    }

    public static void setUser(User user) {
        PrireVioApplication.user = user;
    }

    /**
     * Name of the process this code runs in; the package name when the system lists no process
     * with this pid.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
