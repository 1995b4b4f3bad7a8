package cam.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the AI picture description of the app's API server (push.cam-service.example
 * /icp/tag/getFreeImageDescCount and /icp/tag/freeImageDesc): each device's free descriptions left
 * (freeCount to start with, one used by each description), the pictures sent up through
 * /public/support/uploadImages kept under the addresses that upload answered, and a description of
 * such a picture made from what it shows (its size and light); an address that holds no picture is
 * described by nothing. The app sends device ids AES-encrypted; didDecoder turns them back
 * (identity until a caller sets the app's cipher).
 */
public class AiAnalysis {
    /** The free descriptions a device has before it used any. */
    public int freeCount = 3;
    /** did -> free descriptions left, once the device used one. */
    public final Map<String, Integer> freeLeft = new ConcurrentHashMap<>();
    /** Address -> the picture sent up to it and when (ms). */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, Long> times = new ConcurrentHashMap<>();
    public Function<String, String> didDecoder = s -> s;

    public AiAnalysis(CamServer server) {
        CamServer.Handler upload = server.handlers.get("/public/support/uploadImages");
        // The upload answers as before; each picture sent is kept under the address answered for it.
        server.handlers.put("/public/support/uploadImages", r -> {
            Object answer = upload.handle(r);
            @SuppressWarnings("unchecked")
            List<String> urls = (List<String>) ((Map<String, Map<String, Object>>) answer).get("data").get("fileUrl");
            List<byte[]> files = files(r);
            for (int i = 0; i < urls.size() && i < files.size(); i++) {
                pictures.put(urls.get(i), files.get(i));
                times.put(urls.get(i), System.currentTimeMillis());
            }
            return answer;
        });
        server.handlers.put("/icp/tag/getFreeImageDescCount", r -> CamServer.ok(left(didDecoder.apply(r.params.getOrDefault("did", "")))));
        server.handlers.put("/icp/tag/freeImageDesc", r -> {
            JsonObject p = r.json().getAsJsonObject();
            String did = didDecoder.apply(p.get("did").getAsString());
            int left = left(did);
            if (left <= 0) return CamServer.fail("-1", "no free descriptions left");
            freeLeft.put(did, left - 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement u : p.getAsJsonArray("urlList")) {
                byte[] picture = pictures.get(u.getAsString());
                if (picture == null) continue;
                out.add(Map.of("mediaId", String.valueOf(times.get(u.getAsString())), "description", describe(picture),
                        "hitVideoTags", List.of()));
            }
            return CamServer.ok(out);
        });
    }

    private int left(String did) {
        return freeLeft.getOrDefault(did, freeCount);
    }

    /** What the picture shows: its size and how light it is; "" when it is no picture. */
    static String describe(byte[] picture) throws java.io.IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) return "";
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum += (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
            }
        }
        long light = sum / ((long) image.getWidth() * image.getHeight());
        return "A " + image.getWidth() + "x" + image.getHeight() + " picture, "
                + (light < 64 ? "dark" : light > 192 ? "bright" : "in half light") + " all over";
    }

    /** The files of a multipart form, in order. */
    private static List<byte[]> files(CamServer.Request r) {
        List<byte[]> files = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) return files;
        String text = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0 || !part.substring(0, start).contains("filename=")) continue;
            files.add(part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }
}
