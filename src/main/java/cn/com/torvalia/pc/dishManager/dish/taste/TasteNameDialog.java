/*
 * Lets the user enter up to five taste names in order and turns them into TasteItem objects for a
 * caller. init builds five rows (number label, text field, tip label) once, and exec then fills
 * the fields from tasteItemList and wires the add or modify button for the dialog's use. Both
 * buttons first reject gaps between filled fields and duplicate names. Because filled fields then
 * run contiguously from the first, the count of non-empty fields doubles as the number of items to
 * keep. Adding hands a fresh list to onConfirmListener. Modifying edits tasteItemList in place,
 * and when items are removed, checkTaste gathers them into deleteTasteItemList and hands that list
 * to the listener.
 */
package cn.com.torvalia.pc.dishManager.dish.taste;

import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class TasteNameDialog extends CustomDialog {
	/**
	 * Created per instance but never written to by the methods here.
	 */
	private Logger log = LoggerUtil.getLogger(TasteNameDialog.class);
	/**
	 * Parallel to tipLabelList: index i in both lists belongs to row i+1.
	 */
	private List<NTextField> textFields = null;
	private List<NLabel> tipLabelList = null;
	
	private List<TasteItem> tasteItemList = null;
	/**
	 * Built up across checkTaste calls, either adopted from the first call's list or appended to a
	 * list supplied through the setter.
	 */
	private List<TasteItem> deleteTasteItemList = null;
	
	private OnConfirmListener<List<TasteItem>> onConfirmListener = null;
	
	public TasteNameDialog(JDialog parent){
		super(parent);
		init();
	}

	private void init() {
		textFields = new ArrayList<NTextField>();
		tipLabelList = new ArrayList<NLabel>();
		
		NPanel tasteNamePanel = null;
		NLabel tasteNameLanel = null;
		NLabel tipLabel = null;
		NTextField inputTasteName = null;
		// The loop runs from 1 so the row caption shows 1 to 5, while index = i-1 addresses the
		// lists.
		for(int i = 1; i <= 5; i++){
			tasteNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			tasteNameLanel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_titleLabel", "nLabel");
			tipLabel = (NLabel)WidgetFactory.getNormalWidget("dish_settingDialog_tipLabel", "nLabel");
			inputTasteName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
			
			// Copied into a final local so the anonymous listener captures this row's position and
			// not the loop variable.
			final int index = i-1;
			inputTasteName.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					clrTipLabel(index);
				}
			});
			
			tasteNameLanel.setText(i + "：");
			textFields.add(inputTasteName);
			tipLabelList.add(tipLabel);
			
			tasteNamePanel.add(tasteNameLanel);
			tasteNamePanel.add(inputTasteName);
			tasteNamePanel.add(tipLabel);
			this.getOuterMostPanel().add(tasteNamePanel);
		}
	}
	
	@Override
	public void exec() {
		// Prefills fields 0..size-1 from the existing items, so an item's position in the list
		// decides which row shows it.
		if(tasteItemList != null){
			int size = tasteItemList.size();
			for(int i = 0; i < size; i++){
				TasteItem tsItem = tasteItemList.get(i);
				String tsItemName = tsItem.getName();
				textFields.get(i).setText(tsItemName);
			}
		}
		
		if(this.getUse() == USE_ADD){
			this.getBtnPanel().add(this.getConfirmBtn());
			this.addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(isInputSkip()){
						Toast.makeText("必须顺序填写", 1000).showToast();
						return;
					}
					if(isInputRepeat()){
						Toast.makeText("口味名称重复", 1000).showToast();
						return;
					}
					
					// Replaces any preset list, and the serial numbers run 1..n in field order,
					// e.g. three filled fields give SNs 1, 2, 3.
					tasteItemList = new ArrayList<TasteItem>();
					int inputCount = getInputCount();
					for(int i = 0; i < inputCount; i++){
						String text = textFields.get(i).getText();
						TasteItem tsItem = new TasteItem();
						tsItem.setName(text);
						tsItem.setTasteItemSN(i+1);
						tasteItemList.add(tsItem);
					}
					
					onConfirmListener.onConfirm(tasteItemList);
					closeDialog();
				}
			});
		}
		else if(this.getUse() == USE_MODIFY_DELETE){
			this.getBtnPanel().add(this.getAlterBtn());
			this.addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(isInputSkip()){
						Toast.makeText("必须顺序填写", 1000).showToast();
						return;
					}
					if(isInputRepeat()){
						Toast.makeText("口味名称重复", 1000).showToast();
						return;
					}
					//更新原口味信息 和/或 添加新口味
					int tsCount = tasteItemList.size();
					int inputCount = getInputCount();
					// Example: 2 existing items and 4 filled fields rename items 0 and 1, then
					// append new items with SNs 3 and 4. The list is changed in place and the
					// dialog closes with no listener call.
					if(inputCount > tsCount){
						int i = 0;
						for(; i < tsCount; i++){
							String text = textFields.get(i).getText();
							TasteItem tsItem = tasteItemList.get(i);
							tsItem.setName(text);
						}
						for(; i < inputCount; i++){
							String text = textFields.get(i).getText();
							TasteItem tsItem = new TasteItem();
							tsItem.setName(text);
							tsItem.setTasteItemSN(i+1);
							tasteItemList.add(tsItem);
						}
						closeDialog();
						return;
					}
					//要删除口味
					else if(inputCount < tsCount){
						// The trailing items beyond the filled fields are the ones to delete, e.g.
						// 4 items and 2 fields collect items at indexes 2 and 3.
						List<TasteItem> deleteTasteItems = new ArrayList<TasteItem>();
						for(int i = inputCount; i < tsCount; i++){
							deleteTasteItems.add(tasteItemList.get(i));
						}
						DishDataType dataType = new DishDataType();
						dataType.setTasteItems(deleteTasteItems);
						checkTaste(dataType);
						return;
					}
					//口味名称调整
					else{
						// Counts match, so only the names change, and items keep their serial
						// numbers and their objects.
						int size = tasteItemList.size();
						for(int i = 0; i < size; i++){
							tasteItemList.get(i).setName(textFields.get(i).getText());
						}
						closeDialog();
					}
				}
			});
		}
	}
	
	/**
	 * Renames the first inputCount items from the fields, then trims the list from its end so
	 * exactly inputCount remain. Example: 5 items and 3 inputs give deleteCount 2, which removes
	 * index 4 and then index 3. The listener receives the accumulated delete list, not the kept
	 * items.
	 */
	public void checkTaste(DishDataType dataType) {
		if(deleteTasteItemList != null){
			List<TasteItem> tsItems = dataType.getTasteItems();
			for(TasteItem tsItem : tsItems){
				deleteTasteItemList.add(tsItem);
			}
		}
		else{
			deleteTasteItemList = dataType.getTasteItems();	
		}
		
		int inputCount = getInputCount();
		for(int i = 0; i < inputCount; i++){
			tasteItemList.get(i).setName(textFields.get(i).getText());
		}
		int deleteCount = tasteItemList.size() - inputCount;
		for(int j = 0; j < deleteCount; j++){
			// Removing from the end each time keeps the remaining indexes stable, so the first
			// inputCount items survive.
			int lastIndex = tasteItemList.size()-1;
			tasteItemList.remove(lastIndex);
		}
		
		onConfirmListener.onConfirm(deleteTasteItemList);
		this.closeDialog();
	}
	
	private void clrTipLabel(int index) {
		NLabel tipLabel = tipLabelList.get(index);
		String text = tipLabel.getText();
		if(!text.equals("")){
			tipLabel.setText("");
		}
	}
	
	/**
	 * Returns true when an empty field is followed directly by a filled one. For "a", "", "b" it
	 * returns true at index 1. The last field has no successor, so it is skipped.
	 */
	private boolean isInputSkip() {
		int size = textFields.size();
		for(int i = 0; i < size; i++){
			if(i == size-1){
				break;
			}
			else{
				String text = textFields.get(i).getText();
				if(text.equals("")){
					if(!textFields.get(i+1).getText().equals("")){
						return true;
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Compares each field with every later non-empty field. Empty later fields are skipped, so
	 * blanks never count as duplicates of each other.
	 */
	private boolean isInputRepeat() {
		int size = textFields.size();
		for(int i = 0; i < size; i++){
			String text = textFields.get(i).getText();
			
			for(int j = i+1; j < size; j++){
				String nextText = textFields.get(j).getText();
				if(nextText.equals("")){
					continue;
				}
				
				if(text.equals(nextText)){
					return true;
				}
			}
		}
		
		return false;
	}	
	
	/**
	 * Counts non-empty fields wherever they sit. Only after isInputSkip has passed does this equal
	 * the length of the filled prefix.
	 */
	private int getInputCount() {
		int count = 0;
		for(NTextField tf : textFields){
			String text = tf.getText();
			if(!text.equals("")){
				count++;
			}
		}
		return count;
	}

	public List<TasteItem> getTasteItemList() {
		return tasteItemList;
	}

	public void setTasteItemList(List<TasteItem> tasteItemList) {
		this.tasteItemList = tasteItemList;
	}
	
	public List<TasteItem> getDeleteTasteItemList() {
		return deleteTasteItemList;
	}

	public void setDeleteTasteItemList(List<TasteItem> deleteTasteItemList) {
		this.deleteTasteItemList = deleteTasteItemList;
	}

	public OnConfirmListener<List<TasteItem>> getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(
			OnConfirmListener<List<TasteItem>> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

}
