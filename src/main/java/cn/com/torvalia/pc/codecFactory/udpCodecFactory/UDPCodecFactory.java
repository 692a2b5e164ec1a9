/*
 * Gives MINA one UDPEncoder and one UDPDecoder, both created with the factory and returned for
 * every session, so all sessions that use this factory share the same two codec objects.
 */
package cn.com.torvalia.pc.codecFactory.udpCodecFactory;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * UDP编解码工厂：UDPEncoder编码，UDPDecoder解码
 */
public class UDPCodecFactory implements ProtocolCodecFactory {

	private UDPEncoder encoder = new UDPEncoder();
	private UDPDecoder decoder = new UDPDecoder();

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

}
