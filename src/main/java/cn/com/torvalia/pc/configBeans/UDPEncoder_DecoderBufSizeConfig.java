/*
 * Fixed buffer sizes of 8192 for the UDP encoder and decoder.
 */
package cn.com.torvalia.pc.configBeans;

public class UDPEncoder_DecoderBufSizeConfig {
    //定义编码器的缓冲区的大小
    public static final int EncoderBufSize = 8192;

    /** 定义解码器的缓冲区的大小 */
    public static final int DecoderBufSize = 8192;
}
