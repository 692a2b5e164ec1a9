/*
 * Serializes each outgoing UDPInfo with DataUtil.fromObject2Byte and writes the bytes as one
 * flipped buffer, the form UDPDecoder reads back.
 */
package cn.com.torvalia.pc.codecFactory.udpCodecFactory;

import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.utils.DataUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * UDP编码器
 */
public class UDPEncoder extends ProtocolEncoderAdapter {
	
	private int bufSize = 8192;// 缓存大小

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput output) throws Exception {
		// Auto-expand lets serialized objects larger than the 8192-byte initial capacity still
		// fit.
		IoBuffer buf = IoBuffer.allocate(bufSize).setAutoExpand(true);
		System.out.println("UDPEncoder . encode . message . getClass().getName() " + message.getClass().getName());
		// Any message that is not a UDPInfo fails here with a ClassCastException.
		UDPInfo info = (UDPInfo) message;
		byte[] bytes = new byte[bufSize + 1];
		bytes = DataUtil.fromObject2Byte(info);
		
		buf.put(bytes);
		buf.flip();
		output.write(buf);
	}

}
