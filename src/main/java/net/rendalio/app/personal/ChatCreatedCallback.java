/*
 * Receives the result of creating an instant-messaging conversation. On success it caches the
 * conversation in the ChatManager, then opens ChatActivity for it, passing the conversation id
 * under "convid".
 */
package net.rendalio.app.personal;

import android.app.Activity;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import net.rendalio.app.im.ChatManager;
import net.rendalio.app.message.ChatActivity;

public class ChatCreatedCallback extends AVIMConversationCreatedCallback {
  final Activity activity;
  final ChatManager chatManager;

  public ChatCreatedCallback(Activity activity, ChatManager chatManager) {
    this.activity = activity;
    this.chatManager = chatManager;
  }

  @Override
  public void done(AVIMConversation avimConversation, AVIMException avimException) {
    // A failed creation is dropped silently: nothing is cached, no screen opens, and the error is
    // not reported.
    if (avimException == null) {
      this.chatManager.cacheConversation(avimConversation);
      Intent intent = new Intent(this.activity, ChatActivity.class);
      intent.putExtra("convid", avimConversation.getConversationId());
      this.activity.startActivity(intent);
    }
  }
}
