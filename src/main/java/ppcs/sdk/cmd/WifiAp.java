package ppcs.sdk.cmd;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** An access point seen by the device: 32 bytes of SSID, then mode, enctype, signal and status. */
public class WifiAp {
    public String ssid;
    public byte mode;
    public byte enctype;
    public byte signal;
    public byte status;

    public WifiAp(ByteBuffer b) {
        byte[] name = new byte[32];
        b.get(name);
        int len = 0;
        while (len < name.length && name[len] != 0) len++;
        ssid = new String(name, 0, len, StandardCharsets.UTF_8);
        mode = b.get();
        enctype = b.get();
        signal = b.get();
        status = b.get();
    }
}
