/*
 * Holds a request's text parameters and uploaded files; Request fills both, and the executor puts
 * the text either into the query or into a form body and the files into multipart parts.
 */
package com.umeng.comm.core.nets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求的参数和上传的文件
 */
public class RequestParams {

    /** 上传的文件: 表单字段名和内容 */
    public static class FilePair {
        /**
         * Also used as the multipart file name when uploaded.
         */
        public final String name;
        public final byte[] data;

        public FilePair(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /**
     * Ordered map so parameters are sent in the order they were added; package-private so Request
     * can add files directly.
     */
    final Map<String, Object> mBodyParams = new LinkedHashMap<String, Object>();
    final List<FilePair> mFiles = new ArrayList<FilePair>();

    /**
     * 同名参数以后加的为准; 值为 null 时不发送
     */
    public void addBodyParam(String key, Object value) {
        mBodyParams.put(key, value);
    }

    public Map<String, Object> getBodyParams() {
        return mBodyParams;
    }

    public List<FilePair> getFiles() {
        return mFiles;
    }
}
