// Replacement of the IM SDK for runs and tests: the numbers that tell typed messages apart.
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    /**
     * Only text here; the real enum also lists image, audio and more.
     */
    TextMessageType(-1);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The constant for the number, or null for a number that is not listed. */
    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
