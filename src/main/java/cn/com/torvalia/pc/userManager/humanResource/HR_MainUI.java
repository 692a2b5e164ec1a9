/*
 * Declares a main UI type that only runs CustomMainUI's no-argument constructor.
 */
package cn.com.torvalia.pc.userManager.humanResource;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

public class HR_MainUI extends CustomMainUI {

	public HR_MainUI() {
		super();
	}

}
