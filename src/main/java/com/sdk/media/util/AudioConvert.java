/*
 * Converts 16-bit little-endian PCM bytes to floats in [-1, 1) and back.
 */
package com.sdk.media.util;

public class AudioConvert {
    public static float[] convertPcm16ToFloat(byte[] pcmBytes, int length) {
        // length counts bytes, should be even and within pcmBytes, and gives half as many samples.
        float[] result = new float[length / 2]; // 16位，两个字节代表一个采样点

        int index = 0;
        // The low byte is masked and the high byte keeps its sign: bytes 0x00,0x80 give -32768, so
        // -1.0f; 0xFF,0x7F give 32767, about 0.99997f.
        for (int i = 0; i < length; i += 2) {
            // 将两个字节转为 short，注意小端序
            short sample = (short) ((pcmBytes[i] & 0xFF) | (pcmBytes[i + 1] << 8));
            // 归一化到 -1.0f ~ 1.0f
            result[index++] = sample / 32768.0f;
        }

        return result;
    }

    // 将float数组转为PCM格式的16位字节数组
    public static byte[] floatToPcm16ByteArray(float[] floatArray, int len) {
        byte[] pcmBuffer = new byte[len * 2];  // 每个采样点占2个字节
        int byteIndex = 0;

        for (int i = 0; i < len; i++) {
            // 将浮动数据限制在 [-1.0, 1.0] 范围内
            float sample = floatArray[i];
            // Out-of-range samples are clipped first, so 1.5f becomes 32767 and -1.0f becomes
            // -32767; the output never reaches -32768.
            if (sample > 1.0f) sample = 1.0f;
            if (sample < -1.0f) sample = -1.0f;

            // 转换为 16位 PCM 数据，范围为 [-32768, 32767]
            short pcmSample = (short)(sample * 32767);
            if (pcmSample > 32767) pcmSample = 32767;
            if (pcmSample < -32768) pcmSample = -32768;

            // 将 short 数据转换为两个字节（小端模式）存储
            pcmBuffer[byteIndex++] = (byte)(pcmSample & 0xFF);        // 低字节
            pcmBuffer[byteIndex++] = (byte)((pcmSample >> 8) & 0xFF); // 高字节
        }
        return pcmBuffer;
    }
}
