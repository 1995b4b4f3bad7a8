package cam.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The add-device part of the app's API: registering a camera to the signed-in account
 * (device/addDev2.html), the pre-add check (cameras that joined
 * the Wi-Fi a QR code gave them), push mapping and switch, the device time report and
 * the storage plan offered after an add.
 */
public class AddApi {
    private final CamServer server;
    /** Wi-Fi credentials ("ssid&pwd") -> DIDs of the cameras that reported joining with them. */
    public final Map<String, List<String>> preAdds = new ConcurrentHashMap<>();
    /** Every device time report received (did). */
    public final List<String> deviceTimes = new CopyOnWriteArrayList<>();
    /** The storage plan offered after an add: with a cloud offer (displayCloud 1) the config page follows. */
    public int displayCloud = 0;
    public int isOldSuit = 1;
    public int displaySmart = 0;

    public AddApi(CamServer server) {
        this.server = server;
        server.handlers.put("/device/addDev2.html", this::addDevice);
        server.handlers.put("/preadd/checkDidByToken", r -> {
            if (server.byToken(r.token()) == null) return CamServer.fail("-3", "token invalid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String did : preAdds.getOrDefault(r.params.getOrDefault("relatInfo", ""), List.of())) {
                list.add(Map.of("did", did));
            }
            return CamServer.ok(list);
        });
        server.handlers.put("/icp/mapping.html", r -> {
            Map<String, Object> d = device(r.token(), r.params.get("did"));
            if (d == null) return CamServer.fail("-1", "no such device");
            d.put("mid", "m" + d.get("uid"));
            d.put("ispush", "0");
            return CamServer.ok(Map.of("did", d.get("uid"), "mid", d.get("mid"), "ispush", "0"));
        });
        server.handlers.put("/icp/updatepush.html", r -> {
            for (CamServer.Account a : server.accounts.values()) {
                for (Map<String, Object> d : a.devices) {
                    if (r.params.getOrDefault("mid", "").equals(d.get("mid"))) {
                        d.put("ispush", r.params.get("ispush"));
                        return CamServer.ok(null);
                    }
                }
            }
            return CamServer.fail("-1", "no such mid");
        });
        server.handlers.put("/public/report/deviceTime", r -> {
            deviceTimes.add(r.json().getAsJsonObject().has("did") ? r.json().getAsJsonObject().get("did").getAsString() : "");
            return CamServer.ok(null);
        });
        server.handlers.put("/suit/getStoragePlan", r -> {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("displayMarket", 0);
            plan.put("displayCloud", displayCloud);
            plan.put("isOldSuit", isOldSuit);
            plan.put("optionStyle", 0);
            plan.put("displaySmart", displaySmart);
            plan.put("list", List.of(Map.of("type", 1, "contents", List.of("7-day cloud recording"))));
            return CamServer.ok(plan);
        });
    }

    /** What the camera does once it has joined the Wi-Fi a QR code gave it: reports itself for pre-add. */
    public void preAdd(String ssid, String pwd, String did) {
        preAdds.computeIfAbsent(ssid + "&" + pwd, k -> new CopyOnWriteArrayList<>()).add(did);
    }

    private Map<String, Object> device(String token, String did) {
        CamServer.Account a = server.byToken(token);
        if (a == null || did == null) return null;
        for (Map<String, Object> d : a.devices) if (did.equals(d.get("uid"))) return d;
        return null;
    }

    /** A camera is registered to one account; a second account asking is told it is bound already. */
    private Object addDevice(CamServer.Request r) {
        CamServer.Account a = server.byToken(r.token());
        if (a == null) return CamServer.fail("-3", "token invalid");
        String did = r.params.getOrDefault("did", "");
        if (did.isEmpty()) return CamServer.fail("-1", "no did");
        for (CamServer.Account b : server.accounts.values()) {
            for (Map<String, Object> d : b.devices) {
                if (did.equals(d.get("uid")) && b != a) return CamServer.fail("11030", "device bound to another account");
            }
        }
        Map<String, Object> d = device(r.token(), did);
        if (d == null) d = server.addDevice(a, did, "IPCAMERA", r.params.getOrDefault("type", ""));
        d.put("pwd", r.params.getOrDefault("pwd", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceId", d.get("id"));
        m.put("shareId", "");
        m.put("masterId", String.valueOf(a.id));
        m.put("code", "");
        m.put("suitState", "0");
        m.put("suitMsg", "");
        m.put("bucketName", "");
        m.put("did", did);
        m.put("recordSwitch", "0");
        return CamServer.ok(m);
    }
}
