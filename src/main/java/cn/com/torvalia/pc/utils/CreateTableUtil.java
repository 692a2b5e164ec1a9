/*
 * Returns every value of a properties file as an array, ordered by the iteration order of the set
 * that getKeySet returns.
 */
package cn.com.torvalia.pc.utils;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class CreateTableUtil {

    public static String[] getAllSqls(String filename) {

        Properties property = PropertiesUtil.loadProperties(filename);

        Set<String> keySet = PropertiesUtil.getKeySet(filename);

        int size = keySet.size();

        String[] sqls = new String[size];

        Iterator<String> iter = keySet.iterator();

        // Both bounds are checked, so the loop stops at whichever ends first.
        for (int i = 0; i < size && iter.hasNext(); i++) {
            sqls[i] = property.getProperty(iter.next());
        }

        return sqls;
    }

}
