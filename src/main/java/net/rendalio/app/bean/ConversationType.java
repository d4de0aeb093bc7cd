/*
 * Chat kinds, single or group, each tied to an int code that fromInt maps back.
 */
package net.rendalio.app.bean;

/**
 * 聊天类型
 * 
 */
public enum ConversationType {
	Single(0), // 单聊
	Group(1);// 多聊

	public static final String TYPE_KEY = "type";
	public static final String ATTR_TYPE_KEY = "attr.type";

	int value;

	ConversationType(int value) {
		this.value = value;
	}

	/**
	 * Codes below 2 index values() directly, 0 to Single and 1 to Group. Any code from 2 up gives
	 * Group, and a negative code throws ArrayIndexOutOfBoundsException.
	 */
	public static ConversationType fromInt(int value) {
		return value < 2 ? ConversationType.values()[value] : Group;
	}

	public int getValue() {
		return value;
	}
}
