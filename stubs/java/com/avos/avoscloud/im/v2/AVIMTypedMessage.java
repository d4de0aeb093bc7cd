// Replacement of the IM SDK for runs and tests: a message of one of the AVIMReservedMessageType kinds.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {

    public abstract int getMessageType();
}
