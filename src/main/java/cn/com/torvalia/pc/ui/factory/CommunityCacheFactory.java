/*
 * Maps a cache name to a cache instance: a name beginning "tcp" gives TCPCache, one beginning
 * "udp" gives UDPCache, and exactly "remoteClient" gives RemoteCache. The send caches have their
 * own accessors. Each accessor just returns the getInstance() result of its cache class.
 */
package cn.com.torvalia.pc.ui.factory;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.cache.tcpCache.RemoteCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;

import org.apache.log4j.Logger;

public class CommunityCacheFactory {

    private CommunityCacheFactory() {}

    private static String tcpType = "tcp";
    private static String udpType = "udp";
    private static String remoteClient = "remoteClient";

    private static Logger log = Logger.getLogger("CommunityCacheFactoryLog.properties");

    private static void showInfo(String info){
        log.info("CommunityCacheFactory . "+info);
    }

    public synchronized static CacheTemplate<?> getCache(String cacheName){
        CacheTemplate<?> cache = null;

        // The prefix checks run in order, so "tcpClient" takes the TCP branch. An unmatched name
        // returns null, and a null name throws NullPointerException.
        if(cacheName.startsWith(tcpType)){
            log.info("CommunityCacheFactory : "+tcpType);
            cache = getTCPCache();
        }else if(cacheName.startsWith(udpType)){
            cache = getUDPCache();
        }else if(remoteClient.equals(cacheName)){
            cache = getRemoteCache();
        }

        return cache;
    }

    private static RemoteCache getRemoteCache(){
        showInfo("init remote cache");
        return RemoteCache.getInstance();
    }

    private static TCPCache getTCPCache(){
        return TCPCache.getInstance();
    }

    private static UDPCache getUDPCache(){
        return UDPCache.getInstance();
    }

    public synchronized static TCPData2SendCache getTCPSendCache(){
        return TCPData2SendCache.getInstance();
    }

    public synchronized static UDPData2SendCache getUDPSendCache(){
        return UDPData2SendCache.getInstance();
    }
}
