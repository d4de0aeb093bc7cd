// Replacement of the cloud SDK's error type, for runs and tests.
package com.avos.avoscloud;

/**
 * Only a message here; the real error also carries a numeric code.
 */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
