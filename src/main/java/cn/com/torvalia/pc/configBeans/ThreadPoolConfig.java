/*
 * A plain bean for pool sizing with defaults of max 20, core 10 and alive time 20000. The setters
 * do not check that core stays at or below max.
 */
package cn.com.torvalia.pc.configBeans;

/**
 * 线程池配置类
 */
public class ThreadPoolConfig {

    /**
     * 线程池最大的数量
     */
    private int MAX_SIZE = 20;

    /**
     * 线程池核心的数量
     */
    private int CORE_SIZE = 10;

    /**
     * 线程保持活跃的时间
     */
    private long ALIVE_TIME = 20000;

    public int getMAX_SIZE() {
        return MAX_SIZE;
    }

    public void setMAX_SIZE(int mAX_SIZE) {
        MAX_SIZE = mAX_SIZE;
    }

    public int getCORE_SIZE() {
        return CORE_SIZE;
    }

    public void setCORE_SIZE(int cORE_SIZE) {
        CORE_SIZE = cORE_SIZE;
    }

    public long getALIVE_TIME() {
        return ALIVE_TIME;
    }

    public void setALIVE_TIME(long aLIVE_TIME) {
        ALIVE_TIME = aLIVE_TIME;
    }

}
