/*
 * Shows the printer settings list with paging buttons and two status buttons, and opens an edit
 * dialog for the clicked printer. The constructor links a PrintDataBinader and a SettingDataLoader
 * to this list's group list, model and data cache. create() asks the loader for printers using the
 * current sort and pagination, then returns the outer panel. The paging buttons and the row click
 * all work through that same loader and pagination object.
 */
package cn.com.torvalia.pc.setting.print;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.setting.SettingComm;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class Print extends CustomList {
	private PrintDataBinader dataBinader = null;
	private SettingDataLoader dataLoader = null;

	public Print() {
		dataBinader = new PrintDataBinader();
		dataBinader.setGroupList(getGroupList());
		dataBinader.setListModel(getListModel());
		dataLoader = new SettingDataLoader(SettingComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinader);
	}

	public void initLayout(){
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// Both centre buttons are configured from Spring beans looked up by these names.
		NLabelConfigBean printStatusEnable = (NLabelConfigBean) SpringFactory.getBean("setting_centerBtn_printStatusEnable");
		setCenterBtn1(printStatusEnable);

		NLabelConfigBean printStatusDisable = (NLabelConfigBean) SpringFactory.getBean("setting_centerBtn_printStatusDisable");
		setCenterBtn2(printStatusDisable);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());

	}
	
	public void installListener() {
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The direction is passed as the string "pageup" or "pagedown", together with the
				// list's shared pagination object.
				dataLoader.pagePrint(getPagination(), "pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.pagePrint(getPagination(), "pagedown");
			}
		});
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string, so page 2 reads key "2".
				List<PrintServer> printServers = (List<PrintServer>) getListDataCache().getListData(getPagination().getPageNumber() + "");
				int selectedIndex = getOneLevelList().getSelectedIndex();
				// A click outside any row gives -1, and a null cache result also stops here, so
				// neither case opens a dialog.
				if (printServers == null || selectedIndex < 0) {
					return;
				}
				PrintDialog dialog = new PrintDialog(createDarkDialog());
				// The selected row index is used directly as an index into the cached page list,
				// so the rows must be in the same order as that list.
				PrintServer printServer = printServers.get(selectedIndex);
				log.info(printServer);
				dialog.setPrint(printServer);
				dialog.setDataLoader(dataLoader);
				// The dialog receives this list's own loader and pagination object, not new ones.
				dialog.setPagination(getPagination());
				dialog.showDialog();
			}
		});
	}

	public NPanel create() {
		dataLoader.loadPrint(getCurrentSort(), getPagination(), true);
		return getOuterMostPanel();
	}

	private Logger log = LoggerUtil.getLogger(getClass());
}
