package cam.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the cloud recordings of the app's API server (order.cam-service.example /access/..., and
 * /cloudCard/getPlayUrl and monthFlg for a cloud card device): each device's clips kept per day, the day's
 * play list (one HLS playlist per clip, served here with its segment), the month's days that have clips,
 * deleting and downloading clips. A test adds clips with addClip.
 */
public class CloudRecords {

    /** did -> day (yyyyMMdd) -> clips (Ts fields: ts, startTime, recTime, type, tslt), oldest first. */
    public final Map<String, Map<String, List<Map<String, Object>>>> clips = new ConcurrentHashMap<>();
    /** Every clip the app deleted, as did/day/ts. */
    public final List<String> deleted = new CopyOnWriteArrayList<>();

    private final CamServer server;

    public CloudRecords(CamServer server) {
        this.server = server;
        server.handlers.put("/access/getPlayUrl", r -> CamServer.ok(playList(r.params.getOrDefault("did", ""), r.params.getOrDefault("date", ""))));
        // A cloud card device (sdCard "1") records to its card space here: the same day's play list, as its records.
        server.handlers.put("/cloudCard/getPlayUrl", r -> CamServer.ok(Collections.singletonMap("records",
                playList(r.params.getOrDefault("did", ""), r.params.getOrDefault("date", "")))));
        server.handlers.put("/access/monthFlg", r -> {
            List<String> days = new ArrayList<>();
            for (String day : days(r.params.getOrDefault("did", ""), r.params.getOrDefault("ym", ""))) days.add(day.substring(6));
            return CamServer.ok(days);
        });
        // The cloud card's month: its days with clips as yyyy-MM-dd, and their count.
        server.handlers.put("/cloudCard/monthFlg", r -> {
            List<String> days = new ArrayList<>();
            for (String day : days(r.params.getOrDefault("did", ""), r.params.getOrDefault("ym", ""))) {
                days.add(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
            }
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("total", days.size());
            flags.put("monthFlgs", days);
            return CamServer.ok(flags);
        });
        server.handlers.put("/access/delTs", r -> {
            String did = r.params.getOrDefault("did", ""), day = r.params.getOrDefault("date", ""), ts = r.params.getOrDefault("ts", "");
            if (!day(did, day).removeIf(c -> ts.equals(c.get("ts")))) return CamServer.fail("-1", "no such clip");
            deleted.add(did + "/" + day + "/" + ts);
            return CamServer.ok(null);
        });
        server.handlers.put("/access/DownTs", r -> {
            String did = r.params.getOrDefault("did", ""), day = r.params.getOrDefault("date", ""), ts = r.params.getOrDefault("ts", "");
            for (Map<String, Object> clip : day(did, day)) {
                if (ts.equals(clip.get("ts"))) return CamServer.ok(Collections.singletonList(url(did, day, ts + ".ts")));
            }
            return CamServer.fail("-1", "no such clip");
        });
        // The playlist of one clip and its one segment: /cloud/<did>/<day>/<ts>.m3u8 and .ts
        server.handlers.put("/cloud", r -> {
            String[] p = r.path.split("/");
            if (p.length != 5) return CamServer.fail("-1", "not found");
            String name = p[4], ts = name.substring(0, name.lastIndexOf('.'));
            for (Map<String, Object> clip : day(p[2], p[3])) {
                if (!ts.equals(clip.get("ts"))) continue;
                if (name.endsWith(".ts")) return new CamServer.Raw("video/mp2t", new byte[188 * 10]);
                String list = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + clip.get("recTime") + "\n#EXTINF:"
                        + clip.get("recTime") + ".0,\n" + ts + ".ts\n#EXT-X-ENDLIST\n";
                return new CamServer.Raw("application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
            }
            return CamServer.fail("-1", "not found");
        });
    }

    /** The days (yyyyMMdd) of the month ym (yyyyMM or yyyy-MM) that have clips, in order. */
    private TreeSet<String> days(String did, String ym) {
        TreeSet<String> days = new TreeSet<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : clips.getOrDefault(did, Collections.emptyMap()).entrySet()) {
            if (e.getKey().startsWith(ym.replace("-", "")) && !e.getValue().isEmpty()) days.add(e.getKey());
        }
        return days;
    }

    /** The day's play list: none, or one list of the day's clips, each with its playlist's url. */
    private List<Map<String, Object>> playList(String did, String day) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> clip : day(did, day)) {
            Map<String, Object> ts = new LinkedHashMap<>(clip);
            ts.put("playUrl", url(did, day, clip.get("ts") + ".m3u8"));
            list.add(ts);
        }
        if (list.isEmpty()) return Collections.emptyList();
        Map<String, Object> m3u8 = new LinkedHashMap<>();
        m3u8.put("date", day);
        m3u8.put("list", list);
        m3u8.put("playUrl", list.get(0).get("playUrl"));
        return Collections.singletonList(m3u8);
    }

    /** Adds a clip of [seconds] starting [startSecond] seconds after the day's midnight; type 1 is an alarm clip. */
    public Map<String, Object> addClip(String did, String day, int startSecond, int seconds, int type) {
        Map<String, Object> clip = new LinkedHashMap<>();
        clip.put("ts", day + "_" + startSecond);
        clip.put("startTime", startSecond);
        clip.put("recTime", seconds);
        clip.put("type", type);
        clip.put("tslt", "0");
        List<Map<String, Object>> list = day(did, day);
        list.add(clip);
        list.sort((a, b) -> Integer.compare((Integer) a.get("startTime"), (Integer) b.get("startTime")));
        return clip;
    }

    private List<Map<String, Object>> day(String did, String day) {
        return clips.computeIfAbsent(did, d -> new ConcurrentHashMap<>()).computeIfAbsent(day, d -> new CopyOnWriteArrayList<>());
    }

    private static String url(String did, String day, String name) {
        return System.getProperty("cam.service.url") + "/cloud/" + did + "/" + day + "/" + name;
    }
}
