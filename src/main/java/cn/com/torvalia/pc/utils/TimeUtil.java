/*
 * Builds Date objects after setting the JVM-wide default time zone to an ID read once, when the
 * class loads, from the timeZoneID key of TimeZone.properties, falling back to Etc/GMT-8 when the
 * key is absent.
 */
package cn.com.torvalia.pc.utils;

import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    private static String TIME_ZONE_ID;
    
    public static Date getDate() {
    	TimeZone tz = TimeZone.getTimeZone(TIME_ZONE_ID);//设置时区 
        // setDefault changes the default zone for the whole JVM on every call, so all later
        // formatting that relies on the default uses this zone.
        TimeZone.setDefault(tz);//设置时区
        return new Date();
    }
    
    public static Date getDate(long currentTimeMillis) {
    	TimeZone tz = TimeZone.getTimeZone(TIME_ZONE_ID);//设置时区 
        TimeZone.setDefault(tz);//设置时区
        return new Date(currentTimeMillis);
    }
    private static String getTimeZoneID() {
        String id = PropertiesUtil.getProperty("TimeZone.properties", "timeZoneID");
        if (id != null) {
            TIME_ZONE_ID =  id;
        } else {
            // In the Etc zone IDs the sign is inverted, so Etc/GMT-8 means UTC+8.
            TIME_ZONE_ID =  "Etc/GMT-8";
        }
        return TIME_ZONE_ID;
    }
    
    static {
        TIME_ZONE_ID = getTimeZoneID();
    }

}
