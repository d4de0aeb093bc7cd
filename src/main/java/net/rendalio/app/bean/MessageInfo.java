/*
 * Gson target for one notice row: the post in info, the text in content, the user who acted, ctime
 * and eventid. The field names are the JSON keys, and nothing is settable.
 */
package net.rendalio.app.bean;

/**
 * A notice: initiator did something (content) to the post in info; eventid is the comment to reply to.
 */
public class MessageInfo {

	private MessageContentInfo info;
	private String content;
	private UserInfo initiator;
	private long ctime;
	private int eventid;

	public MessageContentInfo getInfo() {
		return info;
	}

	public String getContent() {
		return content;
	}

	public UserInfo getInitiator() {
		return initiator;
	}

	public long getCtime() {
		return ctime;
	}

	public int getEventid() {
		return eventid;
	}

}
