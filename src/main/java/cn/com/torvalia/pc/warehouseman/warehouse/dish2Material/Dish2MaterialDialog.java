/*
 * Shows a dialog for creating, changing or deleting one dish-to-material record, which pairs a
 * dish with a raw material plus a ratio configuration and two attribute item IDs. The constructor
 * only builds and lays out the widgets; exec then wires the listeners for the mode chosen by
 * getUse(). Pool threads fetch subcategory lists from the server, and choosing a subcategory
 * fetches the dishes or materials for it into the second combo of that row. The detail button
 * opens DetailDialog, whose confirmation replaces dish2Material and the attribute IDs. The add or
 * alter button copies the widget values into that record and hands it to WarehouseDataLoader.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.dish2Material;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * In modify mode setDish2Material must be called before exec, because exec reads dish2Material at
 * once to prefill the widgets.
 */
public class Dish2MaterialDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(Dish2MaterialDialog.class);
	
	private NPanel dishPanel = null;
	private NPanel materialPanel = null;
	private NPanel statusPanel = null;
	private NPanel detailPanel = null;
	
	private NLabel dishLabel = null;
	private NLabel materialLabel = null;
	private NLabel statusLabel = null;
	private NLabel detailLabel = null;
	
	private NComboBox dishSubcateCombo = null;
	private NComboBox dishCombo = null;
	private NComboBox materialSubcateCombo = null;
	private NComboBox materialCombo = null;
	private NLabel detailBtn = null;
	private OnOffButton statusOnOff = null;
	
	/**
	 * Each list runs parallel to its combo: a combo is always refilled in list order, so combo
	 * index i refers to element i of the matching list.
	 */
	private List<SubCategory> dishSubcateItems = null;
	private List<SubCategory> materialSubcateItems = null;
	private List<Dish> dishItems = null;
	private List<Material> materialItems = null;
	
	/**
	 * Attribute item IDs travel beside the record in WarehouseDataType; they come from
	 * DetailDialog or, in modify mode, from the saved Dish2Attribute.
	 */
	private String attrItem1ID = null;
	private String attrItem2ID = null;
	
	private WarehouseDataLoader dataLoader = null;
	
	/**
	 * In add mode this stays null until DetailDialog is confirmed, and the add button refuses to
	 * save while it is null.
	 */
	private Dish2Material dish2Material = null;
	
	// 存储菜式分类的名称信息
	private String dishSubcateName = null;
	// 存储原材料分类的名称信息
	private String materialSubcateName = null;
	// 存储菜式的名称信息
	private String dishName = null;
	// 存储原材料的名称信息
	private String materialName = null;
	
	// 第一次响应下拉框的选择动作
	private boolean firstDishSubAction = true;
	/**
	 * These flags make only the first list reload after the server options arrive restore the
	 * saved dish or material; after that, choices the user makes are left alone.
	 */
	private boolean firstMaterialSubAction = true;

	/**
	 * Widgets are created here, but no listeners are attached until exec, so setUse and
	 * setDish2Material must come before exec.
	 */
	public Dish2MaterialDialog(WarehouseDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * The four row panels share one style key, and each combo uses the same small-combo style;
	 * only the labels differ.
	 */
	private void init() {
		dishPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		materialPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		dishLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_dishLabel", "nLabel");
		materialLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_materialLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_d2MStatusLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_detailLabel", "nLabel");
		
		dishSubcateCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		dishCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		materialSubcateCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		materialCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		detailBtn = (NLabel) WidgetFactory.getNormalWidget("settingDialog_detailBtn", "nLabel");
		statusOnOff = createOnOffBtn();
		
		dishPanel.add(dishLabel);
		dishPanel.add(dishSubcateCombo);
		dishPanel.add(dishCombo);
		dishPanel.add(detailBtn);
		
		materialPanel.add(materialLabel);
		materialPanel.add(materialSubcateCombo);
		materialPanel.add(materialCombo);
		
		statusPanel.add(statusLabel);
		// The on-off switch goes into the underlying container through getRawWidget, while the
		// other widgets use NPanel.add.
		statusPanel.getRawWidget().add(statusOnOff);
		
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		
		// The order of these adds sets the row order: serial number, dish, material, status,
		// detail.
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(dishPanel);
		getOuterMostPanel().add(materialPanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
	}
	
	@Override
	public void exec() {
		// Add mode: the combos start empty and are filled only from server data.
		if (getUse() == USE_ADD) {
			getBtnPanel().add(getAddBtn());
			
			// 加载新增菜式原材料数据
			LoaderThreadPool.getInstance().createThread("getOptionForDish2Material", new Runnable() {

				@Override
				public void run() {
					// The fetch runs on a pool thread so the dialog can appear without waiting; a
					// null reply leaves both subcategory combos empty.
					WarehouseDataType dataFromServer = WarehouseComm.getInstance().getDataByComm("getOptionForDish2Material", false);
					if (dataFromServer != null) {
						dishSubcateItems = dataFromServer.getDishSubcateList();
						for (SubCategory dishSub : dishSubcateItems) {
							dishSubcateCombo.addItem(dishSub.getName());
						}
						
						// The dish subcategories are filled first and the material subcategories
						// half a second later; an interrupt only prints a trace and filling
						// continues.
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						materialSubcateItems = dataFromServer.getMaterialSubcateList();
						for (SubCategory materialSub : materialSubcateItems) {
							materialSubcateCombo.addItem(materialSub.getName());
						}
					}
				}
				
			});
			
			addIconMouseListener(detailBtn, new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Without a loaded list or a chosen entry on either side the click only prompts. Combo
					// positions match list positions because each combo is filled in list order,
					// but getSelectedIndex gives -1 when nothing is chosen.
					if (dishItems == null || dishCombo.getSelectedIndex() == -1) {
						// The argument tells the prompt which side, dish or material, still lacks
						// a choice.
						comboPrompt("菜式");
						return;
					}
					if (materialItems == null || materialCombo.getSelectedIndex() == -1) {
						comboPrompt("原料");
						return;
					}
					Dish dish = dishItems.get(dishCombo.getSelectedIndex());
					Material material = materialItems.get(materialCombo.getSelectedIndex());
					
					// The dialog is given the dish and material objects chosen in the combos, not
					// their names.
					DetailDialog detailDialog = new DetailDialog(dish, material, createDarkDialog());
					detailDialog.setOnConfirmListener(new OnConfirmListener<WarehouseDataType>() {

						@Override
						public void onConfirm(WarehouseDataType data) {
							// The confirmation overwrites all three fields, so the add button
							// later sends whatever DetailDialog produced.
							attrItem1ID = data.getAttrItem1ID();
							attrItem2ID = data.getAttrItem2ID();
							dish2Material = data.getDish2Material();
						}
						
					});
					detailDialog.setUse(USE_ADD);
					// Passing the current values lets a second opening start from the previous
					// configuration; on the first opening in add mode all three are null.
					detailDialog.setDish2Material(dish2Material);
					detailDialog.setAttrItem1ID(attrItem1ID);
					detailDialog.setAttrItem2ID(attrItem2ID);
					detailDialog.showDialog();
				}
			
			});
			
			// 这里需要设置一个菜式的下拉框的事件监听
			dishSubcateCombo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = dishSubcateCombo.getSelectedIndex();
					// The subcategory is taken into a final local so the runnable captures this
					// choice even if the combo changes before the thread runs.
					final SubCategory dishSub = dishSubcateItems.get(index);
					
					// 这里创建一个线程，当选中菜式分类下拉框的条目时，就向服务器获取菜式信息。
					LoaderThreadPool.getInstance().createThread("getDishBySubCategory", new Runnable() {

						@Override
						public void run() {
							WarehouseDataType dataFromServer = WarehouseComm.getInstance().handleData("getDishBySubCategory", dishSub, false);
							if (dataFromServer != null) {
								// Holding the dishCombo lock while replacing dishItems and
								// refilling the combo stops two overlapping lookups from mixing
								// their dishes, which would break the index match with dishItems.
								synchronized (dishCombo) {
								dishItems = dataFromServer.getDishs();
								// Clearing first keeps the combo positions aligned with the new
								// dishItems list.
								dishCombo.removeAllItems(); // 移除之前填充的菜式信息
								for (Dish dish : dishItems) {
									dishCombo.addItem(dish.getName());
								}
								}
							}
						}
						
					});
				}
				
			});
			
			// Mirrors the dish subcategory listener, fetching materials into materialCombo and
			// materialItems.
			materialSubcateCombo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = materialSubcateCombo.getSelectedIndex();
					final SubCategory materialSub = materialSubcateItems.get(index);
					
					// 当选中原材料分类时，向服务端请求同类型的原材料信息
					LoaderThreadPool.getInstance().createThread("getMaterialBySubCategory", new Runnable() {

						@Override
						public void run() {
							WarehouseDataType dataFromServer = WarehouseComm.getInstance().handleData("getMaterialBySubCategory", materialSub, false);
							if (dataFromServer != null) {
								materialItems = dataFromServer.getMaterials();
								materialCombo.removeAllItems(); // 移除之前填充的原材料信息
								for (Material materialSub : materialItems) {
									materialCombo.addItem(materialSub.getName());
								}
							}
						}
						
					});
				}
				
			});
			
			// Checks run in a fixed order (serial number, dish, material, ratio configuration),
			// and only the first failure shows a message; a request is sent only when all four
			// pass.
			addAddBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					int dish_selectedIndex = dishCombo.getSelectedIndex();
					int material_selectedIndex = materialCombo.getSelectedIndex();
					
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (dish_selectedIndex == -1) {
						comboPrompt("菜式");
					} else if (material_selectedIndex == -1) {
						comboPrompt("原料");
					} else if (dish2Material == null){
						Toast.makeText("请配置比例", 1000).showToast();
					} else {
						WarehouseDataType warehouseData = new WarehouseDataType();
						
						// Fields set here overwrite whatever DetailDialog put on the record, so
						// the widgets win for serial number, material, status and detail.
						dish2Material.setDish2MaterialSN(Integer.parseInt(getInputSn().getText()));
						dish2Material.setMaterialID(materialItems.get(material_selectedIndex).getMaterialID());
						dish2Material.setMaterial(materialItems.get(material_selectedIndex));
						if (statusOnOff.isSelected()) {
							dish2Material.setStatus(FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE);
						} else {
							dish2Material.setStatus(FieldConstant.DISH2MATERIAL_STATUS_UNAVAILABLE);
						}
						dish2Material.setDetail(getTextArea().getText());
						dish2Material.setSync("N");
						
						warehouseData.setDish2Material(dish2Material);
						warehouseData.setAttrItem1ID(attrItem1ID);
						warehouseData.setAttrItem2ID(attrItem2ID);
						// The dish goes on warehouseData by ID, while the material is set on the
						// record itself, both as ID and as object.
						warehouseData.setDishID(dishItems.get(dish_selectedIndex).getDishID());
						
						// The dialog itself and getRpb() are passed along with an add action and
						// the addDish2Material command.
						dataLoader.handleDish2Material("addDish2Material", ACTION_ADD, warehouseData, Dish2MaterialDialog.this, getRpb());
					}
				}
				
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// Modify/delete mode shows alter and delete buttons and prefills the widgets from the
			// record set before exec.
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			// A null serial number or detail leaves that field empty; the switch is turned on only
			// when the status equals the available constant.
			if (dish2Material.getDish2MaterialSN() != null) {
				getInputSn().setText(dish2Material.getDish2MaterialSN()+"");
			}
			if (dish2Material.getStatus() != null && dish2Material.getStatus().intValue() == FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE) {
				statusOnOff.setSelected(true);
			}
			
			// Each combo is first seeded with just the saved name, so the current values are
			// visible before the server lists arrive; the names are also kept for reselection once
			// the full lists load.
			Dish2Attribute dish2Attribute = dish2Material.getDish2Attribute();
			if (dish2Attribute != null) {
				Dish dish = dish2Attribute.getDish();
				if (dish != null) {
					if (dish.getSubCategory() != null) {
						dishSubcateName = dish.getSubCategory().getName();
						dishSubcateCombo.addItem(dishSubcateName);
					}
					dishName = dish.getName();
					dishCombo.addItem(dishName);
				}
				// Copying the saved attribute IDs means an alter without opening DetailDialog
				// still sends the existing attributes.
				attrItem1ID = dish2Attribute.getAttributeItem1ID();
				attrItem2ID = dish2Attribute.getAttributeItem2ID();
			}
			
			Material material = dish2Material.getMaterial();
			if (material != null) {
				if (material.getSubCategory() != null) {
					materialSubcateName = material.getSubCategory().getName();
					materialSubcateCombo.addItem(materialSubcateName);
				}
				materialName = material.getName();
				materialCombo.addItem(materialName);
			}
			
			if (dish2Material.getDetail() != null) {
				getTextArea().setText(dish2Material.getDetail());
			}
			
			
			// The listeners are kept in final variables so the loader thread below can detach and
			// reattach these same instances.
			final ActionListener dishSubListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = dishSubcateCombo.getSelectedIndex();
					final SubCategory dishSub = dishSubcateItems.get(index);
					
					// 这里创建一个线程，当选中菜式分类下拉框的条目时，就向服务器获取菜式信息。
					LoaderThreadPool.getInstance().createThread("getDishBySubCategory", new Runnable() {

						@Override
						public void run() {
							WarehouseDataType dataFromServer = WarehouseComm.getInstance().handleData("getDishBySubCategory", dishSub, false);
							if (dataFromServer != null) {
								synchronized (dishCombo) {
								dishItems = dataFromServer.getDishs();
								dishCombo.removeAllItems(); // 移除之前填充的菜式信息
								for (Dish dish : dishItems) {
									dishCombo.addItem(dish.getName());
								}
								
								// On the first reload only, the saved dish name is reselected in
								// the freshly filled list; later subcategory changes leave the
								// selection to the combo.
								if (firstDishSubAction) {
									firstDishSubAction = false;
									dishCombo.setSelectedItem(dishName);
								}
								}
							}
						}
						
					});
				}
				
			};
			
			final ActionListener materialSubListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = materialSubcateCombo.getSelectedIndex();
					final SubCategory materialSub = materialSubcateItems.get(index);
					
					// 当选中原材料分类时，向服务端请求同类型的原材料信息
					LoaderThreadPool.getInstance().createThread("getMaterialBySubCategory", new Runnable() {

						@Override
						public void run() {
							WarehouseDataType dataFromServer = WarehouseComm.getInstance().handleData("getMaterialBySubCategory", materialSub, false);
							if (dataFromServer != null) {
								materialItems = dataFromServer.getMaterials();
								materialCombo.removeAllItems(); // 移除之前填充的原材料信息
								for (Material materialSub : materialItems) {
									materialCombo.addItem(materialSub.getName());
								}
								
								// Same one-time restore for the material, using the saved material
								// name.
								if (firstMaterialSubAction) {
									firstMaterialSubAction = false;
									materialCombo.setSelectedItem(materialName);
								}
							}
						}
						
					});
				}
				
			};
			
			// 这里需要设置一个菜式的下拉框的事件监听和原材料的下拉框的事件监听
			dishSubcateCombo.addActionListener(dishSubListener);
			
			materialSubcateCombo.addActionListener(materialSubListener);
			
			// 加载修改菜式原材料数据
			LoaderThreadPool.getInstance().createThread("getOptionForDish2Material", new Runnable() {

				@Override
				public void run() {
					WarehouseDataType dataFromServer = WarehouseComm.getInstance().getDataByComm("getOptionForDish2Material", false);
					if (dataFromServer != null) {
						// The listener is detached while the seeded single entry is cleared and
						// the full list added, then reattached before setSelectedItem, so that
						// selecting the saved subcategory name fires it once to load that
						// subcategory's dishes.
						dishSubcateCombo.getRawWidget().removeActionListener(dishSubListener);
						dishSubcateCombo.removeAllItems();
						dishSubcateItems = dataFromServer.getDishSubcateList();
						for (SubCategory dishSub : dishSubcateItems) {
							dishSubcateCombo.addItem(dishSub.getName());
						}
						dishSubcateCombo.addActionListener(dishSubListener);
						dishSubcateCombo.setSelectedItem(dishSubcateName);
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						// The material side repeats the detach, refill, reattach and reselect
						// steps half a second after the dish side.
						materialSubcateCombo.getRawWidget().removeActionListener(materialSubListener);
						materialSubcateCombo.removeAllItems();
						materialSubcateItems = dataFromServer.getMaterialSubcateList();
						for (SubCategory materialSub : materialSubcateItems) {
							materialSubcateCombo.addItem(materialSub.getName());
						}
						materialSubcateCombo.addActionListener(materialSubListener);
						
						log.info("选择的原料分类名：" + materialSubcateName);
						materialSubcateCombo.setSelectedItem(materialSubcateName);
					}
				}
				
			});
			
			// 响应detailBtn的单击事件
			addTextMouseListener(detailBtn, new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// The click does nothing until both subcategory lookups have filled dishItems
					// and materialItems.
					if (dishItems == null || materialItems == null) {
						return;
					}
					Dish dish = dishItems.get(dishCombo.getSelectedIndex());
					Material material = materialItems.get(materialCombo.getSelectedIndex());
					
					DetailDialog detailDialog = new DetailDialog(dish, material, createDarkDialog());
					detailDialog.setOnConfirmListener(new OnConfirmListener<WarehouseDataType>() {

						@Override
						public void onConfirm(WarehouseDataType data) {
							attrItem1ID = data.getAttrItem1ID();
							attrItem2ID = data.getAttrItem2ID();
							dish2Material = data.getDish2Material();
						}
						
					});
					// The mode passed to DetailDialog is modify/delete here, where the add branch
					// passes add.
					detailDialog.setUse(USE_MODIFY_DELETE);
					detailDialog.setDish2Material(dish2Material);
					detailDialog.setAttrItem1ID(attrItem1ID);
					detailDialog.setAttrItem2ID(attrItem2ID);
					detailDialog.showDialog();
				}
				
			});
			
			
			// 将原先的dish2Material备份一个
			final Dish2Material backupDish2Material = new Dish2Material();
			// Spring copies the property values by getter and setter into a separate object before
			// any edits, so the alter request can carry the record as it was when the dialog
			// opened; nested objects are shared, not copied.
			BeanUtils.copyProperties(dish2Material, backupDish2Material);
			
			log.info("backupDish2Material : " + materialSubcateName);
			
			// 响应alterBtn的单击事件
			addAlterBtnListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// Validation matches the add button; the differences are the attached backup
					// and the update command and action.
					int dish_selectedIndex = dishCombo.getSelectedIndex();
					int material_selectedIndex = materialCombo.getSelectedIndex();
					
					// 校验是否输入序号
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (dish_selectedIndex == -1) {
						comboPrompt("菜式");
					} else if (material_selectedIndex == -1) {
						comboPrompt("原料");
					} else if (dish2Material == null) {
						Toast.makeText("请配置比例", 1000).showToast();
					} else {
						WarehouseDataType warehouseData = new WarehouseDataType();
						
						warehouseData.setBackupDish2Material(backupDish2Material);
						// The current record is changed in place, which leaves the backup's own
						// fields as they were.
						dish2Material.setDish2MaterialSN(Integer.parseInt(getInputSn().getText()));
						dish2Material.setMaterialID(materialItems.get(material_selectedIndex).getMaterialID());
						dish2Material.setMaterial(materialItems.get(material_selectedIndex));
						if (statusOnOff.isSelected()) {
							dish2Material.setStatus(FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE);
						} else {
							dish2Material.setStatus(FieldConstant.DISH2MATERIAL_STATUS_UNAVAILABLE);
						}
						dish2Material.setDetail(getTextArea().getText());
						dish2Material.setSync("N");
						warehouseData.setDish2Material(dish2Material);
						warehouseData.setAttrItem1ID(attrItem1ID);
						warehouseData.setAttrItem2ID(attrItem2ID);
						warehouseData.setDishID(dishItems.get(dish_selectedIndex).getDishID());
						
						dataLoader.handleDish2Material("updateDish2Material", ACTION_MODIFY, warehouseData, Dish2MaterialDialog.this, getRpb());
					}
				}
				
			});
			
			// 响应deleteBtn的单击事件
			addDeleteBtnListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// Deletion sends whatever dish2Material holds at the time; after a
					// DetailDialog confirmation that is the record the detail dialog returned.
					dataLoader.handleData("deleteDish2Material", ACTION_DELETE, dish2Material, Dish2MaterialDialog.this, getRpb());
				}
				
			});
			
		}
	}
	
	/**
	 * Must be called before exec in modify mode; in add mode a value set here becomes
	 * DetailDialog's starting configuration.
	 */
	public void setDish2Material(Dish2Material dish2Material) {
		this.dish2Material = dish2Material;
	}
	
}
