package com.miroren.zhushou.ui.main.activity;

import com.miroren.forum.AdWebViewActivity;

/**
 * The web page screen of the video screens (extra "url"): the app's web page screen.
 */
public class AgentWebActivity extends AdWebViewActivity {
}
