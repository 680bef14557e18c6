// Stand-in for RongCloud IM 2.x (not served by any package registry): no IM server; connect
// accepts any non-empty token, and startPrivateChat keeps the conversation and opens the app's
// conversation screen through rong://<package>/conversation/private?targetId=..&title=..
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static String connectedUserId;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Called once by the application: starts a session with no connection and no conversations. */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        connectedUserId = null;
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Without a server the token itself stands for the user id. The callback is called on the main
     * thread.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (RongContext.getInstance() == null) {
                    callback.onError(RongIMClient.ErrorCode.CLIENT_NOT_INIT);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    connectedUserId = token;
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The provider names a chat's target when startPrivateChat gets no title. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** The client once connect has succeeded, null before. */
    public RongIMClient getRongIMClient() {
        return connectedUserId == null ? null : RongIMClient.getInstance();
    }

    // No message ever arrives in this stand-in, so there is no new-message or unread icon to show.
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        if (TextUtils.isEmpty(title) && userInfoProvider != null) {
            UserInfo info = userInfoProvider.getUserInfo(targetId);
            title = info == null ? null : info.getName();
        }
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        RongIMClient.getInstance().saveConversation(type, targetId, title);
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
            .appendPath("conversation").appendPath(type.getName())
            .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
