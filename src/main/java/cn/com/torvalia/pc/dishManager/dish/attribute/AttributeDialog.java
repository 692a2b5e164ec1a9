/*
 * A settings dialog that creates, edits or deletes one dish attribute (serial number, title,
 * enable/disable status, free-text detail and a list of attribute items) and hands the result to
 * the shared DishDataLoader. init builds the form once in the constructor. exec then adds the
 * buttons and listeners for the chosen use, so setUse, and setAttribute in edit mode, must come
 * before it. Items are chosen in a nested AttrNameDialog whose confirm callback writes back into
 * this dialog's fields, and those fields are passed in again on each reopening so earlier choices
 * survive. Saving validates the inputs, fills an Attribute, wraps it in a DishDataType and calls
 * handleAttribute with an action name and code.
 */
package cn.com.torvalia.pc.dishManager.dish.attribute;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CopyUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.language.LanguageUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class AttributeDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(AttributeDialog.class);

	private NPanel attributeTitlePanel = null;
	private NPanel statusPanel = null;
	private NPanel detailPanel = null;
	private NLabel attributeTitleLabel = null;
	private NLabel detailBtn = null;
	private NLabel statusLabel = null;
	private NLabel detailLabel = null;
	private NList statusOption = null;
	private NTextField inputAttributeTitle = null;

	private DishDataLoader dataLoader = null;
	/**
	 * Attribute being edited, read only in modify mode. AttributeList passes the object held in
	 * its page cache, so the alter handler changes that cached object in place.
	 */
	private Attribute attribute = null;
	/**
	 * Items picked in AttrNameDialog while adding, or in modify mode the list built from the
	 * attribute's own items; on save it replaces the attribute's items only when non-null.
	 */
	private List<AttributeItem> attrItemList = null;
	/**
	 * Set only by the modify-mode AttrNameDialog confirm callback and sent as the DishDataType's
	 * attributeItems with the update; it stays null if that dialog is never confirmed.
	 */
	private List<AttributeItem> deleteAttrItemList = null;

	public AttributeDialog(DishDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * Builds the static form with the serial row from the base class placed first, so the rows are
	 * added as serial, title, status, then detail.
	 */
	private void init(){
		attributeTitlePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		attributeTitleLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_titleLabel", "nLabel");
		detailBtn = (NLabel)WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		statusLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_statusLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_detailLabel", "nLabel");
		
		inputAttributeTitle = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Index 0 is enable and 1 is disable; both save handlers and the modify prefill depend on
		// this order.
		statusOption = getOptionList(new String[]{LanguageUtil.getValue("ENABLE"), LanguageUtil.getValue("DISABLE")});
		
		attributeTitlePanel.add(attributeTitleLabel);
		attributeTitlePanel.add(inputAttributeTitle);
		attributeTitlePanel.add(detailBtn);
		
		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);
		
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(attributeTitlePanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// 101: new attribute, 102: edit existing attribute
		if (getUse() == USE_ADD) {
			mustFillIn(getSnLabel());
			mustFillIn(attributeTitleLabel);

			getBtnPanel().add(getAddBtn());

			// Each click opens a fresh AttrNameDialog seeded with the current attrItemList, so a
			// second opening shows what the first confirm stored.
			addIconMouseListener(detailBtn, new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e) {
					AttrNameDialog dialog = new AttrNameDialog(createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<AttributeItem>>(){
						@Override
						public void onConfirm(List<AttributeItem> data) {
							attrItemList = data;
						}
					});
					dialog.setUse(USE_ADD);
					dialog.setAttrItemList(attrItemList);
					dialog.showDialog();
				}
			});

			addAddBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e) {
					// Checks run in order and stop at the first failure: empty serial, empty
					// title, then the two reserved titles; an Attribute is built only when all of
					// them pass.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("")) {
						Toast.makeText("请输入规格标题！", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("默认")) {
						Toast.makeText("标题不能为'默认'", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("无")) {
						Toast.makeText("标题不能为'无'", 1000L)
						.showToast();
					} else {
						Attribute attribute = new Attribute();
						attribute.setAttributeSN(Integer.parseInt(getInputSn().getText()));
						attribute.setTitle(inputAttributeTitle.getText());
						// Any other index, such as no selection, leaves the status as the new
						// Attribute already has it.
						if(statusOption.getSelectedIndex() == 0){
							attribute.setStatus(FieldConstant.ATTRIBUTE_STATUS_ENABLE);
						}else if(statusOption.getSelectedIndex() == 1){
							attribute.setStatus(FieldConstant.ATTRIBUTE_STATUS_DISABLE);
						}
						attribute.setDetail(getTextArea().getText());
						attribute.setSync("N");
						if(attrItemList != null){
							attribute.setAttrItems(attrItemList);
						}

						DishDataType dataType = new DishDataType();
						dataType.setAttribute(attribute);
						// Saving is delegated entirely; this handler neither closes the dialog nor
						// refreshes the list itself.
						dataLoader.handleAttribute("addAttribute",
								ACTION_ADD, dataType,
								AttributeDialog.this, getRpb());
					}
				}
			});

		} else if (getUse() == USE_MODIFY_DELETE) {
			// The title cannot be changed when editing, yet the alter handler still validates it,
			// so an existing title that is empty or reserved blocks every save.
			readOnly(inputAttributeTitle);

			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			// Each field is copied into the form only when non-null, so missing values leave the
			// widget showing whatever it already had.
			if(attribute.getAttributeSN() != null){
				getInputSn().setText(attribute.getAttributeSN() + "");
			}
			if(attribute.getTitle() != null){
				inputAttributeTitle.setText(attribute.getTitle());
			}
			if(attribute.getStatus() != null){
				if(attribute.getStatus().equals(FieldConstant.ATTRIBUTE_STATUS_ENABLE)){
					statusOption.setSelectedIndex(0);
				}else if(attribute.getStatus().equals(FieldConstant.ATTRIBUTE_STATUS_DISABLE)){
					statusOption.setSelectedIndex(1);
				}
			}
			if(attribute.getDetail() != null){
				getTextArea().setText(attribute.getDetail());
			}
			
			if(attribute.getAttrItems() != null){
				List<AttributeItem> attrItems = attribute.getAttrItems();
				// The Gson TypeToken supplies the full generic type List<AttributeItem>, which a
				// plain class literal cannot express because of erasure.
				java.lang.reflect.Type type = new TypeToken<List<AttributeItem>>(){}.getType();
				attrItemList = CopyUtil.copyFrom(attrItems, type);
			}
			
			addIconMouseListener(detailBtn, new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e) {
					AttrNameDialog dialog = new AttrNameDialog(createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<AttributeItem>>(){
						@Override
						public void onConfirm(List<AttributeItem> data) {
							// The latest confirm replaces the whole delete list rather than
							// merging with it, and that list is handed back to the dialog below on
							// the next opening.
							deleteAttrItemList = data;
						}
					});
					dialog.setUse(USE_MODIFY_DELETE);
					dialog.setAttrItemList(attrItemList);
					dialog.setDeleteAttrItemList(deleteAttrItemList);
					dialog.showDialog();
				}
			});

			addAlterBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("")) {
						Toast.makeText("请输入规格标题！", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("默认")) {
						Toast.makeText("标题不能为'默认'", 1000L)
						.showToast();
					} else if (inputAttributeTitle.getText().equals("无")) {
						Toast.makeText("标题不能为'无'", 1000L)
						.showToast();
					} else {
						DishDataType dataType = new DishDataType();

						// BeanUtils.copyProperties copies property values, so the backup keeps the
						// pre-edit serial, title, status and detail; the item list reference is
						// shared until setAttrItems below points the edited attribute at
						// attrItemList.
						Attribute backupAttribute = new Attribute();
						BeanUtils.copyProperties(attribute, backupAttribute);
						dataType.setBackupAttribute(backupAttribute);

						// From here the shared attribute is changed in place, so the edits are
						// visible to every holder of this object before the loader even runs.
						attribute.setAttributeSN(Integer.parseInt(getInputSn().getText()));
						attribute.setTitle(inputAttributeTitle.getText());
						if(statusOption.getSelectedIndex() == 0){
							attribute.setStatus(FieldConstant.ATTRIBUTE_STATUS_ENABLE);
						}else if(statusOption.getSelectedIndex() == 1){
							attribute.setStatus(FieldConstant.ATTRIBUTE_STATUS_DISABLE);
						}
						attribute.setDetail(getTextArea().getText());
						attribute.setSync("N");
						if(attrItemList != null){
							attribute.setAttrItems(attrItemList);
						}

						dataType.setAttribute(attribute);
						dataType.setAttributeItems(deleteAttrItemList);
						dataLoader.handleAttribute("updateAttribute",
								ACTION_MODIFY, dataType,
								AttributeDialog.this, getRpb());
					}
				}
			});

			addDeleteBtnListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
					// Deletion sends the attribute as it was loaded or last saved; unsaved edits
					// in the form are not applied to it.
					dataLoader.deleteAttribute("deleteAttribute",
							ACTION_DELETE, attribute,
							AttributeDialog.this, getRpb());
				}
			});

		}

	}

	public Attribute getAttribute() {
		return attribute;
	}

	/**
	 * Must be called before exec when the use is USE_MODIFY_DELETE, since exec reads this
	 * attribute's fields to prefill the form.
	 */
	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

}
