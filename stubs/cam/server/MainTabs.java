package cam.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stands in for the part of the app's HTTP API (Api.kt) that the main tabs call: what the device
 * list asks about the account's devices (services, hooks, flow, ads, push registration, pinning),
 * the cloud plan of a device (suits), the AI alarm orders awaiting payment (alarmOrders), the server language, and the app version check with the new version's file to download. An
 * account here has bought no service and has no ad configured, so those answers are empty.
 */
public class MainTabs {

    /** The new version's installer, served at /download/app.apk when the server offers an update. */
    public byte[] apk = "new version of the app".getBytes(StandardCharsets.UTF_8);
    /** How the update is fetched: "1" the file straight from here, "0" through the app store. */
    public String downloadChannel = "1";
    /** "1" an optional update, "2" a forced one, when appVersion is not the app's. */
    public String updateKind = "1";
    /** Each device's cloud plan as the plan-time query answers it (Suit fields), by device uid. */
    public final Map<String, Map<String, Object>> suits = new ConcurrentHashMap<>();
    /** Each device's AI alarm orders awaiting payment, as the order reminder query answers them (AlarmOrder fields), by device uid. */
    public final Map<String, Map<String, Object>> alarmOrders = new ConcurrentHashMap<>();
    /** The app sends device ids AES-encrypted; this turns them back (identity until a caller sets the app's cipher). */
    public Function<String, String> didDecoder = s -> s;

    public MainTabs(CamServer server) {
        for (String path : new String[]{"/device/getHangersByDevTypeCtrl", "/device/getFlowShow",
                "/device/display/getImproveCtrlNew", "/icp/tag/getMsgCountGroup", "/icp/syncV2.html",
                "/smartDetect/getDeviceServiceList", "/suitDevice/getDeviceServiceList",
                "/cstOrder/queryCloudOrderList"}) {
            server.handlers.put(path, r -> CamServer.ok(Collections.emptyList()));
        }
        server.handlers.put("/smartDetect/getOrderReminders", r -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (JsonElement d : r.json().getAsJsonObject().getAsJsonArray("devices")) {
                Map<String, Object> order = alarmOrders.get(d.getAsJsonObject().get("did").getAsString());
                if (order != null) orders.add(order);
            }
            return CamServer.ok(orders);
        });
        server.handlers.put("/publicLang/getLang", r -> CamServer.ok(Map.of("ip", "", "lang", "en")));
        server.handlers.put("/device/getFlowDisplay", r -> CamServer.ok(Map.of("ifShow", 0)));
        server.handlers.put("/device/getAiLiveShow", r -> CamServer.ok(Map.of("ifNewVer", "0", "ifNewMode", "0")));
        server.handlers.put("/public/tabRedDot/status", r -> CamServer.ok(Map.of("hasAnyRedDot", false, "tabs", Collections.emptyList())));
        server.handlers.put("/operation-manage/cst/queryAdvList", r -> CamServer.ok(Collections.emptyMap()));
        server.handlers.put("/device/recordDevToTop", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            for (Map<String, Object> d : a.devices) {
                if (d.get("uid").equals(r.params.get("did"))) d.put("ifTop", r.params.get("ifOn"));
            }
            return CamServer.ok(Collections.emptyList());
        });
        server.handlers.put("/cstOrder/queryDeviceSuitTime", r -> {
            Map<String, Object> suit = suits.get(didDecoder.apply(r.params.getOrDefault("did", "")));
            return suit == null ? CamServer.fail("-1", "no plan") : CamServer.ok(suit);
        });
        server.handlers.put("/public/checkAppVer", r -> {
            Map<String, Object> ver = new LinkedHashMap<>();
            boolean newer = !server.appVersion.equals(r.headers.get("version"));
            String url = System.getProperty("cam.service.url") + "/download/app.apk";
            ver.put("isUpdate", newer ? updateKind : "0");
            ver.put("version", server.appVersion);
            ver.put("dlCh", downloadChannel);
            ver.put("url32", newer ? url : "");
            ver.put("url64", newer ? url : "");
            ver.put("content", newer ? "Version " + server.appVersion : "");
            return CamServer.ok(ver);
        });
        server.handlers.put("/download/app.apk", r -> new CamServer.Raw("application/vnd.android.package-archive", apk));
    }
}
