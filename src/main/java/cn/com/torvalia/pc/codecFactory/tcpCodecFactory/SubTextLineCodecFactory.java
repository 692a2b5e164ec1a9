/*
 * Line-based UTF-8 text codec factory whose encoder and decoder both accept lines up to 10 * 1024
 * * 1024 = 10,485,760 long.
 */
package cn.com.torvalia.pc.codecFactory.tcpCodecFactory;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public class SubTextLineCodecFactory extends TextLineCodecFactory {
	
	public SubTextLineCodecFactory() {
		super(Charset.forName("UTF-8"));
		/**
		 * 设置编码器和解码器每行消息的最大值
		 */
		super.setDecoderMaxLineLength(10 * 1024 * 1024);
		super.setEncoderMaxLineLength(10 * 1024 * 1024);
	}
	
	
	

}
