// Replacement server (a stand-in) for the app's own servers: the config server and the lottery platform.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** The config server (config items, draws, both AES-wrapped) and the lottery platform's main, cache and login hosts. */
final class Platform {

    /** Coin-system users by id, and the id of each sns account or device (platform:snsuserid, mac:macaddr). */
    private static final Map<Long, JSONObject> COIN_USERS = new HashMap<>();
    private static final Map<String, Long> COIN_KEYS = new HashMap<>();
    /** Columnist names each coin-system user follows. */
    private static final Map<String, Set<String>> FOLLOWED = new HashMap<>();
    private static final List<JSONObject> FEEDBACK = new ArrayList<>();
    private static long nextCoinId = 1000001;

    private Platform() {
    }

    /** Forgets the coin-system users, followed columnists and feedback (ids keep counting). */
    static void reset() {
        COIN_USERS.clear();
        COIN_KEYS.clear();
        FOLLOWED.clear();
        FEEDBACK.clear();
    }

    static Object handle(StubServer.Call call) {
        JSONObject seed = StubServer.seed;
        switch (call.path) {
            case "/fetchConfigAes":
                return StubServer.encrypt(config(call).toJSONString());
            case "/findLotteryNumbersListWithVersionAes":
            case "/findLotteryNumbersListBeforeSerialWithVersionAes":
                return StubServer.encrypt(draws(call, call.path.contains("Before")).toJSONString());
            case "/fetchDataVersion":
                return new JSONObject().fluentPut("numberdataversion", seed.getIntValue("dataVersion"));
            case "/checkDataVersionOnline":
                return new JSONObject().fluentPut("dataVersion", seed.getIntValue("dataVersion"));
            case "/hasUpdatePaperMsg":
                return hasUpdatePaperMsg();
            case "/findPaperMsgListAfterCreated":
            case "/findPaperMsgListBeforeCreated":
                return paperMsgs(call, call.path.contains("Before"));
            case "/findColumnistJson":
                return columnists(call.param("userid"));
            case "/followColumnist":
            case "/cancelFollowColumnist":
                return follow(call);
            case "/initInfoForUser":
                return initInfoForUser(call);
            case "/updateLundaouserInfo":
                return updateLundaoUserInfo(call);
            case "/loginWithSns":
            case "/loginWithSnsNoSolidity":
            case "/solidityUserWithSns":
            case "/loginWithMac":
                return loginWithSns(call);
            case "/loginWithGaolatid":
                return loginWithGaolatId(call);
            case "/submitFeedback":
                FEEDBACK.add(new JSONObject().fluentPut("owner", call.param("owner")).fluentPut("content", call.param("content")));
                return new JSONObject().fluentPut("success", true);
            default:
                return call.path.startsWith("/pics/") ? picture(call.path) : null;
        }
    }

    /**
     * The config items newer than the client's version, with this server's address in the base-URL (SLB) keys, so
     * that the app writes it into lottery_server_baseurl, lottery_server_cache_url, lottery_server_login_url and
     * lottery_server_lundao_url.
     */
    private static JSONObject config(StubServer.Call call) {
        JSONObject config = StubServer.seed.getJSONObject("config");
        int version = config.getIntValue("version");
        JSONArray items = new JSONArray();
        if (call.intParam("version", 0) < version) {
            JSONObject values = StubServer.copy(config.getJSONObject("items"));
            String platform = "100#" + StubServer.baseUrl() + "LotteryPlatform/";
            values.put("manualSLB", platform);
            values.put("cache_manualSLB", platform);
            values.put("login_manualSLB", platform);
            values.put("lundao_manualSLB", "100#" + StubServer.baseUrl());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                items.add(new JSONObject().fluentPut("key", e.getKey()).fluentPut("value", String.valueOf(e.getValue())));
            }
        }
        return new JSONObject().fluentPut("configItems", items).fluentPut("version", String.valueOf(version));
    }

    /** Draws of one lottery after (or before) the given serial, newest first, at most 40. */
    private static JSONObject draws(StubServer.Call call, boolean before) {
        JSONObject lottery = StubServer.seed.getJSONObject("lotteries").getJSONObject(call.param("lottery"));
        JSONArray list = new JSONArray();
        if (lottery != null) {
            long serial = Long.parseLong(call.param("serial").isEmpty() ? "0" : call.param("serial"));
            JSONArray rows = lottery.getJSONArray("draws");
            for (int i = rows.size() - 1; i >= 0 && list.size() < 40; i--) {
                String[] row = rows.getString(i).split(" ");
                long s = Long.parseLong(row[0]);
                if (before ? s < serial : s > serial) {
                    list.add(new JSONObject().fluentPut("serial", row[0]).fluentPut("opentime", row[1])
                            .fluentPut("opencode", row[2]).fluentPut("ext", String.valueOf(i + 1)));
                }
            }
        }
        return new JSONObject().fluentPut("lotteryNumbersList", list)
                .fluentPut("version", lottery == null ? 0 : lottery.getIntValue("version"));
    }

    /** The newest serial of lottery 1 whose long-strip tips (source 2) are out. */
    private static JSONObject hasUpdatePaperMsg() {
        int serial = 0;
        for (Object o : StubServer.seed.getJSONArray("papermsgs")) {
            JSONObject msg = (JSONObject) o;
            if (msg.getIntValue("source") == 2) {
                serial = Math.max(serial, msg.getIntValue("localserial"));
            }
        }
        return new JSONObject().fluentPut("hasUpdate", serial > 0).fluentPut("serial", serial);
    }

    /**
     * Paper tips newer (or older) than "created", newest first, of one columnist or of all ("requsttag_all"), showtype
     * 1 only long strips (source 2), 2 all but long strips; created goes out in epoch milliseconds, as the app sorts
     * and shows it, and localserial as the running number (ext) of that serial's draw of lottery 1, as the app looks
     * the draw up.
     */
    private static JSONObject paperMsgs(StubServer.Call call, boolean before) {
        long created = Long.parseLong(call.param("created").isEmpty() ? "0" : call.param("created"));
        String tag = call.param("requesttag");
        int showtype = call.intParam("showmsgtype", 0);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : StubServer.seed.getJSONArray("papermsgs")) {
            JSONObject msg = (JSONObject) o;
            int order = Long.compare(Long.parseLong(Community.millis(msg.getString("created"))), created);
            boolean source2 = msg.getIntValue("source") == 2;
            if ((before ? order < 0 : order > 0)
                    && (tag.equals("requsttag_all") || tag.equals(msg.getString("columnist")))
                    && (showtype == 1 ? source2 : showtype != 2 || !source2)) {
                found.add(StubServer.copy(msg).fluentPut("created", Community.millis(msg.getString("created")))
                        .fluentPut("localserial", ext(msg.getString("localserial"))));
            }
        }
        found.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        return new JSONObject().fluentPut("papermsglist", found.subList(0, Math.min(found.size(), before ? 20 : 200)));
    }

    /** The running number (ext) of a draw of lottery 1 as {@link #draws} numbers them, 0 for a serial not drawn. */
    private static int ext(String serial) {
        JSONArray rows = StubServer.seed.getJSONObject("lotteries").getJSONObject("1").getJSONArray("draws");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getString(i).startsWith(serial + " ")) {
                return i + 1;
            }
        }
        return 0;
    }

    private static JSONObject columnists(String userId) {
        JSONArray list = new JSONArray();
        Set<String> followed = FOLLOWED.getOrDefault(userId, new HashSet<>());
        for (Object o : StubServer.seed.getJSONArray("columnists")) {
            list.add(StubServer.copy((JSONObject) o).fluentPut("follow", followed.contains(((JSONObject) o).getString("name"))));
        }
        return new JSONObject().fluentPut("colList", list);
    }

    private static JSONObject follow(StubServer.Call call) {
        Set<String> followed = FOLLOWED.computeIfAbsent(call.param("userid"), k -> new HashSet<>());
        boolean known = false;
        for (Object o : StubServer.seed.getJSONArray("columnists")) {
            known |= ((JSONObject) o).getString("name").equals(call.param("colname"));
        }
        if (known && call.path.startsWith("/follow")) {
            followed.add(call.param("colname"));
        } else {
            followed.remove(call.param("colname"));
        }
        return new JSONObject().fluentPut("success", known);
    }

    private static JSONObject initInfoForUser(StubServer.Call call) {
        JSONObject user = COIN_USERS.get(Long.parseLong(call.param("userid").isEmpty() ? "0" : call.param("userid")));
        if (user == null) {
            return new JSONObject().fluentPut("success", false);
        }
        JSONObject seed = StubServer.seed;
        return new JSONObject().fluentPut("user", user).fluentPut("numberdataversion", seed.getIntValue("dataVersion"))
                .fluentPut("coinsettingversion", 0).fluentPut("columnistversion", seed.getIntValue("columnistVersion"))
                .fluentPut("messageList", new JSONArray());
    }

    private static JSONObject updateLundaoUserInfo(StubServer.Call call) {
        JSONObject user = Community.findUser(call.param("lundaoid"));
        if (user != null && !call.param("username").isEmpty()) {
            user.put("name", call.param("username"));
        }
        return new JSONObject().fluentPut("success", user != null);
    }

    /**
     * Login (or sign-up) of an sns account, or of a device without one: "snshasbind" with the coin-system user the
     * account already has, else "generate" with a new one ("solidity" binds the same way).
     */
    private static JSONObject loginWithSns(StubServer.Call call) {
        String key = call.param("snsuserid").isEmpty() ? "mac:" + call.param("macaddr") : call.param("platform") + ":" + call.param("snsuserid");
        Long id = COIN_KEYS.get(key);
        String status = id != null ? (call.path.equals("/loginWithMac") ? "machasbind" : "snshasbind") : "generate";
        if (id == null) {
            id = nextCoinId++;
            COIN_KEYS.put(key, id);
            String name = call.param("snsusername");
            COIN_USERS.put(id, new JSONObject().fluentPut("id", id).fluentPut("username", name.isEmpty() ? "null" : name)
                    .fluentPut("coinCount", 0).fluentPut("refererId", 0).fluentPut("referTime", 0));
        }
        return new JSONObject().fluentPut("status", status).fluentPut("soliditysuccess", true).fluentPut("setpwd", false)
                .fluentPut("user", COIN_USERS.get(id));
    }

    /** No coin-system user has a password here (the app never sets one): a known user fails with "nopwd". */
    private static JSONObject loginWithGaolatId(StubServer.Call call) {
        boolean known = COIN_USERS.containsKey(Long.valueOf(call.intParam("userid", 0)));
        return new JSONObject().fluentPut("success", false).fluentPut("nopwd", known);
    }

    /** A picture of a tip or columnist: a plain square in a colour taken from its name. */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
