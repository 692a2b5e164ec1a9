/*
 * Turns each received UDP buffer into a message by copying its bytes into an array and passing
 * that to DataUtil.fromByte2Object. The result is logged as a UDPInfo and written out, pairing
 * with UDPEncoder.
 */
package cn.com.torvalia.pc.codecFactory.udpCodecFactory;

import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.utils.DataUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class UDPDecoder extends CumulativeProtocolDecoder {
	
	private final int bufSize = 8192 ;

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput output) throws Exception {
		System.out.println("UDPDecoder . doDecode");
		if (in != null) {
			// The array holds at least 8193 bytes and grows to in.limit() for larger buffers;
			// slots past the copied bytes stay zero.
			byte[] bytes = new byte[Math.max(bufSize + 1, in.limit())];
			System.out.println("UDPDecoder . doDecode.in.limit() : " + in.limit());
			in.get(bytes, 0, in.limit());// 注意，不一定是8192这个值
			Object message = DataUtil.fromByte2Object(bytes);
			System.out.println("UDPDecoder . doDecode.in.limit() : " + in.limit());
			System.out.println("UDPDecoder . message file length : " + ((UDPInfo) message).getFileInfo().getFileLength());
			output.write(message);
			
			return true;
		}
		return false;
	}

}
