/*
 * Builds a data-maintenance dialog with two rows: a read-only field showing the last backup, and
 * two clickable labels for restore and backup. exec starts BackupInfoLoader on a pool thread. That
 * loader fills the field, may disable the restore label, and only then calls initBtn, so listeners
 * are attached after the backup info request returns. Each label opens a ConfirmDialog. Its
 * yes-click closes the dialog and runs a "restoreDatabase" or "backupDatabase" request on a pool
 * thread, reporting the outcome with a toast. The dialog shares textField, restoreBtn, dataLoader
 * and lastBackup with the loader through package access.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;

/**
 * 
 * 数据维护 ：数据库的还原和备份
 * 
 * 还原：只提供一个是否执行的按钮
 * 
 *  备份：最后一次备份时间的显示，一个执行的按钮。
 */
public class BackupDatabaseDialog extends CustomDialog {
	private static final long serialVersionUID = 1L;
	
	private NPanel mainPanel = null;
	private NPanel first_col  = null ;
	private NPanel second_col = null ;
	
	private NLabel label = null ;
	
	/**
	 * Read-only display of the last backup; it is written by code only, from the loader and the
	 * backup result handlers.
	 */
	NTextField textField = null ;
	
	/**
	 * Package-visible so BackupInfoLoader can disable it when the server reports no backup path.
	 */
	NLabel restoreBtn = null  ;
	private NLabel backupBtn = null; 
	
	PropertyDataLoader dataLoader = null ;
	
	/**
	 * Holds the first nine characters of the backup path, two spaces, then the backup time; it is
	 * rewritten after each successful backup.
	 */
	String lastBackup = null ;
	
	public BackupDatabaseDialog(PropertyDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader ;
		init() ;
	}

	private void init() {
		mainPanel = (NPanel) WidgetFactory.getNormalWidget("property_Panel",
				"nPanel");
		first_col = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel",
				"nPanel");
		
		second_col = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel",
				"nPanel");
		label = (NLabel) WidgetFactory.getNormalWidget("property_backupLabel", "nLabel");
		textField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		restoreBtn = (NLabel) WidgetFactory.getNormalWidget("backupDatabaseDialog_restoreBtn", "nLabel");
		backupBtn = (NLabel) WidgetFactory.getNormalWidget("backupDatabaseDialog_backupBtn", "nLabel");
		
		mainPanel.setLayout(new VFlowLayout(0,15,15, true, false));
		
		first_col.add(label) ;
		first_col.add(textField) ;
		
		second_col.add(restoreBtn) ;
		second_col.add(backupBtn) ;
		// The user cannot type here; only setText calls change the shown backup info.
		textField.setEditable(false) ;
		getBottomPanel().setVisible(false) ;
		getOuterMostPanel().add(first_col) ;
		getOuterMostPanel().add(second_col) ;
	}

	public void exec() {
		
		LoaderThreadPool.getInstance().createThread("getBackupInfo", new BackupInfoLoader(this));
		
	}

	/**
	 * Called from BackupInfoLoader.run after it has set the restore label's enabled state. The
	 * restore listener therefore depends on that state, while the backup listener is always
	 * attached.
	 */
	final void initBtn() {
		//还原按钮
		addBtnMouseListener(restoreBtn, new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						final ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
						confirmDialog.setTip("是否还原数据库？");
						confirmDialog.addYesBtnListener(new MouseAdapter() {
							public void mouseClicked(MouseEvent e) {
								confirmDialog.closeDialog();
								LoaderThreadPool.getInstance().createThread(
										"getBackupInfo", new Runnable(){
											@Override
											public void run() {
												Object object = ((PropertyComm) dataLoader.getComm())
														.doGetData("restoreDatabase", false,
																new PropertyDataType());
												PropertyDataType property = (PropertyDataType) object;
												String mark = null ;
												// A null response leaves mark null, which falls
												// through to the failure toast.
												mark = property != null ? property.getMark() : null;
												if(mark!=null&&mark.equals("success")){
													Toast.makeText("还原成功!", 2000).showToast() ;
												}else{
													Toast.makeText("还原失败!", 2000).showToast() ;
												}
											}
										});
							}
						});
						confirmDialog.showDialog() ;
					}
				});
		
		//备份按钮
		addTextMouseListener(backupBtn, new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {

						final ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
						confirmDialog.setTip("是否备份数据库？");
						confirmDialog.addYesBtnListener(new MouseAdapter() {
							public void mouseClicked(MouseEvent e) {
								confirmDialog.closeDialog();
								
								LoaderThreadPool.getInstance().createThread(
										"getBackupInfo", new Runnable(){
											@Override
											public void run() {
												Object object = ((PropertyComm) dataLoader.getComm())
														.doGetData("backupDatabase", false,
																new PropertyDataType());
												
												PropertyDataType dataType = (PropertyDataType) object;
												if(dataType != null && "success".equals(dataType.getMark())){
													Toast.makeText("备份成功!", 1000).showToast() ;
													
													// Same format as the loader uses, so the field looks
													// alike whether filled at load time or after a new
													// backup.
													lastBackup = dataType.getBackupPath().substring(0,9)+"  "+dataType.getBackupTime();
													
													textField.setText(lastBackup) ;
												}else{
													Toast.makeText("备份失败!", 1000).showToast() ;
												}
											}
								});
							}
						});
						confirmDialog.showDialog() ;
					}
				});
	}
	/**
	 * Attaches the listener only if the label's raw widget is enabled at this moment. A restore
	 * label disabled because no backup exists gets no listener, and enabling it later does not add
	 * one.
	 */
	private void addBtnMouseListener(NLabel label, MouseListener listener) {
		boolean isEnabled = label.getRawWidget().isEnabled();
		if (isEnabled) {
			addTextMouseListener(label, listener);
		}

	}
}
