package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelnedor.android_sundaefrozen.R;

/**
 * Shows the more-games page, whose address is the string resource more_games_url.
 */
public class MoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// No WebViewClient is set, so links followed from the page may open in a browser app
		// instead of here.
		webView.loadUrl(getString(R.string.more_games_url));
	}
}
