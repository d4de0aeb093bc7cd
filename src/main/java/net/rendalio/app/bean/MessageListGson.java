/*
 * One page of notices: the msglist key maps to msgList, and lastid comes with the page.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MessageListGson {

	@SerializedName("msglist")
	private List<MessageInfo> msgList;
	private int lastid;

	public List<MessageInfo> getMsgList() {
		return msgList;
	}

	public int getLastid() {
		return lastid;
	}

}
