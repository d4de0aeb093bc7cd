package net.rendalio.app.im;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

/**
 * Receives one page of history, oldest first; e is null on success.
 */
public interface HistoryCallback {
	void onMessages(List<AVIMTypedMessage> messages, AVException e);
}
