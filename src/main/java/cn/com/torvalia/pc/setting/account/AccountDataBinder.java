/*
 * Turns a page of Option records into the row maps the list model draws, rebuilding the group list
 * from scratch on each bind.
 */
package cn.com.torvalia.pc.setting.account;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class AccountDataBinder extends UIDataBinder<List<Option>> {

	@SuppressWarnings({ "unchecked" })
	@Override
	public void bindData(List<Option> pojoList) {

		getGroupList().clear();
		HashMap<String, Object> copyright_hm = null;
		for (Option account : pojoList) {
			copyright_hm = new HashMap<>();
			// Without an employee the row uses the option's own image path; otherwise bindImage
			// fills the same key from the employee.
			if (account.getEmployee() == null) {
				copyright_hm.put("list_imgPath", account.getImagePath());
			} else {
				bindImage(account.getEmployee(), copyright_hm, "list_imgPath");
			}
			copyright_hm.put("list_para1", account.getName());
			copyright_hm.put("list_para1_color", Color.BLACK);
			getGroupList().add(copyright_hm);
		}
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}
}
