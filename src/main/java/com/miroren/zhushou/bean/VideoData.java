/*
 * Holds one video item for lists: section, title, cover, source, reply ids, counts and fee and
 * probation flags, plus a nested creator. Values arrive through setters; the only conversion is in
 * CreatorBean.setIcon_url, which uses the static getIconUrl to keep one URL from a size-keyed JSON
 * icon map. The three boolean flags are public fields that default to false and are also reachable
 * through setters and Boolean getters.
 */
package com.miroren.zhushou.bean;

import org.json.JSONObject;

public class VideoData {
    private String groupName; // 栏目名
    private String videoAmount;
    private String videoCoverUrl;
    private String videosource;
    private String id;
    private String replyid;
    private String replyBoard;
    private String title;
    private String sectiontitle;
    private String describes;
    private String introduction;
    private CreatorBean creator;
    /**
     * An int, so it reads 0 when the source never set it.
     */
    private int likes_count; // 点赞数
    private int probationStatus;
    /**
     * A flag kept as an int, not a boolean; its values are not defined here.
     */
    private int is_charge_fee;
    /**
     * The meaning of this show-type number is not defined here; unset it reads 0.
     */
    private int intrShowType;
    private int virtual_play_count;
    public boolean is_buy_feed = false; //当前用户是否是购买人


    /**
     * Public and primitive, so it can be written directly as well as through setLiked, and it
     * starts as false.
     */
    public boolean liked = false;


    /**
     * Also public, so code outside this class may change it without going through
     * setIs_loginUser_post.
     */
    public boolean is_loginUser_post = false;

    /**
     * 从尺寸映射 JSON 中取图标地址，按 240、360、640、720、1024、origin 的顺序取第一个
     */
    public static String getIconUrl(String url) {
        // Example: {"720":"m.jpg","1024":"l.jpg"} returns "m.jpg", because 720 is checked before
        // 1024 and the smaller keys are missing. The logic is the same as in the other bean
        // classes, but each copy is separate, so a change here does not reach them.
        try {
            JSONObject json = new JSONObject(url);
            if (json.has("240"))
                return json.getString("240");
            if (json.has("360"))
                return json.getString("360");
            if (json.has("640"))
                return json.getString("640");
            if (json.has("720"))
                return json.getString("720");
            if (json.has("1024"))
                return json.getString("1024");
            if (json.has("origin"))
                return json.getString("origin");
        } catch (Exception e) {

        }
        // A null result means either no known size key or input that is not a JSON object; callers
        // cannot tell these apart.
        return null;
    }

    /**
     * Stored as it arrives; no language lookup happens in this class.
     */
    private String videoLanguageStr;

    public String getVideoLanguageStr() {
        return videoLanguageStr;
    }

    public void setVideoLanguageStr(String videoLanguageStr) {
        this.videoLanguageStr = videoLanguageStr;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public String getDescribes() {
        return describes;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public int getIntrShowType() {
        return intrShowType;
    }

    /**
     * The primitive field is boxed on return, so this getter never returns null.
     */
    public Boolean getIs_buy_feed() {
        return is_buy_feed;
    }

    public int getIs_charge_fee() {
        return is_charge_fee;
    }

    public Boolean getIs_loginUser_post() {
        return is_loginUser_post;
    }

    public Boolean getLiked() {
        return liked;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getProbationStatus() {
        return probationStatus;
    }

    public String getReplyBoard() {
        return replyBoard;
    }

    public String getReplyid() {
        return replyid;
    }

    public String getSectiontitle() {
        return sectiontitle;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVideoAmount() {
        return videoAmount;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideosource() {
        return videosource;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntrShowType(int intrShowType) {
        this.intrShowType = intrShowType;
    }

    public void setIs_loginUser_post(boolean is_loginUser_post) {
        this.is_loginUser_post = is_loginUser_post;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_buy_feed(boolean is_buy_feed) {
        this.is_buy_feed = is_buy_feed;
    }

    public void setIs_charge_fee(int is_charge_fee) {
        this.is_charge_fee = is_charge_fee;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setProbationStatus(int probationStatus) {
        this.probationStatus = probationStatus;
    }

    public void setReplyBoard(String replyBoard) {
        this.replyBoard = replyBoard;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public void setSectiontitle(String sectiontitle) {
        this.sectiontitle = sectiontitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoAmount(String videoAmount) {
        this.videoAmount = videoAmount;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideosource(String videosource) {
        this.videosource = videosource;
    }

    /**
     * Defaults to 0 when it was never set.
     */
    public int getVirtual_play_count(){
        return virtual_play_count;
    }
    public void setVirtual_play_count(int virtual_play_count){
        this.virtual_play_count = virtual_play_count;
    }
    private VideoData videoData;

    /**
     * A smaller creator record than the instructor one, with only an id, a name and the resolved
     * icon URL.
     */
    public static class CreatorBean {
        private String id;
        private String name;
        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setIcon_url(String icon_url) {
            // Keeps only the URL chosen by getIconUrl, so a plain URL string passed in is stored
            // as null.
            this.icon_url = VideoData.getIconUrl(icon_url);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
