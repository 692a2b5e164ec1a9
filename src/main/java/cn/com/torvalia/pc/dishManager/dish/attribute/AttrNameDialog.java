/*
 * Lets the user enter up to five attribute item names in numbered fields and turns them into an
 * ordered list of AttributeItem objects with one-based serial numbers. exec expects the listener,
 * and for the alter path the item list, to be set first. It prefills the fields and adds either a
 * confirm button that builds a new list or an alter button that edits the existing one. Both
 * buttons first reject gaps and duplicate names. Shrinking an existing list asks the server,
 * through checkAttribute on a loader thread, whether the trailing items are in use. Only if none
 * are are they removed, collected in deleteAttrItemList and passed to the listener; otherwise
 * their tip labels are marked.
 */
package cn.com.torvalia.pc.dishManager.dish.attribute;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

/**
 * 规格名称设置框
 */
public class AttrNameDialog extends CustomDialog{
	private Logger log = LoggerUtil.getLogger(AttrNameDialog.class);
	/**
	 * One field per position, with index 0 holding serial number 1; filled once in init.
	 */
	private List<NTextField> textFields = null;										//输入框
	/**
	 * Parallel to textFields: label i shows the in-use warning for the field at index i.
	 */
	private List<NLabel> tipLabelList = null;										//提示标签
	/**
	 * Current items in serial order; replaced on confirm in add mode, but edited in place in alter
	 * mode, so a list given to setAttrItemList is changed directly.
	 */
	private List<AttributeItem> attrItemList = null;									//规格项集合
	/**
	 * Items removed across successful shrinks; it accumulates rather than resets, and it is what
	 * the listener receives in alter mode.
	 */
	private List<AttributeItem> deleteAttrItemList = null;									//删除规格项集合
	private OnConfirmListener<List<AttributeItem>> onConfirmListener = null;

	public AttrNameDialog(JDialog parent) {
		super(parent);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		textFields = new ArrayList<NTextField>();
		tipLabelList = new ArrayList<NLabel>();
		NPanel attributeNamePanel = null;
		NLabel attributeNameLanel = null;
		NLabel tipLabel = null;
		NTextField inputAttributeName = null;
		
		// exec fills textFields by item position, so an item list longer than this count does not
		// fit.
		final int MAX_ATTR_ITEM_COUNT = 5;
		for(int i = 1; i <= MAX_ATTR_ITEM_COUNT; i++) {
			attributeNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			attributeNameLanel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_titleLabel", "nLabel");
			tipLabel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_tipLabel", "nLabel");
			inputAttributeName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
			// Copy of the zero-based position so that each click listener clears its own tip
			// label.
			final int index = i-1;
			inputAttributeName.getRawWidget().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					clrTipLabel(index);
				}
			});
			// Labels read 1 to 5, matching the serial numbers given to the items.
			attributeNameLanel.setText(new StringBuilder(i+"：").toString());
			textFields.add(inputAttributeName);
			tipLabelList.add(tipLabel);
			attributeNamePanel.add(attributeNameLanel);
			attributeNamePanel.add(inputAttributeName);
			attributeNamePanel.add(tipLabel);
			getOuterMostPanel().add(attributeNamePanel);
		}
	}

	@Override
	public void exec() {
		// Prefill the fields from the existing items, item i into field i; with a null list all
		// fields start empty.
		if(attrItemList != null) {
			int size = attrItemList.size();
			for(int i = 0; i < size; i++) {
				AttributeItem attrItem = attrItemList.get(i);
				String attrItemName = attrItem.getName();
				textFields.get(i).setText(attrItemName);
			}
		}
		
		//显示确定按钮
		if(getUse() == USE_ADD) {
			getBtnPanel().add(getConfirmBtn());
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					/*1、验证输入的规格名称：
					  验证是否按照顺序填写
					  验证是否重复填写*/
					if(isInputSkip()) {
						Toast.makeText("必须顺序填写", 1000L).showToast();
						return;
					}
					if(isInputRepeat()) {
						Toast.makeText("规格名称重复", 1000L).showToast();
						return;
					}
					/*2、若验证成功：
					   更新规格名称框里的规格项信息，并关闭窗口*/
					attrItemList = new ArrayList<AttributeItem>();
					int inputCount = getInputCount();
					for(int i = 0; i < inputCount; i++) {
						String text = textFields.get(i).getText();
						AttributeItem attrItem = new AttributeItem();
						attrItem.setName(text);
						attrItem.setAttributeItemSN(i+1);
						attrItemList.add(attrItem);
					}
					onConfirmListener.onConfirm(attrItemList);
					closeDialog();
				}
			});
		}
		//显示更新按钮
		else if(getUse() == USE_MODIFY_DELETE) {
			getBtnPanel().add(getAlterBtn());
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					/*1、验证输入的规格名称：
					  验证是否按照顺序填写
					  验证是否重复填写*/
					if(isInputSkip()) {
						Toast.makeText("必须顺序填写", 1000L).showToast();
						return;
					}
					if(isInputRepeat()) {
						Toast.makeText("规格名称重复", 1000L).showToast();
						return;
					}
					// Comparing filled fields with existing items picks one of three cases: grow,
					// shrink (which needs a server check), or rename in place.
					int attrCount = attrItemList.size();
					int inputCount = getInputCount();
					//添加新增规格
					if(inputCount > attrCount) {
						// Existing items keep their serial numbers and take new names; extra
						// fields become new items numbered after them, so 2 items and 3 filled
						// fields add one item with serial 3. The listener is not called on this
						// path.
						int i = 0;
						for(; i < attrCount; i++) {
							String text = textFields.get(i).getText();
							AttributeItem attrItem = attrItemList.get(i);
							attrItem.setName(text);
						}
						for(; i < inputCount; i++) {
							String text = textFields.get(i).getText();
							AttributeItem attrItem = new AttributeItem();
							attrItem.setName(text);
							attrItem.setAttributeItemSN(i+1);
							attrItemList.add(attrItem);
						}
						closeDialog();
					}
					//删除多余规格
					else if(inputCount < attrCount) {
						// Trailing items past the filled count are the deletion candidates; for
						// example 4 items and 2 filled fields send the items with serials 3 and 4.
						List<AttributeItem> deleteAttrItems = new ArrayList<AttributeItem>();
						for(int i = inputCount; i < attrCount; i++) {
							deleteAttrItems.add(attrItemList.get(i));
						}
						DishDataType dataType = new DishDataType();
						dataType.setAttributeItems(deleteAttrItems);
						checkAttribute(dataType);
					}
					//修改规格项名称
					else {
						int size = attrItemList.size();
						for(int i = 0; i < size; i++) {
							attrItemList.get(i).setName(textFields.get(i).getText());
						}
						closeDialog();
					}
				}
			});
		}
	}
	
	/**
	 * 发送查询规格数据项的使用情况的请求
	 */
	public void checkAttribute(final DishDataType dataType) {
		// The request runs on a pooled loader thread, and the dialog stays open until a reply
		// shows that no checked item is in use.
		LoaderThreadPool.getInstance().createThread("checkAttribute", new Runnable() {
			@Override
			public void run() {
				DishDataType dataFromServer = null;
				// A null reply leaves the dialog open with no message.
				dataFromServer = DishComm.getInstance().handleDataType("checkAttribute", dataType, getRpb());
				if(dataFromServer != null) {
					//若使用中的规格序号集合为空，则表明这些规格未使用
					List<Integer> attrItemSnList = dataFromServer.getAttrItemSnList();
					// An empty list means none of the checked items is in use, so the deletion
					// goes ahead.
					if(attrItemSnList.size() == 0) {
						//添加到删除的规格集合
						if(deleteAttrItemList != null) {
							List<AttributeItem> attrItems = dataType.getAttributeItems();
							for(AttributeItem attrItem : attrItems) {
								deleteAttrItemList.add(attrItem);
							}
						}else {
							// The first successful shrink adopts the sent list itself; later ones
							// append to it.
							deleteAttrItemList = dataType.getAttributeItems();
						}
						//更新规格项名称
						int inputCount = getInputCount();
						for(int i = 0; i < inputCount; i++) {
							attrItemList.get(i).setName(textFields.get(i).getText());
						}
						// Items are dropped from the end one at a time, which leaves exactly the
						// filled positions, whose names were just updated.
						int deleteCount = attrItemList.size() - inputCount;
						//移除规格项
						for(int j = 0; j < deleteCount; j++) {
							int lastIndex = attrItemList.size()-1;
							attrItemList.remove(lastIndex);
						}
						onConfirmListener.onConfirm(deleteAttrItemList);
						closeDialog();
						return;
					}
					//循环每一个使用中的规格序号，给出对应提示
					for(Integer attrItemSn : attrItemSnList) {
						// Serial numbers are one-based, so serial 4 marks the tip label at index
						// 3; the dialog stays open.
						int index = attrItemSn-1;
						tipLabelList.get(index).setText("该规格使用中");
					}
				}
			}
		});
	}
	
	/**
	 * 根据索引清空提示标签
	 * @param index 索引
	 */
	private void clrTipLabel(int index) {
		NLabel tipLabel = tipLabelList.get(index);
		String text = tipLabel.getText();
		// Clears only a non-empty label, so clicking a field that shows no warning changes
		// nothing.
		if(!text.equals("")) {
			tipLabel.setText("");
		}
	}
	/**
	 * 检验输入的规格项名称：是否按照顺序填写
	 * @return
	 */
	private boolean isInputSkip() {
		int size = textFields.size();
		for(int i = 0; i < size; i++) {
			// Checks each adjacent pair; any gap, however long, ends in an empty field followed by
			// a filled one, so "A","","","B" is caught at the third and fourth fields.
			if(i != size-1) {
				String text = textFields.get(i).getText();
				if(text.equals("") && !textFields.get(i+1).getText().equals("")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 检验输入的规格项名称：是否重复填写
	 * @return
	 */
	private boolean isInputRepeat() {
		int size = textFields.size();
		for(int i = 0; i < size; i++) {
			String text = textFields.get(i).getText();
			for(int j = i+1; j < size; j++) {
				String nextText = textFields.get(j).getText();
				// Empty fields never count as duplicates; the comparison is exact, so names that
				// differ only in case or spaces count as different.
				if(!nextText.equals("") && text.equals(nextText)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取输入名称个数
	 */
	private int getInputCount() {
		// Counts every non-empty field; once isInputSkip passes, this equals the length of the
		// filled prefix.
		int count = 0;
		for(NTextField tf : textFields) {
			if(!tf.getText().equals("")) {
				count++;
			}
		}
		return count;
	}
	/** 获取删除规格项集合 */
	public List<AttributeItem> getDeleteAttrItemList() {
		return deleteAttrItemList;
	}
	/** 设置删除规格项集合 */
	public void setDeleteAttrItemList(List<AttributeItem> deleteAttrItemList) {
		this.deleteAttrItemList = deleteAttrItemList;
	}
	/** 获取规格项集合 */
	public List<AttributeItem> getAttrItemList() {
		return attrItemList;
	}
	/** 设置规格项集合 */
	public void setAttrItemList(List<AttributeItem> attrItemList) {
		this.attrItemList = attrItemList;
	}
	/** 获取确定监听器 */
	public OnConfirmListener<List<AttributeItem>> getOnConfirmListener() {
		return onConfirmListener;
	}
	/** 设置确定监听器 */
	public void setOnConfirmListener(OnConfirmListener<List<AttributeItem>> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}
}
