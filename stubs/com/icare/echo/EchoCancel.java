// Stands in for the vendor's native sound-wave library (com.icare.echo), which no public registry
// serves: the Wi-Fi set-up page plays a text as tones that a camera's microphone hears. Here each
// byte of the text's UTF-8 form is sent as two tones (one per half byte, 16 pitches), between a
// start and an end tone, as 16 kHz 16-bit mono PCM (little-endian), the form the page plays.
package com.icare.echo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class EchoCancel {
    private static final int RATE = 16000;
    private static final int TONE_SAMPLES = 640;
    private static final int START_HZ = 1800;
    private static final int END_HZ = 1900;
    private static final int BASE_HZ = 2000;
    private static final int STEP_HZ = 200;

    private EchoCancel() {
    }

    /** The native library's set-up; the tones need none. */
    public static void init(Context context) {
    }

    /** The first {@code length} characters of {@code text} as tones; null when there is nothing to send. */
    public static byte[] voiceEncode(String text, int length) {
        if (text == null || length <= 0 || length > text.length()) {
            return null;
        }
        byte[] data = text.substring(0, length).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tone(out, START_HZ);
        for (byte b : data) {
            tone(out, BASE_HZ + STEP_HZ * ((b >> 4) & 0x0f));
            tone(out, BASE_HZ + STEP_HZ * (b & 0x0f));
        }
        tone(out, END_HZ);
        return out.toByteArray();
    }

    private static void tone(ByteArrayOutputStream out, int hz) {
        for (int i = 0; i < TONE_SAMPLES; i++) {
            short s = (short) (Math.sin(2 * Math.PI * hz * i / RATE) * 0.8 * Short.MAX_VALUE);
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
    }
}
