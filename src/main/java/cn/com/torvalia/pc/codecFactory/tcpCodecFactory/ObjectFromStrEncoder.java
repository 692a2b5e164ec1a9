/*
 * Frames each outgoing string as a 4-byte int length and the UTF-8 bytes, the layout
 * ObjectFromStrDecoder reads, using an auto-expanding buffer that is flipped before writing.
 */
package cn.com.torvalia.pc.codecFactory.tcpCodecFactory;

import java.nio.charset.Charset;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ObjectFromStrEncoder extends ProtocolEncoderAdapter {

	private Charset charset = Charset.forName("UTF-8");
	
	private Logger log = Logger.getLogger("ObjectEncoderLog.prperties");
	
	private void showInfo(String info) {
		log.info("ObjectEncoder . " + info);
	}
	
	/**
	 * Encodes higher-level message objects into binary or protocol-specific data
	 */
	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput output) throws Exception {
		IoBuffer buf = IoBuffer.allocate(4096).setAutoExpand(true);

		String stuff = (String) message;
		showInfo("encode . stuff : " + stuff);
		showInfo("encode . len : " + stuff.length());
		
		byte[] bytes = stuff.getBytes(charset);
		// Encoding once and reusing the array keeps the prefix equal to the bytes actually put;
		// for example, "ab" sends 00 00 00 02 and then two bytes.
		buf.putInt(bytes.length);
		buf.put(bytes);
		
		buf.flip();
		output.write(buf);
	
	}

}
