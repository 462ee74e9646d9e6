// Replacement server (a stand-in) for the app's own servers: the upload hosts (upyun form upload, aliyun upload).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Upload hosts: the upload tokens the community server hands out (v2/user/upyun_image_token: bucket, save-key,
 * expiration, form key; v2/user/upload_image), the upyun form upload (POST /bucket with the Base64 JSON policy and
 * the signature md5(policy + "&" + form key), answering the saved file's url), the aliyun upload (POST api/proxy/upload with the
 * token), and the uploaded pictures (GET upload/files/name).
 */
final class Upload {

    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();

    private Upload() {
    }

    static void reset() {
        FILES.clear();
        TOKENS.clear();
    }

    /** The upyun upload parameters for the caller: a policy naming the bucket, save key and expiry, and its signature. */
    static JSONObject upyunToken(JSONObject me, String folder) {
        String expiration = String.valueOf(System.currentTimeMillis() / 1000 + 1800);
        String saveKey = "/" + (folder.isEmpty() ? "images" : folder) + "/{random32}{.suffix}";
        String policy = Base64.getEncoder().encodeToString(new JSONObject().fluentPut("bucket", "lundaoimage")
                .fluentPut("save-key", saveKey).fluentPut("expiration", expiration).toJSONString().getBytes(StandardCharsets.UTF_8));
        String key = sign(me.getString("id") + System.nanoTime());
        TOKENS.put(key, me.getString("id"));
        return StubServer.ok().fluentPut("bucket", "lundaoimage").fluentPut("save-key", saveKey).fluentPut("savePath", saveKey)
                .fluentPut("expiration", expiration).fluentPut("policy", policy).fluentPut("signature", md5(policy + "&" + key))
                .fluentPut("key", key).fluentPut("upUrl", StubServer.baseUrl() + "upload/lundaoimage")
                .fluentPut("viewUrl", StubServer.baseUrl() + "upload/files").fluentPut("returnUrl", "");
    }

    /** A token for the aliyun upload. */
    static JSONObject aliyunToken(JSONObject me) {
        String token = sign(me.getString("id") + System.nanoTime());
        TOKENS.put(token, me.getString("id"));
        return StubServer.ok().fluentPut("token", token);
    }

    /** A picture of a post or comment uploaded to the community server (v2/feed/image, multipart "image"). */
    static JSONObject feedImage(StubServer.Call call, JSONObject me) {
        if (me == null || call.files.isEmpty()) {
            return StubServer.error(me == null ? 20001 : 50001, me == null ? "未登录" : "没有图片");
        }
        String url = StubServer.baseUrl() + "upload/files/" + store(call.files.values().iterator().next());
        JSONObject image = new JSONObject().fluentPut("origin", url).fluentPut("360", url).fluentPut("750", url).fluentPut("format", "png");
        return StubServer.ok().fluentPut("items", new JSONArray().fluentAdd(image));
    }

    static Object handle(StubServer.Call call) {
        String path = call.path;
        if (call.method.equals("GET")) {
            // a size version ("!v360", "!v750") is served as the picture itself
            return path.startsWith("/upload/files/") ? FILES.get(path.substring("/upload/files/".length()).replaceFirst("!.*", "")) : null;
        }
        byte[] file = call.files.isEmpty() ? null : call.files.values().iterator().next();
        if (path.endsWith("/api/proxy/upload")) {
            String token = call.param("token").isEmpty() ? call.param("Authorization") : call.param("token");
            if (!TOKENS.containsKey(token) || file == null) {
                return StubServer.error(50005, "上传凭证无效");
            }
            return feedImage(call, Community.findUser(TOKENS.get(token)));
        }
        boolean signed = false;
        for (String key : TOKENS.keySet()) {
            signed |= md5(call.param("policy") + "&" + key).equals(call.param("signature"));
        }
        if (!signed || file == null) {
            return new JSONObject().fluentPut("code", 401).fluentPut("message", "policy or signature invalid");
        }
        JSONObject policy = JSONObject.parseObject(new String(Base64.getDecoder().decode(call.param("policy")), StandardCharsets.UTF_8));
        String name = policy.getString("save-key").replace("{random32}{.suffix}", store(file)).substring(1).replace('/', '_');
        FILES.put(name, file);
        return new JSONObject().fluentPut("code", 200).fluentPut("message", "ok").fluentPut("url", "/" + name)
                .fluentPut("image-type", "PNG").fluentPut("time", System.currentTimeMillis() / 1000);
    }

    private static String store(byte[] file) {
        String name = UUID.randomUUID().toString().replace("-", "") + ".png";
        FILES.put(name, file);
        return name;
    }

    /** The form signature of upyun: md5(policy + "&" + form key), in hex. */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String text) {
        return UUID.nameUUIDFromBytes((text + StubServer.AES_KEY).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
