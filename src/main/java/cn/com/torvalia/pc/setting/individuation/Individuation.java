/*
 * Builds the personalisation settings list and opens a dialog for the clicked row. The constructor
 * links a data binder to this list's group list and model, then hands that binder to a settings
 * loader. create() asks the loader to load the rows and returns the outer panel. installListener()
 * maps rows 0 to 3 to the INDIVIDUATION_BACKGROUND, INDIVIDUATIONDIALOG_LIMPID, INDIVIDUATION_FONT
 * and INDIVIDUATIONDIALOG_SOFT dialog uses.
 */
package cn.com.torvalia.pc.setting.individuation;

import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class Individuation extends CustomList {
	private IndividuationDataBinder dataBinder = null;
	private SettingDataLoader dataLoader = null;

	public Individuation() {
		dataBinder = new IndividuationDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		// The first argument is null here, while the print list passes a SettingComm instance in
		// the same place.
		dataLoader = new SettingDataLoader(null, getListDataCache());
		dataLoader.setDataBinder(dataBinder);
	}

	public void installListener()  {
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click outside any row gives -1, and no branch handles -1, so no dialog opens.
				int index = getOneLevelList().getSelectedIndex();
				if (index == 0) {
					// Each branch builds a fresh dialog on a new dark parent and calls setUse,
					// init and showDialog in that order. Only the background and font branches
					// also give the dialog the loader.
					IndividuationDialog dialog = new IndividuationDialog(createDarkDialog());
					dialog.setUse(IndividuationDialog.INDIVIDUATION_BACKGROUND);
					dialog.init();
					dialog.setDataLoader(dataLoader);
					dialog.showDialog();
				} else if (index == 1) {
					IndividuationDialog dialog = new IndividuationDialog(createDarkDialog());
					dialog.setUse(IndividuationDialog.INDIVIDUATIONDIALOG_LIMPID);
					dialog.init();
					DarkDialog darkDialog = (DarkDialog) dialog.getParentDialog();
					// An alpha of 1 out of 255 makes the parent dialog's background almost fully
					// transparent.
					darkDialog.setBackground(new Color(0, 0, 0, 1));
					dialog.showDialog();
				} else if (index == 2) {
					IndividuationDialog dialog = new IndividuationDialog(createDarkDialog());
					dialog.setUse(IndividuationDialog.INDIVIDUATION_FONT);
					dialog.init();
					dialog.setDataLoader(dataLoader);
					dialog.showDialog();
				} else if (index == 3) {
					IndividuationDialog dialog = new IndividuationDialog(createDarkDialog());
					dialog.setUse(IndividuationDialog.INDIVIDUATIONDIALOG_SOFT);
					dialog.init();
					dialog.showDialog();
				}
			}
		});
		
	}

	public NPanel create() {
		dataLoader.loadIndividuation(getCurrentSort(), getPagination(), true);
		return getOuterMostPanel();
	}
}
