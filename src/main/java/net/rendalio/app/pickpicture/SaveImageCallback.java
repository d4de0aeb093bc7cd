/*
 * Download callback for saveCurrentPicture: on success it shows a toast with the saved file's
 * absolute path, while progress and failure go only to the base DownloadCallback.
 */
package net.rendalio.app.pickpicture;

import java.io.File;

import net.rendalio.app.http.callback.DownloadCallback;
import net.rendalio.app.utils.ToastUtils;

class SaveImageCallback extends DownloadCallback<File> {
	final PhotoPreviewActivity activity;

	SaveImageCallback(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(File entity) {
		super.onSuccess(entity);
		ToastUtils.showToast(activity, "下载成功已保存至" + entity.getAbsolutePath());
	}

	@Override
	public void onProgress(long totalSize, long bytesWritten) {
		super.onProgress(totalSize, bytesWritten);
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String msg) {
		super.onFailure(error, errorCode, msg);
	}
}
