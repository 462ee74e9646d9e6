/*
 * Holds one third-party login account and builds it from the key-value profile map a login
 * callback returns, choosing the map keys and the gender rule by platform. After construction
 * every field can be read or overwritten through plain getters and setters.
 */
package com.miroren.lottery.constant;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录帐号
 */
public class Snsaccount {
    private String openid;// 第三方平台id
    private String name;// 第三方平台昵称
    private SHARE_MEDIA platform;// 第三方平台登陆类型
    private CommUser.Gender gender; // 性别
    private String iconUrl;// 第三方平台头像
    private String unionid;// 微信相关信息
    public Snsaccount() {
    }

    /**
     * Only QQ, SINA, WEIXIN and MORE are mapped. For any other platform only platform is set and
     * every other field stays null. A null map throws NullPointerException for the mapped
     * platforms.
     */
    public Snsaccount(SHARE_MEDIA share_Media, Map<String, String> map) {
        this.platform = share_Media;
        if (share_Media == SHARE_MEDIA.QQ) {
            this.openid = map.get("openid");
            this.name = map.get("screen_name");
            String sex = map.get("gender");
            // Any gender value other than "男", including a missing key, becomes FEMALE.
            this.gender = "男".equals(sex) ? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
            this.iconUrl = map.get("profile_image_url");
        } else if (platform == SHARE_MEDIA.SINA) {
            // SINA supplies its id under "uid" rather than "openid".
            this.openid = map.get("uid");
            this.name = map.get("screen_name");
            String gender = map.get("gender");
            // SINA marks male as "1", so "男" here yields FEMALE.
            this.gender = "1".equals(gender) ? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
            this.iconUrl = map.get("profile_image_url");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            this.openid = map.get("openid");
            this.name = map.get("screen_name");
            String gender = map.get("gender");
            // WEIXIN accepts three spellings of male: "1", "男" or "MALE". For example, "2" or null
            // gives FEMALE.
            this.gender = ("1".equals(gender)
                    || "男".equals(gender)
                    || "MALE".equals(gender)) ? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
            // unionid is filled only for WEIXIN and MORE and stays null for the others.
            this.unionid = map.get("unionid");
            this.iconUrl = map.get("profile_image_url");
        } else if (platform == SHARE_MEDIA.MORE) {
            this.openid = map.get("openid");
            this.name = map.get("screen_name");
            String sex = map.get("gender");
            this.gender = "男".equals(sex) ? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
            this.unionid = map.get("unionid");
            this.iconUrl = map.get("profile_image_url");
        } 
    }

    public String getOpenid() {
        return openid;
    }


    public void setOpenid(String openid) {
        this.openid = openid;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }



    public SHARE_MEDIA getPlatform() {
        return platform;
    }


    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }


    public CommUser.Gender getGender() {
        return gender;
    }


    public void setGender(CommUser.Gender gender) {
        this.gender = gender;
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getUnionid() {
        return unionid;
    }


    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
