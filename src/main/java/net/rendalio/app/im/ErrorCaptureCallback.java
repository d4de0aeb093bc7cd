/*
 * Lets a thread block on an asynchronous conversation operation: the result goes into the shared
 * array, then the latch is released.
 */
package net.rendalio.app.im;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.concurrent.CountDownLatch;

class ErrorCaptureCallback extends AVIMConversationCallback {
	final ConversationManager owner;
	final AVException[] errors;
	final CountDownLatch latch;

	ErrorCaptureCallback(ConversationManager owner,
			AVException[] errors, CountDownLatch latch) {
		this.owner = owner;
		this.errors = errors;
		this.latch = latch;
	}

	@Override
	public void done(AVIMException e) {
		// The error, or null on success, is stored before countDown, so a thread released from
		// await reads the final value.
		errors[0] = e;
		latch.countDown();
	}
}
