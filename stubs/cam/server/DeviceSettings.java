// Stands in for the device-settings part of the app's HTTP API (Api.kt's editDevName, delDev, checkDevVer,
// getDeviceFlashLanguage, getPetHandleFoodMsg, getTagsDefaultScene, setAddTag, the guardian's emergency config and
// queryPushTime / updatePushTimeInterval): renaming and deleting a device of the signed-in account, the firmware
// versions and voice languages the server offers, a pet feeder's feeding record, the AI alarm tags offered and
// chosen, the guardian's risk level and the alarm message interval.
package cam.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class DeviceSettings {
    /** did -> the firmware version the server offers for it, with its notes; none offered is answered "0". */
    public final Map<String, String> firmware = new ConcurrentHashMap<>();
    /** did -> the name the app last gave the device. */
    public final Map<String, String> names = new ConcurrentHashMap<>();
    /** Every did the app deleted, in order. */
    public final List<String> deleted = new CopyOnWriteArrayList<>();
    /** did -> the voice languages its firmware offers, comma-separated ("en,fr"). */
    public final Map<String, String> voices = new ConcurrentHashMap<>();
    /** did -> its feedings, each with msgDate ("yyyy-MM-dd"), msgTime (ms), feedCount and feedType. */
    public final Map<String, List<Map<String, Object>>> feedings = new ConcurrentHashMap<>();
    /** trainType (1 picture, 2 sound) -> the default AI tag groups offered: group, desc, tags (name, etype). */
    public final Map<Integer, List<Map<String, Object>>> tagGroups = new ConcurrentHashMap<>();
    /** did -> the AI alarm tags the app last saved for it, as sent (trainType, tagList). */
    public final Map<String, JsonObject> alarmTags = new ConcurrentHashMap<>();
    /** did -> its guardian (emergency) settings: isOpen, appPush, videoPush, msgPush, riskLevel, scenes. */
    public final Map<String, Map<String, Object>> emergency = new ConcurrentHashMap<>();
    /** did -> its alarm message interval in seconds as the app last set it ("60"); none set is answered "". */
    public final Map<String, String> pushTimes = new ConcurrentHashMap<>();
    /** How the app hides the did it sends (AES with its own key); set by whoever knows that key. */
    public Function<String, String> didDecoder = s -> s;

    public DeviceSettings(CamServer server) {
        server.handlers.put("/device/editDevName.html", r -> {
            String did = didDecoder.apply(r.params.get("did"));
            names.put(did, r.params.get("name"));
            for (Map<String, Object> d : devices(server, r)) if (did.equals(d.get("uid"))) {
                d.put("name", r.params.get("name"));
                d.put("devFcn", r.params.getOrDefault("devFcn", ""));
            }
            return CamServer.ok(null);
        });
        server.handlers.put("/device/delDev.html", r -> {
            String did = didDecoder.apply(r.params.get("did"));
            deleted.add(did);
            devices(server, r).removeIf(d -> did.equals(d.get("uid")));
            return CamServer.ok(null);
        });
        server.handlers.put("/public/checkDevVer", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonObject().getAsJsonArray("verList")) {
                String did = e.getAsJsonObject().get("did").getAsString();
                String have = e.getAsJsonObject().get("version").getAsString();
                String offer = firmware.get(did);
                Map<String, Object> ver = new LinkedHashMap<>();
                ver.put("did", did);
                ver.put("version", offer == null || offer.equals(have) ? "0" : offer);
                ver.put("mode", "1");
                ver.put("popupPosition", "0");
                ver.put("details", offer == null ? "" : "Firmware " + offer);
                out.add(ver);
            }
            return CamServer.ok(out);
        });
        server.handlers.put("/icp/tag/getTagsDefaultScene", r -> CamServer.ok(Map.of("groupList",
                tagGroups.getOrDefault(Integer.parseInt(r.params.get("trainType")), new ArrayList<>()))));
        server.handlers.put("/icp/tag/addTag", r -> {
            JsonObject body = r.json().getAsJsonObject();
            alarmTags.put(didDecoder.apply(body.get("did").getAsString()), body);
            return CamServer.ok(true);
        });
        server.handlers.put("/icp/emergency/getEmergencyConfig", r -> CamServer.ok(emergency(didDecoder.apply(r.params.get("did")))));
        server.handlers.put("/icp/emergency/setEmergencyRiskLevel", r -> {
            JsonObject p = r.json().getAsJsonObject();
            emergency(didDecoder.apply(p.get("did").getAsString())).put("riskLevel", p.get("riskLevel").getAsString());
            return CamServer.ok(null);
        });
        server.handlers.put("/icp/queryPushTime", r -> CamServer.ok(pushTimes.getOrDefault(didDecoder.apply(r.params.get("did")), "")));
        server.handlers.put("/icp/updatePushTime", r -> {
            JsonObject p = r.json().getAsJsonObject();
            pushTimes.put(didDecoder.apply(p.get("did").getAsString()), p.get("limitTime").getAsString());
            return CamServer.ok(null);
        });
        server.handlers.put("/icp/emergency/getSceneList", r -> CamServer.ok(Map.of("scenePreset", new ArrayList<>())));
        server.handlers.put("/devVoice/queryVoiceLangList", r -> CamServer.ok(voices.getOrDefault(r.params.get("did"), "")));
        server.handlers.put("/icp/petFeed/getPetFeedMsg", r -> {
            JsonObject p = r.json().getAsJsonObject();
            List<Map<String, Object>> day = new ArrayList<>();
            for (Map<String, Object> f : feedings.getOrDefault(didDecoder.apply(p.get("did").getAsString()), new ArrayList<>())) {
                if (p.get("msgDate").getAsString().equals(f.get("msgDate"))) day.add(f);
            }
            int count = p.get("count").getAsInt(), from = (p.get("page").getAsInt() - 1) * count;
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", day.size());
            page.put("list", day.subList(Math.min(from, day.size()), Math.min(from + count, day.size())));
            return CamServer.ok(page);
        });
    }

    /** A device's guardian settings: on, app push only, high risk only, until the app changes them. */
    private Map<String, Object> emergency(String did) {
        return emergency.computeIfAbsent(did, d -> new ConcurrentHashMap<>(Map.of("isOpen", true, "appPush", true,
                "videoPush", false, "msgPush", false, "riskLevel", "high", "scenes", new ArrayList<>())));
    }

    private static List<Map<String, Object>> devices(CamServer server, CamServer.Request r) {
        String token = r.params.get("utoken");
        CamServer.Account a = server.byToken(token == null || token.isEmpty() ? r.token() : token);
        return a == null ? new ArrayList<>() : a.devices;
    }
}
