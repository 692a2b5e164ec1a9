/*
 * Reads the available processor count once, at class load, and returns it.
 */
package cn.com.torvalia.pc.configBeans;

/**
 * 获取可用处理器的个数
 *
 */
public class ProcessorsConfig {

    /** 可用核心的总数量 */
    private static int processors = Runtime.getRuntime().availableProcessors();

    public static int getProcessors() {
        return processors;
    }
}
