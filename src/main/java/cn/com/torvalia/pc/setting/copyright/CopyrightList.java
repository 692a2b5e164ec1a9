package cn.com.torvalia.pc.setting.copyright;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.setting.SettingComm;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class CopyrightList extends CustomList{
	
	private SettingDataLoader settingDataLoader;
	private CopyrightDataBinder copyrightDataBinder=new CopyrightDataBinder();
	
	public CopyrightList(){
		settingDataLoader=new SettingDataLoader(SettingComm.getInstance(),getListDataCache());
		copyrightDataBinder.setGroupList(getGroupList());
		copyrightDataBinder.setListModel(getListModel());
		settingDataLoader.setDataBinder(copyrightDataBinder);
	}

	@Override
	public NPanel create() {
		settingDataLoader.loadCopyrightList(getCurrentSort(), getPagination(), true);
		addListMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Rows are read back from the cache page keyed by the current page number as a
				// string. The selected index is both the position in that page and the dialog
				// mode, so row 0 opens the edition view and row 2 opens the agreement.
				List<Option> pojoList = getListDataCache().getListData(new StringBuilder(getPagination().getPageNumber()+"").toString());
				int index = getOneLevelList().getSelectedIndex();				
				Option design = pojoList.get(index);
				CopyrightDialog dialog=new CopyrightDialog(createDarkDialog());
				dialog.setUse(index);
				dialog.setDesign(design);
				dialog.setSettingDataLoader(settingDataLoader);
				dialog.showDialog();
			}
		});
		return getOuterMostPanel();
	}
}
