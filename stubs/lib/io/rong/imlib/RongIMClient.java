// Stand-in for RongCloud IM 2.x (not served by any package registry): there is no IM server; the
// client keeps in memory the conversations the app starts, newest first, and the text messages sent
// in them (nothing is delivered and no answer comes).
package io.rong.imlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class RongIMClient {

    private static RongIMClient instance = new RongIMClient();

    private final List<Conversation> conversations = new ArrayList<>();
    private final Map<String, List<String>> textMessages = new HashMap<>();

    /** Starts a session with no conversations. */
    public static void init(Context context) {
        instance = new RongIMClient();
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * The kept conversations, newest first, or null while there is none.
     */
    public synchronized List<Conversation> getConversationList() {
        return conversations.isEmpty() ? null : new ArrayList<>(conversations);
    }

    /**
     * Keeps a conversation with the target (moving it to the top if already kept) and returns it.
     */
    public synchronized Conversation saveConversation(Conversation.ConversationType type, String targetId,
        String title) {
        for (Conversation c : conversations) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                conversations.remove(c);
                if (title != null) {
                    c.setConversationTitle(title);
                }
                conversations.add(0, c);
                return c;
            }
        }
        Conversation c = new Conversation(type, targetId, title);
        conversations.add(0, c);
        return c;
    }

    /** The text messages kept for the conversation, oldest first. */
    public synchronized List<String> getTextMessages(Conversation.ConversationType type, String targetId) {
        List<String> kept = textMessages.get(type.getName() + "/" + targetId);
        return kept == null ? new ArrayList<String>() : new ArrayList<>(kept);
    }

    /** Keeps a text message in the conversation (moving it to the top); nothing is delivered. */
    public synchronized void sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        saveConversation(type, targetId, null);
        String key = type.getName() + "/" + targetId;
        if (!textMessages.containsKey(key)) {
            textMessages.put(key, new ArrayList<String>());
        }
        textMessages.get(key).add(text);
    }

    public abstract static class ConnectCallback {

        /** The token is missing or not accepted. */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** connect was called before RongIM.init. */
        CLIENT_NOT_INIT
    }
}
