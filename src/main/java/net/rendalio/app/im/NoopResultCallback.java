/*
 * A result callback that ignores the outcome, for callers needing none.
 */
package net.rendalio.app.im;

final class NoopResultCallback implements ChatManager.ResultCallback {

	@Override
	public void onResult(boolean success) {
	}

}
