package ppcs.sdk.connect.channel;

import com.p2p.pppp_api.PPCS_APIs;

import java.util.concurrent.atomic.AtomicBoolean;

/** One data channel CH of a P2P session. Reads wait until the data is there or the channel is stopped. */
public class DataChannel {
    public int CH;
    public AtomicBoolean stopChannelBoolean;

    /**
     * Reads size bytes of session into buffer at offset.
     * @return 0 when all were read, else the P2P error (or -1 once stopped)
     */
    public int read(int session, byte[] buffer, int offset, int size) {
        byte[] temp = new byte[size];
        int got = 0;
        while (stopChannelBoolean == null || !stopChannelBoolean.get()) {
            int[] len = {size - got};
            int ret = PPCS_APIs.PPCS_Read(session, (byte) CH, temp, len, 200);
            if ((ret == PPCS_APIs.ERROR_PPCS_SUCCESSFUL || ret == PPCS_APIs.ERROR_PPCS_TIME_OUT) && len[0] > 0) {
                System.arraycopy(temp, 0, buffer, offset + got, len[0]);
                got += len[0];
            }
            if (ret == PPCS_APIs.ERROR_PPCS_SUCCESSFUL || got == size) {
                return 0;
            }
            if (ret != PPCS_APIs.ERROR_PPCS_TIME_OUT) return ret;
        }
        return -1;
    }

    public void stop() {
        if (stopChannelBoolean != null) stopChannelBoolean.set(true);
    }

    public void start() {
        if (stopChannelBoolean != null) stopChannelBoolean.set(false);
    }
}
