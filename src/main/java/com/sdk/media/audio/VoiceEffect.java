/*
 * Lists voice effects, each holding a fixed float pitch value.
 */
package com.sdk.media.audio;

public enum VoiceEffect {
    NORMAL(1.0F),
    MALE(-8F), // 男生
    ALIEN(15);

    public float pitch;

    VoiceEffect(float pitch) {
        this.pitch = pitch;
    }
}
