package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK (not served): a web page to share; nothing is sent.
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
