// Stands in for the vendor's native IMA ADPCM audio decoder (com.decoder.util.DecADPCM): only its reset is
// called; it clears the decoder state.
package com.decoder.util;

public class DecADPCM {
    private static int predicted;
    private static int stepIndex;

    public static void ResetDecoder() {
        predicted = 0;
        stepIndex = 0;
    }
}
