package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.ShareInfo;
import net.rendalio.app.dialog.ShareDialog;

/**
 * In-app browser for the "url" extra (LinkRouter); the head's right button shares the page.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	ProgressBar progressBar;
	/** The title shown, then the page's own title once it arrives. */
	String title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		initHeadView();
		headView.showBackButton();
		headView.setRightTitle("分享");
		headView.setRightListenr(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlLoggingWebViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		Intent intent = getIntent();
		webView.post(new LoadUrlRunnable(this, intent.getStringExtra("url"), intent.getStringExtra("title")));
	}

	void loadUrl(String url, String title) {
		this.title = title;
		setHeadTitle(title);
		webView.loadUrl(url);
	}

	/** Shares the page as it is (type 5, titled), with no URL fetch. */
	@Override
	public void onClick(View v) {
		ShareInfo info = new ShareInfo();
		info.setType(5);
		info.setTitle(title);
		info.setContent(title);
		info.setUrl(webView.getUrl());
		Intent intent = new Intent(this, ShareDialog.class);
		intent.putExtra("webInfo", info);
		startActivity(intent);
	}
}
