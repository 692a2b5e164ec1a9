/*
 * Turns a list of Attribute records into row maps for a list view. The status picks a silver or
 * green color image, the serial number becomes the image text, the title the first line, and the
 * item names joined by "、" the second line. Rows are rebuilt from scratch on each bind and then
 * handed to the list model.
 */
package cn.com.torvalia.pc.dishManager.dish.attribute;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 规格数据的绑定类
 */
public class AttributeDataBinder extends UIDataBinder<List<Attribute>>{

	/**
	 * 绑定数据对象 <br>
	 * 1. 参数<code>pojoList</code>为对象集合 遍历转换为view对象集合
	 * @param pojoList   数据pojo对象list
	 */
	@Override
	public void bindData(List<Attribute> pojoList) {
		
		List<Attribute> dataList = pojoList;
		
		// Cleared first so that rebinding replaces the rows instead of appending to them.
		getGroupList().clear();		
		HashMap<String, Object> attribute_hm = null;
		
		for(Attribute attribute : dataList) {						
			attribute_hm = new HashMap<String, Object>();
			
			// A status matching neither constant leaves list_imgPath unset.
			if(attribute.getStatus() != null) {
				if(attribute.getStatus().intValue() == FieldConstant.ATTRIBUTE_STATUS_DISABLE.intValue()) {
					attribute_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}else if(attribute.getStatus().intValue() == FieldConstant.ATTRIBUTE_STATUS_ENABLE.intValue()) {
					attribute_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}				
			}
			if(attribute.getAttributeSN() != null) {
				attribute_hm.put("list_imgText", attribute.getAttributeSN().toString());
			}
			StringBuilder titleBuilder = new StringBuilder();
			if(attribute.getTitle() != null) {
				titleBuilder.append(attribute.getTitle());
			}
			// Always set, as an empty string when the title is null.
			attribute_hm.put("list_para1", titleBuilder.toString());
			// A null or empty item list leaves list_para2 unset.
			if(attribute.getAttrItems() != null) {
				List<AttributeItem> attrItems = attribute.getAttrItems();
				int size = attrItems.size();
				if(size != 0) {
					StringBuilder attrItemNameBuilder = new StringBuilder();
					// A separator goes between positions even when a name is null, so items null
					// and "B" give "、B", while "大","中","小" give "大、中、小".
					for(int i = 0; i < size; i++ ) {
						AttributeItem attrItem = attrItems.get(i);
						if(attrItem.getName() != null) {
							attrItemNameBuilder.append(attrItem.getName());
						}
						if(i !=  size - 1) {
							attrItemNameBuilder.append("、");
						}
					}
					attribute_hm.put("list_para2", attrItemNameBuilder.toString());
				}
			}		
			getGroupList().add(attribute_hm);
		}
		getListModel().setGroupList(getGroupList());
	}
}
