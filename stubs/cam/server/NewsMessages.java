package cam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stands in for the message endpoints of the app's API server (push.cam-service.example /icp/...):
 * the alarm messages of each device, kept per day, with paging, tag filter, month flags, text
 * search, delete and video url, each device's tags, the tag types previewed as tabs, whether a device's free cloud
 * storage trial is still open; the day's emergency events and AI summaries. A test (or the fake
 * camera) adds messages with addMessage. The app sends device ids AES-encrypted; didDecoder turns
 * them back (identity until a caller sets the app's cipher).
 */
public class NewsMessages {

    /** did -> msgDate (yyyy-MM-dd) -> messages of that day, newest first. */
    public final Map<String, Map<String, List<Map<String, Object>>>> messages = new ConcurrentHashMap<>();
    /** did -> msgDate -> emergency events (Events fields) of that day. */
    public final Map<String, Map<String, List<Map<String, Object>>>> events = new ConcurrentHashMap<>();
    /** did -> msgDate -> AI summaries (Summaries fields plus their clips under "clips"). */
    public final Map<String, Map<String, List<Map<String, Object>>>> summaries = new ConcurrentHashMap<>();
    /** Every search the app reported, as "did msgDate searchText isRight". */
    /** did -> the device's message tags (Tag fields); a tag filters the day list by its etype. */
    public final Map<String, List<Map<String, Object>>> tags = new ConcurrentHashMap<>();
    public final List<String> searchRecords = new CopyOnWriteArrayList<>();
    /** The tag types the server previews as the message list's tabs (Tag fields); a device tag of such a type is a tab. */
    public final List<Map<String, Object>> previewTags = new CopyOnWriteArrayList<>();
    /** Devices whose free cloud storage trial is still to be taken (queryFreeStorageByDid answers true for them). */
    public final Set<String> freeCloud = ConcurrentHashMap.newKeySet();
    public Function<String, String> didDecoder = s -> s;
    public int freeSearchCount = 3;
    private int nextId = 1;

    public NewsMessages(CamServer server) {
        server.handlers.put("/icp/tag/getMsgWithTags", this::messageList);
        server.handlers.put("/icp/getMsgWithSign", this::monthFlags);
        server.handlers.put("/icp/delMessage", this::delete);
        server.handlers.put("/icp/tag/getMsgWithSearch", this::search);
        server.handlers.put("/icp/tag/saveSearchRecord", r -> {
            Map<String, String> p = fields(r);
            searchRecords.add(did(p.get("did")) + " " + p.get("msgDate") + " " + p.get("searchText") + " " + p.get("isRight"));
            return CamServer.ok(null);
        });
        server.handlers.put("/icp/tag/getFreeSearchCount", r -> CamServer.ok(freeSearchCount));
        server.handlers.put("/icp/getMessageVideoUrl", this::videoUrl);
        server.handlers.put("/icp/queryFreeStorageByDid", r -> {
            Map<String, Object> states = new LinkedHashMap<>();
            JsonObject body = r.json().getAsJsonObject();
            if (body.has("dids")) {
                for (JsonElement d : body.getAsJsonArray("dids")) states.put(d.getAsString(), Map.of("state", freeCloud.contains(did(d.getAsString()))));
            }
            return CamServer.ok(states);
        });
        server.handlers.put("/icp/tag/getTagsByDid", r -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("openStatus", 0);
            list.put("tagsDeviceInfoList", tags.getOrDefault(did(fields(r).get("did")), Collections.emptyList()));
            return CamServer.ok(list);
        });
        server.handlers.put("/icp/tag/getTagRed", r -> CamServer.ok(Collections.emptyList()));
        server.handlers.put("/icp/tag/getDefaultPreviewTag", r -> CamServer.ok(previewTags));
        server.handlers.put("/icp/tag/setTagStatsBatch", r -> CamServer.ok(null));
        server.handlers.put("/icp/tag/feedback", r -> CamServer.ok(null));
        server.handlers.put("/icp/tag/getSummaryList", r -> {
            Map<String, String> p = fields(r);
            String did = did(p.get("did"));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("did", did);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : day(summaries, did, p.get("msgDate"))) {
                Map<String, Object> copy = new LinkedHashMap<>(s);
                copy.remove("clips");
                out.add(copy);
            }
            list.put("summaries", out);
            return CamServer.ok(list);
        });
        server.handlers.put("/icp/tag/getSummaryDetail", r -> {
            Map<String, String> p = fields(r);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("data", Collections.emptyList());
            for (Map<String, Object> s : day(summaries, did(p.get("did")), p.get("msgDate"))) {
                if (String.valueOf(s.get("eventId")).equals(p.get("eventId"))) list.put("data", s.get("clips"));
            }
            return CamServer.ok(list);
        });
        server.handlers.put("/icp/emergency/getEmergencyList", r -> {
            Map<String, String> p = fields(r);
            String did = did(p.get("did"));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("did", did);
            list.put("isOpen", true);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : day(events, did, p.get("msgDate"))) {
                Map<String, Object> copy = new LinkedHashMap<>(e);
                copy.remove("clips");
                out.add(copy);
            }
            list.put("events", out);
            list.put("summaries", Collections.emptyList());
            list.put("dailySummary", "");
            return CamServer.ok(list);
        });

        server.handlers.put("/icp/emergency/getEmergencyDetail", r -> {
            Map<String, String> p = fields(r);
            for (Map<String, Object> e : day(events, did(p.get("did")), p.get("msgDate"))) {
                if (!String.valueOf(e.get("eventId")).equals(p.get("eventId"))) continue;
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("title", e.get("title"));
                detail.put("overview", e.get("overview"));
                detail.put("endTimestamp", Long.parseLong(String.valueOf(e.get("endTimestamp"))));
                detail.put("frequency", e.get("frequency"));
                // Each clip as the analysis lists it: the message with the event's title, overview and count, ending at the clip.
                List<Map<String, Object>> clips = new ArrayList<>();
                for (Object c : (List<?>) e.get("clips")) {
                    @SuppressWarnings("unchecked") Map<String, Object> clip = new LinkedHashMap<>((Map<String, Object>) c);
                    clip.put("title", e.get("title"));
                    clip.put("overview", e.get("overview"));
                    clip.put("endTimestamp", Long.parseLong(String.valueOf(clip.get("msgTime"))) / 1000);
                    clip.put("frequency", e.get("frequency"));
                    clips.add(clip);
                }
                detail.put("data", clips);
                return CamServer.ok(detail);
            }
            return CamServer.fail("-1", "no such event");
        });
        server.handlers.put("/icp/emergency/getEmergencyAdviceList", r -> CamServer.ok(Collections.emptyList()));
    }

    // ---- state ----

    /** Adds one message of the device for its day; msgTime in milliseconds. Returns it. */
    public synchronized Map<String, Object> addMessage(String did, String msgDate, long msgTime, int etype,
                                                       String description, String imgPath, String videoUrl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId++));
        m.put("did", did);
        m.put("dname", did);
        m.put("etype", etype);
        m.put("tags", "");
        m.put("dsIndex", 1);
        m.put("imgPath", imgPath);
        m.put("msgTime", String.valueOf(msgTime));
        m.put("msgDate", msgDate);
        m.put("videoUrl", videoUrl);
        m.put("expireTime", "");
        m.put("iconType", videoUrl.isEmpty() ? 0 : 1);
        m.put("score", 0);
        m.put("scorePercent", "");
        m.put("description", description);
        m.put("hourTime", "");
        m.put("riskLevel", "none");
        m.put("tagNames", new ArrayList<>());
        List<Map<String, Object>> list = day(messages, did, msgDate);
        list.add(m);
        list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("msgTime")), Long.parseLong((String) a.get("msgTime"))));
        return m;
    }

    /** Adds a tag of the device (tagType 1 a plain tag, 2 an AI one) for the messages of this etype. */
    public Map<String, Object> addTag(String did, int tagType, int etype, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", nextId++);
        t.put("did", did);
        t.put("userId", "");
        t.put("tagType", tagType);
        t.put("status", 0);
        t.put("etype", etype);
        t.put("tagShowName", name);
        t.put("tagList", "[]");
        t.put("isPush", 1);
        t.put("isShared", false);
        t.put("imageUrl", "");
        tags.computeIfAbsent(did, k -> new CopyOnWriteArrayList<>()).add(t);
        return t;
    }

    /** Adds an emergency event (riskLevel "high", "medium", "low" or "none" for a moment); its detail shows the messages put in its "clips" list. */
    public Map<String, Object> addEvent(String did, String msgDate, String eventId, String title, String riskLevel) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("eventId", eventId);
        e.put("title", title);
        e.put("overview", title);
        e.put("beginTimestamp", "0");
        e.put("endTimestamp", "0");
        e.put("firstMediaId", "");
        e.put("firstMediaUrl", "");
        e.put("imgPath", "");
        e.put("riskLevel", riskLevel);
        e.put("read", false);
        e.put("frequency", 1);
        e.put("labels", new ArrayList<>());
        e.put("msgDate", msgDate);
        e.put("did", did);
        e.put("clips", new ArrayList<>());
        day(events, did, msgDate).add(e);
        return e;
    }

    /** Adds an AI summary whose clips are the given messages of that day; it was updated (in seconds) at its last clip. */
    public Map<String, Object> addSummary(String did, String msgDate, String eventId, String title,
                                          List<Map<String, Object>> clips) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("eventId", eventId);
        s.put("title", title);
        s.put("overview", title);
        s.put("eventUpdateTime", clips.stream().mapToLong(c -> Long.parseLong(String.valueOf(c.get("msgTime"))) / 1000).max().orElse(0));
        s.put("clips", new ArrayList<>(clips));
        day(summaries, did, msgDate).add(s);
        return s;
    }

    public List<Map<String, Object>> messages(String did, String msgDate) {
        return day(messages, did, msgDate);
    }

    private static List<Map<String, Object>> day(Map<String, Map<String, List<Map<String, Object>>>> store,
                                                 String did, String msgDate) {
        return store.computeIfAbsent(did == null ? "" : did, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(msgDate == null ? "" : msgDate, k -> new CopyOnWriteArrayList<>());
    }

    private String did(String sent) {
        if (sent == null) return "";
        String plain = didDecoder.apply(sent);
        return plain == null || plain.isEmpty() ? sent : plain;
    }

    /** Form fields and query parameters, or the top-level strings of a JSON body. */
    private static Map<String, String> fields(CamServer.Request r) {
        Map<String, String> p = new LinkedHashMap<>(r.params);
        JsonElement json = r.body.trim().startsWith("{") ? r.json() : null;
        if (json != null) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return p;
    }

    // ---- answers ----

    private Object messageList(CamServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        Map<String, String> p = fields(r);
        Set<String> etypes = new HashSet<>();
        for (String key : new String[]{"tags", "userTags"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                JsonArray a = body.getAsJsonArray(key);
                for (JsonElement e : a) etypes.add(e.getAsString());
            }
        }
        long begin = parseLong(p.get("beginMsgTime"));
        long end = parseLong(p.get("endMsgTime"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : messages(did(p.get("did")), p.get("msgDate"))) {
            if (!etypes.isEmpty() && !etypes.contains(String.valueOf(m.get("etype")))) continue;
            long time = Long.parseLong((String) m.get("msgTime"));
            if (begin > 0 && (time < begin || time > end)) continue;
            found.add(m);
        }
        int page = Math.max(1, (int) parseLong(p.getOrDefault("page", "1")));
        int count = Math.max(1, (int) parseLong(p.getOrDefault("count", "10")));
        return CamServer.ok(page(found, page, count));
    }

    private static Map<String, Object> page(List<Map<String, Object>> found, int page, int count) {
        int from = Math.min(found.size(), (page - 1) * count);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("total", found.size());
        message.put("page", page);
        message.put("data", new ArrayList<>(found.subList(from, Math.min(found.size(), from + count))));
        return message;
    }

    /** The days of the asked month that hold messages of the device. */
    private Object monthFlags(CamServer.Request r) {
        Map<String, String> p = fields(r);
        String month = p.getOrDefault("msgDate", "");
        month = month.length() >= 7 ? month.substring(0, 7) : month;
        List<Map<String, Object>> flags = new ArrayList<>();
        Map<String, List<Map<String, Object>>> days = messages.getOrDefault(did(p.get("dids")), Collections.emptyMap());
        for (Map.Entry<String, List<Map<String, Object>>> d : days.entrySet()) {
            if (d.getKey().startsWith(month) && !d.getValue().isEmpty()) {
                Map<String, Object> flag = new LinkedHashMap<>();
                flag.put("msgDate", d.getKey());
                flags.add(flag);
            }
        }
        flags.sort((a, b) -> String.valueOf(a.get("msgDate")).compareTo(String.valueOf(b.get("msgDate"))));
        return CamServer.ok(flags);
    }

    private Object delete(CamServer.Request r) {
        Map<String, String> p = fields(r);
        List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
        List<Map<String, Object>> day = messages(did(p.get("did")), p.get("msgDate"));
        day.removeIf(m -> ids.contains(String.valueOf(m.get("id"))));
        return CamServer.ok(null);
    }

    /** Messages of the day whose description holds the search text, ignoring case. */
    private Object search(CamServer.Request r) {
        Map<String, String> p = fields(r);
        String text = p.getOrDefault("searchText", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : messages(did(p.get("did")), p.get("msgDate"))) {
            if (String.valueOf(m.get("description")).toLowerCase().contains(text)) found.add(m);
        }
        if (found.isEmpty()) return CamServer.fail("10002", "no message found");
        return CamServer.ok(page(found, 1, Math.max(1, found.size())));
    }

    private Object videoUrl(CamServer.Request r) {
        Map<String, String> p = fields(r);
        for (Map<String, Object> m : messages(did(p.get("did")), p.get("msgDate"))) {
            if (m.get("msgTime").equals(p.get("msgTime"))) return CamServer.ok(m);
        }
        return CamServer.fail("10003", "message not found");
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
