/*
 * Captures the generic type List<CommentInfo> so LikeListCallback can get a Type for parsing the
 * like list.
 */
package net.rendalio.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rendalio.app.bean.CommentInfo;

class CommentListTypeToken extends TypeToken<List<CommentInfo>> {
	final LikeListCallback callback;

	CommentListTypeToken(LikeListCallback callback) {
		this.callback = callback;
	}
}
