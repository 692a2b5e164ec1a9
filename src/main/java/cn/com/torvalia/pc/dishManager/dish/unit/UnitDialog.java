/*
 * Builds a form for one unit with a serial-number row, a name field and a detail text area, then
 * wires its buttons according to the use set before exec. Adding validates the serial number and
 * name, builds a new Unit and hands it to the shared DishDataLoader as "addUnit". Editing fills
 * the form from the Unit given by setUnit and keeps a copy of its old values. It then overwrites
 * that same object and sends both to the loader as "updateUnit". Deleting sends the unit to
 * deleteUnit. Every request also passes this dialog and getRpb() to the loader.
 */
package cn.com.torvalia.pc.dishManager.dish.unit;

import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class UnitDialog extends CustomDialog {
	private NPanel unitNamePanel = null;
	private NPanel detailPanel = null;
	
	private NLabel unitNameLabel = null;
	private NLabel detailLabel = null;
	
	private NTextField inputUnitName = null;
	
	/**
	 * Supplied by the caller. Every button handler sends its work through this loader rather than
	 * saving anything itself.
	 */
	private DishDataLoader dataLoader = null;
	
	/**
	 * Stays null in the add use. The edit use dereferences it straight away in exec.
	 */
	private Unit unit = null;
	
	public UnitDialog(DishDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		unitNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		unitNameLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_unitNameLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_detailLabel", "nLabel");
		
		inputUnitName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		unitNamePanel.add(unitNameLabel);
		unitNamePanel.add(inputUnitName);
		
		detailPanel.add(detailLabel);
		// The detail text comes from the inherited text area, which both handlers read when
		// building the unit.
		detailPanel.add(this.getTextAreaPanel());
		
		// The order of these adds sets the row order on screen: serial number, then name, then
		// detail.
		this.getOuterMostPanel().add(this.getSnPanel());
		this.getOuterMostPanel().add(unitNamePanel);
		this.getOuterMostPanel().add(detailPanel);
	}
	
	/**
	 * Use 101 adds a unit. Use 102 edits or deletes the unit set by setUnit, which must be set
	 * before exec.
	 */
	@Override
	public void exec() {
		if(this.getUse() == USE_ADD){
			this.mustFillIn(this.getSnLabel());
			this.mustFillIn(unitNameLabel);
			this.getBtnPanel().add(this.getAddBtn());
			
			this.addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only emptiness is checked. Integer.parseInt throws NumberFormatException for
					// text that isn't a number.
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序号！", 1000).showToast();
					}
					else if(inputUnitName.getText().equals("")){
						Toast.makeText("请输入单位名称！", 1000).showToast();
					}
					else{
						Unit unit = new Unit();
						unit.setUnitSN(Integer.parseInt(getInputSn().getText()));
						unit.setName(inputUnitName.getText());
						unit.setDetail(getTextArea().getText());
						
						// Add and update both set sync to "N" on the unit they send.
						unit.setSync("N");
						
						DishDataType dataType = new DishDataType();
						dataType.setUnit(unit);
						// The dialog does not close itself here. It passes itself to handleUnit
						// along with the action code.
						dataLoader.handleUnit("addUnit", ACTION_ADD, dataType, UnitDialog.this, getRpb());
					}
				}
			});
		}
		else if(this.getUse() == USE_MODIFY_DELETE){
			// The name is read-only when editing, so only the serial number and detail can change.
			this.readOnly(inputUnitName);
			this.getBtnPanel().add(this.getAlterBtn());
			this.getRightPanel().setVisible(true);
			this.getRightPanel().add(this.getDeleteBtn());
			
			// Null fields leave their widgets empty. A unit without a serial number therefore gets
			// the "请输入序号！" prompt until one is typed.
			if(unit.getUnitSN() != null){
				getInputSn().setText(""+unit.getUnitSN());
			}
			if(unit.getName() != null){
				inputUnitName.setText(unit.getName());
			}
			if(unit.getDetail() != null){
				getTextArea().setText(unit.getDetail());
			}
		
			this.addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// These are the same emptiness checks as in the add use.
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序号！", 1000).showToast();
					}
					else if(inputUnitName.getText().equals("")){
						Toast.makeText("请输入单位名称！", 1000).showToast();
					}
					else{
						DishDataType dataType = new DishDataType();
						
						// The old values are copied out before the fields are overwritten, so
						// dataType carries both the prior and the edited state.
						Unit backupUnit = new Unit();
						// Spring's copyProperties takes the source first, so the current unit's
						// values go into backupUnit. The copy is shallow.
						BeanUtils.copyProperties(unit, backupUnit);
						dataType.setBackupUnit(backupUnit);
						
						// The unit is changed in place. UnitList hands over the cached object, so
						// the cache changes before handleUnit runs.
						unit.setUnitSN(Integer.parseInt(getInputSn().getText()));
						unit.setName(inputUnitName.getText());
						unit.setDetail(getTextArea().getText());
						
						unit.setSync("N");
						
						dataType.setUnit(unit);
						dataLoader.handleUnit("updateUnit", ACTION_MODIFY, dataType, UnitDialog.this, getRpb());
					}
				}
			});
			this.addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Sends the unit as it was handed in. Text typed into the form but not saved
					// is not read here.
					dataLoader.deleteUnit("deleteUnit", ACTION_DELETE, unit, UnitDialog.this, getRpb());
				}
			});
		}
	}
	
	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

}
