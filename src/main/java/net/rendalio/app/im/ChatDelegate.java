package net.rendalio.app.im;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

import net.rendalio.app.bean.UserInfo;

/**
 * Looks up users and handles incoming messages. User lookups are synchronous.
 */
public interface ChatDelegate {
	/**
	 * 返回指定userId的用户信息(同步)
	 * @param userId userId
	 * @return {@link net.rendalio.app.bean.UserInfo}
	 */
	UserInfo getUser(String userId);

	/**
	 * 缓存指定的用户列表(同步)
	 *
	 * @param userIds userid list
	 * @throws Exception a exception
	 */
	void cacheUsers(List<String> userIds) throws Exception;

	/**
	 * Called for each incoming typed message in a conversation.
	 */
	void onMessage(Context context, String selfId, AVIMConversation conv,
			AVIMTypedMessage msg);
}
