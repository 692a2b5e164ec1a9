/*
 * Turns a list of suppliers into one map per grid cell. Each map holds the image under
 * grid_imgPath and the name under grid_para1, and the rebuilt list is then handed to the list
 * model.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.supplier;

import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class SupplierDataBinder extends UIDataBinder<List<Supplier>>
{
	@Override
	public void bindData(List<Supplier> pojoList)
	{
		// Clearing first makes each call replace the grid's rows instead of appending to them, so
		// an empty list leaves the grid empty.
		getGroupList().clear();
		HashMap<String, Object> supplier_hm = null;
		for (Supplier supplier : pojoList)
		{
			supplier_hm = new HashMap<String, Object>();
			
			bindImage(supplier, supplier_hm, "grid_imgPath");
			
			// A null name leaves grid_para1 absent from the map rather than mapped to null.
			if (supplier.getSupplierName() != null)
			{
				supplier_hm.put("grid_para1",supplier.getSupplierName());
			}
			getGroupList().add(supplier_hm);
		}
		getListModel().setGroupList(getGroupList());
		
		handleNotExistImgs();
	}

}
