package cn.com.torvalia.pc.configBeans;

/**
 * UDP包尺寸大小配置
 *
 */
public class UDPBufSizeConfig {
}
