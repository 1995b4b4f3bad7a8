package cam.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's HTTP API server: the endpoints of the mine tab. Device
 * sharing (the users a device is shared with, at most 5, their rights, share by account, the
 * signature of the share QR code), changing or setting the password from the account page, deleting the account,
 * the ad switch of the about page and the count of unpaid orders.
 */
public class MineApi {

    /** The users each device (did) is shared with: id, username, email, phone, access, sharedId. */
    public final Map<String, List<Map<String, String>>> shares = new ConcurrentHashMap<>();
    /** The ad switch: ifOff "1" when ads are switched off, ifPop "1" when the switch may be shown. */
    public final Map<String, String> adBlock = new ConcurrentHashMap<>(Map.of("ifOff", "0", "ifPop", "1", "cycle", "30"));
    /** Unpaid orders per account id. */
    public final Map<Integer, Integer> pendingOrders = new ConcurrentHashMap<>();
    private final CamServer server;
    private int nextShare = 1;

    MineApi(CamServer server) {
        this.server = server;
        server.handlers.put("/deviceShare/shareUserList.html", r -> {
            if (server.byToken(r.token()) == null) return CamServer.fail("-3", "token invalid");
            return CamServer.ok(shares.getOrDefault(r.params.getOrDefault("did", ""), List.of()));
        });
        server.handlers.put("/deviceShare/v2/share.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            String to = r.params.getOrDefault("toAccount", "");
            if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !to.matches("\\d{5,15}")) return CamServer.fail("-6", "email or phone invalid");
            CamServer.Account friend = server.find(to);
            if (friend == null) return CamServer.fail("-4", "no such account");
            return share(r.params.getOrDefault("did", ""), friend, r.params.getOrDefault("access", "1"));
        });
        server.handlers.put("/deviceShare/updateaccess.html", r -> {
            if (server.byToken(r.token()) == null) return CamServer.fail("-3", "token invalid");
            Map<String, String> user = shared(r.params.get("did"), r.params.get("shareId"));
            if (user == null) return CamServer.fail("-2", "not shared");
            user.put("access", r.params.getOrDefault("access", user.get("access")));
            return CamServer.ok(null);
        });
        server.handlers.put("/deviceShare/unshare.html", r -> {
            if (server.byToken(r.token()) == null) return CamServer.fail("-3", "token invalid");
            Map<String, String> user = shared(r.params.get("did"), r.params.get("shareId"));
            if (user == null) return CamServer.fail("-2", "not shared");
            shares.get(r.params.get("did")).remove(user);
            return CamServer.ok(null);
        });
        server.handlers.put("/deviceShare/getSign.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            return CamServer.ok(sign(a.id, r.params.get("did"), r.params.get("access"), r.params.get("time")));
        });
        server.handlers.put("/deviceShare/v2/shareByQrcode.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            String did = r.params.getOrDefault("did", "");
            String expected = sign(Integer.parseInt(r.params.getOrDefault("masterId", "0")), did, r.params.get("access"), r.params.get("time"));
            if (!expected.equals(r.params.get("sign"))) return CamServer.fail("-5", "sign wrong");
            return share(did, a, r.params.getOrDefault("access", "1"));
        });
        server.handlers.put("/user/forgetpwd.html", changePwd(server.handlers.get("/user/forgetpwd.html")));
        // Log out drops the account's push mappings; no push is sent here.
        server.handlers.put("/icp/delmappings.html", r -> CamServer.ok(null));
        server.handlers.put("/admin/user/del.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            server.accounts.values().remove(a);
            return CamServer.ok(null);
        });
        server.handlers.put("/public/getAdvBlockCusBtn", r -> CamServer.ok(new LinkedHashMap<>(adBlock)));
        server.handlers.put("/public/fitAdvBlockCusBtn", r -> {
            adBlock.put("ifOff", r.params.getOrDefault("ifOff", "0"));
            return CamServer.ok(null);
        });
        server.handlers.put("/manage/order/getPendingPaymentCount", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            return CamServer.ok(pendingOrders.getOrDefault(a.id, 0));
        });
    }

    /**
     * The account page changes the password (type "0", the old one must match) or sets a first one
     * (type "2") with the token; any other request is the forgotten-password one.
     */
    private CamServer.Handler changePwd(CamServer.Handler forgotten) {
        return r -> {
            if (!r.params.containsKey("oldp") || r.token().isEmpty()) return forgotten.handle(r);
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-4", "not logged in");
            String newp = CamServer.open(r.params.get("newp"), CamServer.ACCOUNT_KEY);
            if (newp.isEmpty()) return CamServer.fail("-6", "new password empty");
            if ("0".equals(r.params.get("type")) && !a.pwd.equals(CamServer.open(r.params.get("oldp"), CamServer.ACCOUNT_KEY))) return CamServer.fail("-5", "old password wrong");
            a.pwd = newp;
            return CamServer.ok("");
        };
    }

    private Object share(String did, CamServer.Account friend, String access) {
        List<Map<String, String>> users = shares.computeIfAbsent(did, k -> new CopyOnWriteArrayList<>());
        for (Map<String, String> u : users) if (u.get("id").equals(String.valueOf(friend.id))) return CamServer.fail("-7", "already shared");
        if (users.size() >= 5) return CamServer.fail("-8", "share count exceeded");
        Map<String, String> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(friend.id));
        u.put("username", friend.name);
        u.put("email", friend.email);
        u.put("phone", friend.phone);
        u.put("access", access);
        u.put("sharedId", String.valueOf(nextShare++));
        users.add(u);
        // The friend's list gets the owner's device, marked as shared.
        for (CamServer.Account owner : server.accounts.values()) {
            for (Map<String, Object> d : owner.devices) {
                if (owner == friend || !did.equals(d.get("uid"))) continue;
                Map<String, Object> copy = server.addDevice(friend, did, String.valueOf(d.get("name")), String.valueOf(d.get("type")));
                copy.put("pwd", d.get("pwd"));
                copy.put("isShareDevice", "1");
                copy.put("shareDeviceId", u.get("sharedId"));
                copy.put("shareAccess", access);
                copy.put("masterId", String.valueOf(owner.id));
                copy.put("masterAccount", owner.name);
                return CamServer.ok(null);
            }
        }
        server.addDevice(friend, did, "IPCAMERA", "").put("isShareDevice", "1");
        return CamServer.ok(null);
    }

    private Map<String, String> shared(String did, String shareId) {
        for (Map<String, String> u : new ArrayList<>(shares.getOrDefault(did, List.of()))) {
            if (u.get("sharedId").equals(shareId)) return u;
        }
        return null;
    }

    /** The QR code's signature: the owner, device, rights and time, hashed. */
    public static String sign(int masterId, String did, String access, String time) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((masterId + "|" + did + "|" + access + "|" + time).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 8; i++) hex.append(String.format("%02x", digest[i]));
        return hex.toString();
    }
}
