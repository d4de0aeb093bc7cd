// Replacement of the IM SDK for runs and tests: the error an IM operation reports.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {

    public AVIMException(String message) {
        super(message);
    }
}
