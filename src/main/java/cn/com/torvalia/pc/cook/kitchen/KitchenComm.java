/*
 * A lazily created singleton communicator for the kitchen module. It passes two identifiers and
 * the KitchenDataType type, captured through a Gson TypeToken, to ModuleComm. Because getInstance
 * is synchronized, concurrent first calls still create only one instance.
 */
package cn.com.torvalia.pc.cook.kitchen;

import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.ui.dataProcess.KitchenDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

public class KitchenComm extends ModuleComm<KitchenDataType, KitchenDataProcessor> {
    
    private static KitchenComm instance = null;
    
    private KitchenComm() {
        super("kitchenModule", "kitchenClient", new TypeToken<KitchenDataType>() {}.getType());
    }
    
    public static synchronized KitchenComm getInstance() {
        if (instance == null) {
            instance = new KitchenComm();
        }
        return instance;
    }
}
