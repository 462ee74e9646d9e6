// Replacement server (a stand-in) for the app's own servers: prediction records, leaderboards and draw info.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prediction content, records and leaderboards of the community server. A prediction post holds one prediction per
 * prediction type ({predictionTypeId, string, hit}: hit true or false once its serial is drawn, absent before); it is
 * shown as rich_content, one element per prediction:
 * {@code <predictions><prediction predictionTypeId="101" title="…" titleTrue="1" jjzj="中" contentType="1"
 * serial="24141" virtual_buy_count="0">3</prediction></predictions>} (titleTrue 1 = hit; jjzj only once drawn; the
 * text is empty for a paid prediction the viewer has not bought).
 */
final class Predictions {

    private Predictions() {
    }

    static Object handle(StubServer.Call call, String path, List<JSONObject> feeds, String myId) {
        String lottery = Community.lottery(call);
        switch (path) {
            case "v2/prediction/selectLsKjData":
                return StubServer.ok().fluentPut("data", new JSONObject().fluentPut("kjxxList", serials(lottery, call.intParam("qs", 5), false)));
            case "v2/prediction/predictionSerialListKjxxList":
            case "v2/prediction/predictionPopularitylListKjxxList":
                return StubServer.ok().fluentPut("kjxxList", serials(lottery, 10, true));
            case "v2/prediction/predictionMonthListKjxxList":
            case "v2/prediction/predictionWeekListKjxxList":
                return StubServer.ok().fluentPut("kjxxList", periods(path.contains("Month")));
            case "v2/prediction/getBdUpdateTime": {
                String[] last = lastDraw(lottery);
                String time = last == null ? "" : String.valueOf(millis(last[1] + " " + openTime()));
                JSONObject answer = StubServer.ok();
                for (String key : new String[]{"jb", "lh", "yb", "zb", "qb"}) {
                    answer.put(key + "UpdateTime", time);
                }
                String newest = "";
                for (JSONObject f : feeds) {
                    newest = lottery.equals(f.getString("lottery")) && f.getString("create_time").compareTo(newest) > 0 ? f.getString("create_time") : newest;
                }
                return answer.fluentPut("nbUpdateTime", newest.isEmpty() ? "" : String.valueOf(millis(newest)));
            }
            case "v2/prediction/predictionInfo": {
                String[] draw = draw(lottery, call.param("serial"));
                return StubServer.ok().fluentPut("data", new JSONObject().fluentPut("serial", call.param("serial"))
                        .fluentPut("kjhm", draw == null ? "" : draw[2]).fluentPut("kjrq", draw == null ? "" : draw[1]));
            }
            case "v2/prediction/predictionPopularityList":
                return popularity(call, feeds, lottery, myId);
            case "v2/prediction/predictionJinBangList":
            case "v2/prediction/predictionLianHongList":
            case "v2/prediction/predictionMonthList":
            case "v2/prediction/predictionWeekList":
            case "v2/prediction/predictionSerialList":
                return StubServer.page(call, leaderboard(call, path, feeds, lottery, myId), "items");
            case "v2/getPosterList": {
                JSONArray posters = new JSONArray();
                for (Object o : StubServer.seed.getJSONArray("posters")) {
                    if (call.param("posterType").equals(((JSONObject) o).getString("posterType"))) {
                        // the poster screen puts "http:" in front of the picture address
                        JSONObject poster = StubServer.copy((JSONObject) o);
                        posters.add(poster.fluentPut("imageUrl", StubServer.baseUrl().substring(5) + poster.getString("imageUrl").substring(1)));
                    }
                }
                return StubServer.ok().fluentPut("posterlist", posters);
            }
            case "v2/getSystemConfig": {
                Object value = StubServer.seed.getJSONObject("systemConfig").get(call.param("key"));
                return value == null ? StubServer.ok() : StubServer.ok().fluentPut("systemConfigValueList",
                        new JSONArray().fluentAdd(new JSONObject().fluentPut("key", call.param("key")).fluentPut("value", JSON.toJSONString(value)).toJSONString()));
            }
            case "v2/getAdvertisementInfoConfig":
                return StubServer.ok().fluentPut("advertisementInfoConfig", new JSONArray());
            case "v2/getKjxgxxJson":
                return StubServer.ok().fluentPut("data", new JSONObject().fluentPut("qxcXqKjsj", nextDrawTime("1")).fluentPut("plwXqKjsj", nextDrawTime("2")));
            default:
                return null;
        }
    }

    // ---- content --------------------------------------------------------------------------------------------------

    /** Takes the posted predictionContent: a JSON array of predictions, or (any other text) shown as it is. */
    static void setContent(JSONObject feed, String posted) {
        JSONArray predictions = new JSONArray();
        feed.put("likes", new JSONArray());
        feed.put("favourites", new JSONArray());
        if (posted.startsWith("[")) {
            for (Object o : JSON.parseArray(posted)) {
                JSONObject p = (JSONObject) o;
                String text = p.getString("string") != null ? p.getString("string") : p.getString("content") != null ? p.getString("content") : p.getString("numStr");
                predictions.add(new JSONObject().fluentPut("predictionTypeId", p.getIntValue("predictionTypeId")).fluentPut("string", text));
            }
        } else if (!posted.isEmpty()) {
            feed.put("rich_content", posted);
        }
        feed.put("predictions", predictions);
    }

    static String richContent(JSONObject feed, boolean visible) {
        if (feed.containsKey("rich_content")) {
            return feed.getString("rich_content");
        }
        StringBuilder xml = new StringBuilder("<predictions>");
        for (Object o : feed.getJSONArray("predictions")) {
            xml.append(predictionXml(feed, (JSONObject) o, visible));
        }
        return xml.append("</predictions>").toString();
    }

    private static String predictionXml(JSONObject feed, JSONObject p, boolean visible) {
        Boolean hit = p.getBoolean("hit");
        StringBuilder xml = new StringBuilder("<prediction predictionTypeId=\"").append(p.getIntValue("predictionTypeId"))
                .append("\" title=\"").append(escape(typeName(feed.getString("lottery"), p.getIntValue("predictionTypeId"))))
                .append("\" titleTrue=\"").append(Boolean.TRUE.equals(hit) ? 1 : 0).append("\" contentType=\"1\" serial=\"")
                .append(feed.getString("serial")).append("\" virtual_buy_count=\"").append(Pay.buyers(feed.getString("id"))).append('"');
        if (hit != null) {
            xml.append(" jjzj=\"").append(hit ? "中" : "未中").append('"');
        }
        return xml.append('>').append(visible ? escape(p.getString("string")) : "").append("</prediction>").toString();
    }

    static boolean hasType(JSONObject feed, String typeIds) {
        for (Object o : feed.getJSONArray("predictions")) {
            if (typeIds.contains("," + ((JSONObject) o).getIntValue("predictionTypeId") + ",")) {
                return true;
            }
        }
        return false;
    }

    static boolean charged(JSONObject feed) {
        try {
            return Double.parseDouble(feed.getString("thePaidFeedMoney")) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String typeName(String lottery, int typeId) {
        JSONArray types = StubServer.seed.getJSONObject("predictionSetting").getJSONObject("types").getJSONArray(lottery);
        for (Object o : types == null ? new JSONArray() : types) {
            if (((JSONObject) o).getIntValue("predictionTypeId") == typeId) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- draws ----------------------------------------------------------------------------------------------------

    /** A draw as {serial, date, opencode}, or null. */
    static String[] draw(String lottery, String serial) {
        JSONObject l = StubServer.seed.getJSONObject("lotteries").getJSONObject(lottery);
        for (Object o : l == null ? new JSONArray() : l.getJSONArray("draws")) {
            if (((String) o).startsWith(serial + " ")) {
                return ((String) o).split(" ");
            }
        }
        return null;
    }

    static String[] lastDraw(String lottery) {
        JSONObject l = StubServer.seed.getJSONObject("lotteries").getJSONObject(lottery);
        return l == null ? null : l.getJSONArray("draws").getString(l.getJSONArray("draws").size() - 1).split(" ");
    }

    static String nextSerial(String lottery) {
        String[] last = lastDraw(lottery);
        return last == null ? "" : String.valueOf(Long.parseLong(last[0]) + 1);
    }

    static String lotteryOfSerial(String serial) {
        for (String lottery : StubServer.seed.getJSONObject("lotteries").keySet()) {
            if (!serial.isEmpty() && (draw(lottery, serial) != null || serial.equals(nextSerial(lottery)))
                    && StubServer.seed.getJSONObject("predictionSetting").getJSONObject("types").containsKey(lottery)) {
                return lottery;
            }
        }
        return "";
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as epoch milliseconds, as the lists' update times are sent. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static String openTime() {
        return StubServer.seed.getJSONObject("config").getJSONObject("items").getString("lotteryOpenTime");
    }

    /** The next serial (not drawn yet) and the newest drawn ones: {serial, kjhm, text}. */
    private static JSONArray serials(String lottery, int count, boolean withText) {
        JSONArray list = new JSONArray();
        JSONObject l = StubServer.seed.getJSONObject("lotteries").getJSONObject(lottery);
        if (l == null) {
            return list;
        }
        String next = nextSerial(lottery);
        list.add(new JSONObject().fluentPut("serial", next).fluentPut("kjhm", "等待开奖").fluentPut("text", "第" + next + "期 等待开奖"));
        JSONArray draws = l.getJSONArray("draws");
        for (int i = draws.size() - 1; i >= 0 && list.size() <= count; i--) {
            String[] d = draws.getString(i).split(" ");
            String digits = d[2].replaceAll("[^0-9]", "");
            list.add(new JSONObject().fluentPut("serial", d[0]).fluentPut("kjhm", digits).fluentPut("kjrq", d[1]).fluentPut("text", "第" + d[0] + "期 " + digits));
        }
        return list;
    }

    /** The current and the two previous months ("yyyy-MM"), or weeks ("yyyy-MM-dd~yyyy-MM-dd", Monday to Sunday). */
    private static JSONArray periods(boolean months) {
        JSONArray list = new JSONArray();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(months ? Calendar.DAY_OF_MONTH : Calendar.DAY_OF_WEEK, months ? 1 : Calendar.MONDAY);
        for (int i = 0; i < 3; i++) {
            if (months) {
                Calendar end = (Calendar) c.clone();
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                list.add(new JSONObject().fluentPut("text", day.format(c.getTime()) + "~" + day.format(end.getTime())));
                c.add(Calendar.MONTH, -1);
            } else {
                Calendar end = (Calendar) c.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                list.add(new JSONObject().fluentPut("text", day.format(c.getTime()) + "~" + day.format(end.getTime())));
                c.add(Calendar.DAY_OF_MONTH, -7);
            }
        }
        return list;
    }

    /** The next draw time of a lottery after now, from its draw weekdays and the open time. */
    private static String nextDrawTime(String lottery) {
        JSONArray days = StubServer.seed.getJSONObject("lotteries").getJSONObject(lottery).getJSONArray("weekdays");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar c = Calendar.getInstance();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        for (int i = 0; i < 8; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String time = format.format(c.getTime()) + openTime();
            if (days.contains(c.get(Calendar.DAY_OF_WEEK)) && time.compareTo(now) > 0) {
                return time;
            }
        }
        return "";
    }

    // ---- records and leaderboards ---------------------------------------------------------------------------------

    /** A user's record per prediction type of a lottery that the user has predicted: posts, hits, current run of hits. */
    static JSONArray records(List<JSONObject> feeds, String lottery, String userId) {
        JSONArray items = new JSONArray();
        JSONArray types = StubServer.seed.getJSONObject("predictionSetting").getJSONObject("types").getJSONArray(lottery);
        for (Object o : types == null ? new JSONArray() : types) {
            int typeId = ((JSONObject) o).getIntValue("predictionTypeId");
            java.util.function.Predicate<JSONObject> mine = f -> userId.equals(f.getString("creator")) && lottery.equals(f.getString("lottery"));
            int[] r = record(feeds, mine, typeId);
            if (feeds.stream().anyMatch(mine.and(f -> hasType(f, "," + typeId + ",")))) {
                items.add(new JSONObject().fluentPut("predictionTypeId", typeId).fluentPut("predictionTypeName", ((JSONObject) o).getString("name"))
                        .fluentPut("name", ((JSONObject) o).getString("name")).fluentPut("predictionFeedCount", r[0])
                        .fluentPut("predictionTrueCount", r[1]).fluentPut("continuity", r[2]).fluentPut("newcontinuity", r[2])
                        .fluentPut("yields", yields(r)));
            }
        }
        return items;
    }

    /**
     * The yield of a record: what following each decided prediction with one coin returns, at even odds (a hit wins a
     * coin, a miss loses it), per coin staked; "0" before any is decided.
     */
    private static String yields(int[] r) {
        return r[0] == 0 ? "0" : new java.math.BigDecimal(r[1] * 2 - r[0]).divide(new java.math.BigDecimal(r[0]), 4, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** {decided predictions, hits, current run of hits} of the feeds kept, for one type (0: all types). */
    private static int[] record(List<JSONObject> feeds, java.util.function.Predicate<JSONObject> keep, int typeId) {
        int[] r = new int[3];
        boolean run = true;
        for (int i = feeds.size() - 1; i >= 0; i--) {
            if (!keep.test(feeds.get(i))) {
                continue;
            }
            for (Object o : feeds.get(i).getJSONArray("predictions")) {
                JSONObject p = (JSONObject) o;
                if (p.getBoolean("hit") != null && (typeId == 0 || p.getIntValue("predictionTypeId") == typeId)) {
                    r[0]++;
                    r[1] += p.getBoolean("hit") ? 1 : 0;
                    run &= p.getBoolean("hit");
                    r[2] += run ? 1 : 0;
                }
            }
        }
        return r;
    }

    /** A user's predictions of one type, per serial, newest first, with the draw and the result. */
    static List<JSONObject> recordDetail(List<JSONObject> feeds, StubServer.Call call, String myId) {
        List<JSONObject> items = new ArrayList<>();
        String lottery = Community.lottery(call);
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JSONObject f = feeds.get(i);
            String serial = f.getString("serial");
            if (!f.getString("creator").equals(call.param("fuid")) || !lottery.equals(f.getString("lottery"))
                    || !call.param("serial").isEmpty() && !call.param("serial").equals(serial)
                    || !call.param("serialFrom").isEmpty() && serial.compareTo(call.param("serialFrom")) < 0
                    || !call.param("serialTo").isEmpty() && serial.compareTo(call.param("serialTo")) > 0) {
                continue;
            }
            for (Object o : f.getJSONArray("predictions")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("predictionTypeId") != call.intParam("predictionTypeId", 0)) {
                    continue;
                }
                boolean hidden = !Pay.canSee(myId, f);
                String[] draw = draw(lottery, serial);
                JSONObject item = new JSONObject().fluentPut("id", f.getString("id")).fluentPut("feedId", f.getString("id"))
                        .fluentPut("serial", Long.parseLong(serial)).fluentPut("creatorId", f.getString("creator"))
                        .fluentPut("numStr", "<predictions>" + predictionXml(f, p, !hidden) + "</predictions>")
                        .fluentPut("charge_fee", hidden).fluentPut("buy_feed", String.valueOf(Pay.bought(myId, f.getString("id"))))
                        .fluentPut("master_monthly", String.valueOf(Pay.monthly(myId))).fluentPut("thePaidFeedMoney", f.getString("thePaidFeedMoney"))
                        .fluentPut("predictionInfoNumStrTemp", "<span class=\"yc_record_ckButton_span\">" + f.getString("thePaidFeedMoney") + "金币</span>");
                if (draw != null) {
                    item.fluentPut("lotteryNumber", draw[2].replaceAll("[^0-9]", "")).fluentPut("kjxx", new JSONObject().fluentPut("kjrq", draw[1]));
                }
                if (p.getBoolean("hit") != null) {
                    item.put("validateResult", p.getBoolean("hit") ? 1 : 0);
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Predictors of a lottery ranked by hits (gold list, month and week by post time, serial list by serial) or by
     * their current run of hits (LianHong), with their newest prediction and the first and last serial they predicted.
     */
    private static List<JSONObject> leaderboard(StubServer.Call call, String path, List<JSONObject> feeds, String lottery, String myId) {
        int typeId = call.intParam("predictionTypeId", 0);
        String from = call.param("dateFrom");
        String until = from.isEmpty() ? "" : periodEnd(from, path.contains("Month"));
        String serial = call.param("serial");
        java.util.function.Predicate<JSONObject> keep = f -> lottery.equals(f.getString("lottery"))
                && (!path.contains("Serial") || serial.isEmpty() || serial.equals(f.getString("serial")))
                && (from.isEmpty() || f.getString("create_time").compareTo(from) >= 0 && f.getString("create_time").substring(0, 10).compareTo(until) <= 0);
        Map<String, JSONObject> newest = new LinkedHashMap<>();
        for (JSONObject f : feeds) {
            if (keep.test(f) && (typeId == 0 || hasType(f, "," + typeId + ","))) {
                newest.put(f.getString("creator"), f);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        boolean byRun = path.contains("LianHong");
        for (Map.Entry<String, JSONObject> e : newest.entrySet()) {
            String creator = e.getKey();
            int[] r = record(feeds, keep.and(f -> creator.equals(f.getString("creator"))), typeId);
            JSONObject f = e.getValue();
            String first = "";
            String last = "";
            for (JSONObject g : feeds) {
                if (keep.test(g) && creator.equals(g.getString("creator")) && (typeId == 0 || hasType(g, "," + typeId + ","))) {
                    first = first.isEmpty() || g.getString("serial").compareTo(first) < 0 ? g.getString("serial") : first;
                    last = g.getString("serial").compareTo(last) > 0 ? g.getString("serial") : last;
                }
            }
            String xml = richContent(f, Pay.canSee(myId, f));
            JSONObject user = Community.findUser(creator);
            items.add(new JSONObject().fluentPut("listType", byRun ? 1 : 0).fluentPut("creator", Community.userJson(user, myId))
                    .fluentPut("creatorId", creator).fluentPut("creatorName", user.getString("name")).fluentPut("predictionTypeId", typeId)
                    .fluentPut("predictionFeedCount", r[0]).fluentPut("predictionCount", r[0]).fluentPut("predictionTrueCount", r[1])
                    .fluentPut("continuity", r[2]).fluentPut("newcontinuity", r[2]).fluentPut("averageContinuity", r[2])
                    .fluentPut("feedCount", r[0]).fluentPut("serialCount", r[0]).fluentPut("lottery", lottery)
                    .fluentPut("serial", f.getString("serial")).fluentPut("predictionXqStr", xml).fluentPut("predictionXqStr1", xml)
                    .fluentPut("yields", yields(r)).fluentPut("is_charge_fee", String.valueOf(!Pay.canSee(myId, f))).fluentPut("is_buy_feed", String.valueOf(Pay.bought(myId, f.getString("id"))))
                    .fluentPut("is_master_Monthly", String.valueOf(Pay.monthly(myId))).fluentPut("thePaidFeedMoney", f.getString("thePaidFeedMoney"))
                    .fluentPut("thePaidFeedId", f.getString("id")).fluentPut("id", f.getString("id")).fluentPut("dateFrom", from).fluentPut("dateEnd", until)
                    .fluentPut("serialFrom", first).fluentPut("serialTo", last));
        }
        items.sort((a, b) -> byRun ? b.getIntValue("continuity") - a.getIntValue("continuity")
                : b.getIntValue("predictionTrueCount") - a.getIntValue("predictionTrueCount"));
        for (int i = 0; i < items.size(); i++) {
            items.get(i).put("listSeq", String.valueOf(i + 1));
        }
        return items;
    }

    private static String periodEnd(String from, boolean month) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(day.parse(from.length() == 7 ? from + "-01" : from.substring(0, 10)));
            c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, month ? 1 : 7);
            c.add(Calendar.DAY_OF_MONTH, -1);
            return day.format(c.getTime());
        } catch (java.text.ParseException e) {
            return "9999";
        }
    }

    /** The prediction posts of a serial, most bought and liked first, as feeds with their ranking. */
    private static JSONObject popularity(StubServer.Call call, List<JSONObject> feeds, String lottery, String myId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : feeds) {
            if (f.getIntValue("feedType") == 2 && lottery.equals(f.getString("lottery"))
                    && (call.param("serial").isEmpty() || call.param("serial").equals(f.getString("serial")))) {
                found.add(Community.feedJson(f, myId).fluentPut("popularity", Pay.buyers(f.getString("id")) + f.getJSONArray("likes").size()));
            }
        }
        found.sort((a, b) -> b.getIntValue("popularity") - a.getIntValue("popularity"));
        for (int i = 0; i < found.size(); i++) {
            found.get(i).fluentPut("listSeq", i + 1).fluentPut("thePaidFeedId", found.get(i).getString("id"));
        }
        return StubServer.page(call, found, "items");
    }
}
