/*
 * Edits the smart recover setting: a switch and, while the switch is on, a two-item list choosing
 * what happens to records that can't be recovered. Callers set the two string fields before exec,
 * which maps "on"/"off" and "delete"/"invalid" onto the widgets, while init only builds the
 * layout. A confirm click turns the widgets back into those strings in a DishDataType and hands it
 * to the data loader with ACTION_MODIFY. Releasing the switch shows or hides the list, so it
 * follows the switch state.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * Edits the smart recover setting: an on/off switch and, when on, what to do with records that
 * can't be recovered.
 */
public class RecoverSetDialog extends CustomDialog {
	
	private Logger log = LoggerUtil.getLogger(RecoverSetDialog.class);
	
	private NPanel smartPanel = null;
	private NPanel optionPanel = null;
	
	private NLabel smartLabel = null;
	private NLabel optionLabel = null;
	
	private OnOffButton smartOnOff = null;
	private NList option = null;
	
	private DishDataLoader dataLoader = null;
	
	/**
	 * Read once by exec: "on" selects the switch and "off" clears it; null or any other value
	 * leaves the switch as createOnOffBtn made it.
	 */
	private String smartRecover = null;
	/**
	 * Read once by exec: "delete" selects index 0 and "invalid" index 1; null or any other value
	 * keeps the index 0 set in init.
	 */
	private String ifCannotRecover = null;
	
	public RecoverSetDialog(DishDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		
		init();
	}
	
	private void init() {
		smartPanel =
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		optionPanel =
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		smartLabel = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_smartLabel", "nLabel");
		optionLabel =
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_optionLabel", "nLabel");
		
		smartOnOff = createOnOffBtn();
		option =
				(NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		
		// Index 0 maps to "delete" and index 1 to "invalid" in exec and the confirm listener; keep
		// this order in step.
		option.setListData(new String[] { "未处理", "已作废" });
		option.setSelectedIndex(0);
		
		OptionListRenderer shapeRender = new OptionListRenderer();
		option.setCellRenderer(shapeRender);
		option.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		option.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// One visible row with horizontal wrap lays the two options side by side.
		option.setVisibleRowCount(1);
		
		smartPanel.add(smartLabel);
		smartPanel.getRawWidget().add(smartOnOff);
		
		optionPanel.add(optionLabel);
		optionPanel.add(option);
		
		// Fixing the preferred size keeps the panel's size when the option list is hidden.
		optionPanel.setPreferredSize(optionPanel.getPreferredSize());
		
		getOuterMostPanel().add(smartPanel);
		getOuterMostPanel().add(optionPanel);
	}
	
	/**
	 * Hides only the label and the list; the panel stays in the layout at its fixed preferred
	 * size.
	 */
	private void setOptionVisible(boolean flag) {
		optionLabel.setVisible(flag);
		option.setVisible(flag);
	}
	
	@Override
	public void exec() {
		if (smartRecover != null) {
			if (smartRecover.equals("on")) {
				smartOnOff.setSelected(true);
			} else if (smartRecover.equals("off")){
				smartOnOff.setSelected(false);
			}
		}
		// Runs after the saved value is applied, so an on switch shows the list and an off one
		// hides it from the start.
		setOptionVisible(smartOnOff.isSelected());
		if (ifCannotRecover != null) {
			if (ifCannotRecover.equals("delete")) {
				option.setSelectedIndex(0);
			} else if (ifCannotRecover.equals("invalid")) {
				option.setSelectedIndex(1);
			}
		}
		
		addConfirmBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				DishDataType dataType =
						new DishDataType();
				boolean flag = smartOnOff.isSelected();
				// ifCannotRecover is only sent when the switch is on. With it off, only "off" goes
				// out.
				if (flag) {
					dataType.setSmartRecover("on");
					int selectIndex = option.getSelectedIndex();
					// With no item selected, getSelectedIndex gives -1, so smartRecover goes out
					// as "on" with ifCannotRecover unset.
					if (selectIndex == 0) {
						dataType.setIfCannotRecover("delete");
					} else if (selectIndex == 1) {
						dataType.setIfCannotRecover("invalid");
					}
					
				} else {
					dataType.setSmartRecover("off");
				}
				dataLoader.updateSmartSetting("updateSmartSetting", ACTION_MODIFY, dataType, RecoverSetDialog.this, getRpb());
			}
		});
		
		smartOnOff.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Visibility is recomputed from the switch's current state on each release rather
				// than toggled, so it can't drift out of step with the switch.
				boolean flag = smartOnOff.isSelected();
				setOptionVisible(flag);
			}
			
		});
		
		// The confirm button is added here, so the dialog has no button until exec runs.
		getBtnPanel().add(getConfirmBtn());
	}

	public String getSmartRecover() {
		return smartRecover;
	}

	public void setSmartRecover(String smartRecover) {
		this.smartRecover = smartRecover;
	}

	public String getIfCannotRecover() {
		return ifCannotRecover;
	}

	public void setIfCannotRecover(String ifCannotRecover) {
		this.ifCannotRecover = ifCannotRecover;
	}
	
}
