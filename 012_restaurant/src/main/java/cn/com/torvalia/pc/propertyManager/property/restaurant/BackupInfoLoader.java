/*
 * Runs on a pool thread started by BackupDatabaseDialog.exec and fetches "getBackupInfo" through
 * the dialog's comm. It shows either the last backup's shortened path and time or a "not yet
 * backed up" text with restore disabled, then wires the dialog's buttons.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;

class BackupInfoLoader implements Runnable {
	final BackupDatabaseDialog dialog;

	BackupInfoLoader(BackupDatabaseDialog dataBackupDialog) {
		this.dialog = dataBackupDialog;
	}

	@Override
	public void run() {
		Object object = ((PropertyComm) dialog.dataLoader.getComm()).doGetData("getBackupInfo",
				false, new PropertyDataType());
		// A null response leaves the field and restore label unchanged, but the buttons are still
		// wired below.
		if (object != null) {
			PropertyDataType dataType = (PropertyDataType) object;

			// No stored path means no backup exists, so restore is disabled. That also keeps
			// addBtnMouseListener from attaching the restore listener.
			if (dataType.getBackupPath() == null) {
				dialog.restoreBtn.getRawWidget().setEnabled(false) ;
				dialog.textField.setText("尚未备份") ;
			} else {
				
				dialog.lastBackup = dataType.getBackupPath().substring(0, 9)+"  "+dataType.getBackupTime();
				dialog.textField.setText(dialog.lastBackup) ;
			}

		}
		
		// Must come after the enabled state is set, because initBtn reads it to decide whether
		// restore gets a listener.
		dialog.initBtn() ;
	}
}
