/*
 * Groups a list of VideoData items under a serial and a title, using plain getters and setters
 * with no logic.
 */
package com.miroren.zhushou.bean;

import java.util.List;

public class VideoHomeData  {
    private String serial;
    private String title;
    public String getSerial() {
        return serial;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }

    public String getTitle() {
        return title;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoData(List<VideoData> videoData) {
        this.videoData = videoData;
    }

    /**
     * Null until it is set; the getter returns this same list object.
     */
    private List<VideoData> videoData;
}
