/*
 * Fetches one subcategory's dishes from the server, stores the list on the dialog, and refills the
 * dialog's dish combo box with an "all dishes" entry followed by each dish name.
 */
package cn.com.torvalia.pc.treasurer.finance.discountList;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;

import java.util.Iterator;

class DishLoadTask implements Runnable {
    private final DiscountDialog dialog;
    private final SubCategory subcategory;

    DishLoadTask(DiscountDialog dialog, SubCategory subcategory) {
        this.dialog = dialog;
        this.subcategory = subcategory;
    }

    public void run() {
        FinanceDataType dataFromServer = FinanceComm.getInstance().handleData("getDishBySubCategory", this.subcategory, false);
        // A null reply skips everything, so the combo box and the dialog's dish list keep their
        // previous contents.
        if (dataFromServer != null) {
            dialog.dishItems = dataFromServer.getDishs();
            // Both branches clear the combo box and add the "all dishes" entry first, so a dish at
            // list index i appears at combo index i+1.
            if (dialog.dishItems.size() != 0) {
                dialog.dishCombo.removeAllItems();
                dialog.dishCombo.addItem("所有菜式");
                Iterator<Dish> iterator = dialog.dishItems.iterator();

                while(iterator.hasNext()) {
                    Dish dish = iterator.next();
                    dialog.dishCombo.addItem(dish.getName());
                }
            } else {
                dialog.dishCombo.removeAllItems();
                dialog.dishCombo.addItem("所有菜式");
            }

        }
    }
}
