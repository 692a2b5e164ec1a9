/*
 * Fetches the restaurant record through a RestaurantProcessor and checks whether a given GUID
 * equals that record's GUID.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.RestaurantDataType;
import cn.com.torvalia.pc.modules.remote.local.localModule.RestaurantProcessor;

public class CustomizationUtil {
    public static boolean isMatch(String GUID) {
        return getRestaurant().getGUID().equals(GUID);
    }
    
    public static Restaurant getRestaurant(){
        RestaurantDataType restaurant = new RestaurantDataType();
        RestaurantProcessor proc = new RestaurantProcessor(restaurant);
        
        // The processor is prepared and then asked for the result, in that order. If any step
        // throws, the error is printed and the RestaurantDataType created above is used instead.
        try {
            proc.applyInfoAndCache("getRestaurant", "tcpClient");
            proc.ready4ActionProcess("restaurantModule", "getRestaurant"); // 提前准备好处理活动处理
            restaurant = proc.getRestaurant();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return restaurant.getRestaurant();
    }
}
