/*
 * Sorts downloaded files by their first bytes and turns them into video files. checkFileIsTs and
 * checkMp4IsAAC only inspect. remuxermp4 either copies a container's tracks through MediaExtractor
 * and MediaMuxer into MP4, or, for a file of live-stream frames, replays the frames through a
 * VideoMedia that records them. Failures come back as false or -1 instead of being thrown.
 */
package com.sdk.media.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.sdk.debug.LogUtils;
import com.sdk.media.VideoMedia;
import com.sdk.util.ByteUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import ppcs.sdk.bean.LiveAVFrame;

/** Checks and remuxes the video files downloaded from the SD card. */
public class MediaUtil {
    /** The flag that starts each 32-byte frame head of the device's live stream. */
    private static final int LIVE_FRAME_FLAG = 0x46565641;

    /** An MPEG transport stream starts with the sync byte 0x47, repeated every 188 bytes. */
    public static boolean checkFileIsTs(String path) {
        // 189 bytes hold the first 188-byte packet and the first byte of the next; a shorter file,
        // or a first read that returns fewer bytes, is not taken as TS.
        byte[] head = new byte[189];
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read(head) == head.length && head[0] == 0x47 && head[188] == 0x47;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the MP4 file's audio track is AAC. */
    public static boolean checkMp4IsAAC(String path) {
        // Any AAC track makes the answer true; a file the extractor cannot open is logged and
        // counts as not AAC. The extractor is released on every path.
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

    /**
     * Copies the tracks of input into an MP4 file at output, the audio tracks only when withAudio: 0 done, -1 not.
     * A download that carries the device's live-stream frames is written as a live recording writes them.
     */
    public static int remuxermp4(String input, String output, boolean withAudio) {
        // Files starting with the live frame flag skip the extractor and are replayed frame by
        // frame.
        if (isLiveFrames(input)) return recordLiveFrames(input, output);
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            // map[i] is the muxer track for extractor track i, or -1 for a track left out: no
            // MIME, neither video nor audio, or audio without withAudio.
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
            // With no track added, start throws and the result is -1.
            muxer.start();
            // One 1 MiB buffer is reused for every sample; a bigger sample makes the read throw,
            // which also ends in -1.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size marks the end of the selected tracks' samples.
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                int track = extractor.getSampleTrackIndex();
                // Each sample keeps its source time and flags.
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
            // Exceptions from release are dropped so they cannot replace the result already
            // decided.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Compares the first four bytes, read as an int by ByteUtil, with LIVE_FRAME_FLAG; a file
     * under four bytes does not count as live frames.
     */
    private static boolean isLiveFrames(String path) {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read(head) == head.length && ByteUtil.byteBufferToInt(head, 0) == LIVE_FRAME_FLAG;
        } catch (IOException e) {
            return false;
        }
    }

    /** Each frame (32-byte head, then its data) through a video pipe that records to output. */
    private static int recordLiveFrames(String input, String output) {
        // A fresh pipe without size, callbacks or joined pipes: only its recording matters.
        VideoMedia media = new VideoMedia();
        if (media.startRecord(output) < 0) return -1;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(input)))) {
            byte[] head = new byte[32];
            while (true) {
                try {
                    // An end of file while reading a head, even part way through one, ends with 0;
                    // an end of file inside frame data throws and gives -1.
                    in.readFully(head);
                } catch (EOFException end) {
                    return 0;
                }
                LiveAVFrame frame = new LiveAVFrame();
                // The head is cloned because the array is refilled for the next frame.
                frame.setHeadData(head.clone());
                // The head's length field sizes the data read; a negative length throws and gives
                // -1.
                frame.buffer = new byte[frame.AVFrameLen];
                in.readFully(frame.buffer);
                // VideoMedia records only frames of type 1 or 2, so the output is their data back
                // to back; a record write error gives -1.
                if (media.writeLiveBuffer(frame) < 0) return -1;
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.e("remuxermp4:" + e);
            return -1;
        } finally {
            // Closes the output on every path, the early returns included.
            media.stopRecord();
        }
    }
}
