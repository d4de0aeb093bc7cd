// Replacement of the IM SDK for runs and tests: the outcome of an operation on a conversation (e is null on success).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
