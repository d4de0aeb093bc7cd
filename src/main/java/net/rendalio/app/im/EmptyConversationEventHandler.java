/*
 * A conversation event handler whose four member and invitation callbacks all have empty bodies.
 * Joins, leaves, kicks and invitations reported by the IM client are accepted and ignored;
 * override a method here to react to such an event.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

import java.util.List;

final class EmptyConversationEventHandler extends AVIMConversationEventHandler {
	@Override
	public void onMemberLeft(AVIMClient self, AVIMConversation conversation,
			List<String> members, String kickedBy) {
	}

	@Override
	public void onMemberJoined(AVIMClient self, AVIMConversation conversation,
			List<String> members, String invitedBy) {
	}

	@Override
	public void onKicked(AVIMClient self, AVIMConversation conversation,
			String kickedBy) {
	}

	@Override
	public void onInvited(AVIMClient self, AVIMConversation conversation,
			String operator) {
	}
}
