// Replacement of the IM SDK for runs and tests: holds the handlers that deliveries and
// membership events in this process go to.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {

    static AVIMMessageHandler messageHandler;
    static AVIMConversationEventHandler conversationEventHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        messageHandler = handler;
    }

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }
}
