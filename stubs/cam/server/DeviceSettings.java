// Stands in for the device-settings part of the app's HTTP API (Api.kt's editDevName, delDev and checkDevVer):
// renaming and deleting a device of the signed-in account, and the firmware versions the server offers.
package cam.server;

import com.google.gson.JsonElement;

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
    }

    private static List<Map<String, Object>> devices(CamServer server, CamServer.Request r) {
        String token = r.params.get("utoken");
        CamServer.Account a = server.byToken(token == null || token.isEmpty() ? r.token() : token);
        return a == null ? new ArrayList<>() : a.devices;
    }
}
