/*
 * Caches restaurant data for printing: the static block fills dataType through PrintComm's
 * getRestaurant call, then starts a message monitor on the printModule restaurant topic and hands
 * it that same dataType object.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PrintDataType;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;

import com.google.gson.reflect.TypeToken;

/*店铺信息缓存*/

public class RestaurantMemory {
    private static PrintDataType dataType = null;
    static {
        PrintComm comm = PrintComm.getInstance();
        dataType = new PrintDataType();
        dataType = comm.handleDataType("getRestaurant" ,dataType);
        MsgMonitor<Restaurant> msgMonitor = new MsgMonitor<>();
        msgMonitor.setModuleName("printModule");
        msgMonitor.setTopicName("restaurant");
        msgMonitor.setType(new TypeToken<MsgContent<Restaurant>>(){}.getType());
        msgMonitor.setDataType(dataType);
        msgMonitor.start();
    }

    public static Restaurant getCacheRestaurant(){
        // Returns the first restaurant in the cached list; an empty list throws
        // IndexOutOfBoundsException.
        return dataType.getRestaurants().get(0);
    }
}
