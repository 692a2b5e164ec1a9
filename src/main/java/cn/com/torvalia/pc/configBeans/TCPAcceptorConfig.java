/*
 * Holds TCP session settings: idle status, idle time, a pool-type selector and a thread count. It
 * lazily builds one shared ExecutorFilter from these settings. poolType chooses the executor: 0
 * cached, 1 fixed with nThreads threads, 2 single thread, and any other value a single-thread
 * scheduled executor. setPoolType and setnThreads take effect only if called before the first
 * getCacheThreadPoolFilter call, because after that the stored filter is returned unchanged.
 */
package cn.com.torvalia.pc.configBeans;

import java.util.concurrent.Executors;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.executor.ExecutorFilter;

/**
 * TCP接收器配置类
 * 1.IdleStatus：空闲状态类型
 * 2.IdleTime：空闲时间
 * 3.cacheThreadPoolFilter：缓存线程池过滤器
 *
 */
public class TCPAcceptorConfig {

    /** Session idle status type */
    private IdleStatus status = IdleStatus.BOTH_IDLE;
    /** Session idle time */
    private int idleTime = 3000;
    //0表示用CachedThreadPool,1表示用FixedThreadPool,2表示用SingleThreadExecutor
    //其他值表示用SingleThreadScheduledExecutor
    private int poolType = 0;
    //用以初始化newFixedThreadPool
    private int nThreads = 10;
    /**
     * 用来创建线程池的过滤器
     * The Thread Pool Filter
     */
    private ExecutorFilter cacheThreadPoolFilter = null;

    public IdleStatus getStatus() {
        return status;
    }

    public void setStatus(IdleStatus status) {
        this.status = status;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getnThreads() {
        return nThreads;
    }

    public void setnThreads(int nThreads) {
        this.nThreads = nThreads;
    }

    /**
     * The first call builds an ExecutorFilter over a new executor unless a filter was given to
     * the setter. Later calls return the same filter and thread pool.
     */
    public ExecutorFilter getCacheThreadPoolFilter() {
        // Passing null to setCacheThreadPoolFilter clears the stored filter, so the next call
        // builds a new one from the current poolType.
        if (cacheThreadPoolFilter != null) {
            return cacheThreadPoolFilter;
        }
        if (poolType == 0) {
            cacheThreadPoolFilter =
                    new ExecutorFilter(Executors
                            .newCachedThreadPool());
        } else if (poolType == 1) {
            // With the default nThreads of 10, poolType 1 gives a pool of ten threads. An nThreads
            // of zero or less makes newFixedThreadPool throw IllegalArgumentException.
            cacheThreadPoolFilter =
                    new ExecutorFilter(Executors
                            .newFixedThreadPool(nThreads));
        } else if (poolType == 2) {
            cacheThreadPoolFilter =
                    new ExecutorFilter(Executors
                            .newSingleThreadExecutor());
        } else {
            // Any poolType other than 0, 1 or 2 lands here; for example, 3 and -1 both give a
            // scheduled single thread.
            cacheThreadPoolFilter =
                    new ExecutorFilter(Executors
                            .newSingleThreadScheduledExecutor());
        }

        return cacheThreadPoolFilter;
    }

    public void setCacheThreadPoolFilter(ExecutorFilter cacheThreadPoolFilter) {
        this.cacheThreadPoolFilter = cacheThreadPoolFilter;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }
}
