/*
 * Splits incoming bytes into frames of a 4-byte int length and that many UTF-8 bytes, as
 * ObjectFromByteEncoder writes them, and forwards each body string that check can parse as JSON
 * into a TCPInfo. The announced length stays in the len field between calls, so a body that
 * arrives in pieces is read once it is complete.
 */
package cn.com.torvalia.pc.codecFactory.tcpCodecFactory;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ObjectFromByteDecoder extends CumulativeProtocolDecoder {

	private final int length = 4096;//缓存长度
	
	private String charsetName = "UTF-8";//字符编码
	
	private Charset charset = Charset.forName(charsetName);
	
	private Logger log = Logger.getLogger("ObjectDecoderLog.prperties");
	
	private void showInfo(String info) {
		log.info("ObjectDecoder . " + info);
	}
	
	/**
	 * 缓存
	 */
	private IoBuffer buf = null;
	
	/**
	 * 具体数据长度
	 */
	private int len = 0;
	
	/**
	 * 对客户端的字节数据解码处理
	 */
	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput output) throws Exception {
		
		if (len == 0) {
			if (in.remaining() < 4) {
				return false;
			}
			// Example: a header of 00 00 00 0A followed by 6 body bytes sets len to 10, and 6 < 10
			// returns false. A later arrival of 4 more bytes then completes the frame without the
			// header being read again.
			len = in.getInt();
		}
		
		if (len <= in.remaining()) {
			if (in == null) return false; 
			showInfo("ObjectDecoder . doDecode . len : " + len );
			int length = len;
			final byte[] b4content = new byte[length];
			in.get(b4content, 0, length);// 转成字节数组
			String message = getString(b4content, len);
			showInfo("ObjectDecoder . doDecode . in.remaining : " + in.remaining());
			if (message == null) return false;
			// A true return lets the cumulative decoder try the next frame at once. A body that
			// fails the check has already been consumed, so it is dropped.
			if (check(message)) {
				output.write(message);
				len = 0;
				return true;
			} else {
				len = 0;
				return false;
			}
		} else {
			return false;
		}
	}
	
	private boolean check(String message) {
		try {
			GsonUtil.getObjectFromGson(message, new TypeToken<TCPInfo>(){}.getType());
			showInfo("ObjectDecoder . check true");
			return true;
		} catch (Exception e) {
			showInfo("ObjectDecoder . check false");
			return false;
		}
	}
	
	/**
	 * 获取消息内容
	 * @param b4content
	 * @param len
	 * @return
	 */
	private String getString(byte[] b4content, int len) {
		String message = null;
		message = new String(b4content, charset);
		
		showInfo("ObjectDecoder . getString . message : " + message);
		return message;
		
	}



}
