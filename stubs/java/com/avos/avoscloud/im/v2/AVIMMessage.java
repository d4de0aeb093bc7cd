// Replacement of the IM SDK for runs and tests: a message; the conversation fills in sender,
// id, time and status when it is sent, and the receipt time when a member's client received it.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    /**
     * The real enum also has None and Receipt.
     */
    public enum AVIMMessageStatus {
        AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusFailed
    }

    /**
     * No public setContent here, unlike the real message.
     */
    protected String content;
    String from;
    String conversationId;
    String messageId;
    long timestamp;
    long receiptTimestamp;
    AVIMMessageStatus messageStatus;

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(AVIMMessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }
}
