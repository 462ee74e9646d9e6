package com.miroren.zhushou;

import androidx.core.content.FileProvider;

/**
 * Hands out content:// addresses of the pictures shared to WeChat (authority
 * com.miroren.zhushou.ui.fileprovider, paths in res/xml/wechat_share_provider_paths.xml).
 */
public class WeChatShareProvider extends FileProvider {
}
