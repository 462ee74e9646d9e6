/*
 * Holds one instructor entry: the two release ids, an introduction, a group, fan and play counts,
 * leave and probation status, and nested creator and hit-info objects. Values arrive through
 * setters. The one setter with logic is CreatorBean.setIcon_url, which passes its input through
 * the static getIconUrl, so the stored icon is one URL chosen from a size-keyed JSON map and not
 * the map itself.
 */
package com.miroren.zhushou.bean;

import org.json.JSONObject;

public class InstructorInfoList {
    private String plwReleaseId; // 排列五号码
    private String qxcReleaseId; // 七星彩号码
    private String introduce; // 简介
    private String groupName; // 组别名
    /**
     * An int, so it reads 0 when it was never set.
     */
    private int fans_count; // 粉丝数
    private CreatorBean creator;
    private HitInfoBean hitInfo;

    public int getProbationStatus() {
        return probationStatus;
    }

    public void setProbationStatus(int probationStatus) {
        this.probationStatus = probationStatus;
    }


    public String getLeaveStartTime() {
        return leaveStartTime;
    }

    public void setLeaveStartTime(String leaveStartTime) {
        this.leaveStartTime = leaveStartTime;
    }

    public String getLeaveEndTime() {
        return leaveEndTime;
    }

    public void setLeaveEndTime(String leaveEndTime) {
        this.leaveEndTime = leaveEndTime;
    }

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    /**
     * Both times are kept as strings and are never parsed here.
     */
    private String leaveStartTime; // 开始时间
    private String leaveEndTime; // 结束时间
    /**
     * The status values have no meaning defined here; unset fields read 0.
     */
    private int leaveStatus; // 请假状态
    private int probationStatus;


    /**
     * 从尺寸映射 JSON 中取图标地址，按 240、360、640、720、1024、origin 的顺序取第一个
     */
    public static String getIconUrl(String url) {
        // Example: {"360":"a.png","origin":"b.png"} returns "a.png", because "240" is missing and
        // "360" is checked before "origin". A bare URL string is not a JSON object, so the
        // constructor throws and the method returns null.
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
        // Reached both when none of the listed keys is present and when parsing throws, because
        // the catch swallows the exception.
        return null;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getGroupName() {
        return groupName;
    }

    public HitInfoBean getHitInfo() {
        return hitInfo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPlwReleaseId() {
        return plwReleaseId;
    }

    public String getQxcReleaseId() {
        return qxcReleaseId;
    }

    public int getVirtualPlayCount(){
        return virtualPlayCount;
    }

    /**
     * Defaults to 0, and the only way to change it is its setter.
     */
    private int virtualPlayCount;



    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHitInfo(HitInfoBean hitInfo) {
        this.hitInfo = hitInfo;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPlwReleaseId(String plwReleaseId) {
        this.plwReleaseId = plwReleaseId;
    }

    public void setQxcReleaseId(String qxcReleaseId) {
        this.qxcReleaseId = qxcReleaseId;
    }

    public void setVirtualPlayCount(int virtualPlayCount) {
        this.virtualPlayCount = virtualPlayCount;
    }

    /**
     * Holds two content/QS pairs, one for each prefix, as plain strings with no parsing.
     */
    public static class HitInfoBean {
        private String plwHitInfoContent;
        private String plwHitInfoQS;
        private String qxcHitInfoContent;
        private String qxcHitInfoQS;

        public String getPlwHitInfoContent() {
            return plwHitInfoContent;
        }

        public String getPlwHitInfoQS() {
            return plwHitInfoQS;
        }

        public String getQxcHitInfoContent() {
            return qxcHitInfoContent;
        }

        public String getQxcHitInfoQS() {
            return qxcHitInfoQS;
        }

        public void setPlwHitInfoContent(String plwHitInfoContent) {
            this.plwHitInfoContent = plwHitInfoContent;
        }

        public void setPlwHitInfoQS(String plwHitInfoQS) {
            this.plwHitInfoQS = plwHitInfoQS;
        }

        public void setQxcHitInfoContent(String qxcHitInfoContent) {
            this.qxcHitInfoContent = qxcHitInfoContent;
        }

        public void setQxcHitInfoQS(String qxcHitInfoQS) {
            this.qxcHitInfoQS = qxcHitInfoQS;
        }
    }

    public static class CreatorBean {
        private String id;
        private String name;
        private String icon_url;
        private int relation;
        /**
         * A boxed Boolean, so it reads null until it is set, while relation defaults to 0.
         */
        private Boolean be_blacked;

        public Boolean getBe_blacked() {
            return be_blacked;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRelation() {
            return relation;
        }

        public void setBe_blacked(Boolean be_blacked) {
            this.be_blacked = be_blacked;
        }

        public void setIcon_url(String icon_url) {
            // Stores the URL chosen from the size map, not the argument. Plain URL text or a map
            // with none of the known keys makes getIcon_url return null.
            this.icon_url = InstructorInfoList.getIconUrl(icon_url);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }
    }


}
