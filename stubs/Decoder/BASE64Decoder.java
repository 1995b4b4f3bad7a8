// Stands in for the BASE64Decoder class of the unpublished "Decoder" jar, which no public registry
// serves: reads Base64, line breaks allowed.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
