package cam.server;

import java.nio.charset.StandardCharsets;

/**
 * The web pages the app opens in /web/WebActivity, /web/WebHalfActivity and
 * /web/DeviceListWebFragment (cloud storage, orders, AI alarm, support and agreement pages), as
 * plain pages: a title and buttons that call the app's "webkit" bridge.
 */
public class WebPages {
    static final String[] PATHS = {
            "/cloudstorge/aiVoiceBuy", "/cloudstorge/birds/activateBind", "/cloudstorge/birds/alarmPop",
            "/cloudstorge/birds/bindAlarm", "/cloudstorge/birds/cardPlayback", "/cloudstorge/birds/cloudPlayback",
            "/cloudstorge/birds/cloudUpgrade", "/cloudstorge/birds/intelligentAlarm", "/cloudstorge/birds/keyEvent",
            "/cloudstorge/birds/myCoupon", "/cloudstorge/birds/myOrder", "/cloudstorge/birds/orderPay",
            "/cloudstorge/birds/pop", "/cloudstorge/birds/recognitionExperience", "/cloudstorge/birds/suit",
            "/cloudstorge/suit/addAndBuy", "/cloudstorge/suit/privilege", "/dist/birds/checkCards",
            "/dist/birds/infoList", "/dist/agreed/birdsUserTerms", "/dist/agreed/birdsPrivacy", "/support/question",
            "/support/aiGuide", "/support/aiService", "/support/assistant", "/support/eventsPage"};

    public WebPages(CamServer server) {
        for (String path : PATHS) server.handlers.put(path, r -> page(r.path));
        // Pictures and logs the pages send up: kept, answered with where they now are.
        server.handlers.put("/public/support/uploadImages", r -> {
            java.util.List<String> urls = new java.util.ArrayList<>();
            for (int i = r.body.indexOf("filename="); i >= 0; i = r.body.indexOf("filename=", i + 1)) {
                urls.add("https://common.cam-service.example/upload/" + (++uploads) + ".jpg");
            }
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("fileUrl", urls);
            return CamServer.ok(data);
        });
        server.handlers.put("/public/support/uploadFile", r -> {
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("url", "https://common.cam-service.example/upload/" + (++uploads) + ".log");
            return CamServer.ok(data);
        });
    }

    private int uploads;

    private static CamServer.Raw page(String path) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + "<h3>" + path + "</h3>"
                + "<button onclick=\"window.webkit.payResultPage()\">pay</button>"
                + "<button onclick=\"window.webkit.getImgListHandle()\">picture</button>"
                + "<button onclick=\"window.webkit.outHandle()\">close</button>"
                + "<script>function getImgListHandle(u){document.title=u}"
                + "function reportLogHandle(u){document.title=u}</script></body></html>";
        return new CamServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
