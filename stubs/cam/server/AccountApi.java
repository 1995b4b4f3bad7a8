package cam.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's HTTP API server: the account endpoints. A picture captcha
 * (getVdCode.html) opens a session (JSESSIONID cookie); its text must come back with the request
 * for a code (getvfcode.html), which sends a code to an e-mail at once, and to a phone once the
 * signed second request of the same session arrives. Register, the forgotten password and the
 * phone / e-mail binding then check that code. The codes "sent" are kept in {@link #codes}, where
 * a test reads them as a user reads the message.
 */
public class AccountApi {

    /** Picture captcha text per session. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** The last code sent to each phone or e-mail. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Phone codes waiting for the signed second request: session -> phone. */
    private final Map<String, String> pendingPhones = new ConcurrentHashMap<>();
    private final CamServer server;
    private final Random random = new SecureRandom();

    AccountApi(CamServer server) {
        this.server = server;
        server.handlers.put("/user/getVdCode.html", this::captcha);
        server.handlers.put("/user/getvfcode.html", this::sendCode);
        server.handlers.put("/user/checkaccount.html", r -> {
            String account = r.params.getOrDefault("email_phone", "");
            if (!isEmail(account) && !isPhone(account)) return CamServer.fail("-2", "email or phone invalid");
            return server.find(account) != null ? CamServer.fail("-4", "account exists") : CamServer.fail("-3", "no such account");
        });
        server.handlers.put("/user/reg.html", this::register);
        server.handlers.put("/user/forgetpwd.html", this::forgetPwd);
        server.handlers.put("/user/check_vfcode.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            // The code was sent to the phone or e-mail the account has now.
            String vf = r.params.getOrDefault("vfcode", "");
            String to = vf.equals(codes.get(a.phone)) ? a.phone : a.email;
            Object bad = checkCode(to, vf);
            if (bad != null) return bad;
            codes.remove(to);
            return CamServer.ok("");
        });
        server.handlers.put("/user/modphone.html", r -> bind(r, r.params.getOrDefault("phone", ""), false));
        server.handlers.put("/user/modemail.html", r -> bind(r, r.params.getOrDefault("email", ""), true));
        server.handlers.put("/user/thirdPartyLogin", this::thirdLogin);
        server.handlers.put("/user/thirdOff.html", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a == null) return CamServer.fail("-3", "token invalid");
            if (a.thirds.remove(r.params.getOrDefault("type", "")) == null) return CamServer.fail("-2", "not bound");
            return CamServer.ok(server.login(a));
        });
        server.handlers.put("/v3/user/logOut", r -> {
            CamServer.Account a = server.byToken(r.token());
            if (a != null) a.token = "";
            return CamServer.ok(null);
        });
        // Phone numbers are offered for these regions; every other region registers by e-mail.
        server.handlers.put("/user/getOpenCountryCode", r -> CamServer.ok("[\"CN\"]"));
    }

    private static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean isPhone(String s) {
        return s.matches("\\d{5,15}");
    }

    /** The session named by the JSESSIONID parameter or cookie. */
    private static String session(CamServer.Request r) {
        String s = r.params.get("JSESSIONID");
        if (s != null && !s.isEmpty()) return s;
        for (String part : r.headers.getOrDefault("cookie", "").split(";")) {
            part = part.trim();
            if (part.startsWith("JSESSIONID=")) return part.substring("JSESSIONID=".length());
        }
        return "";
    }

    private Object captcha(CamServer.Request r) throws Exception {
        String session = session(r);
        if (session.isEmpty()) session = UUID.randomUUID().toString().replace("-", "");
        StringBuilder text = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 4; i++) text.append(letters.charAt(random.nextInt(letters.length())));
        captchas.put(session, text.toString());
        CamServer.Raw raw = new CamServer.Raw("image/png", picture(text.toString()));
        raw.headers.put("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        return raw;
    }

    private static byte[] picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        try {
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
            g.drawString(text, 16, 30);
        } catch (Throwable noFonts) {
            // A machine without fonts gets the blank picture; the text stays in captchas.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Object sendCode(CamServer.Request r) {
        String session = session(r);
        if (r.params.containsKey("sign")) {
            // The second, signed request of a phone: the code goes out now.
            String phone = pendingPhones.remove(session);
            if (phone == null || r.params.get("sign").isEmpty()) return CamServer.fail("-11", "picture code not passed");
            codes.put(phone, newCode());
            return CamServer.ok("");
        }
        String expected = captchas.remove(session);
        if (expected == null || !expected.equalsIgnoreCase(r.params.getOrDefault("vdCode", ""))) {
            return CamServer.fail("-11", "picture code wrong");
        }
        String account = r.params.getOrDefault("email_phone", "");
        if (isEmail(account)) {
            codes.put(account, newCode());
            return CamServer.ok("");
        }
        if (!isPhone(account)) return CamServer.fail("-4", "email or phone invalid");
        pendingPhones.put(session, account);
        return CamServer.ok(UUID.randomUUID().toString().replace("-", ""));
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Null when the code sent to this phone or e-mail is vf, else the failure to answer. */
    private Object checkCode(String to, String vf) {
        String code = to == null ? null : codes.get(to);
        if (code == null) return CamServer.fail("-12", "code overdue");
        if (!code.equals(vf)) return CamServer.fail("-14", "code invalid");
        return null;
    }

    private Object register(CamServer.Request r) {
        String name = r.params.getOrDefault("name", "");
        if (!isEmail(name) && !isPhone(name)) return CamServer.fail("-4", "user name invalid");
        if (server.find(name) != null) return CamServer.fail("-4", "user exists");
        Object bad = checkCode(name, r.params.getOrDefault("vfcode", ""));
        if (bad != null) return bad;
        String pwd = CamServer.open(r.params.get("pwd"), CamServer.LOGIN_KEY);
        if (pwd.isEmpty()) return CamServer.fail("-5", "password invalid");
        codes.remove(name);
        server.addAccount(name, pwd);
        return CamServer.ok("");
    }

    private Object forgetPwd(CamServer.Request r) {
        String account = r.params.getOrDefault("email_phone", "");
        CamServer.Account a = server.find(account);
        if (a == null) return CamServer.fail("-2", "no such account");
        Object bad = checkCode(account, r.params.getOrDefault("vfcode", ""));
        if (bad != null) return bad;
        String pwd = CamServer.open(r.params.get("newp"), CamServer.LOGIN_KEY);
        if (pwd.isEmpty()) return CamServer.fail("-6", "new password empty");
        codes.remove(account);
        a.pwd = pwd;
        return CamServer.ok("");
    }

    /** Binds a new phone or e-mail, whose code was sent to it, to the signed-in account. */
    private Object bind(CamServer.Request r, String to, boolean email) {
        CamServer.Account a = server.byToken(r.token());
        if (a == null) return CamServer.fail("-3", "token invalid");
        if (email ? !isEmail(to) : !isPhone(to)) return CamServer.fail("-4", "email or phone invalid");
        CamServer.Account other = server.find(to);
        if (other != null && other != a) return CamServer.fail("-5", "already used by another account");
        Object bad = checkCode(to, r.params.getOrDefault("vfcode", ""));
        if (bad != null) return bad;
        codes.remove(to);
        if (email) a.email = to; else a.phone = to;
        return CamServer.ok("");
    }

    /**
     * Signs in with a third-party account, or binds it to the account of the token parameter.
     * The id is the one the sign-in hands the app: WeChat's openId, Google's user id, LINE's
     * access token.
     */
    private Object thirdLogin(CamServer.Request r) {
        String type = r.params.getOrDefault("type", "");
        String id = "4".equals(type) ? r.params.get("identityToken") : r.params.get("userId");
        if (id == null || id.isEmpty() || !type.matches("[234]")) {
            return CamServer.fail("-2", "not signed in");
        }
        CamServer.Account holder = null;
        for (CamServer.Account a : server.accounts.values()) if (id.equals(a.thirds.get(type))) holder = a;
        String token = r.params.getOrDefault("token", "");
        if (!token.isEmpty()) {
            CamServer.Account a = server.byToken(token);
            if (a == null) return CamServer.fail("-3", "token invalid");
            if (holder != null && holder != a) return CamServer.fail("-6", "bound to another account");
            a.thirds.put(type, id);
            return CamServer.ok(server.login(a));
        }
        if (holder == null) {
            holder = server.addAccount("third" + type + "_" + id, "");
            holder.phone = "";
            holder.email = r.params.getOrDefault("email", "");
            holder.thirds.put(type, id);
        }
        server.signIn(holder);
        return CamServer.ok(server.login(holder));
    }
}
