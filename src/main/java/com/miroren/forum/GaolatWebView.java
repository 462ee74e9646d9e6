/*
 * A WebView with only a Context constructor, so it can be created in code but not inflated from
 * XML.
 */
package com.miroren.forum;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页页面（NewGaolatWebViewActivity）用的 WebView。
 */
public class GaolatWebView extends WebView {

	public GaolatWebView(Context context) {
		super(context);
	}
}
