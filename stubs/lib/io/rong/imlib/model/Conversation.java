// Stand-in for RongCloud IM 2.x (not served by any package registry): a conversation with one
// target, and the conversation types whose names conversation-list uris carry.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        /** The lower-case name used in uris, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }
}
