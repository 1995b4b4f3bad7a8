package com.sdk.media.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.sdk.debug.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Checks and remuxes the video files downloaded from the SD card. */
public class MediaUtil {

    /** An MPEG transport stream starts with the sync byte 0x47, repeated every 188 bytes. */
    public static boolean checkFileIsTs(String path) {
        byte[] head = new byte[189];
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read(head) == head.length && head[0] == 0x47 && head[188] == 0x47;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the MP4 file's audio track is AAC. */
    public static boolean checkMp4IsAAC(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) return true;
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.e("checkMp4IsAAC:" + e);
        } finally {
            extractor.release();
        }
        return false;
    }

    /** Copies the tracks of input into an MP4 file at output, the audio tracks only when withAudio: 0 done, -1 not. */
    public static int remuxermp4(String input, String output, boolean withAudio) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] map = new int[count];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                map[i] = -1;
                if (mime != null && (mime.startsWith("video/") || (withAudio && mime.startsWith("audio/")))) {
                    extractor.selectTrack(i);
                    map[i] = muxer.addTrack(format);
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                int track = extractor.getSampleTrackIndex();
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                if (map[track] >= 0) muxer.writeSampleData(map[track], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return 0;
        } catch (IOException | RuntimeException e) {
            LogUtils.e("remuxermp4:" + e);
            return -1;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
