/*
 * Opens PhotoPreviewActivity for an article's images. The full image list is sent as netPic and
 * index marks the tapped image. Each image view therefore needs its own instance with its own
 * index.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.pickpicture.PhotoPreviewActivity;

/**
 * 图片查看
 */
class PhotoPreviewClickListener implements View.OnClickListener {
	final ArticleDetailActivity activity;
	final ArticleInfo info;
	final int index;

	PhotoPreviewClickListener(ArticleDetailActivity activity, ArticleInfo info, int index) {
		this.activity = activity;
		this.info = info;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoPreviewActivity.class);
		intent.putStringArrayListExtra("netPic", info.getImages());
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}
}
