// Replacement of the IM SDK for runs and tests: a text message; its content is the text.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMTextMessage extends AVIMTypedMessage {

    public String getText() {
        return content;
    }

    public void setText(String text) {
        content = text;
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.TextMessageType.getType();
    }
}
