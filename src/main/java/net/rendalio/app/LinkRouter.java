/*
 * Opens the screen that an ActionInfo asks for. handleAction maps the action string to an
 * activity, puts the data into the extra that activity reads, and starts it. The class also holds
 * preference keys used elsewhere, such as LOAD_PIC_KEY in MainApp.isNoPicMode.
 */
package net.rendalio.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.rendalio.app.bean.ActionInfo;
import net.rendalio.app.dialog.ShareDialog;
import net.rendalio.app.main.ArticleDetailActivity;
import net.rendalio.app.main.ArticleListByTopicActivity;
import net.rendalio.app.main.WebViewActivity;
import net.rendalio.app.send.SendArticleActivity;
import net.rendalio.app.utils.ToastUtils;

/**标签跳转路由类
 *
 */
public class LinkRouter {

	public static final String PUSH_KEY="push";
	public static final String ZAN_NOTICE_KEY="zanNotice";
	public static final String TALK_NOTICE_KEY="talkNotice";
	public static final String SHOW_N_GUIDE_KEY="showNGuide";
	public static final String LOAD_PIC_KEY = "loadpic";


	public static void openTopic(Context context, String data) {
		Intent intent = new Intent(context, ArticleListByTopicActivity.class);
		intent.putExtra("topicName", data);
		context.startActivity(intent);
	}

	public static void handleAction(Context context, ActionInfo actionInfo) {
		Intent intent = new Intent();
		String data=actionInfo.data;
		// Every action except share needs data; empty data shows a toast and opens nothing.
		if (TextUtils.isEmpty(data) && !"share".equals(actionInfo.action)) {			
			ToastUtils.showToast(context, "data为空");
			return;
		}

		if ("tag".equals(actionInfo.action)) {
			intent.setClass(context, ArticleListByTopicActivity.class);
			intent.putExtra("topicName", data);
		} else if ("add".equals(actionInfo.action)) {
			// Returns true after starting the login screen for a logged-out user, so the send
			// screen is skipped.
			if (MainApp.getInstance().checkLoginOrRedirect()) {				
				return;
			}
			intent.setClass(context, SendArticleActivity.class);
			intent.putExtra("name", data);
		} else if ("url".equals(actionInfo.action)) {
			intent.setClass(context, WebViewActivity.class);		
			intent.putExtra("url", data);
			intent.putExtra("title", actionInfo.title);
		} else if ("share".equals(actionInfo.action)) {
			// to share
			intent.setClass(context, ShareDialog.class);
			// The whole ActionInfo goes to ShareDialog, which is why share is allowed with empty
			// data.
			intent.putExtra("card_info", actionInfo);

		} else if ("info".equals(actionInfo.action)) {
			intent.setClass(context, ArticleDetailActivity.class);

			int id = 0;
			try {
				// Non-numeric data falls back to id 0; for example "12a" gives aid 0.
				id = Integer.parseInt(data);
			} catch (Exception e) {
				e.printStackTrace();				
			}
			intent.putExtra("aid", id);
		} else {
			// an action this version doesn't know opens nothing
			return;
		}

		context.startActivity(intent);
	}

}
