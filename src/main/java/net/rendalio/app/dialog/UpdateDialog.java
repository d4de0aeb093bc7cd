/*
 * Builds a two-button alert around the url given at construction. The positive button starts
 * SendService with the url as an extra. The negative button passes no listener and only closes the
 * dialog, because AlertDialog buttons dismiss it on their own.
 */
package net.rendalio.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.rendalio.app.send.SendService;

/**
 * Offers a newer version; "更新" hands its download url to SendService, which downloads and
 * installs it.
 */
public class UpdateDialog extends DialogFragment {

	private final String downloadUrl;

	public UpdateDialog(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle("发现新版本")
				.setMessage("是否下载并安装新版本?")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), SendService.class);
						// The key is spelled downLoadUrl; whatever reads this extra must use the
						// same spelling.
						intent.putExtra("downLoadUrl", downloadUrl);
						getActivity().startService(intent);
					}
				}).setNegativeButton("取消", null).create();
	}
}
