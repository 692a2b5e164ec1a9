/*
 * Handles a yes-click on a backup confirmation. It closes the confirm dialog and sends a
 * "backupDatabase" request through the comm of the owning dialog's data loader. On a "success"
 * mark it shows a success toast and writes the shortened path and time into that dialog's text
 * field; a null result or any other mark shows a failure toast instead.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BackupClickListener extends MouseAdapter {
			final BackupInfoLoader loader;
			private final ConfirmDialog confirmDialog;

			BackupClickListener(BackupInfoLoader loader,
					final ConfirmDialog confirmDialog) {
				this.loader = loader;
				this.confirmDialog = confirmDialog;
			}

			@Override
			public void mouseClicked(MouseEvent e) {

				confirmDialog.closeDialog();
				
				Object object = ((PropertyComm) loader.dialog.dataLoader.getComm())
						.doGetData("backupDatabase", false,
								new PropertyDataType());
				
				PropertyDataType dataType = (PropertyDataType) object;
				if(dataType != null && "success".equals(dataType.getMark())){
					Toast.makeText("备份成功!", 1000).showToast() ;
					
					// Keeps the first nine characters of the path, then two spaces and the time,
					// so "D:/backup/db1.bak" becomes "D:/backup  " followed by the time.
					loader.dialog.lastBackup = dataType.getBackupPath().substring(0,9)+"  "+dataType.getBackupTime();
					
					loader.dialog.textField.setText(loader.dialog.lastBackup) ;
				}else{
					Toast.makeText("备份失败!", 1000).showToast() ;
				}

			}
		}
