/*
 * Resolves a conversation lookup into one conversation for the caller. A query error goes straight
 * to the callback, and an existing match is reused. When none is found, a new conversation of type
 * Single is created for the stored members through the manager's conversation manager, which
 * reports to the same callback.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rendalio.app.bean.ConversationType;

class ConversationFindCallback extends AVIMConversationQueryCallback {
	final ChatManager manager;
	final AVIMConversationCreatedCallback callback;
	final List members;

	ConversationFindCallback(ChatManager manager,
			AVIMConversationCreatedCallback callback,
			List members) {
		this.manager = manager;
		this.callback = callback;
		this.members = members;
	}

	@Override
	public void done(List<AVIMConversation> result, AVIMException e) {
		if (null != e) {
			callback.done(null, e);
		} else {
			// Only the first match is used; any further matches are ignored.
			if (result.size() > 0) {// 已经存在则直接复用
				callback.done(result.get(0), null);
			} else {
				Map<String, Object> convMap = new HashMap<String, Object>();
				convMap.put("type", ConversationType.Single.getValue());
				manager.conversationManager
						.createConversation(members, convMap,
								callback);
			}
		}
	}
}
