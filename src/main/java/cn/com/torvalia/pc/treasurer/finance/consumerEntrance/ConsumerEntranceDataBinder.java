/*
 * Turns a list of consumer entrances into the row maps a list widget displays, replacing any rows
 * bound before; each row gets a fixed green image, the name and the description.
 */
package cn.com.torvalia.pc.treasurer.finance.consumerEntrance;

import cn.com.torvalia.pc.dao.pojo.ConsumerEntrance;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class ConsumerEntranceDataBinder extends UIDataBinder<List<ConsumerEntrance>> {

	@Override
	public void bindData(List<ConsumerEntrance> pojoList) {
		
		// The list is cleared first so that a rebind replaces earlier rows rather than appending
		// to them.
		getGroupList().clear();
		
		HashMap<String,Object> conCarRecord_hm = null;
		for(ConsumerEntrance consumerEntrance:pojoList) {
			conCarRecord_hm = new HashMap<String, Object>();
			// The buffers turn a null name or description into an empty string instead of putting
			// null into the map.
			StringBuffer buffer = new StringBuffer();
			StringBuffer buffer2 = new StringBuffer();
			
			conCarRecord_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
			
			if(consumerEntrance.getName()!= null)
				buffer.append(consumerEntrance.getName());
			if (consumerEntrance.getDiscription() != null)
				buffer2.append(consumerEntrance.getDiscription());
			
			conCarRecord_hm.put("list_para1", buffer.toString());
			conCarRecord_hm.put("list_para2", buffer2.toString());
			getGroupList().add(conCarRecord_hm);

		}
		// Rows are pushed to the list model only after every map is built, and handleNotExistImgs
		// then runs on the finished list.
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
		
	}
}
