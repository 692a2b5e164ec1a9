/*
 * Reads frames of a 4-byte int length plus that many UTF-8 bytes, as ObjectFromStrEncoder writes
 * them, and forwards each body string that check can parse as JSON into a TCPInfo. The pending
 * body length lives in the len field across calls, so a body that arrives in pieces is read once
 * it is complete. Bodies that fail the check are consumed and dropped.
 */
package cn.com.torvalia.pc.codecFactory.tcpCodecFactory;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ObjectFromStrDecoder extends CumulativeProtocolDecoder {

	/**
	 * 字符编码
	 */
	private String charsetName = "UTF-8";
	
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
	
	private List<String> list = new ArrayList<String>();
	
	/**
	 * 对客户端的字节数据解码处理
	 */
	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput output) throws Exception {
		
		if (len == 0) {
			len = in.getInt();
		}
		
		// While the body is incomplete, len keeps its value, so the header is not read again on
		// the next call.
		if (in.remaining() < len) {
			return false;
		}
		
		String content = in.getString(len, charset.newDecoder());
		
		if (check(content)) {
			output.write(content);
		}
		len = 0;
		// Returning false always ends this pass, so at most one frame is decoded per arrival;
		// bytes after it stay buffered for the next call.
		return false;
			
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
	
	private String processContent(String content, int len) {
		String holdContent = null;
		if (list.size()== 0) {
			holdContent = content.substring(0, len - 1);
			String remain = content.substring(len, content.length() - 1);
			list.add(remain);
			return holdContent;
		}
		
		String str = "";
		
		for (int i = 0; i < list.size(); i ++) {
			str += list.get(i);
			if (str.length() >= len) {
				break;
			}
		}
		
		return holdContent;
		
	}



}
