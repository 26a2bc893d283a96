// Stand-in for the Fyber SDK's exchange interstitial, as far as its handler callback b uses it.
// No ad is fetched here, so h, the ad's HTML, stays null unless a test sets it.
package com.fyber.ads.interstitials.exchange;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class a {

	WebView b;
	String h;
	private final WebViewClient client = new WebViewClient();

	// The real interstitial lays out its view around the new WebView here; this one has no view.
	static void access$4700(final a host, final Context context) {
	}

	static WebViewClient access$5600(final a host) {
		return host.client;
	}

}
