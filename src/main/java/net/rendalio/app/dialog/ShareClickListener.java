/*
 * Maps each share-dialog button id to a share call made through doShare with the ShareSDK platform
 * of that name. WeChat Moments gets its own params, WeChat and QQ share buildShareParams with true
 * and false respectively, and Weibo gets the default params.
 */
package net.rendalio.app.dialog;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import net.rendalio.app.R;

/**
 * The share dialog's buttons: one platform each, the link copy, and close. The dialog closes after
 * each of them.
 */
class ShareClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wechatCircleBtn) {
			dialog.doShare(ShareSDK.getPlatform(WechatMoments.NAME), dialog.buildWechatMomentsParams());
		} else if (id == R.id.wechatBtn) {
			dialog.doShare(ShareSDK.getPlatform(Wechat.NAME), dialog.buildShareParams(true));
		} else if (id == R.id.qqBtn) {
			dialog.doShare(ShareSDK.getPlatform(QQ.NAME), dialog.buildShareParams(false));
		} else if (id == R.id.weiboBtn) {
			dialog.doShare(ShareSDK.getPlatform(SinaWeibo.NAME), dialog.buildDefaultParams());
		} else if (id == R.id.linkBtn) {
			dialog.copyLink();
		}
		// Runs for every click, so an id matched by no branch, such as close, just finishes the
		// dialog.
		dialog.finish();
	}
}
