/*
 * Reads one playback frame through the inherited read call. It reads a 16-byte header, then a
 * second 16-byte extension header when the frame asks for one, then AVFrameLen payload bytes.
 * Results go into a single reused PlayBackAVFrame.
 */
package ppcs.sdk.connect.channel;

import java.util.concurrent.atomic.AtomicBoolean;

import ppcs.sdk.bean.PlayBackAVFrame;

/**
 * 回播音视频数据通道
 */
public class PlayBackVideoChannel extends DataChannel {

		private PlayBackAVFrame playBackAVFrame;

		public PlayBackVideoChannel() {
				playBackAVFrame = new PlayBackAVFrame();
				CH = 3;
				this.stopChannelBoolean = new AtomicBoolean(false);
		}


		/**
		 * 获取 回播音视频包<p>
		 */
		public PlayBackAVFrame getPlayBackAVFrame(int channel) {
				byte[] headBuffer = new byte[16];
				int ret = read(channel, headBuffer, 0, 16);
				if(ret == 0) {
						playBackAVFrame.setHeadData(headBuffer);
						if (playBackAVFrame.shouldReadExtStruct()) {
								// The extension header is read into the same 16-byte array.
								ret = read(channel, headBuffer, 0, 16);
								if(ret != 0) {
										return null;
								}
								playBackAVFrame.setExtHeadData(headBuffer);
						}
						// Lengths outside 0 to 1 MiB return null before the payload buffer is
						// allocated.
						if (playBackAVFrame.AVFrameLen < 0 || playBackAVFrame.AVFrameLen > 1024 * 1024) {
								return null;
						}
						// A fresh array per frame, so the data passed to setData is not
						// overwritten by later reads.
						byte[] dataBuffer = new byte[playBackAVFrame.AVFrameLen];
						ret = read(channel, dataBuffer, 0, playBackAVFrame.AVFrameLen);
						if(ret == 0) {
								playBackAVFrame.setData(dataBuffer);
								return playBackAVFrame;
						}
				}

				return null;

		}

}
