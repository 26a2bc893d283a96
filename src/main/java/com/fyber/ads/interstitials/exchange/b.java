/*
 * Handles two message codes for a host object: code 0 builds a WebView from the Context in the
 * message, enables JavaScript and installs the host's WebViewClient; code 1 loads the host's
 * markup string into that view. Code 0 must be handled first, since code 1 uses the view it
 * creates.
 */
package com.fyber.ads.interstitials.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.fyber.utils.StringUtils;

final class b implements Handler.Callback {

	final a host;

	b(final a instance) {
		super();
		host = instance;
	}

	@Override
	public final boolean handleMessage(final Message msg) {

		switch (msg.what) {

		case 0:
			
		final Context context = (Context) msg.obj;
		host.b = new WebView(context);
		a.access$4700(host, context);
		host.b.getSettings().setJavaScriptEnabled(true);
		host.b.setWebViewClient(a.access$5600(host));
		// Scrollbars are drawn inside the content area, overlaying it.
		host.b.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

			break;

		case 1:
			// When h is null or empty nothing is loaded and the view keeps its current content.
			if (StringUtils.notNullNorEmpty(host.h)) {
				final String BASE_URL = null;
				final String MIME_TYPE = null;
				final String ENCODING_UTF_8 = "UTF-8";
				final String HISTORY_URL = null;
				host.b.loadDataWithBaseURL(BASE_URL, host.h, MIME_TYPE,
						ENCODING_UTF_8, HISTORY_URL);
			}
			break;

		default:
			break;
		}

		return false;
	}

}
