// Stands in for the BASE64Encoder class of the unpublished "Decoder" jar, which no public registry
// serves: Base64 with a line break every 76 characters.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
