/*
 * Creates two kinds of records: lost-and-found entries that point at a row of another table by
 * table name and key, and a first-time restaurant record. New records of both kinds get sync flag
 * N. The restaurant is also stored through PropertiesHelper before it is returned.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.ILostFoundAction;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.LostFound;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.util.Date;

public class DBHelper {
    /**
     * Looked up once when the class is initialized, so the Spring context must be available before
     * DBHelper is first used.
     */
    private static ILostFoundAction lostFoundAction = (ILostFoundAction) SpringFactory.getBean("lostFoundAction");

    public static void createLostFound(String tableName, String fKID) {
        LostFound lostFound = new LostFound();
        lostFound.setTableName(tableName);
        lostFound.setFKID(fKID);
        lostFound.setTime(DateUtil.today());
        lostFound.setSync("N");
        lostFoundAction.addLostFound(lostFound);
    }

    // 初始化restaurant
    public static Restaurant initRestaurant() {
        IEmployeeAction employeeAction = (IEmployeeAction) SpringFactory.getBean("employeeAction");
        Employee admin = employeeAction.getEmployeeByLoginName("admin");

        // The admin employee's stored password is reused when present; otherwise a default hash
        // from Check.getEmployeePwdMD5 is used.
        String password = null;
        if (admin != null && admin.getPassword() != null) {
            password = admin.getPassword();
        } else {
            password = Check.getEmployeePwdMD5("管理员",
                    "");
        }

        Restaurant restaurant = new Restaurant();
        restaurant.setPassword(password);
        restaurant.setGUID(GUIDCreator.createGUID());
        restaurant.setInitialTime(String.valueOf(System.currentTimeMillis()));
        restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
        restaurant.setName("我的餐馆");
        restaurant.setAlia("我的餐馆");
        restaurant.setAddress("餐馆地址");
        restaurant.setSync("N");
        restaurant.setLastModify(new Date());
        // The MD5 is computed after all other fields are set, so a field set after this line would
        // not be covered by it.
        String MD5 = Check.getRestaurantMD5(restaurant);
        restaurant.setMD5(MD5);

        PropertiesHelper.storeRestaurant(restaurant);

        return restaurant;
    }
}
