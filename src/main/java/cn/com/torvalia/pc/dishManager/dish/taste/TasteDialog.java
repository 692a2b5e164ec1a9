/*
 * Dialog for creating or editing one taste. init builds the serial, title, status and detail
 * panels, and exec then wires the buttons according to the use mode, which must be set first. In
 * add mode the Add button builds a new Taste from the fields. In modify/delete mode exec fills the
 * fields from the taste given by setTaste, and the Alter button writes the edits back into that
 * same object after taking a pre-edit backup. Item names are edited in a TasteNameDialog, whose
 * confirmed list is kept in a field and sent with the save, and every save or delete goes through
 * the shared DishDataLoader with this dialog and getRpb() passed along.
 */
package cn.com.torvalia.pc.dishManager.dish.taste;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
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

public class TasteDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(TasteDialog.class);

	private NPanel tasteTitlePanel = null;

	private NPanel statusPanel = null;

	private NPanel detailPanel = null;

	private NLabel tasteTitleLabel = null;

	private NLabel statusLabel = null;

	private NLabel detailBtn = null;

	private NLabel detailLabel = null;

	private NList statusOption = null;

	private NTextField inputTasteTitle = null;

	private DishDataLoader dataLoader = null;

	/**
	 * Taste being edited. It must be set through setTaste before exec runs in modify/delete mode,
	 * because exec dereferences it without a null check.
	 */
	private Taste taste = null;

	/**
	 * Working item list. In add mode it holds what the item dialog confirmed; in modify mode it
	 * starts from the taste's items and is handed to the item dialog for editing.
	 */
	private List<TasteItem> tsItemList = null;

	/**
	 * Filled by the item dialog's confirm in modify mode and sent as the data type's taste items
	 * on Alter; it stays null if that dialog is never confirmed.
	 */
	private List<TasteItem> deleteTasteItemList = null;

	public TasteDialog(DishDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		tasteTitlePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		tasteTitleLabel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_titleLabel", "nLabel");
		detailBtn = (NLabel) WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_statusLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_detailLabel", "nLabel");
		inputTasteTitle = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		// The option order fixes the index mapping used when saving and loading: index 0 is enable
		// and index 1 is disable.
		statusOption = getOptionList(new String[] { LanguageUtil.getValue("ENABLE"), LanguageUtil.getValue("DISABLE") });

		tasteTitlePanel.add(tasteTitleLabel);
		tasteTitlePanel.add(inputTasteTitle);
		tasteTitlePanel.add(detailBtn);

		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);

		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		// The serial panel comes from the base dialog and is placed first, above the title, status
		// and detail panels.
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(tasteTitlePanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// Only these two use modes are handled; any other value leaves no action listeners wired
		// by exec.
		if (getUse() == USE_ADD) {
			mustFillIn(getSnLabel());
			mustFillIn(tasteTitleLabel);

			getBtnPanel().add(getAddBtn());

			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Passing the current tsItemList lets a reopened item dialog start from the
					// items confirmed earlier.
					TasteNameDialog dialog = new TasteNameDialog(createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<TasteItem>>() {
						@Override
						public void onConfirm(List<TasteItem> data) {
							tsItemList = data;
						}
					});
					dialog.setUse(USE_ADD);
					dialog.setTasteItemList(tsItemList);
					dialog.showDialog();
				}
			});

			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only empty text is rejected here; a serial that is not an integer makes
					// Integer.parseInt below throw NumberFormatException.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputTasteTitle.getText().equals("")) {
						Toast.makeText("请输入口味标题！", 1000).showToast();
					} else {
						Taste taste = new Taste();

						taste.setTasteSN(Integer.parseInt(getInputSn().getText()));
						taste.setTitle(inputTasteTitle.getText());
						// Any selection other than 0 or 1, such as -1 when nothing is selected,
						// leaves the new taste's status null.
						if (statusOption.getSelectedIndex() == 0) {
							taste.setStatus(FieldConstant.TASTE_STATUS_ENABLE);
						} else if (statusOption.getSelectedIndex() == 1) {
							taste.setStatus(FieldConstant.TASTE_STATUS_DISABLE);
						}
						taste.setDetail(getTextArea().getText());
						// Both new and edited tastes are marked "N" in the sync field before they
						// are handed to the loader.
						taste.setSync("N");

						// Without a confirmed item list, the taste's items stay as the Taste
						// constructor set them.
						if (tsItemList != null) {
							taste.setTasteItems(tsItemList);
						}

						DishDataType dataType = new DishDataType();
						dataType.setTaste(taste);

						dataLoader.handleTaste("addTaste", ACTION_ADD, dataType, TasteDialog.this, getRpb());
					}
				}
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// The title is read-only when editing, but the serial stays editable and is parsed
			// again on Alter.
			readOnly(inputTasteTitle);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			if (taste.getTasteSN() != null) {
				getInputSn().setText(taste.getTasteSN() + "");
			}
			if (taste.getTitle() != null) {
				inputTasteTitle.setText(taste.getTitle());
			}
			if (taste.getStatus() != null) {
				if (taste.getStatus() == (FieldConstant.TASTE_STATUS_ENABLE)) {
					statusOption.setSelectedIndex(0);
				} else if (taste.getStatus() == (FieldConstant.TASTE_STATUS_DISABLE)) {
					statusOption.setSelectedIndex(1);
				}
			}
			if (taste.getDetail() != null) {
				getTextArea().setText(taste.getDetail());
			}
			if (taste.getTasteItems() != null) {
				List<TasteItem> tss = taste.getTasteItems();
				// The TypeToken carries the generic List<TasteItem> type, which a plain class
				// literal cannot express, into CopyUtil.copyFrom.
				java.lang.reflect.Type type = new TypeToken<List<TasteItem>>() {
				}.getType();
				tsItemList = CopyUtil.copyFrom(tss, type);
			}

			addIconMouseListener(detailBtn, new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TasteNameDialog dialog = new TasteNameDialog(createDarkDialog());
					dialog.setOnConfirmListener(new OnConfirmListener<List<TasteItem>>() {
						@Override
						public void onConfirm(List<TasteItem> data) {
							deleteTasteItemList = data;
						}
					});
					dialog.setUse(USE_MODIFY_DELETE);
					dialog.setTasteItemList(tsItemList);
					// The previous confirm result is handed back so the item dialog can continue
					// from it; a new confirm replaces deleteTasteItemList.
					dialog.setDeleteTasteItemList(deleteTasteItemList);
					dialog.showDialog();
				}
			});

			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputTasteTitle.getText().equals("")) {
						Toast.makeText("请输入口味标题！", 1000).showToast();
					} else {
						DishDataType dataType = new DishDataType();

						// Spring's BeanUtils.copyProperties copies the properties before the
						// setters below overwrite them, so backupTaste keeps the pre-edit values.
						// The copy is shallow, but when tsItemList is set, setTasteItems swaps in
						// that list, so the backup still refers to the previous one.
						Taste backupTaste = new Taste();
						BeanUtils.copyProperties(taste, backupTaste);
						dataType.setBackupTaste(backupTaste);

						// These setters edit the same Taste object that TasteList took from its
						// page cache, not a copy of it.
						taste.setTasteSN(Integer.parseInt(getInputSn().getText()));
						taste.setTitle(inputTasteTitle.getText());
						if (statusOption.getSelectedIndex() == 0) {
							taste.setStatus(FieldConstant.TASTE_STATUS_ENABLE);
						} else if (statusOption.getSelectedIndex() == 1) {
							taste.setStatus(FieldConstant.TASTE_STATUS_DISABLE);
						}
						taste.setDetail(getTextArea().getText());
						taste.setSync("N");
						if (tsItemList != null) {
							taste.setTasteItems(tsItemList);
						}

						dataType.setTaste(taste);
						dataType.setTasteItems(deleteTasteItemList);

						dataLoader.handleTaste("updateTaste", ACTION_MODIFY, dataType, TasteDialog.this, getRpb());
					}
				}
			});

			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the taste as it is held, without validating the fields or
					// reading the values on screen.
					dataLoader.deleteTaste("deleteTaste", ACTION_DELETE, taste, TasteDialog.this, getRpb());
				}
			});
		}
	}

	public Taste getTaste() {
		return taste;
	}

	public void setTaste(Taste taste) {
		this.taste = taste;
	}

}
