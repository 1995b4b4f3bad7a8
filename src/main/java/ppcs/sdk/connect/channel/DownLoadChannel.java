/*
 * Reads one download packet at a time through the inherited read call. A 12-byte header is parsed
 * into one reused DownLoadPacket, its size is checked against a 1 MiB buffer, and that many
 * payload bytes are then read and copied into the packet.
 */
package ppcs.sdk.connect.channel;

import com.sdk.debug.LogUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import ppcs.sdk.bean.DownLoadPacket;

public class DownLoadChannel extends DataChannel {

		private static final int HEAD_SIZE = 12;

		private byte[] dataBuffer;
		private byte[] headBuffer;

		/**
		 * 将其读取的数据保存在 当前类型的 下载数据包内，后续直接使用
		 */
		private DownLoadPacket downLoadPacket;

		public DownLoadChannel() {
				downLoadPacket = new DownLoadPacket();
				dataBuffer = new byte[1024 * 1024];
				headBuffer = new byte[HEAD_SIZE];

				stopChannelBoolean = new AtomicBoolean();
				CH = 4;
		}

		/**
		 * 获取下载数据包<p>
		 * 成功代表传输成功，反之，代表传输失败<p>
		 * @return 获得到的数据值
		 */
		public DownLoadPacket getDownLoadPacket(int channel) {
				// A return of 0 is taken as success; any other value ends in null.
				int ret = read(channel, headBuffer, 0, HEAD_SIZE);
				if(ret == 0) {
						downLoadPacket.parse(headBuffer);
						// A negative or oversized pkgSize returns null before any payload read.
						if(downLoadPacket.pkgSize < 0 || downLoadPacket.pkgSize > dataBuffer.length) {
								LogUtils.e("downloadFile:pkgSize是：" + downLoadPacket.pkgSize);
								return null;
						}
						ret = read(channel, dataBuffer, 0, downLoadPacket.pkgSize);
						if(ret == 0) {
								// The copy keeps content apart from dataBuffer, which the next
								// call overwrites; the packet object itself is the same one each
								// time.
								downLoadPacket.content = Arrays.copyOfRange(dataBuffer, 0, downLoadPacket.pkgSize);
								return downLoadPacket;
						}
				}
				LogUtils.e("downloadFile:ret是：" + ret);
				return null;
		}

}
