// Replacement of the IM SDK for runs and tests: receives the messages delivered to an open client
// and the receipts of the messages it sent, on the main thread.
package com.avos.avoscloud.im.v2;

/**
 * Both methods are abstract here; the real handler gives empty defaults.
 */
public abstract class AVIMMessageHandler {

    public abstract void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client);

    public abstract void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client);
}
