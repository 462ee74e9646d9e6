// Replacement server (a stand-in) for the app's own servers, which can't be had: it runs on loopback and answers
// from state it keeps, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement server for the app's own servers (a stand-in). {@link #start()} opens it on a free loopback port and
 * points the JVM's http/https proxy settings at it, so every host the code names reaches it (https only to fail:
 * it serves plain http); the config it serves writes its address into the base-URL settings (manualSLB,
 * cache_manualSLB, login_manualSLB, lundao_manualSLB; webServerUrl for the video line). It answers from state kept in
 * memory, seeded from seed.json, and serves these paths and no others:
 * <ul>
 * <li>config server: fetchConfigAes (config items newer than the client's version, AES-wrapped),
 * findLotteryNumbersListWithVersionAes and findLotteryNumbersListBeforeSerialWithVersionAes (draws of lotteries 1-8,
 * AES-wrapped);</li>
 * <li>lottery platform, main, cache and login hosts (…/LotteryPlatform/): fetchDataVersion, checkDataVersionOnline,
 * hasUpdatePaperMsg, findPaperMsgListAfterCreated/BeforeCreated, findColumnistJson, followColumnist,
 * cancelFollowColumnist, initInfoForUser, updateLundaouserInfo, loginWithSns, loginWithSnsNoSolidity,
 * solidityUserWithSns, loginWithMac, loginWithGaolatid, submitFeedback, pictures pics/…;</li>
 * <li>community server, phone accounts: web/user/getPhoneVerifiCode, checkPhoneVerifiCode (sign-up, login, new
 * password, binding), firstSetPassword, getUserInfo, getPhoneNumberVerify and bindingPhoneNumberByToken (refused:
 * no carrier), userInfoMerge;</li>
 * <li>community server, users: v2/user/login, login/self_account, login/wsq, signup (encrypted_data), token,
 * profile (GET, PUT), initial_data, check_username, settingNickName, icon, follow, followings, fans, deletefans,
 * black, blacks, getUserInfoByUnionId, userInfoMergeByNewWx, getGaolatUserDefaultLoginCode, upyun_image_token,
 * upload_image, album, message (GET, POST), getUserRecord, getUserRecordDetail, v2/notification/message_box,
 * v2/spammer/feed|user|comment;</li>
 * <li>community server, posts: v2/feed (GET, POST, DELETE), v2/feed/image, forward, favourite, like, likes, comment,
 * comments, comment/like, share_callback, location (no addresses), nearby; v2/feeds/stream, rank, hot, realtime_hot,
 * followings, search, v2/feeds and v1/feeds (by ids), v2/user/feeds, timeline, favourites, comments/received|sent;
 * v2/topic/feeds, follow, followings (topics are what posts name as "#name#");</li>
 * <li>community server, predictions: v2/prediction/getPredictionSetting, predictionFeed (post), getNextSerial,
 * predictionTimeline, selectLsKjData, predictionInfo, getBdUpdateTime, prediction{JinBang, LianHong, Month, Week,
 * Serial, Popularity}List, prediction{Month, Week, Serial}ListKjxxList, predictionPopularitylListKjxxList;
 * v2/getPosterList, v2/getSystemConfig, v2/getAdvertisementInfoConfig, v2/getKjxgxxJson;</li>
 * <li>pay, VIP and coins, always unpaid (no VIP, zero coins, no coupons, every order fails) unless a test calls
 * {@link #setPaid}: v2/vip/checkUserIsVip, getMyPermissions, getVipConfigInfo, getVipRoleList,
 * getBuyVipOffsetTotalFee, getUserAccountInfo, getUserCouponList, getFavourableActivityConfigInfo, getUserBill,
 * getUserBillByMonth, getUserBillDetailById, getMyConsumption, getLookMyFeed, getUserPurchase,
 * userBuyThePaidFeedWithWxPay; v2/pay/userTopUpGoldCoin, userBuyVip, userReward;</li>
 * <li>the video line's account server (see {@link Account}): account/config, sendVerifiCode, register,
 * resetPassword, login, userData, accountInfo, checkUpdate, cancel;</li>
 * <li>web pages of the tool sites and forums (hosts …toolbox.example, www.forum…): a small HTML page named by
 * its address; app downloads (paths ending in .apk): a small zip archive named by its address;</li>
 * <li>upload hosts: the upyun form upload (POST /bucket), the aliyun upload (api/proxy/upload), the uploaded
 * pictures (upload/files/…).</li>
 * </ul>
 * Tests call {@link #start()} in a @BeforeClass method of the test class, which Robolectric runs before it creates
 * the Application (a static initializer alone runs later, when the test instance is made); {@link #smsCode} reads
 * the SMS code "sent" to a number, {@link #setConfig} changes a config item, {@link #setPaid} makes a user a VIP,
 * {@link #giveCoupons} gives a user coupons, {@link #reset} drops what earlier tests changed (state lives as long as
 * the JVM's Robolectric sandbox).
 */
public final class StubServer {

    /** The AES key of the app's AndroidAesUtils (key and IV), which the config answers and login bodies use. */
    static final String AES_KEY = "YOUR_AES_KEY_16B";

    static JSONObject seed;
    private static HttpServer server;
    private static String baseUrl;

    private StubServer() {
    }

    /** Starts the server once (later calls return the same URL) and points the proxy settings at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                seed = JSON.parseObject(new String(readAll(StubServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8));
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String port = String.valueOf(server.getAddress().getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return baseUrl;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /**
     * For tests only: makes a user a paying VIP from today with the given coins (roleId 1-5), or unpaid again (roleId
     * 0).
     */
    public static void setPaid(String userId, int roleId, int coins) {
        synchronized (Community.class) {
            JSONObject user = Community.user(userId);
            user.put("vipRoleId", roleId);
            user.put("vipStartTime", java.time.LocalDate.now().toString());
            user.put("coins", coins);
        }
    }

    /** For tests only: gives a user coupons of the given amounts, which the wallet then offers for payment. */
    public static void giveCoupons(String userId, int... amounts) {
        synchronized (Community.class) {
            JSONObject user = Community.user(userId);
            JSONArray coupons = user.containsKey("coupons") ? user.getJSONArray("coupons") : new JSONArray();
            user.put("coupons", coupons);
            for (int amount : amounts) {
                coupons.add(new JSONObject().fluentPut("id", coupons.size() + 1).fluentPut("amount", amount));
            }
        }
    }

    /** For tests only: sets one item of the served config (e.g. an update setting) in a newer config version. */
    public static void setConfig(String key, String value) {
        synchronized (Community.class) {
            JSONObject config = seed.getJSONObject("config");
            config.getJSONObject("items").put(key, value);
            config.put("version", config.getIntValue("version") + 1);
        }
    }

    /** For tests: drops all that requests have changed, back to the seed (the server keeps running on its port). */
    public static void reset() {
        synchronized (Community.class) {
            Community.reset();
            Platform.reset();
            Upload.reset();
        }
    }

    /** The SMS code last "sent" to a phone number (what the user would read on the phone), or null. */
    public static String smsCode(String phone) {
        synchronized (Community.class) {
            return Community.SMS.get(phone);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Object answer;
        // one request at a time: all state is guarded by the Community class lock (as in setPaid and smsCode)
        synchronized (Community.class) {
            answer = dispatch(exchange);
        }
        send(exchange, answer);
    }

    private static Object dispatch(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Call call = new Call(exchange);
            String host = call.host;
            if (host.contains("upyun") || host.contains("aliyun") || call.path.startsWith("/upload/")) {
                answer = Upload.handle(call);
            } else if (call.path.startsWith("/v2/vip/") || call.path.startsWith("/v2/pay/")) {
                answer = Pay.handle(call);
            } else if (call.path.matches("/(v1|v2|web)/.*")) {
                answer = Community.handle(call);
            } else if (call.path.startsWith("/account/")) {
                answer = Account.handle(call);
            } else if (call.path.endsWith(".apk")) {
                answer = apk(call);
            } else if (host.endsWith("toolbox.example") || host.startsWith("www.forum")) {
                answer = webPage(call);
            } else {
                answer = Platform.handle(call);
            }
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            answer = new JSONObject().fluentPut("err_code", 500).fluentPut("err_msg", String.valueOf(e));
        }
        return answer;
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        byte[] body;
        int status = 200;
        if (answer == null) {
            status = 404;
            body = "not served".getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof byte[]) {
            body = (byte[]) answer;
            boolean apk = exchange.getRequestURI().getPath().endsWith(".apk");
            exchange.getResponseHeaders().set("Content-Type", apk ? "application/vnd.android.package-archive" : "image/png");
        } else {
            body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            String type = !(answer instanceof String) ? "application/json" : ((String) answer).startsWith("<html>") ? "text/html" : "text/plain";
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: method, host, path (without the LotteryPlatform/Config base folder), parameters and token. */
    static final class Call {
        final String method;
        final String host;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            if (exchange.getRequestURI().getHost() != null) {
                h = exchange.getRequestURI().getHost();
            }
            host = h == null ? "" : h.toLowerCase().replaceAll(":\\d+$", "");
            path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/(LotteryPlatform|Config)(/|$)", "/");
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            byte[] body = readAll(exchange.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("multipart/")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (text.trim().startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } else {
                parseForm(text);
            }
            for (String header : new String[]{"access_token", "Authorization"}) {
                String value = exchange.getRequestHeaders().getFirst(header);
                if (value != null && !params.containsKey(header)) {
                    params.put(header, value);
                }
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, value);
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        String param(String key) {
            String value = params.get(key);
            return value == null || value.equals("null") ? "" : value;
        }

        int intParam(String key, int def) {
            try {
                return (int) Double.parseDouble(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A page of the tool sites and forums that the web screens open: a small HTML page named by its address. */
    static String webPage(Call call) {
        String name = call.host + call.path;
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
    }

    /** An app download (any path ending in .apk): a small zip archive whose one entry is named by its address. */
    static byte[] apk(Call call) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(call.host + call.path));
        }
        return bytes.toByteArray();
    }

    /** A page of a list as the community parsers read it: items, and next_page_url (full URL) while there is more. */
    static JSONObject page(Call call, List<?> all, String key) {
        int count = Math.max(1, call.intParam("count", 20));
        int start = Math.max(0, call.intParam("start", 0));
        List<?> items = all.subList(Math.min(start, all.size()), Math.min(start + count, all.size()));
        JSONObject answer = ok().fluentPut(key, new JSONArray(Arrays.asList(items.toArray())));
        if (start + count < all.size()) {
            StringBuilder next = new StringBuilder(baseUrl).append(call.path.substring(1)).append("?start=").append(start + count);
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (!e.getKey().matches("start|ak|access_token")) {
                    next.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                }
            }
            answer.put("next_page_url", next.toString());
        }
        return answer;
    }

    /** A shallow copy (fastjson's JSONObject(Map) wraps the map itself). */
    static JSONObject copy(JSONObject o) {
        return new JSONObject(new java.util.LinkedHashMap<>(o));
    }

    static JSONObject ok() {
        return new JSONObject().fluentPut("err_code", 0).fluentPut("err_msg", "");
    }

    static JSONObject error(int code, String message) {
        return new JSONObject().fluentPut("err_code", code).fluentPut("err_msg", message).fluentPut("message", message);
    }

    static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC with the key as IV, padded to 32-byte blocks as PKCS7Padding does, URL-safe Base64 (AndroidAesUtils). */
    static String encrypt(String text) {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            int pad = 32 - data.length % 32;
            byte[] padded = Arrays.copyOf(data, data.length + pad);
            Arrays.fill(padded, data.length, padded.length, (byte) pad);
            return Base64.getUrlEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of {@link #encrypt}: drops the padding bytes (all below a space) as the app's trim() does. */
    static String decrypt(String base64) {
        try {
            String s = base64.replaceAll("\\s", "").replace('+', '-').replace('/', '_');
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getUrlDecoder().decode(s)), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            throw new IllegalArgumentException("not AES data of the app's key", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        return cipher;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
