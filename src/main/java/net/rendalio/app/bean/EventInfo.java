/*
 * Carries an int event type, such as the SEND_ constants, with an optional string payload whose
 * presence hasData records.
 */
package net.rendalio.app.bean;

public class EventInfo {
    /**
     * 新浪微博分享
     */
    public static final int SEND_WEIBO = 1;
    /**
     * 回答评论分享
     */
    public static final int SEND_COMMENT = 2;
    /**
     * 调起推送提示窗
     */
    public static final int SEND_PUSH = 3;
    /**
     * 发送数据
     */
    public static final int SEND_DATA = 4;
    public static final int SEND_ANSWER_COMMENT = 5;

    public int sendType;
    private String data;
    /**
     * False after the one-argument constructor; setData and the two-argument constructor set it
     * true even when the string passed is null.
     */
    public boolean hasData;

    public void setData(String data) {
	hasData = true;
	this.data = data;
    }

    public String getData() {
	return data;
    }

    public EventInfo(int type) {
	this.sendType = type;
    }

    public EventInfo(int type, String data) {
	sendType = type;
	hasData = true;
	this.data = data;
    }
}
