package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMConversation;

import net.rendalio.app.bean.ConversationType;

public class ConversationUtils {

	/** The first member that is not the signed-in user. */
	public static String getPeerId(AVIMConversation conversation) {
		String selfId = ChatManager.getInstance().getSelfId();
		for (String member : conversation.getMembers()) {
			if (!member.equals(selfId)) {
				return member;
			}
		}
		return null;
	}

	/** From the "type" attribute set when the conversation was created. */
	public static ConversationType getConversationType(AVIMConversation conversation) {
		Object type = conversation.getAttribute(ConversationType.TYPE_KEY);
		return ConversationType.fromInt(((Number) type).intValue());
	}
}
