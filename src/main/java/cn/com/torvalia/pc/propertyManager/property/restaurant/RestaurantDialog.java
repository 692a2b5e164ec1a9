/*
 * Shows and edits one restaurant record in a dialog. init builds a labelled row for each text
 * field and for two on/off switches, plus a left image area. exec wires the listeners and fills
 * the widgets from the record, which must first be set through setRestaurant. On save, the record
 * is copied into a backup, overwritten from the fields, given an image path, a modification date
 * and an MD5, and passed with the backup to the data loader. The great-image list is shared by the
 * thumbnail list, the image dialog it opens and the save step.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.ImageDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.OnOffButton;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class RestaurantDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(RestaurantDialog.class);
	private NPanel namePanel = null;
	private NPanel aliaPanel = null;
	private NPanel addressPanel = null;
	private NPanel telPanel = null;
	private NPanel faxPanel = null;
	private NPanel typePanel = null;
	private NPanel predifinedCodePanel = null;
	private NPanel syncPanel = null;
	private NPanel broadcastPanel = null;
	private NLabel nameLabel = null;
	private NLabel aliaLabel = null;
	private NLabel addressLabel = null;
	private NLabel telLabel = null;
	private NLabel faxLabel = null;
	private NLabel typeLabel = null;
	private NLabel predifinedCodeLabel = null;
	private NLabel syncLabel = null;
	private NLabel broadcastLabel = null;
	private NLabel backupBtn = null;
	private NLabel restartBtn = null;
	private NTextField inputName = null;
	private NTextField inputAlia = null;
	private NTextField inputAddress = null;
	private NTextField inputTel = null;
	private NTextField inputFax = null;
	private NTextField inputType = null;
	private NTextField inputPredifinedCode = null;
	private OnOffButton syncOnOff = null;
	private OnOffButton broadcastOnOff = null;
	private Restaurant restaurant = null;
	private PropertyDataLoader dataLoader = null;
	/**
	 * Current great images: starts as the record's list, is replaced when the image dialog
	 * confirms, and is passed to handleImg on save.
	 */
	private List<Image> greatImgList = null;
	/**
	 * Kept in a field rather than a local so the return listener can clean up images from the last
	 * image dialog opened; stays null until the thumbnail list is first clicked.
	 */
	private ImageDialog imgDialog = null;

	/**
	 * Only builds widgets; no record data is read here, because restaurant is still null until
	 * setRestaurant is called.
	 */
	public RestaurantDialog(PropertyDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	// 控件初始化
	private void init() {
		// 初始化panel
		namePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		aliaPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		addressPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		telPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		faxPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		typePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		predifinedCodePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		syncPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		broadcastPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		// 初始化label
		nameLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		aliaLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_aliaLabel", "nLabel");
		addressLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_addressLabel", "nLabel");
		telLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_telLabel", "nLabel");
		faxLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_faxLabel", "nLabel");
		typeLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_typeLabel", "nLabel");
		predifinedCodeLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_predifinedCodeLabel",
				"nLabel");
		syncLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_syncLabel", "nLabel");
		broadcastLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_broadcastLabel", "nLabel");
		backupBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_backupBtn", "nLabel");
		restartBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_restartBtn", "nLabel");
		// 初始化textField
		inputName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputName.setPreferredSize(new Dimension(294, 28));
		inputAlia = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputAddress = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputTel = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputFax = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputType = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPredifinedCode = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// 初始化button
		syncOnOff = createOnOffBtn();
		broadcastOnOff = createOnOffBtn();
		namePanel.add(nameLabel);
		namePanel.add(inputName);
		aliaPanel.add(aliaLabel);
		aliaPanel.add(inputAlia);
		addressPanel.add(addressLabel);
		addressPanel.add(inputAddress);
		telPanel.add(telLabel);
		telPanel.add(inputTel);
		faxPanel.add(faxLabel);
		faxPanel.add(inputFax);
		typePanel.add(typeLabel);
		typePanel.add(inputType);
		predifinedCodePanel.add(predifinedCodeLabel);
		predifinedCodePanel.add(inputPredifinedCode);
		syncPanel.add(syncLabel);
		// The switches go into the underlying Swing container via getRawWidget, not through
		// NPanel.add; main likewise adds an OnOffButton straight into a JFrame.
		syncPanel.getRawWidget().add(syncOnOff);
		broadcastPanel.add(broadcastLabel);
		broadcastPanel.getRawWidget().add(broadcastOnOff);
		// 界面搭建
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.RESTAURANT);
		getLeftPanel().getRawWidget().add(getLeftImg());
		getLeftPanel().add(getGreatImgPanel());
		getOuterMostPanel().add(namePanel);
		getOuterMostPanel().add(aliaPanel);
		getOuterMostPanel().add(addressPanel);
		getOuterMostPanel().add(telPanel);
		getOuterMostPanel().add(faxPanel);
		getOuterMostPanel().add(typePanel);
		getOuterMostPanel().add(predifinedCodePanel);
		getOuterMostPanel().add(syncPanel);
		getOuterMostPanel().add(broadcastPanel);

	}

	// 执行
	public void exec() {
		// 监听器
		backupBtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click opens a new backup dialog over a darkened parent, sharing this
				// dialog's data loader.
				new BackupDatabaseDialog(dataLoader, createDarkDialog()).showDialog();
			}
		});
		restartBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				final ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
				confirmDialog.setTip("是否重启服务器？");
				confirmDialog.addYesBtnListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						confirmDialog.closeDialog();
						// The toast is shown as soon as this call returns and stays for 1000 ms.
						dataLoader.restartServer("restartServer");
						Toast.makeText("请求已发送", 1000L).showToast();
					}
				});
				confirmDialog.showDialog();
			}
		});
		getGreatImgThumbList().addMouseListener(new MouseAdapter() {
			// One filter per listener instance, so a repeated click on the thumbnail list is
			// dropped instead of opening a second image dialog.
			private MouseFilter mouseFilter = new MouseFilter();

			public void mouseClicked(MouseEvent e) {
				if (mouseFilter.isClickRepeat()) {
					log.info("二级界面重复点击,过滤重复点击");
					return;
				}
				// A fresh ImageDialog is built on every accepted click from the current
				// greatImgList; confirming replaces that list and redraws the thumbnails from the
				// dialog's own thumbnail images.
				imgDialog = new ImageDialog(greatImgList, Directory.RESTAURANT_L, createDarkDialog());
				imgDialog.setOnConfirmListener(new OnConfirmListener<List<Image>>() {
					@Override
					public void onConfirm(List<Image> t) {
						greatImgList = t;
						getGreatImgThumbList().setListData(imgDialog.getThumbImgs());
					}
				});
				imgDialog.showDialog();
			}
		});
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				// Cleanup runs on return; the image dialog's leftover great images are only
				// removed if such a dialog was opened during this session.
				deleteInvalidImg();
				if (imgDialog != null) {
					imgDialog.deleteAllInvalidGreatImg();
				}
			}
		});
		// 数据绑定
		try {
			// The left image falls back to the NOIMG_128 placeholder in three cases: no stored
			// path, no file at project path plus that path, or a file of length 0. Any exception
			// here is swallowed and leaves the left image as it was.
			String resImgPath = restaurant.getImagePath();
			if (resImgPath != null) {
				String path = FileUtil.getProjectPath() + resImgPath;
				File file = new File(path);
				if (file.exists() == false) {
					log.info("餐馆图片不存在" + path);
					getLeftImg()
							.setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
				} else {
					if (file.length() == 0) {
						log.info("餐馆图片大小为0" + path);
						getLeftImg()
								.setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
					} else {
						getLeftImg().setImagePath(path);
					}
				}
			} else {
				log.info("餐馆记录没有图片路径");
				getLeftImg().setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
			}

		} catch (Exception e1) {

		}
		// Outside the try block, so a null restaurant fails here rather than being ignored.
		greatImgList = restaurant.getGreatImages();
		loadGreatImgThumb(greatImgList);
		getBtnPanel().add(getAlterBtn());
		getRightPanel().setVisible(true);
		getRightPanel().add(backupBtn);
		getRightPanel().add(restartBtn);

		if (restaurant.getName() != null) {
			inputName.setText(restaurant.getName());
			// The name stays editable only while it equals the literal "我的餐馆"; any other stored
			// name makes the field read-only and strips its border.
			if (restaurant.getName().equals("我的餐馆") == false) {
				inputName.setEditable(false);
				inputName.getRawWidget().setBorder(null);
			}
		}
		if (restaurant.getAlia() != null) {
			inputAlia.setText(restaurant.getAlia());
		}
		if (restaurant.getAddress() != null) {
			inputAddress.setText(restaurant.getAddress());
		}
		if (restaurant.getTel() != null) {
			inputTel.setText(restaurant.getTel());
		}
		if (restaurant.getFax() != null) {
			inputFax.setText(restaurant.getFax());
		}
		if (restaurant.getType() != null) {
			inputType.setText(restaurant.getType());
		}
		if (restaurant.getPredifinedCode() != null) {
			inputPredifinedCode.setText(restaurant.getPredifinedCode());
		}
		if (restaurant.getSyncFunc() != null) {
			// A sync value matching neither constant leaves the switch in its initial state.
			if (restaurant.getSyncFunc() == FieldConstant.RESTAURANT_SYNC_fUNC_ON) {
				syncOnOff.setSelected(true);
			} else if (restaurant.getSyncFunc() == FieldConstant.RESTAURANT_SYNC_fUNC_OFF) {
				syncOnOff.setSelected(false);
			}
		}
		broadcastOnOff.setSelected(restaurant.isBroadcast());

		inputName.addKeyListener(new KeyListener() {
			// Flag per listener, so the warning dialog is shown at most once per exec call, on the
			// first typed key while the field text differs from the stored name.
			boolean showOnetime = true;

			@Override
			public void keyTyped(KeyEvent e) {
				if (showOnetime && inputName.getText().equals(restaurant.getName()) == false) {
					new MessageDialog("此处一旦生效将无法更改。");
					showOnetime = false;
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});
		addAlterBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (inputName.getText().length() <= 0) {
					new MessageDialog("名称不能为空。");
					return;
				}
				PropertyDataType dataType = new PropertyDataType();
				// 备份
				Restaurant backupRestaurant = new Restaurant();
				// Spring's copyProperties assigns property values without deep-copying, so list
				// properties in the backup refer to the same objects as in restaurant.
				BeanUtils.copyProperties(restaurant, backupRestaurant);
				dataType.setBackupRestaurant(backupRestaurant);
				// 修改
				restaurant.setName(inputName.getText());
				restaurant.setAlia(inputAlia.getText());
				restaurant.setAddress(inputAddress.getText());
				restaurant.setTel(inputTel.getText());
				restaurant.setFax(inputFax.getText());
				restaurant.setType(inputType.getText());
				restaurant.setPredifinedCode(inputPredifinedCode.getText());
				// The sync flag is reset to "N" on every save, independently of the sync switch
				// read below.
				restaurant.setSync("N");
				boolean isSelected = syncOnOff.isSelected();
				if (isSelected) {
					restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_ON);
				} else {
					restaurant.setSyncFunc(FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
				}
				restaurant.setBroadcast(broadcastOnOff.isSelected());

				handleImg(dataType, restaurant, backupRestaurant, FieldConstant.IMAGE_TYPE_RESTAURANT, greatImgList);
				// The first image becomes the record's image path by plain concatenation, so the
				// address must end with a separator: "img/res/" plus "a.png" gives
				// "img/res/a.png". With no images, the previous image path is kept.
				if (restaurant.getImages().size() > 0) {
					Image img = restaurant.getImages().get(0);
					restaurant.setImagePath(img.getAddress() + img.getFileName());
				}
				// The date and every other field are set before the MD5 is computed, so the hash
				// covers the saved state; moving this after the hash would store a stale MD5.
				restaurant.setLastModify(DateUtil.today());
				String restaurantMD5 = Check.getRestaurantMD5(restaurant);
				restaurant.setMD5(restaurantMD5);
				dataType.setRestaurant(restaurant);
				// An empty name only shows a message and nothing is sent. An empty name field is
				// rejected before restaurant is changed.
				if (restaurant.getName().length() <= 0) {
					new MessageDialog("名称不能为空。");
				} else {
					// The dialog and its progress bar are passed along with the backup and the
					// modified record.
					dataLoader.handleRestaurant("updateRestaurant", ACTION_MODIFY, dataType, RestaurantDialog.this, getRpb());
				}
			}
		});
		getCancelBtn().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// While the progress bar is visible, cancel only prints a message and the dialog
				// stays open.
				if (getRpb().isVisible()) {
					System.out.println("正在添加记录中");
				} else {
					closeDialog();
				}
			}
		});
	}

	/**
	 * Returns the same object passed to setRestaurant; a save modifies it in place.
	 */
	public Restaurant getRestaurant() {
		return restaurant;
	}

	public void setRestaurant(Restaurant restaurant) {
		this.restaurant = restaurant;
	}

	/**
	 * Standalone demo of OnOffButton: the button writes the switch state into the label, and
	 * clicking the switch prints it; the dialog itself does not use it.
	 */
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new FlowLayout(FlowLayout.CENTER));
		final OnOffButton syncOnOff = new OnOffButton();
		final JLabel label = new JLabel("value");
		JButton button = new JButton("btn");
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				label.setText(syncOnOff.isSelected() + "");
			}
		});
		syncOnOff.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				System.out.println(syncOnOff.isSelected() + "");
			}
		});
		frame.add(label);
		frame.add(syncOnOff);
		frame.add(button);
		frame.setSize(300, 200);
		frame.setVisible(true);
	}

}
