/*
 * Builds a dialog with serial-number, name and detail rows plus an image picker, used either to
 * add a kitchen or to edit and delete an existing one. The constructor lays out the widgets
 * through init, and exec then reads getUse() to choose which buttons and listeners to install.
 * setUse, and in edit mode also setKitchen, must therefore be called before exec runs. Each button
 * listener checks the text fields, packs a Kitchen into a PropertyDataType and passes it to the
 * shared PropertyDataLoader with an operation name and an action constant.
 */
package cn.com.torvalia.pc.propertyManager.property.kitchen;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.NumLimitDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class KitchenDialog extends CustomDialog {

	private NPanel namePanel = null;
	private NPanel snPanel = null;
	private NPanel detailPanel = null;
	
	private NLabel nameLabel = null;
	private NLabel snLabel = null;
	private NLabel detailLabel = null;
	
	private NTextField inputName = null;
	private NTextField inputSn = null;
	
	/**
	 * Loader handed in by the list that opened the dialog; every add, update and delete request
	 * goes through it.
	 */
	private PropertyDataLoader dataLoader = null;

	/**
	 * Kitchen being edited; it stays null in add mode and is supplied through setKitchen for
	 * edit/delete mode, where exec dereferences it directly.
	 */
	private Kitchen kitchen = null;
	
	public KitchenDialog(PropertyDataLoader dataLoader, JDialog parent) {
		super(parent);
		
		this.dataLoader = dataLoader;
		
		init();
	}
	
	public void init () {
		
		namePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		snPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		nameLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		snLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_snLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("property_settingDialog_detailLabel", "nLabel");	

		inputName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputSn = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		// The serial field gets NumLimitDocument as its content model; its text is later passed to
		// Integer.parseInt.
		inputSn.setDocument(new NumLimitDocument());
		
		namePanel.add(nameLabel);
		namePanel.add(inputName);
		
		snPanel.add(snLabel);
		snPanel.add(inputSn);
		
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		// The left panel holds the image picker, bound to the kitchen image directory, with the
		// preview image added to it.
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.KITCHEN);
		getLeftPanel().getRawWidget().add(getLeftImg());
		
		// Rows are added serial first, then name, then detail, and this order, not the field order
		// above, sets their order on screen.
		getOuterMostPanel().add(snPanel);
		getOuterMostPanel().add(namePanel);
		getOuterMostPanel().add(detailPanel);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void exec() {
		// In both modes, returning from the dialog calls deleteInvalidImg.
		setOnReturnListener(new TopButton.OnReturnListener(){
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}	
		});
		
		if (getUse() == USE_ADD) {
			//添加组件，
			getBtnPanel().add(getAddBtn());
			//载入除自身外默认图片
			loadDefaultImg("NOIMG_128");
			//按钮监听器
			addAddBtnListener(new MouseAdapter(){
			
				@Override
				public void mouseClicked(MouseEvent e) {	
					
					// Both fields are checked for empty text before parsing, so Integer.parseInt
					// never receives an empty string; the first empty field shows a toast asking
					// for it and nothing is sent.
					if (inputSn.getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputName.getText().equals("")) {
						Toast.makeText("请输入名称！", 1000).showToast();
					} else {
						Kitchen kitchen = new Kitchen();
						kitchen.setKitchenSN(Integer.parseInt(inputSn.getText()));
						kitchen.setName(inputName.getText());
						kitchen.setDetail(getTextArea().getText());
						// New records start with sync flag "N", and the modify path sets the same
						// flag.
						kitchen.setSync("N");
						//是否覆盖默认图片
						handleDefaultImg(Directory.KITCHEN);
						//关联图片
						List<Image> images = new ArrayList();
						// A new kitchen always gets exactly one image record, of kitchen type with
						// size "M" and sync "N".
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_KITCHEN);
						image.setSize("M");
						image.setSync("N");
						//关联到厨房
						images.add(image);
						kitchen.setImages(images);
						
						PropertyDataType dataType = new PropertyDataType();
						dataType.setKitchen(kitchen);
						dataLoader.handleKitchen("addKitchen", ACTION_ADD, dataType, KitchenDialog.this, getRpb());
					}
				}
			});
		} 
		else if (getUse()==USE_MODIFY_DELETE) {
			//载入所需组件
			readOnly(inputName);
			
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			//载入已有图片
			List<Image> images = kitchen.getImages();
			loadOwnImg(images);
			//载入信息
			if (kitchen.getKitchenSN()!=null) {
				inputSn.setText(kitchen.getKitchenSN()+"");
			}
			if (kitchen.getName()!=null) {
				inputName.setText(kitchen.getName());
			}
			if (kitchen.getDetail()!=null) {
				getTextArea().setText(kitchen.getDetail());
			}
			
			addAlterBtnListener(new MouseAdapter() {
			
				@Override
				public void mouseClicked(MouseEvent e) {
					if (inputSn.getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputName.getText().equals("")) {
						Toast.makeText("请输入名称！", 1000).showToast();
					} else {
						PropertyDataType dataType = new PropertyDataType();
						
						// The copy is taken before the setters below, so backupKitchen keeps the
						// pre-edit values while kitchen is changed in place. Both are given to
						// handleImg, and the backup also travels in dataType next to the edited
						// record.
						Kitchen backupKitchen = new Kitchen();
						BeanUtils.copyProperties(kitchen, backupKitchen);
						dataType.setBackupKitchen(backupKitchen);
						
						kitchen.setKitchenSN(Integer.parseInt(inputSn.getText()));
						kitchen.setName(inputName.getText());
						kitchen.setDetail(getTextArea().getText());
						kitchen.setSync("N");
						handleImg(dataType, kitchen, backupKitchen, FieldConstant.IMAGE_TYPE_KITCHEN, null);
						
						dataType.setKitchen(kitchen);
						dataLoader.handleKitchen("updateKitchen", ACTION_MODIFY, dataType, KitchenDialog.this, getRpb());
					}
				}
			});
			
			addDeleteBtnListener(new MouseAdapter(){
				
				@Override
				public void mouseClicked(MouseEvent e) {
					PropertyDataType dataType = new PropertyDataType();
					// Delete sends the kitchen as it was loaded, without checking the fields.
					dataType.setKitchen(kitchen);
					dataLoader.handleKitchen("deleteKitchen", ACTION_DELETE, dataType, KitchenDialog.this, getRpb());
				}
			});
		}
	}

	public Kitchen getKitchen() {
		return kitchen;
	}
	public void setKitchen(Kitchen kitchen) {
		this.kitchen = kitchen;
	}
}
