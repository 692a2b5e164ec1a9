/*
 * Shows a small dialog that displays the last recorded database backup and lets the user request a
 * server-side backup or restore. The constructor builds the widgets from the factory and reads the
 * stored backup info. exec then attaches the button listeners, so it must be called before the
 * buttons do anything. Each button asks for confirmation and sends one request through the
 * loader's comm object. A successful backup rewrites the local properties file that the
 * constructor reads next time.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.VFlowLayout;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NButton;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class BackupDatabaseDialog extends CustomDialog {

	private static final long serialVersionUID = 1L;

	private NPanel mainPanel = null;

	private NPanel first_col = null;

	private NPanel second_col = null;

	private NLabel label = null;

	private NTextField textField = null;

	private NButton restore = null;

	private NButton backup = null;

	private NButton explain = null;

	/**
	 * Source of the PropertyComm used by both button handlers; it is only read when a button is
	 * clicked, not at construction.
	 */
	private PropertyDataLoader dataLoader = null;


	public BackupDatabaseDialog(PropertyDataLoader dataLoader,JDialog parent) {

		super(parent);
		this.dataLoader = dataLoader;
		// init runs here, so widgets exist after construction, but no listeners are attached until
		// exec is called.
		init();
	}

	private void init() {

		mainPanel = (NPanel) WidgetFactory.getNormalWidget("property_Panel",
				"nPanel");
		first_col = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		second_col = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		label = (NLabel) WidgetFactory.getNormalWidget("property_backupLabel",
				"nLabel");
		textField = (NTextField) WidgetFactory.getNormalWidget(
				"settingDialog_nTextField", "nTextField");
		restore = (NButton) WidgetFactory.getNormalWidget(
				"property_restoreButton", "nButton");
		backup = (NButton) WidgetFactory.getNormalWidget(
				"property_backupButton", "nButton");
		explain = (NButton) WidgetFactory.getNormalWidget(
				"property_explainButton", "nButton");

		mainPanel.setLayout(new VFlowLayout(0, 15, 15, true,
				false));
		first_col.add(label);
		first_col.add(textField);
		second_col.add(restore);
		second_col.add(backup);
		String db_backupInfo=null;
		// This key is written only by the backup handler below, so null means no backup has been
		// recorded on this machine.
		db_backupInfo=PropertiesUtil.getProperty("db_backupInfo.properties", "backupPath");
		textField.setEditable(false);
		if (db_backupInfo != null) {
			textField.setText(db_backupInfo);
		}
		else{
			// Restore is disabled when nothing has been recorded, and the field shows placeholder
			// text instead of a path.
			restore.getRawWidget().setEnabled(false);
			textField.setText("尚未备份");
		}
		// The dialog's standard bottom panel is hidden, so only the two rows added below are
		// shown.
		getBottomPanel().setVisible(false);
		getOuterMostPanel().add(first_col);
		getOuterMostPanel().add(second_col);
	}

	@Override
	public void exec(){

		backup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				// Only YES continues; NO or closing the dialog skips the request entirely.
				int n = JOptionPane.showConfirmDialog(null, "备份将要重启服务器,确认备份吗？", "确认窗口", JOptionPane.YES_NO_OPTION);
		
				if(n==JOptionPane.YES_OPTION){
				PropertyComm propertyComm=dataLoader.getComm();
				// A null response is treated the same as a non-success mark and ends in the
				// failure toast.
				PropertyDataType property=propertyComm.doGetData("backupDatabase",false,new PropertyDataType());
				String mark=property==null?null:property.getMark();
				String lastBackup=null;
				if(mark!=null&&mark.equals("success")){
					// Keeps the first nine characters of the returned path, so the path must be at
					// least nine long or substring throws; e.g. path "abcdefghijkl" with time "T"
					// gives "abcdefghi  T".
					lastBackup=property.getBackupPath().substring(0, 9)+"  "+property.getBackupTime();
					// The file is created before the value is written, so the first backup also
					// has a file to store into.
					PropertiesUtil.createProperties("db_backupInfo.properties");
					PropertiesUtil.setProperty("db_backupInfo.properties", "backupPath", lastBackup);
					Toast.makeText("备份成功!", 2000L).showToast();
				}
				else{
					Toast.makeText("备份失败!", 2000L).showToast();
				}
				}
			}
		});
		
		restore.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				int n=JOptionPane.showConfirmDialog(null, "确认还原数据库吗？", "确认窗口", JOptionPane.YES_NO_OPTION);
				if(n==JOptionPane.YES_OPTION){
				PropertyComm propertyComm=dataLoader.getComm();
				// Unlike backup, a restore result is only shown as a toast and changes no local
				// state.
				PropertyDataType property=propertyComm.doGetData("restoreDatabase",false,new PropertyDataType());
				String mark=null;
				mark=property==null?null:property.getMark();
				if(mark!=null&&mark.equals("success")){
					Toast.makeText("还原成功!", 2000L).showToast();
				}
				else{
					Toast.makeText("还原失败!", 2000L).showToast();
				}
				}
			}
		});
	}
}
