// Replacement server (a stand-in) for the app's own servers: the community server (users, posts, predictions).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The community server: web/user (phone accounts), v2/user (login, profile, relations, album, private messages),
 * v2/feed(s) (posts, comments, likes, favourites, places, search), v2/topic (the topics that posts name as "#name#",
 * their follows) and v2/prediction (settings, prediction posts, records and leaderboards).
 */
final class Community {

    static final Map<String, String> SMS = new HashMap<>();
    /** Users by id; relations as "from>to" pairs; access tokens; posts newest last; comments. */
    private static final Map<String, JSONObject> USERS = new LinkedHashMap<>();
    private static final Set<String> FOLLOWS = new LinkedHashSet<>();
    private static final Set<String> BLACKS = new LinkedHashSet<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final List<JSONObject> FEEDS = new ArrayList<>();
    private static final List<JSONObject> COMMENTS = new ArrayList<>();
    /** Topics by name; topic follows as "user>topic" pairs; private messages, oldest first. */
    private static final Map<String, JSONObject> TOPICS = new LinkedHashMap<>();
    private static final Set<String> TOPIC_FOLLOWS = new LinkedHashSet<>();
    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    /** Ids of the comments and private messages that their addressee has listed (read). */
    private static final Set<String> READ = new LinkedHashSet<>();
    /** How far (in metres) a post may be from a point to be near it. */
    private static final double NEARBY = 10000;
    private static final Random RANDOM = new Random();
    private static int nextId = 200001;

    private Community() {
    }

    static {
        reset();
    }

    /**
     * Back to the seed: its users, follows, posts and the topics they name; no comments, topic follows, messages, read
     * marks, tokens or SMS codes (ids keep counting).
     */
    static void reset() {
        for (java.util.Collection<?> state : java.util.Arrays.asList(USERS.values(), FOLLOWS, BLACKS, TOKENS.values(), FEEDS, COMMENTS,
                SMS.values(), TOPICS.values(), TOPIC_FOLLOWS, MESSAGES, READ)) {
            state.clear();
        }
        for (Object o : StubServer.seed.getJSONArray("users")) {
            JSONObject user = JSON.parseObject(((JSONObject) o).toJSONString());
            USERS.put(user.getString("id"), user);
        }
        for (Object o : StubServer.seed.getJSONArray("follows")) {
            FOLLOWS.add((String) o);
        }
        for (Object o : StubServer.seed.getJSONArray("feeds")) {
            JSONObject feed = JSON.parseObject(((JSONObject) o).toJSONString());
            feed.putIfAbsent("favourites", new JSONArray());
            feed.putIfAbsent("image_urls", new JSONArray());
            nameTopics(feed, "");
            FEEDS.add(feed);
        }
    }

    static JSONObject user(String id) {
        JSONObject user = findUser(id);
        if (user == null) {
            throw new IllegalArgumentException("no user " + id);
        }
        return user;
    }

    static JSONObject findUser(String id) {
        return USERS.get(id);
    }

    /** The user the request's access token belongs to, or null. */
    static JSONObject caller(StubServer.Call call) {
        String id = TOKENS.get(call.param("access_token"));
        return id == null ? null : USERS.get(id);
    }

    static Object handle(StubServer.Call call) {
        String path = call.path.substring(1).replaceAll("/$", "");
        JSONObject me = caller(call);
        String myId = me == null ? "" : me.getString("id");
        switch (path) {
            // phone accounts
            case "web/user/getPhoneVerifiCode":
                return sendCode(call);
            case "web/user/checkPhoneVerifiCode":
                return checkPhone(call, me);
            case "web/user/firstSetPassword": {
                JSONObject user = findUser(call.param("userId"));
                if (user == null || call.param("password").length() < 6) {
                    return StubServer.error(10001, "用户或密码不正确");
                }
                user.put("password", call.param("password"));
                return StubServer.ok().fluentPut("data", userInfo(user).fluentPut("message", "设置成功"));
            }
            case "account/cancel":
                if (me == null) {
                    return StubServer.error(20001, "未登录");
                }
                USERS.remove(myId);
                TOKENS.values().remove(myId);
                FOLLOWS.removeIf(pair -> pair.matches(myId + ">.*|.*>" + myId));
                BLACKS.removeIf(pair -> pair.matches(myId + ">.*|.*>" + myId));
                FEEDS.removeIf(f -> f.getString("creator").equals(myId));
                return StubServer.ok();
            case "web/user/getUserInfo":
                return me == null ? StubServer.error(20001, "未登录") : StubServer.ok().fluentPut("data", userInfo(me));
            case "web/user/getPhoneNumberVerify":
            case "web/user/bindingPhoneNumberByToken":
                return StubServer.error(10002, "本机号码认证不可用").fluentPut("result", false);
            case "web/user/userInfoMerge":
            case "v2/user/userInfoMergeByNewWx":
                return StubServer.error(10003, "没有可合并的帐号");
            case "v2/user/getUserInfoByUnionId": {
                JSONObject user = null;
                for (JSONObject u : USERS.values()) {
                    user = call.param("unionId").equals(u.getString("unionId")) && !call.param("unionId").isEmpty() ? u : user;
                }
                return StubServer.ok().fluentPut("userInfo", user == null ? null : userJson(user, myId));
            }
            // community login, profile and relations
            case "v2/user/login":
            case "v2/user/login/self_account":
            case "v2/user/login/wsq":
            case "v2/user/signup":
                return login(JSON.parseObject(StubServer.decrypt(call.param("encrypted_data"))));
            case "v2/user/token": {
                JSONObject data = JSON.parseObject(StubServer.decrypt(call.param("encrypted_data")));
                JSONObject user = findUser(data.getString("uid"));
                return user == null ? StubServer.error(10011, "用户不存在") : StubServer.ok().fluentPut("access_token", token(user));
            }
            case "v2/user/profile":
                if (call.method.equals("PUT")) {
                    if (me == null || call.param("name").trim().isEmpty() || nameTaken(call.param("name"), myId)) {
                        return StubServer.error(me == null ? 20001 : 10013, me == null ? "未登录" : "用户名不可用");
                    }
                    me.fluentPut("name", call.param("name")).fluentPut("gender", call.intParam("gender", 1)).fluentPut("age", call.intParam("age", 0));
                    return StubServer.ok().fluentPutAll(userJson(me, myId));
                }
                // fall through: the profile of fuid (or uid, or source_uid)
            case "v2/user/getUserProfile": {
                JSONObject user = findUser(call.param("uid").isEmpty() ? call.param("fuid") : call.param("uid"));
                for (JSONObject u : USERS.values()) {
                    user = user == null && !call.param("source_uid").isEmpty() && call.param("source_uid").equals(u.getString("source_uid")) ? u : user;
                }
                return user == null ? StubServer.error(10011, "用户不存在") : StubServer.ok().fluentPutAll(userJson(user, myId));
            }
            case "v2/user/initial_data":
                return unread(StubServer.ok().fluentPut("data", me == null ? null : userJson(me, myId)), myId);
            case "v2/user/check_username":
                return nameTaken(call.param("name"), myId) ? StubServer.error(10013, "用户名已被占用") : StubServer.ok();
            case "v2/user/settingNickName":
                if (me == null) {
                    return StubServer.error(20001, "未登录");
                }
                me.put("nickName", call.param("nickName"));
                return StubServer.ok();
            case "v2/user/icon":
                if (me == null) {
                    return StubServer.error(20001, "未登录");
                }
                me.put("icon_url", call.param("icon_url_str"));
                return StubServer.ok().fluentPut("icon_url", me.getString("icon_url"));
            case "v2/user/follow":
            case "v2/user/black":
                return relation(call, me, path.endsWith("follow") ? FOLLOWS : BLACKS);
            case "v2/user/deletefans":
                FOLLOWS.remove(call.param("fuid") + ">" + myId);
                return StubServer.ok();
            case "v2/user/followings":
            case "v2/user/fans":
            case "v2/user/blacks":
                return StubServer.page(call, relatedUsers(path, call.param("fuid").isEmpty() ? myId : call.param("fuid"), myId), "items");
            case "v2/user/upyun_image_token":
            case "v2/user/upload_image":
                if (me == null) {
                    return StubServer.error(20001, "未登录");
                }
                return path.endsWith("token") ? Upload.upyunToken(me, call.param("foderName")) : Upload.aliyunToken(me);
            case "v2/notification/message_box":
                return me == null ? StubServer.error(20001, "未登录") : unread(StubServer.ok(), myId);
            case "v2/user/getGaolatUserDefaultLoginCode":
                return me == null ? StubServer.error(20001, "未登录") : StubServer.ok().fluentPut("loginCode", token(me))
                        .fluentPut("browserType", "").fluentPut("browserPayLink", "");
            // posts
            case "v2/feed":
                return feed(call, me);
            case "v2/prediction/predictionFeed":
                return post(call, me, 2);
            case "v2/feed/image":
                return Upload.feedImage(call, me);
            case "v2/feed/forward": {
                JSONObject origin = findFeed(call.param("feed_id"));
                if (me == null || origin == null) {
                    return StubServer.error(me == null ? 20001 : 40001, me == null ? "未登录" : "帖子不存在");
                }
                call.params.put("content", call.param("content").isEmpty() ? "转发" : call.param("content"));
                JSONObject answer = post(call, me, 1);
                FEEDS.get(FEEDS.size() - 1).put("origin_feed_id", origin.getString("id"));
                return answer.fluentPut("origin_feed", feedJson(origin, myId));
            }
            case "v2/spammer/feed":
            case "v2/spammer/user":
            case "v2/spammer/comment":
                return me == null ? StubServer.error(20001, "未登录") : StubServer.ok();
            case "v2/feeds/followings":
            case "v2/feeds/hot":
            case "v2/feeds/stream":
            case "v2/feeds/rank":
            case "v2/feeds/realtime_hot":
            case "v2/user/feeds":
            case "v2/user/timeline":
            case "v2/prediction/predictionTimeline":
            case "v2/user/favourites":
            case "v2/vip/getUserPurchase":
            case "v2/topic/feeds":
            case "v2/feed/nearby":
            case "v2/feeds/search":
                return feeds(call, path, myId);
            case "v2/feeds":
            case "v1/feeds": {
                List<JSONObject> found = new ArrayList<>();
                for (String id : call.param("feed_ids").split("[\\[\\],\\s]+")) {
                    JSONObject feed = findFeed(id);
                    if (feed != null) {
                        found.add(feedJson(feed, myId));
                    }
                }
                return StubServer.page(call, found, "items");
            }
            case "v2/feed/favourite":
            case "v2/feed/like": {
                JSONObject feed = findFeed(call.param("feed_id"));
                if (feed == null || me == null) {
                    return StubServer.error(feed == null ? 40001 : 20001, feed == null ? "帖子不存在" : "未登录");
                }
                JSONArray who = feed.getJSONArray(path.endsWith("like") ? "likes" : "favourites");
                who.remove(myId);
                if (!call.method.equals("DELETE")) {
                    who.add(myId);
                }
                return StubServer.ok().fluentPut("id", feed.getString("id"));
            }
            case "v2/feed/likes": {
                JSONObject feed = findFeed(call.param("feed_id"));
                List<JSONObject> likes = new ArrayList<>();
                for (Object id : feed == null ? new JSONArray() : feed.getJSONArray("likes")) {
                    likes.add(new JSONObject().fluentPut("id", feed.getString("id") + "-" + id).fluentPut("creator", userJson(user((String) id), myId)));
                }
                return StubServer.page(call, likes, "items");
            }
            case "v2/feed/comment":
                return comment(call, me);
            case "v2/feed/comments":
            case "v2/user/comments/received":
            case "v2/user/comments/sent": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject c : COMMENTS) {
                    if (path.endsWith("comments") ? c.getString("feed_id").equals(call.param("feed_id"))
                            && (call.param("comment_uid").isEmpty() || call.param("comment_uid").equals(c.getString("creator")))
                            : path.endsWith("sent") ? c.getString("creator").equals(myId) : received(c, myId)) {
                        found.add(commentJson(c, myId));
                        if (path.endsWith("received")) {
                            READ.add(c.getString("id"));
                        }
                    }
                }
                if (!"ASC".equalsIgnoreCase(call.param("order"))) {
                    java.util.Collections.reverse(found);
                }
                return StubServer.page(call, found, "items");
            }
            case "v2/feed/comment/like":
                for (JSONObject c : COMMENTS) {
                    if (c.getString("id").equals(call.param("comment_id"))) {
                        c.getJSONArray("likes").remove(myId);
                        if (!call.method.equals("DELETE")) {
                            c.getJSONArray("likes").add(myId);
                        }
                        return StubServer.ok();
                    }
                }
                return StubServer.error(40002, "评论不存在");
            case "v2/feed/share_callback":
                return StubServer.ok();
            case "v2/topic/follow": {
                JSONObject topic = findTopic(call.param("topic_id"));
                if (me == null || topic == null) {
                    return StubServer.error(me == null ? 20001 : 40006, me == null ? "未登录" : "话题不存在");
                }
                TOPIC_FOLLOWS.remove(myId + ">" + topic.getString("id"));
                if (!call.method.equals("DELETE")) {
                    TOPIC_FOLLOWS.add(myId + ">" + topic.getString("id"));
                }
                return StubServer.ok().fluentPutAll(topicJson(topic, myId));
            }
            case "v2/topic/followings": {
                // the topics a user (fuid, else the caller) follows, latest first
                String fuid = call.param("fuid").isEmpty() ? myId : call.param("fuid");
                List<JSONObject> topics = new ArrayList<>();
                for (String pair : TOPIC_FOLLOWS) {
                    if (pair.startsWith(fuid + ">")) {
                        topics.add(0, topicJson(findTopic(pair.substring(fuid.length() + 1)), myId));
                    }
                }
                return StubServer.page(call, topics, "items");
            }
            case "v2/user/album": {
                // one album item per post of the user (fuid, else the caller) with pictures, newest first
                String fuid = call.param("fuid").isEmpty() ? myId : call.param("fuid");
                List<JSONObject> albums = new ArrayList<>();
                for (int i = FEEDS.size() - 1; i >= 0; i--) {
                    JSONObject f = FEEDS.get(i);
                    JSONArray images = f.getJSONArray("image_urls");
                    if (f.getString("creator").equals(fuid) && !images.isEmpty()) {
                        albums.add(new JSONObject().fluentPut("feed_id", f.getString("id")).fluentPut("seq", i)
                                .fluentPut("create_time", millis(f.getString("create_time"))).fluentPut("cover", StubServer.copy(images.getJSONObject(0))).fluentPut("image_urls", images));
                    }
                }
                return StubServer.page(call, albums, "items");
            }
            case "v2/user/message":
                return message(call, me);
            case "v2/feed/location":
                // no map service here: no addresses near any point
                return StubServer.ok().fluentPut("items", new JSONArray());
            // predictions
            case "v2/prediction/getPredictionSetting": {
                JSONObject settings = StubServer.seed.getJSONObject("predictionSetting");
                JSONObject answer = StubServer.ok().fluentPut("version", settings.getIntValue("version"));
                if (call.intParam("version", 0) < settings.getIntValue("version")) {
                    for (String lottery : settings.getJSONObject("types").keySet()) {
                        answer.put("predictionSetting,lottery:" + lottery, settings.getJSONObject("types").getJSONArray(lottery));
                    }
                }
                return answer;
            }
            case "v2/prediction/getNextSerial":
                return StubServer.ok().fluentPut("serial", Predictions.nextSerial(lottery(call)))
                        .fluentPut("items", new JSONArray().fluentAdd(new JSONObject().fluentPut("serial", Predictions.nextSerial(lottery(call)))));
            case "v2/user/getUserRecord":
                return StubServer.ok().fluentPut("items", Predictions.records(FEEDS, lottery(call), call.param("fuid")));
            case "v2/user/getUserRecordDetail":
                return StubServer.page(call, Predictions.recordDetail(FEEDS, call, myId), "items");
            default:
                return path.startsWith("v2/prediction/") || path.startsWith("v2/get") ? Predictions.handle(call, path, FEEDS, myId) : null;
        }
    }

    // ---- accounts -------------------------------------------------------------------------------------------------

    /** Sends (stores) a 6-digit code: for sign-up (oprType 0) the number must be new, otherwise known. */
    private static JSONObject sendCode(StubServer.Call call) {
        String phone = call.param("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return StubServer.error(10004, "手机号不正确");
        }
        boolean known = byPhone(phone) != null;
        if (call.intParam("oprType", 0) == 0 ? known : !known && call.intParam("oprType", 0) != 2 && call.intParam("oprType", 0) != 3) {
            return StubServer.error(10005, known ? "该手机号已注册" : "该手机号未注册");
        }
        SMS.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return StubServer.ok().fluentPut("message", "短信已发送");
    }

    /**
     * oprType 0: sign-up with the SMS code; 1: login with the password; 2: new password with the SMS code;
     * 3 (or a code with a logged-in caller): binds the number to the caller.
     */
    private static JSONObject checkPhone(StubServer.Call call, JSONObject me) {
        String phone = call.param("phoneNumber");
        JSONObject user = byPhone(phone);
        int type = call.intParam("oprType", 1);
        boolean codeOk = !call.param("phoneVerifiCode").isEmpty() && call.param("phoneVerifiCode").equals(SMS.get(phone));
        if (type == 0) {
            if (user != null || !codeOk || call.param("password").length() < 6 || call.param("name").trim().isEmpty()) {
                return StubServer.error(10006, user != null ? "该手机号已注册" : !codeOk ? "验证码不正确" : "昵称或密码不正确");
            }
            if (nameTaken(call.param("name"), "")) {
                return StubServer.error(10013, "昵称已被占用");
            }
            SMS.remove(phone);
            user = newUser(call.param("name"), "SELF_ACCOUNT", "");
            user.put("phoneNumber", phone);
            user.put("password", call.param("password"));
            return StubServer.ok().fluentPut("data", userInfo(user)).fluentPut("message", "注册成功");
        }
        if (type == 1 && call.param("phoneVerifiCode").isEmpty()) {
            if (user == null || !call.param("password").equals(user.getString("password"))) {
                return StubServer.error(10007, "手机号或密码错误");
            }
            return StubServer.ok().fluentPut("data", loginData(user));
        }
        if (type == 2) {
            if (user == null || !codeOk || call.param("password").length() < 6) {
                return StubServer.error(10008, user == null ? "该手机号未注册" : !codeOk ? "验证码不正确" : "密码不正确");
            }
            SMS.remove(phone);
            user.put("password", call.param("password"));
            return StubServer.ok().fluentPut("data", userInfo(user)).fluentPut("message", "密码已修改");
        }
        if (me == null || !codeOk || user != null && user != me) {
            return StubServer.error(10009, me == null ? "未登录" : !codeOk ? "验证码不正确" : "该手机号已绑定其他帐号");
        }
        SMS.remove(phone);
        me.put("phoneNumber", phone);
        if (!call.param("password").isEmpty()) {
            me.put("password", call.param("password"));
        }
        // the binding screen takes err_code 200 as its success
        return StubServer.ok().fluentPut("err_code", 200).fluentPut("data", userInfo(me));
    }

    /** Community login of an account (source_uid is a user id here, or the id of another login source). */
    private static JSONObject login(JSONObject data) {
        String sourceUid = data.getString("source_uid");
        JSONObject info = data.getJSONObject("user_info") == null ? new JSONObject() : data.getJSONObject("user_info");
        JSONObject user = findUser(sourceUid);
        for (JSONObject u : USERS.values()) {
            user = user == null && sourceUid != null && sourceUid.equals(u.getString("source_uid")) ? u : user;
        }
        boolean first = user == null;
        if (first) {
            if (sourceUid == null || sourceUid.isEmpty()) {
                return StubServer.error(10010, "用户信息不完整");
            }
            String name = info.getString("name") == null ? "彩友" + sourceUid : info.getString("name");
            if (nameTaken(name, "")) {
                return StubServer.error(10013, "用户名已被占用");
            }
            user = newUser(name, String.valueOf(data.get("source")), sourceUid);
            user.put("icon_url", info.getString("icon_url") == null ? "" : info.getString("icon_url"));
            user.put("gender", info.getIntValue("gender"));
            if (data.getString("wxunionid") != null) {
                user.put("unionId", data.getString("wxunionid"));
            }
        }
        return StubServer.ok().fluentPutAll(loginData(user)).fluentPut("is_first_login", first);
    }

    private static JSONObject newUser(String name, String source, String sourceUid) {
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject().fluentPut("id", id).fluentPut("name", name).fluentPut("source", source)
                .fluentPut("source_uid", sourceUid.isEmpty() ? id : sourceUid).fluentPut("icon_url", "").fluentPut("gender", 1)
                .fluentPut("unionId", "").fluentPut("phoneNumber", "").fluentPut("password", "").fluentPut("vipRoleId", 0).fluentPut("coins", 0);
        USERS.put(id, user);
        return user;
    }

    private static String token(JSONObject user) {
        for (Map.Entry<String, String> e : TOKENS.entrySet()) {
            if (e.getValue().equals(user.getString("id"))) {
                return e.getKey();
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user.getString("id"));
        return token;
    }

    private static JSONObject byPhone(String phone) {
        for (JSONObject u : USERS.values()) {
            if (!phone.isEmpty() && phone.equals(u.getString("phoneNumber"))) {
                return u;
            }
        }
        return null;
    }

    private static boolean nameTaken(String name, String exceptId) {
        for (JSONObject u : USERS.values()) {
            if (u.getString("name").equals(name) && !u.getString("id").equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    /** The logged-in user as the phone login and one-tap login return it: the community fields and the account's. */
    private static JSONObject loginData(JSONObject user) {
        return userJson(user, user.getString("id")).fluentPut("token", token(user)).fluentPut("access_token", token(user))
                .fluentPut("phoneNumber", user.getString("phoneNumber")).fluentPut("unionId", unionId(user))
                .fluentPut("password", user.getString("password").isEmpty() ? "" : "1");
    }

    /** The account page's user info (web/user/getUserInfo "data"): name, counts and VIP state. */
    static JSONObject userInfo(JSONObject user) {
        String id = user.getString("id");
        int feeds = 0;
        int predictions = 0;
        for (JSONObject f : FEEDS) {
            if (f.getString("creator").equals(id)) {
                feeds++;
                predictions += f.getIntValue("feedType") == 2 ? 1 : 0;
            }
        }
        JSONObject info = new JSONObject().fluentPut("id", id).fluentPut("userId", id).fluentPut("userName", user.getString("name"))
                .fluentPut("iconUrl", user.getString("icon_url")).fluentPut("fansCount", count(FOLLOWS, ">" + id))
                .fluentPut("followCount", count(FOLLOWS, id + ">")).fluentPut("blackCount", count(BLACKS, id + ">"))
                .fluentPut("feedCount", feeds).fluentPut("predictionFeedCount", predictions).fluentPut("vipInfo", Pay.vipInfo(user));
        if (!user.getString("phoneNumber").isEmpty()) {
            info.put("phoneNumber", user.getString("phoneNumber"));
        }
        if (!unionId(user).isEmpty()) {
            info.put("unionId", unionId(user));
        }
        info.put("password", user.getString("password").isEmpty() ? "" : "1");
        return info;
    }

    /** The union id as the account's screens read it: the WeChat union id, or a phone account's number until it has one. */
    private static String unionId(JSONObject user) {
        return user.getString("unionId").isEmpty() ? user.getString("phoneNumber") : user.getString("unionId");
    }

    /** A user as the community parsers read it (JsonObjectUtils.jsonToCommUser), with the viewer's relations. */
    static JSONObject userJson(JSONObject user, String viewer) {
        String id = user.getString("id");
        int feeds = 0;
        for (JSONObject f : FEEDS) {
            feeds += f.getString("creator").equals(id) ? 1 : 0;
        }
        return new JSONObject().fluentPut("id", id).fluentPut("name", user.getString("name")).fluentPut("icon_url", user.getString("icon_url"))
                .fluentPut("gender", user.getIntValue("gender")).fluentPut("source", user.getString("source"))
                .fluentPut("source_uid", user.getString("source_uid")).fluentPut("nickName", user.getString("nickName"))
                .fluentPut("status", 0).fluentPut("feed_count", feeds).fluentPut("fans_count", count(FOLLOWS, ">" + id))
                .fluentPut("following_count", count(FOLLOWS, id + ">"))
                .fluentPut("has_followed", FOLLOWS.contains(viewer + ">" + id)).fluentPut("be_followed", FOLLOWS.contains(id + ">" + viewer))
                .fluentPut("has_blacked", BLACKS.contains(viewer + ">" + id)).fluentPut("be_blacked", BLACKS.contains(id + ">" + viewer))
                .fluentPut("vipRoleId", user.getIntValue("vipRoleId")).fluentPut("vipRoleName", Pay.roleName(user.getIntValue("vipRoleId")));
    }

    /** How many pairs start ("id>") or end (">id") with a user. */
    private static int count(Set<String> pairs, String side) {
        int n = 0;
        for (String pair : pairs) {
            n += side.startsWith(">") ? (pair.endsWith(side) ? 1 : 0) : (pair.startsWith(side) ? 1 : 0);
        }
        return n;
    }

    private static JSONObject relation(StubServer.Call call, JSONObject me, Set<String> relations) {
        if (me == null || findUser(call.param("fuid")) == null || call.param("fuid").equals(me.getString("id"))) {
            return StubServer.error(me == null ? 20001 : 10011, me == null ? "未登录" : "用户不正确");
        }
        String pair = me.getString("id") + ">" + call.param("fuid");
        if (call.method.equals("DELETE")) {
            relations.remove(pair);
        } else {
            relations.add(pair);
            if (relations == BLACKS) {
                FOLLOWS.remove(pair);
            }
        }
        return StubServer.ok();
    }

    /** Followings of a user, their fans, or the caller's blacklist, latest first. */
    private static List<JSONObject> relatedUsers(String path, String id, String viewer) {
        List<JSONObject> found = new ArrayList<>();
        boolean fans = path.endsWith("fans");
        for (String pair : path.endsWith("blacks") ? BLACKS : FOLLOWS) {
            String[] ab = pair.split(">");
            if (ab[fans ? 1 : 0].equals(id)) {
                found.add(0, userJson(user(ab[fans ? 0 : 1]), viewer));
            }
        }
        return found;
    }

    // ---- posts ----------------------------------------------------------------------------------------------------

    static JSONObject findFeed(String id) {
        for (JSONObject f : FEEDS) {
            if (f.getString("id").equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static Object feed(StubServer.Call call, JSONObject me) {
        if (call.method.equals("POST")) {
            return post(call, me, call.intParam("feedType", 1));
        }
        JSONObject feed = findFeed(call.param("feed_id"));
        if (feed == null) {
            return StubServer.error(40001, "帖子不存在");
        }
        if (call.method.equals("DELETE")) {
            if (me == null || !feed.getString("creator").equals(me.getString("id"))) {
                return StubServer.error(40003, "只能删除自己的帖子");
            }
            FEEDS.remove(feed);
            return StubServer.ok();
        }
        return StubServer.ok().fluentPutAll(feedJson(feed, me == null ? "" : me.getString("id")));
    }

    /** A new post (feedType 1) or prediction post (feedType 2) of the caller. */
    private static JSONObject post(StubServer.Call call, JSONObject me, int feedType) {
        if (me == null) {
            return StubServer.error(20001, "未登录");
        }
        String text = call.param("content");
        String rich = call.param("predictionContent");
        if (feedType == 2 && (rich.isEmpty() || rich.equals("[]") || call.param("serial").isEmpty() || lottery(call).isEmpty())) {
            return StubServer.error(40004, "预测内容不完整");
        }
        if (feedType != 2 && text.trim().isEmpty()) {
            return StubServer.error(40005, "内容不能为空");
        }
        JSONArray images = new JSONArray();
        for (String url : call.param("img_str").split(";")) {
            if (!url.isEmpty()) {
                images.add(new JSONObject().fluentPut("origin", url).fluentPut("360", url).fluentPut("750", url));
            }
        }
        if (call.param("image_urls").startsWith("[{")) {
            images.addAll(JSON.parseArray(call.param("image_urls")));
        }
        JSONObject feed = new JSONObject().fluentPut("id", "f" + nextId++).fluentPut("creator", me.getString("id"))
                .fluentPut("content", text).fluentPut("title", call.param("title")).fluentPut("type", call.intParam("type", 0))
                .fluentPut("feedType", feedType).fluentPut("lottery", lottery(call)).fluentPut("serial", call.param("serial"))
                .fluentPut("thePaidFeedMoney", call.param("thePaidFeedMoney").isEmpty() ? "0" : call.param("thePaidFeedMoney"))
                .fluentPut("create_time", now()).fluentPut("image_urls", images).fluentPut("custom", call.param("custom"));
        if (!call.param("location").isEmpty()) {
            feed.put("location", new JSONObject().fluentPut("name", call.param("location"))
                    .fluentPut("lat", Double.parseDouble(call.param("lat"))).fluentPut("lng", Double.parseDouble(call.param("lng"))));
        }
        nameTopics(feed, call.param("topic_ids"));
        Predictions.setContent(feed, rich);
        FEEDS.add(feed);
        return StubServer.ok().fluentPutAll(feedJson(feed, me.getString("id")));
    }

    /** Lists of posts of the request's lottery, newest first: prediction feeds (rank: most liked first), a user's, the friends', favourites. */
    private static JSONObject feeds(StubServer.Call call, String path, String myId) {
        String serial = call.param("serial");
        // the app sends its current lottery with each request; without one, the posts of all lotteries
        String lottery = call.param("lottery");
        String typeIds = "," + call.param("predictionTypeIds") + ",";
        String charge = call.param("is_charge_flag");
        String fuid = call.param("fuid");
        Predicate<JSONObject> keep = f -> (serial.isEmpty() || serial.equals(f.getString("serial")))
                && (lottery.isEmpty() || lottery.equals(f.getString("lottery")))
                && (typeIds.equals(",,") || Predictions.hasType(f, typeIds))
                && (!charge.equals("2") || Predictions.charged(f)) && (!charge.equals("3") || !Predictions.charged(f))
                && !BLACKS.contains(myId + ">" + f.getString("creator"));
        switch (path) {
            case "v2/user/feeds":
            case "v2/feeds/followings":
                keep = keep.and(f -> FOLLOWS.contains(myId + ">" + f.getString("creator")) || f.getString("creator").equals(myId));
                break;
            case "v2/user/timeline":
            case "v2/prediction/predictionTimeline":
                keep = keep.and(f -> f.getString("creator").equals(fuid)
                        && (call.param("serialFrom").isEmpty() || f.getString("serial").compareTo(call.param("serialFrom")) >= 0)
                        && (call.param("serialTo").isEmpty() || f.getString("serial").compareTo(call.param("serialTo")) <= 0));
                break;
            case "v2/user/favourites":
                keep = keep.and(f -> f.getJSONArray("favourites").contains(myId));
                break;
            case "v2/vip/getUserPurchase":
                keep = keep.and(f -> Pay.bought(myId, f.getString("id")));
                break;
            case "v2/topic/feeds":
                keep = keep.and(f -> f.getJSONArray("topic_ids").contains(call.param("topic_id")));
                break;
            case "v2/feed/nearby":
                keep = keep.and(f -> distance(f, call) <= NEARBY);
                break;
            case "v2/feeds/search":
                keep = keep.and(f -> !call.param("keyword").isEmpty() && f.getString("content").contains(call.param("keyword")));
                break;
            default:
                break;
        }
        if (call.param("feedType").equals("2") || path.contains("prediction")) {
            keep = keep.and(f -> f.getIntValue("feedType") == 2);
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = FEEDS.size() - 1; i >= 0; i--) {
            if (keep.test(FEEDS.get(i))) {
                found.add(feedJson(FEEDS.get(i), myId));
            }
        }
        if (path.endsWith("rank") || path.endsWith("hot")) {
            found.sort((a, b) -> b.getIntValue("likes_count") - a.getIntValue("likes_count"));
        }
        if (path.endsWith("nearby")) {
            for (JSONObject f : found) {
                f.put("distance", (int) distance(f, call));
            }
            found.sort((a, b) -> a.getIntValue("distance") - b.getIntValue("distance"));
        }
        return StubServer.page(call, found, "items");
    }

    /**
     * A post as the feed parser reads it, with the viewer's like, favourite and purchase flags; is_charge_fee: closed to
     * the viewer (paid, and neither the viewer's own, bought nor under the monthly pass).
     */
    static JSONObject feedJson(JSONObject feed, String viewer) {
        int comments = 0;
        for (JSONObject c : COMMENTS) {
            comments += c.getString("feed_id").equals(feed.getString("id")) ? 1 : 0;
        }
        JSONObject creator = user(feed.getString("creator"));
        boolean visible = Pay.canSee(viewer, feed);
        JSONObject json = StubServer.copy(feed);
        json.remove("likes");
        json.remove("favourites");
        json.remove("predictions");
        json.remove("rich_content");
        JSONObject origin = findFeed(feed.getString("origin_feed_id"));
        if (origin != null) {
            json.put("origin_feed", feedJson(origin, viewer));
        }
        JSONArray topics = new JSONArray();
        for (Object id : feed.getJSONArray("topic_ids")) {
            topics.add(topicJson(findTopic((String) id), viewer));
        }
        json.remove("topic_ids");
        json.put("topics", topics);
        return json.fluentPut("creator", userJson(creator, viewer)).fluentPut("create_time", millis(feed.getString("create_time")))
                .fluentPut("type", feed.getIntValue("feedType") == 2 ? 2 : feed.getIntValue("type")).fluentPut("likes_count", feed.getJSONArray("likes").size())
                .fluentPut("liked", feed.getJSONArray("likes").contains(viewer)).fluentPut("comments_count", comments)
                .fluentPut("forward_count", 0).fluentPut("has_collected", feed.getJSONArray("favourites").contains(viewer))
                .fluentPut("predictionContent", Predictions.richContent(feed, visible)).fluentPut("is_charge_fee", String.valueOf(!visible))
                .fluentPut("is_buy_feed", String.valueOf(Pay.bought(viewer, feed.getString("id")))).fluentPut("is_master_Monthly", String.valueOf(Pay.monthly(viewer)))
                .fluentPut("status", 0);
    }

    /** Gives a post its topics: those its text names as "#name#" (made on first use) and the known ones of topic_ids. */
    private static void nameTopics(JSONObject feed, String topicIds) {
        JSONArray ids = new JSONArray();
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("#([^#\\s]+)#").matcher(feed.getString("content"));
        while (named.find()) {
            ids.add(TOPICS.computeIfAbsent(named.group(1), name -> new JSONObject().fluentPut("id", "t" + nextId++).fluentPut("name", name)).getString("id"));
        }
        for (String id : topicIds.split(",")) {
            if (findTopic(id) != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        feed.put("topic_ids", ids);
    }

    private static JSONObject findTopic(String id) {
        for (JSONObject t : TOPICS.values()) {
            if (t.getString("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** A topic as JsonObjectUtils.jsonToTopic reads it: its posts and followers counted, the viewer's follow. */
    private static JSONObject topicJson(JSONObject topic, String viewer) {
        String id = topic.getString("id");
        int feeds = 0;
        for (JSONObject f : FEEDS) {
            feeds += f.getJSONArray("topic_ids").contains(id) ? 1 : 0;
        }
        return StubServer.copy(topic).fluentPut("description", "").fluentPut("feed_count", feeds)
                .fluentPut("fan_count", count(TOPIC_FOLLOWS, ">" + id)).fluentPut("is_focused", TOPIC_FOLLOWS.contains(viewer + ">" + id));
    }

    /** How far (metres) a post's place is from the request's lat/lng; posts without a place are infinitely far. */
    private static double distance(JSONObject feed, StubServer.Call call) {
        JSONObject place = feed.getJSONObject("location");
        if (place == null) {
            return Double.MAX_VALUE;
        }
        double lat1 = Math.toRadians(place.getDoubleValue("lat"));
        double lat2 = Math.toRadians(Double.parseDouble(call.param("lat")));
        double dLng = Math.toRadians(place.getDoubleValue("lng") - Double.parseDouble(call.param("lng")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Private messages: GET the caller's conversation with to_uid (oldest first), POST sends content to to_uid. */
    private static Object message(StubServer.Call call, JSONObject me) {
        if (me == null) {
            return StubServer.error(20001, "未登录");
        }
        String myId = me.getString("id");
        String other = call.param("to_uid");
        if (call.method.equals("POST")) {
            if (call.param("content").trim().isEmpty()) {
                return StubServer.error(60001, "私信内容不能为空");
            }
            JSONObject message = new JSONObject().fluentPut("id", "m" + nextId++).fluentPut("from_uid", myId).fluentPut("to_uid", other)
                    .fluentPut("content", call.param("content")).fluentPut("create_time", now());
            MESSAGES.add(message);
            return StubServer.ok().fluentPutAll(message).fluentPut("create_time", millis(message.getString("create_time")));
        }
        List<JSONObject> chat = new ArrayList<>();
        for (JSONObject m : MESSAGES) {
            String pair = m.getString("from_uid") + ">" + m.getString("to_uid");
            if (pair.equals(myId + ">" + other) || pair.equals(other + ">" + myId)) {
                chat.add(StubServer.copy(m).fluentPut("create_time", millis(m.getString("create_time"))));
                if (m.getString("to_uid").equals(myId)) {
                    READ.add(m.getString("id"));
                }
            }
        }
        return StubServer.page(call, chat, "items");
    }

    /** Whether the comment was written by another user on a post of the given user. */
    private static boolean received(JSONObject c, String myId) {
        JSONObject feed = findFeed(c.getString("feed_id"));
        return feed != null && feed.getString("creator").equals(myId) && !c.getString("creator").equals(myId);
    }

    /**
     * The answer with the user's unread count, as MessageCount reads it: comments received and private messages to the
     * user that the user has not listed yet ("unread_total"); no notices here ("unread_notice" 0).
     */
    private static JSONObject unread(JSONObject answer, String myId) {
        int unread = 0;
        for (JSONObject c : COMMENTS) {
            unread += received(c, myId) && !READ.contains(c.getString("id")) ? 1 : 0;
        }
        for (JSONObject m : MESSAGES) {
            unread += m.getString("to_uid").equals(myId) && !READ.contains(m.getString("id")) ? 1 : 0;
        }
        return answer.fluentPut("unread_total", unread).fluentPut("unread_notice", 0);
    }

    private static Object comment(StubServer.Call call, JSONObject me) {
        if (me == null) {
            return StubServer.error(20001, "未登录");
        }
        if (call.method.equals("DELETE")) {
            boolean removed = COMMENTS.removeIf(c -> c.getString("id").equals(call.param("comment_id")) && c.getString("creator").equals(me.getString("id")));
            return removed ? StubServer.ok() : StubServer.error(40002, "评论不存在");
        }
        if (findFeed(call.param("feed_id")) == null || call.param("content").trim().isEmpty()) {
            return StubServer.error(40002, "评论内容不完整");
        }
        int floor = 1;
        for (JSONObject c : COMMENTS) {
            floor += c.getString("feed_id").equals(call.param("feed_id")) ? 1 : 0;
        }
        JSONObject comment = new JSONObject().fluentPut("id", "c" + nextId++).fluentPut("feed_id", call.param("feed_id"))
                .fluentPut("content", call.param("content")).fluentPut("creator", me.getString("id")).fluentPut("create_time", now())
                .fluentPut("floor", floor).fluentPut("likes", new JSONArray()).fluentPut("reply_uid", call.param("reply_uid"))
                .fluentPut("reply_comment_id", call.param("reply_comment_id"));
        COMMENTS.add(comment);
        return StubServer.ok().fluentPutAll(commentJson(comment, me.getString("id")));
    }

    private static JSONObject commentJson(JSONObject c, String viewer) {
        JSONObject json = StubServer.copy(c);
        json.remove("likes");
        JSONObject replyUser = findUser(c.getString("reply_uid"));
        json.put("reply_user", replyUser == null ? null : userJson(replyUser, viewer));
        return json.fluentPut("creator", userJson(user(c.getString("creator")), viewer)).fluentPut("create_time", millis(c.getString("create_time")))
                .fluentPut("likes_count", c.getJSONArray("likes").size())
                .fluentPut("liked", c.getJSONArray("likes").contains(viewer));
    }

    /** The lottery of a request: its own parameter, else the one the feed's serial belongs to. */
    static String lottery(StubServer.Call call) {
        return call.param("lottery").isEmpty() ? Predictions.lotteryOfSerial(call.param("serial")) : call.param("lottery");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Times go out as milliseconds, as the feed parser reads them. */
    static String millis(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            return time;
        }
    }
}
