/*
 * Community user bean, parcelled by BaseBean. The JSON constructor lets JsonObjectUtils parse the
 * shared keys into a temporary user and copies those fields across. It then reads the remaining
 * keys directly from the JSON, using their defaults when a key is missing. Permisson turns the
 * server's integer type into a constant.
 */
package com.umeng.comm.core.beans;

import com.umeng.comm.core.utils.JsonObjectUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区用户
 */
public class CommUser extends BaseBean {

    public static final Creator<CommUser> CREATOR = creator(CommUser.class);

    public enum Gender {
        MALE, FEMALE
    }

    /**
     * 用户权限, 服务器以 atype 表示: 0 普通用户, 1 管理员, 2 超级管理员
     */
    public enum Permisson {
        NORMAL, ADMIN, SUPPER_ADMIN;

        /**
         * 1 gives ADMIN and 2 gives SUPPER_ADMIN; any other value, such as 0, -1 or 5, gives
         * NORMAL.
         */
        public static Permisson convertToEnum(int type) {
            if (type == 1) {
                return ADMIN;
            } else if (type == 2) {
                return SUPPER_ADMIN;
            }
            return NORMAL;
        }
    }

    /**
     * 用户名字符规则, DEFAULT 时不发送
     */
    public enum USERNAME_RULE {
        DEFAULT
    }

    /**
     * 用户名长度规则, DEFAULT 时不发送
     */
    public enum USERNAME_LEN_RULE {
        DEFAULT
    }

    public String name = "";
    public String nickName = "";
    public String iconUrl = "";
    public Source source;
    public Gender gender = Gender.MALE;
    public int age;
    public int score;
    public int level;
    public String levelTitle = "";
    public String customField = "";
    public String token = "";
    public int status;
    public String sourceUid = "";
    public int point;
    public int currency;
    public int lock_currency;
    public int unReadCount;
    public Permisson permisson = Permisson.NORMAL;
    public int fansCount;
    public int feedCount;
    public int followCount;
    public int likedCount;
    public int likeCount;
    public boolean isFollowed;
    public boolean isFollowingMe;
    public boolean isBlacked;
    public boolean isBlackingMe;
    public boolean isRecommended;
    public List<Medal> medals = new ArrayList<Medal>();
    public String unionId = "";
    public String phoneNumber = "";
    public String vipRoleId = "";
    public String vipRoleName = "";
    /**
     * Boxed so that null can mean the key was absent, which is different from a count of 0.
     */
    public Integer virtualRewardCount;
    public boolean isFirstTimeLogin;
    public String seq = "";

    /**
     * Required by BaseBean's creator, which builds each instance with newInstance before filling
     * in the fields.
     */
    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    /**
     * 由服务器返回的用户 json 构造, 键同 {@link JsonObjectUtils#jsonToCommUser}, 另有 source, age,
     * unionId, phoneNumber, vipRoleId, vipRoleName, virtualRewardCount, isFirstTimeLogin, seq
     */
    public CommUser(JSONObject json) {
        // The temporary user only carries the parsed values; fields it does not cover keep their
        // defaults until they are read below.
        CommUser user = JsonObjectUtils.jsonToCommUser(json);
        id = user.id;
        name = user.name;
        nickName = user.nickName;
        iconUrl = user.iconUrl;
        gender = user.gender;
        score = user.score;
        level = user.level;
        levelTitle = user.levelTitle;
        token = user.token;
        status = user.status;
        sourceUid = user.sourceUid;
        point = user.point;
        currency = user.currency;
        lock_currency = user.lock_currency;
        unReadCount = user.unReadCount;
        permisson = user.permisson;
        customField = user.customField;
        fansCount = user.fansCount;
        feedCount = user.feedCount;
        followCount = user.followCount;
        likedCount = user.likedCount;
        likeCount = user.likeCount;
        isFollowed = user.isFollowed;
        isFollowingMe = user.isFollowingMe;
        isBlacked = user.isBlacked;
        isBlackingMe = user.isBlackingMe;
        isRecommended = user.isRecommended;
        // A null list from the parser keeps the empty default, so medals is not null after
        // construction.
        if (user.medals != null) {
            medals = user.medals;
        }
        // A missing key yields 0, "" or false rather than an exception.
        age = json.optInt("age");
        unionId = json.optString("unionId");
        phoneNumber = json.optString("phoneNumber");
        vipRoleId = json.optString("vipRoleId");
        vipRoleName = json.optString("vipRoleName");
        // has() tells an absent key from zero: no key gives null, while "virtualRewardCount": 0
        // gives 0.
        virtualRewardCount = json.has("virtualRewardCount") ? Integer.valueOf(json.optInt("virtualRewardCount")) : null;
        isFirstTimeLogin = json.optBoolean("isFirstTimeLogin");
        seq = json.optString("seq");
        try {
            // A missing key reads as "", which valueOf rejects, so source ends up null; the name
            // must match a constant exactly.
            source = Source.valueOf(json.optString("source"));
        } catch (IllegalArgumentException e) {
            source = null;
        }
    }

    /**
     * 头像地址: 对象形式取 240 尺寸
     */
    public static String getIconUrl(JSONObject iconJson) {
        // A null json or a missing "240" key gives an empty string.
        return iconJson == null ? "" : iconJson.optString("240");
    }
}
