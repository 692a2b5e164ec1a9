/*
 * Builds a child dialog whose tip panel shows a download message for one Version and whose button
 * row depends on the dialog's use code. The constructor lays out the widgets through init; exec
 * then adds buttons for that use code, so setUse is expected to have been called before exec.
 * setVersion fills the tip text.
 */
package cn.com.torvalia.pc.appStore.application;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class VersionDialog extends CustomDialog {

	private NPanel tipPanel = null;
	private NLabel tipLabel = null;
	
	private NLabel downloadBtn = null;
	
	private Version version = null;
	
	public VersionDialog(JDialog parent) {
		super(parent);
		// init must run here so tipLabel exists before setVersion writes to it.
		init();
	}
	
	
	private void init(){
		tipPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		tipLabel = (NLabel)WidgetFactory.getNormalWidget("common_label", "nLabel");
		downloadBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_downloadBtn", "nLabel");
		
		tipPanel.add(tipLabel);
		getOuterMostPanel().add(tipPanel);
	}
	
	public void exec() {
		switch (getUse()) {
		// 下载
		case 102:
			// Only this use code adds the download button; any other code adds nothing.
			getBtnPanel().add(downloadBtn);
			addTextMouseListener(downloadBtn, new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
				}
			});
			
			break;

		default:
			break;
		}
	}


	public Version getVersion() {
		return version;
	}


	public void setVersion(Version version) {
		this.version = version;
		// The version is dereferenced here, so a null argument throws NullPointerException.
		tipLabel.setText("下载应用"+this.version.getName());
	}
	
	

}
