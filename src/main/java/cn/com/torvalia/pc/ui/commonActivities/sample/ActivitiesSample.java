/*
 * Implements BackActivities for the module details panel by answering true for any argument,
 * including null, without reading it.
 */
package cn.com.torvalia.pc.ui.commonActivities.sample;

import cn.com.torvalia.pc.ui.commonActivities.BackActivities;
import cn.com.torvalia.pc.ui.widgets.ModuleDetailsPanelWidget;

/**
 * sample implementation that always goes back home
 */
public class ActivitiesSample implements
		BackActivities<ModuleDetailsPanelWidget> {

	@Override
	public boolean isBackHome(ModuleDetailsPanelWidget moduleDetails) {
		boolean flag = true;
		return flag;
	}
}
