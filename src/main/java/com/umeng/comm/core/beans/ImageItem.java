package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片的各尺寸地址
 */
public class ImageItem extends BaseBean implements Parcelable {
    private static final long serialVersionUID = 1L;
    public String thumbnail = "";
    public String middleImageUrl = "";
    public String originImageUrl = "";
    public String format = "";
    public String feedId = "";
    public String commentId = "";

    public ImageItem() {
    }

    @Override
    public void saveEntity() {
        id = feedId + "," + commentId + "," + originImageUrl;
        super.saveEntity();
    }

    /**
     * 服务器的图片格式: {"360": 缩略图, "750": 中图, "origin": 原图, "format": 格式}
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("360", thumbnail);
            json.put("750", middleImageUrl);
            json.put("origin", originImageUrl);
            json.put("format", format);
        } catch (JSONException e) {
            // keys are not null
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return (ImageItem) source.readSerializable();
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
