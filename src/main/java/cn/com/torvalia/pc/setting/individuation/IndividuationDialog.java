/*
 * Builds and drives a settings dialog in one of four modes chosen by getUse(): background
 * wallpaper, font, soft keyboard style with click display, or transparency. init() lays out the
 * mode's widgets, and exec() loads current values and attaches listeners to those same widgets, so
 * init must run first. The background and font modes also read dataLoader, so setDataLoader must
 * be called before exec. Each mode commits on its confirm or alter button, writing to
 * SettingDataLoader, CircleConstant or UserSetting.properties and refreshing the full-screen
 * dialogs held by TopButton. In the transparency and background modes, a return listener undoes
 * live preview changes or copied files.
 */
package cn.com.torvalia.pc.setting.individuation;

import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.setting.SettingDataLoader;
import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.FileChooser;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.ThumbnailRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FontUtils;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.UIThreadTools;
import cn.com.torvalia.pc.utils.circle.CircleConstant;
import cn.com.torvalia.pc.utils.circle.CircleDialog;
import cn.com.torvalia.pc.utils.image.ImageUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalSliderUI;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class IndividuationDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(IndividuationDialog.class);

	private NLabel imgSelectBtn = null;
	private NLabel imgDeleteBtn = null;
	private ImagePanel greatImg = null;
	private NPanel selectPanel;
	private NList smallImageList;
	/**
	 * One map per thumbnail, holding its relative path under the key thumbnail_imgPath; it is the
	 * list's data and is kept index-aligned with images and greatImages by every add and remove.
	 */
	private Vector<HashMap<String, Object>> thumbImgs = new Vector<HashMap<String, Object>>();
	/**
	 * Thumbnail Image records whose addresses point into the small-image subdirectory; position i
	 * matches row i of smallImageList.
	 */
	private List<Image> images;
	/**
	 * Full-size Image records at the same indexes as images; the preview, the confirmed choice and
	 * the initial selection are all looked up here by list index.
	 */
	private List<Image> greatImages;
	private SettingDataLoader dataLoader;
	/**
	 * Background in use when the dialog opened; its file name picks the initial selection, and on
	 * return it becomes the reported image again.
	 */
	private Image initImage;

	private static final long serialVersionUID = 1910164579082834727L;

	private NPanel scriptPanel;
	private NPanel patternPanel;
	private NPanel sizePanel;
	private NPanel casePanel;
	private NLabel scriptLabel;
	private NLabel sizeLabel;
	private NLabel patternLabel;
	private NComboBox scriptComboBox;
	private NComboBox sizeComboBox;
	private NComboBox patternComboBox;
	private NLabel inputCase;

	/**
	 * Values of getUse() that init() and exec() dispatch on; any other value builds and wires
	 * nothing.
	 */
	public static final int INDIVIDUATION_BACKGROUND = 0;
	public static final int INDIVIDUATION_FONT = 1;
	public static final int INDIVIDUATIONDIALOG_SOFT = 3;
	public static final int INDIVIDUATIONDIALOG_LIMPID = 4;

	/**
	 * Family and size names kept in step with the combo boxes so the alter button can write them
	 * as family/size status text.
	 */
	private String family;
	private String size;
	private NPanel sortPanel;
	private NLabel sortLabel;
	private NList mouseCheckList;
	private String wallpaperName = null;
	private NLabel limpidLabel = null;
	private NPanel limpidPanel = null;
	private JSlider slider = null;
	private NLabel styleLabel;
	private NList styleList;
	private NPanel stylePanel;
	private String[] styles;
	private String[] imagePaths;

	/**
	 * Only stores the parent; widgets are created later by init().
	 */
	public IndividuationDialog(JDialog parent) {
		super(parent);
	}

	public void init() {
		// The same getUse() branch must be taken here and in exec(), because each exec branch
		// reads widgets created only by its matching add method.
		if (getUse() == INDIVIDUATION_BACKGROUND) {
			addBackImage();
		} else if (getUse() == INDIVIDUATION_FONT) {
			addFont();
		} else if (getUse() == INDIVIDUATIONDIALOG_SOFT) {
			addSoft();
		} else if (getUse() == INDIVIDUATIONDIALOG_LIMPID) {
			addLimpid();
		}
	}

	@Override
	public void exec() {
		if (getUse() == INDIVIDUATION_BACKGROUND) {
			addExctBackgroundImg();
		} else if (getUse() == INDIVIDUATION_FONT) {
			addExctFont();
		} else if (getUse() == INDIVIDUATIONDIALOG_SOFT) {
			addExctSoft();
		} else if (getUse() == INDIVIDUATIONDIALOG_LIMPID) {
			addExctLimpid();
		}
	}

	/**
	 * Font mode: three label and combo rows plus a titled sample label whose font previews the
	 * current choice; it uses the alter button instead of confirm.
	 */
	private void addFont() {
		scriptPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sizePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		patternPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		casePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		scriptLabel = (NLabel) WidgetFactory.getNormalWidget("individuation_settingDialog_scriptLabel", "nLabel");
		sizeLabel = (NLabel) WidgetFactory.getNormalWidget("individuation_settingDialog_sizeLabel", "nLabel");
		patternLabel = (NLabel) WidgetFactory.getNormalWidget("individuation_settingDialog_patternLabel", "nLabel");

		scriptComboBox = (NComboBox) WidgetFactory.getNormalWidget("individuation_settingDialog_nComboBox", "nComboBox");
		sizeComboBox = (NComboBox) WidgetFactory.getNormalWidget("individuation_settingDialog_nComboBox", "nComboBox");
		patternComboBox = (NComboBox) WidgetFactory.getNormalWidget("individuation_settingDialog_nComboBox",
				"nComboBox");

		inputCase = (NLabel) WidgetFactory.getNormalWidget("individuation_settingDialog_inputCase", "nLabel");
		inputCase.setFont(FontUtils.getStandardFont());

		scriptPanel.add(scriptLabel);
		scriptPanel.add(scriptComboBox);

		patternPanel.add(patternLabel);
		patternPanel.add(patternComboBox);

		sizePanel.add(sizeLabel);
		sizePanel.add(sizeComboBox);

		casePanel.add(inputCase, BorderLayout.EAST);
		casePanel.setBorder(BorderFactory.createTitledBorder("实例"));

		getOuterMostPanel().add(scriptPanel);
		getOuterMostPanel().add(patternPanel);
		getOuterMostPanel().add(sizePanel);
		getOuterMostPanel().add(casePanel);

		getBtnPanel().add(this.getAlterBtn());
	}

	/**
	 * Background mode: a 360 by 360 preview that fits the image, a one-row strip of thumbnails,
	 * and add and delete buttons below.
	 */
	private void addBackImage() {
		greatImg = new ImagePanel();
		smallImageList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		selectPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		selectPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));

		greatImg.setZoomStyle(ImagePanel.ZOOM_ADAPT);
		greatImg.setImgWidth(360);
		greatImg.setImgHeight(360);

		ThumbnailRenderer render = new ThumbnailRenderer();
		smallImageList.setCellRenderer(render);
		smallImageList.setLayout(new FlowLayout());
		// Layout orientation 2 is JList.HORIZONTAL_WRAP, and with one visible row the thumbnails
		// run in a single horizontal line.
		smallImageList.setLayoutOrientation(2);
		smallImageList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		smallImageList.setVisibleRowCount(1);

		JScrollPane listScrollPane = new JScrollPane(smallImageList.getRawWidget());
		listScrollPane.setPreferredSize(new Dimension(640, 90));
		// Both scroll bars are hidden, so the strip moves only through the ensureIndexIsVisible
		// calls made by the listeners in addExctBackgroundImg.
		listScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		listScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		listScrollPane.setOpaque(false);

		imgSelectBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_selectImgBtn", "nLabel");
		imgDeleteBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_deleteImgBtn", "nLabel");

		selectPanel.add(imgSelectBtn);
		selectPanel.add(imgDeleteBtn);

		getOuterMostPanel().getRawWidget().add(greatImg);
		getOuterMostPanel().getRawWidget().add(listScrollPane);
		getOuterMostPanel().add(selectPanel);

		getBtnPanel().add(getConfirmBtn());

	}

	/**
	 * Transparency mode: a 0 to 100 slider starting at 0; exec later sets it from the stored
	 * setting.
	 */
	private void addLimpid() {
		limpidPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		limpidLabel = (NLabel) WidgetFactory.getNormalWidget("individuation_settingDialog_limpidLabel", "nLabel");

		slider = new JSlider(0, 100, 0);
		slider.setUI(new MetalSliderUI());
		slider.setOpaque(false);

		limpidPanel.add(limpidLabel);
		limpidPanel.getRawWidget().add(slider);

		getOuterMostPanel().add(limpidPanel);

		getBtnPanel().add(getConfirmBtn());
	}

	/**
	 * Index into styles of the saved keyboard style; it stays 0 when the saved style matches
	 * neither entry.
	 */
	private Integer indexStyle = 0;

	private void addSoft() {
		// styles, the two styleList labels and imagePaths are parallel by index, so a list
		// selection can be used directly on styles and imagePaths.
		styles = new String[] { "regular", "dark" };
		String style = CircleConstant.getStyle();
		for (int i = 0; i < styles.length; i++) {
			if (styles[i].equals(style)) {
				indexStyle = i;
				break;
			}
		}

		imagePaths = new String[] {
				FileUtil.getProjectPath() + ImagesPathUtil.getPath("SETTING_KEYBOARD_REGULAR"),
				FileUtil.getProjectPath() + ImagesPathUtil.getPath("SETTING_KEYBOARD_DARK") };
		stylePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sortPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sortLabel = (NLabel) WidgetFactory.getNormalWidget("sortLabel_individuation_nLabel", "nLabel");
		styleLabel = (NLabel) WidgetFactory.getNormalWidget("styleLabel_individuation_nLabel", "nLabel");

		styleList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		styleList.setListData(new String[] { "白天模式", "黑夜模式" });
		styleList.setVisibleRowCount(1);
		styleList.setCellRenderer(new OptionListRenderer());
		styleList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		styleList.setLayoutOrientation(2);
		styleList.setSelectedIndex(indexStyle);

		mouseCheckList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		mouseCheckList.setListData(new String[] { "一次", "两次", "不显示" });
		mouseCheckList.setVisibleRowCount(1);
		mouseCheckList.setCellRenderer(new OptionListRenderer());
		mouseCheckList.setLayoutOrientation(2);
		mouseCheckList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// The list index is the stored click-display value minus one, e.g. a stored value of 2
		// selects the second entry.
		int index = CircleConstant.getMouseClickShow() - 1;
		mouseCheckList.setSelectedIndex(index);

		stylePanel.add(styleLabel);
		stylePanel.add(styleList);
		sortPanel.add(sortLabel);
		sortPanel.add(mouseCheckList);

		// Shows the preview for the saved style; a missing or unreadable image is ignored and
		// leaves the left panel without a picture.
		try {
			log.info(imagePaths[indexStyle]);
			getLeftImg().setImagePath(imagePaths[indexStyle]);
		} catch (java.io.FileNotFoundException ex) {

		} catch (IOException ex) {

		}

		getLeftPanel().getRawWidget().add(getLeftImg());

		styleList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			// The preview follows selection on left-button release, when the list has already
			// updated its selected index.
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					log.info(imagePaths[styleList.getSelectedIndex()]);
					try {
						getLeftImg().setImagePath(imagePaths[styleList.getSelectedIndex()]);
						getLeftImg().updateUI();
					} catch (java.io.FileNotFoundException ex) {

					} catch (IOException ex) {

					}
				}
			}
		});

		getLeftPanel().setVisible(true);
		getOuterMostPanel().add(sortPanel);
		getOuterMostPanel().add(stylePanel);

		getBtnPanel().add(getConfirmBtn());
		setTitle("软盘设计");
	}

	/**
	 * Converts the stored fraction to a slider position: a property of 0.35 gives 35.0, which
	 * CalculateUtil.formatScale turns into the int position; a missing or empty property gives 0.
	 */
	private void addExctLimpid() {
		// 初始值，在透明度发生变化或者重置的时候使用
		String limpidValue = PropertiesUtil.getProperty("UserSetting.properties", "limpid");
		if (limpidValue != null && !limpidValue.equals("")) {
			float value = Float.parseFloat(limpidValue) * 100;
			slider.setValue(CalculateUtil.formatScale(value));
		} else {
			slider.setValue(0);
		}
		// Captured before any slider change so the return listener can restore the transparency
		// shown when the dialog opened.
		final float preLimpidDegree = TopButton.getInstance().getTopDialog().getLimpidDegree();

		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				// 其实只要重新设置下透明度就可以了
				FullScreenDialog topDialog = TopButton.getInstance().getTopDialog();
				topDialog.setLimpidDegree(preLimpidDegree);
				topDialog.updateUI();
			}
		});

		// Applies each slider movement live to the top dialog as a preview. It is added after
		// setValue above, so loading the stored value does not trigger a preview.
		ChangeListener l = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (e.getSource() instanceof JSlider) {
					int sliderValue = 0;
					sliderValue = ((JSlider) e.getSource()).getValue();
					float limpidValue = CalculateUtil.intConvertPercent(sliderValue);
					FullScreenDialog topDialog = TopButton.getInstance().getTopDialog();
					topDialog.setLimpidDegree(limpidValue);
					topDialog.updateUI();
				}
			}
		};
		slider.addChangeListener(l);

		// Only this button persists the value, again as a fraction from
		// CalculateUtil.intConvertPercent, so returning without confirming leaves the property
		// unchanged.
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int sliderValue = slider.getValue();
				float limpidValue = CalculateUtil.intConvertPercent(sliderValue);
				PropertiesUtil.setProperty("UserSetting.properties", "limpid", String.valueOf(limpidValue));
				closeDialog();
			}
		});
	}

	/**
	 * Confirm maps the click list's index 0, 1 and 2 to the three CircleConstant click modes, then
	 * saves the chosen style and tells CircleDialog to restyle.
	 */
	private void addExctSoft() {

		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int m = mouseCheckList.getSelectedIndex();
				if (m == 0) {
					CircleConstant.setMouseClickShow(CircleConstant.MOUSECLICK_ONE);
				} else if (m == 1) {
					CircleConstant.setMouseClickShow(CircleConstant.MOUSECLICK_TWO);
				} else if (m == 2) {
					CircleConstant.setMouseClickShow(CircleConstant.MOUSECLICK_NONE);
					// With no click display chosen, the circle dialog is also closed at once.
					CircleDialog.getInstance().close();
				}

				int index = styleList.getSelectedIndex();
				CircleConstant.setStyle(styles[index]);
				CircleDialog.getInstance().updateStyle();

				closeDialog();

			}
		});
	}

	/**
	 * Fills the three combo boxes and preselects entries matching the standard font before any
	 * listener is attached, so setup does not change the sample label. font and oldFont start as
	 * the same font, and getFrameFont later compares against oldFont.
	 */
	private void addExctFont() {
		final Map<String, Integer> fontSizes;
		final Map<String, Integer> fontStyles;
		String[] fontNames;
		List<String> fontSizesNames;
		List<String> fontStylesNames;

		font = FontUtils.getStandardFont();
		
		oldFont = font;

		fontNames = SettingProperties.getFontsFamilys();
		fontSizes = SettingProperties.getFontSize();
		fontStyles = SettingProperties.getAllStyle();

		fontSizesNames = SettingProperties.getSizeNames();
		fontStylesNames = SettingProperties.getStyleNames();

		for (String fontName : fontNames) {
			scriptComboBox.addItem(fontName);
		}

		// The size name whose mapped point size equals the current font's size is selected and
		// stored in size; if none matches, size stays unset.
		for (String fontSize : fontSizesNames) {
			sizeComboBox.addItem(fontSize);
			if (fontSizes.get(fontSize) == font.getSize()) {
				sizeComboBox.setSelectedItem(fontSize);
				size = fontSize;
			}
		}

		for (String fontStyle : fontStylesNames) {
			patternComboBox.addItem(fontStyle);
			if (fontStyles.get(fontStyle) == font.getStyle()) {
				patternComboBox.setSelectedItem(fontStyle);
			}
		}
		scriptComboBox.setEnabled(true);
		scriptComboBox.setSelectedItem(font.getFamily());
		scriptComboBox.getRawWidget().firePopupMenuWillBecomeInvisible();

		family = font.getFamily();

		// Each combo listener rebuilds the sample label's font, replacing one attribute and
		// keeping the other two from the label's current font, so the label always holds the
		// combined choice.
		scriptComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Font font = inputCase.getRawWidget().getFont();
				Font fontNew = new Font(scriptComboBox.getSelectedItem() + "", font.getStyle(), font.getSize());
				family = scriptComboBox.getSelectedItem() + "";

				inputCase.setFont(fontNew);

				inputCase.getRawWidget().updateUI();
			}
		});

		sizeComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Font font = inputCase.getRawWidget().getFont();
				Font fontNew = new Font(font.getFamily(), font.getStyle(), fontSizes.get(sizeComboBox.getSelectedItem() + ""));

				inputCase.setFont(fontNew);
				size = sizeComboBox.getSelectedItem() + "";
				inputCase.getRawWidget().updateUI();
			}
		});

		patternComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Font font = inputCase.getRawWidget().getFont();
				Font fontNew = new Font(font.getFamily(), fontStyles.get(patternComboBox.getSelectedItem() + "").intValue(), font.getSize());

				inputCase.setFont(fontNew);

				inputCase.getRawWidget().updateUI();
			}
		});
		// Takes the previewed font, writes the status text and saves through dataLoader. When
		// getFrameFont reports a change, it reloads the UI configuration XML into a new Spring
		// context and copies size, family and style from each listed bean into the live bean of
		// the same name, then refreshes every full-screen dialog.
		addAlterBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				font = inputCase.getRawWidget().getFont();
				/* 追加：更新字体在状态栏的显示文本 */
				FontUtils.getInstance().setText(family + "/" + size);
				dataLoader.updateFont(font);
				/* 修改完字体立刻应用所修改的字体，不需要重启软件 */
				Object newfont = getFrameFont();
				if (newfont != null) {

					ClassPathXmlApplicationContext cpac = new ClassPathXmlApplicationContext(
							"xml/applicationContext-ui-configuration.xml");
					List4Config updatableFontList = (List4Config) SpringFactory.getBean("updatableFontList");
					List<String> fontBeanNames = updatableFontList.getList();

					for (String fontBeanName : fontBeanNames) {

						// Entries in updatableFontList may carry extra parts after a slash; only
						// the part before the first slash is used as the bean name.
						String[] paras = fontBeanName.split("/");
						fontBeanName = paras[0];

						NFontConfigBean newFc = (NFontConfigBean) cpac.getBean(fontBeanName);
						NFontConfigBean oldFc = (NFontConfigBean) SpringFactory.getAppCxt().getBean(fontBeanName);
						oldFc.setFontSize(newFc.getFontSize());
						oldFc.setFontFamily(newFc.getFontFamily());
						oldFc.setFontStyle(newFc.getFontStyle());
					}

					List<FullScreenDialog> dialogList = TopButton.getInstance().getDialogList();
					for (FullScreenDialog fsd : dialogList) {

						if (fsd.getCustomMainUI() != null) {
							fsd.getCustomMainUI().updateUI();
						}

						if (fsd.getCustomList() != null) {
							fsd.getCustomList().updateUI();
						}

					}

				}
				closeDialog();
			}
		});
	}

	/**
	 * Loads thumbnail and full-size lists, then fills the strip and preview on the UI thread. It
	 * wires the strip's scrolling and preview, adding a file as a copied image plus a 64 by 64
	 * thumbnail, deleting from the lists, and committing or rolling back on confirm or return.
	 */
	private void addExctBackgroundImg() {
		SettingDataType dataTypeFromClient = dataLoader.getBackgroundImage();
		images = dataTypeFromClient.getImages();
		// 保存大图的IMAGE数组，原先的images是保存的小图
		greatImages = dataTypeFromClient.getGreatImages();
		initImage = dataLoader.getInitImage();
		for (int i = 0; i < images.size(); i++) {
			HashMap<String, Object> imageHashMap = new HashMap<String, Object>();
			final Image image = images.get(i);
			// Marks each loaded thumbnail with a 1-based serial number, size S and sync N before
			// its path goes into thumbImgs.
			image.setImageSN(i + 1);
			image.setSize("S");
			image.setSync("N");
			imageHashMap.put("thumbnail_imgPath", image.getAddress() + image.getFileName());
			log.info(image.getAddress() + image.getFileName());
			thumbImgs.add(imageHashMap);
		}
		UIThreadTools.invokeLater(new Runnable() {

			@Override
			public void run() {
				smallImageList.setListData(thumbImgs);
				for (int i = 0; i < images.size(); i++) {
					// Without a saved file name and address, the first thumbnail is selected;
					// otherwise the row whose full-size file name matches the saved name is
					// selected. An empty list selects nothing.
					if (initImage.getFileName() == null || initImage.getAddress() == null) {
						smallImageList.setSelectedIndex(0);
						smallImageList.getRawWidget().ensureIndexIsVisible(0);
						// 消除快速位移的影响
						lastPosition = 0;
						break;
					} else {
						String initFileName = initImage.getFileName();
						log.info("  initFileName:  " + initImage.getFileName());
						if (greatImages.get(i).getFileName().equals(initFileName)) {
							int temp = i;
							smallImageList.setSelectedIndex(temp);
							smallImageList.getRawWidget().ensureIndexIsVisible(temp);
							// 消除快速位移的影响
							lastPosition = temp;
						}
					}
				}
				try {
					if (thumbImgs.size() != 0) {
						String path = FileUtil.getProjectPath();
						String filePath =null;
						if (initImage.getFileName() != null && initImage.getAddress() != null) {
							filePath = initImage.getAddress() + initImage.getFileName();
							path += filePath;

						} else {
							// Without a saved image, the first thumbnail's address with
							// SettingProperties.SMALLBACKGROUNDIMAGE removed gives its full-size
							// directory. Added images are stored the same way, as directory plus
							// that constant.
							filePath = images.get(0).getAddress().replace(SettingProperties.SMALLBACKGROUNDIMAGE, "") + images.get(0).getFileName();
							path += filePath;

						}

						greatImg.setImagePath(path);

					} else {
						// With no images at all, the preview is cleared.
						greatImg.setImagePath(null);
					}

					greatImg.updateUI();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		smallImageList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				try {
					int index = smallImageList.getSelectedIndex();
					log.info(index + " --" + lastPosition);

					// Scrolls ahead of the selection in the direction of movement. With 10 items,
					// moving from 2 to 5 makes 8 visible, while selecting 8 or 9 makes the last
					// item, 9, visible. Moving from 7 to 5 makes 2 visible, and selecting 3 or
					// lower makes 0 visible.
					if (index - lastPosition > 0) {
						if (index < (smallImageList.getModel().getSize() - 3)) {
							smallImageList.getRawWidget().ensureIndexIsVisible(index + 3);
						} else {
							smallImageList.getRawWidget().ensureIndexIsVisible(smallImageList.getModel().getSize() - 1);
						}

					} else if (index - lastPosition < 0) {
						if (index > 3) {
							smallImageList.getRawWidget().ensureIndexIsVisible(index - 3);
						} else {
							smallImageList.getRawWidget().ensureIndexIsVisible(0);
						}
					}

					lastPosition = index;
					// A negative index means nothing is selected, so the preview is cleared
					// instead of indexing greatImages.
					if (index < 0) {
						greatImg.setImgPath("");
					} else {
						String path = FileUtil.getProjectPath();
						String greatPath = greatImages.get(index).getAddress() + greatImages.get(index).getFileName();
						path = (path + greatPath);
						greatImg.setImagePath(path);
					}
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				greatImg.updateUI();
			}

		});
		addTextMouseListener(imgSelectBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				SwingHelper.switchToSystemLAFTemp(new AbstractAction() {
					private static final long serialVersionUID = 5648508246819086152L;

					@Override
					public void actionPerformed(ActionEvent e1) {
						SwingHelper.switchToSystemLAFTemp(new AbstractAction() {

							@Override
							public void actionPerformed(ActionEvent e) {
								// Shows a dark overlay behind the file chooser for as long as the
								// chooser is open. On approval, the chosen folder is remembered as
								// the next starting directory.
								FileChooser imgChooser = new FileChooser();
								DarkDialog darkDialog = createDarkDialog();
								darkDialog.setVisible(true);
								int result = imgChooser.showOpenDialog(darkDialog);
								darkDialog.setVisible(false);
								if (result == JFileChooser.APPROVE_OPTION) {
									File selectedFile = imgChooser.getSelectedFile();
									FileChooser.currentDir = selectedFile.getParentFile();
									String path = selectedFile.getPath();
									/**
									 * 拿到文件后缀名
									 */
									String endWith = selectedFile.getName().substring(selectedFile.getName().lastIndexOf("."));
									String fileName = System.currentTimeMillis() + endWith;
									String dir = SettingProperties.backgroundImageAddress;
									setImgFileName(fileName);
									setImgFileDir(dir);
									String destPath = FileUtil.getProjectPath() + getImgFileDir() + getImgFileName();
									String smallPath = FileUtil.getProjectPath() + getImgFileDir() + SettingProperties.SMALLBACKGROUNDIMAGE
											+ getImgFileName();
									// 同名图片已存在时不再添加
									for (Image img : images) {
										if (img.getFileName().equals(fileName)) {
											return;
										}
									}
									// The full-size copy goes into the background directory and a
									// 64 by 64 thumbnail into its small subdirectory. Both paths
									// are recorded so a return can delete them.
									FileUtil.copy2another(path, destPath);
									ImageUtils.scale2(destPath, smallPath, 64, 64, false);
									// 记录新复制的文件，取消时删除
									destPaths.add(smallPath);
									greatPaths.add(destPath);

									// The new image is appended to thumbImgs, images and
									// greatImages together, then selected and previewed, which
									// keeps the three lists index-aligned.
									HashMap<String, Object> imageHashMap = new HashMap<String, Object>();
									imageHashMap.put("thumbnail_imgPath",
											getImgFileDir() + SettingProperties.SMALLBACKGROUNDIMAGE + getImgFileName());
									thumbImgs.add(imageHashMap);

									Image image = new Image();
									image.setAddress(dir + SettingProperties.SMALLBACKGROUNDIMAGE);
									log.info(" greatImagePath: " + dir);
									image.setFileName(fileName);
									images.add(image);
									Image greatImage = new Image();
									greatImage.setAddress(dir);
									log.info(" greatImagePath: " + dir);
									greatImage.setFileName(fileName);
									greatImages.add(greatImage);
									smallImageList.getRawWidget().updateUI();
									smallImageList.setSelectedIndex(thumbImgs.size() - 1);
									smallImageList.getRawWidget().ensureIndexIsVisible(thumbImgs.size() - 1);
									try {
										greatImg.setImagePath(destPath);
									} catch (FileNotFoundException ex) {
										ex.printStackTrace();
									} catch (IOException ex) {
										ex.printStackTrace();
									}
									greatImg.updateUI();

								}
							}
						});

					}
				});
			}

		});
		// Cancelling reports initImage again and deletes only the files copied during this
		// session. Images removed with the delete button stay on disk because their deletion waits
		// for confirm.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				image = initImage;
				if (image.getFileName() != null) {
					wallpaperName = image.getFileName();
				}
				setAction(ACTION_CANCEL);
				if (destPaths.size() > 0) {
					for (String path : destPaths) {

						FileUtil.deleteFile(path);

					}
				}
				if (greatPaths.size() > 0) {
					for (String path : greatPaths) {
						FileUtil.deleteFile(path);
					}
				}
			}
		});
		addConfirmBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// With no images or no selection, an Image with an empty file name is saved, and
				// each full-screen dialog falls back to the default background.
				int index = smallImageList.getSelectedIndex();
				// 当背景图传null时，防止出现异常,返回一个空的图片
				if (greatImages.size() == 0 || index < 0) {
					image = new Image();
					image.setFileName("");
				} else {
					image = greatImages.get(index);
					String fileName = image.getFileName();
					image.setFileName(fileName);
				}
				// The whole greatImages list is saved with the chosen image, so additions and
				// removals made in the dialog are committed here.
				dataLoader.updateBackgroundImage(greatImages, image);
				if (image.getFileName() != null) {
					wallpaperName = image.getFileName();
				}

				List<FullScreenDialog> dialogList = TopButton.getInstance().getDialogList();
				for (final FullScreenDialog fsDialog : dialogList) {
					if(wallpaperName!=null && !wallpaperName.equals("")){
						fsDialog.setImgPath(FileUtil.getProjectPath() + Directory.BACKGROUND_IMAGE + wallpaperName);
					}else{
						fsDialog.setBgImage(BackgroundImage.getDefaultBackgroundImage());
					}
					fsDialog.updateUI();
				}
				Toast.makeText("修改成功", 1000L).showToast();

				closeDialog();
				// Files of images removed with the delete button are deleted only after the new
				// list is saved and the settings are reloaded.
				dataLoader.loadIndividuation("", null, false);
				for (Image img : deleteImgs) {
					log.info("删除图片: " + FileUtil.getProjectPath() + img.getAddress() + img.getFileName());
					FileUtil.deleteFile(FileUtil.getProjectPath() + img.getAddress() + img.getFileName());
				}
				for (Image img : deleteGreatImages) {
					log.info("删除图片: " + FileUtil.getProjectPath() + img.getAddress() + img.getFileName());
					FileUtil.deleteFile(FileUtil.getProjectPath() + img.getAddress() + img.getFileName());
				}
			}
		});
		addTextMouseListener(imgDeleteBtn, new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Removing a middle item keeps the same index selected, which now shows the next
				// image. Removing the last item selects the one before it, e.g. with 5 items
				// deleting index 4 selects 3; removing the only item sets path to null and clears
				// the preview. With no selection, neither branch runs.
				int index = smallImageList.getSelectedIndex();
				int size = thumbImgs.size();
				String path = FileUtil.getProjectPath();
				if (index >= 0 && index < size - 1) {
					log.info("删除第" + index + "张背景图");
					thumbImgs.remove(index);
					// Removed records are kept in deleteImgs and deleteGreatImages so confirm can
					// delete their files and return can leave them untouched.
					deleteImgs.add(images.remove(index));
					deleteGreatImages.add(greatImages.remove(index));
					smallImageList.setSelectedIndex(index);
					String greatPath = greatImages.get(index).getAddress() + greatImages.get(index).getFileName();
					path += greatPath;
				} else if (index >= 0 && index == size - 1) {
					thumbImgs.remove(index);
					deleteImgs.add(images.remove(index));
					deleteGreatImages.add(greatImages.remove(index));
					if (index == 0) {
						path = null;
					} else {
						smallImageList.setSelectedIndex(index - 1);
						String greatPath = greatImages.get(index - 1).getAddress() + greatImages.get(index - 1).getFileName();
						path += greatPath;
					}
				}
				smallImageList.getRawWidget().updateUI();
				try {
					greatImg.setImagePath(path);
					greatImg.updateUI();
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * destPaths holds the thumbnail paths and greatPaths the full-size paths copied by the add
	 * button in this session.
	 */
	private List<String> destPaths = new ArrayList<String>();
	private List<String> greatPaths = new ArrayList<String>();
	private List<Image> deleteImgs = new ArrayList<Image>();
	private List<Image> deleteGreatImages = new ArrayList<Image>();
	private Image image;
	private Font font;
	private Font oldFont;

	/**
	 * Index selected at the previous release, used to tell whether the selection moved left or
	 * right.
	 */
	private int lastPosition;

	/**
	 * Returns the image chosen on confirm or initImage after a return; it is null before either
	 * happens.
	 */
	public Image getImage() {
		return image;
	}

	public void setDataLoader(SettingDataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	/* 获取当前字体所需信息，如果没被修改，则返回null */
	public NFontConfigBean getFrameFont() {
		NFontConfigBean fontBean = new NFontConfigBean();
		fontBean.setFontFamily(font.getFamily());
		fontBean.setFontSize(font.getSize() - oldFont.getSize());
		fontBean.setFontStyle(font.getStyle() + "");
		if(font.equals(oldFont)) {
			return null;
		}
		return fontBean;
	}
	/**
	 * Name of the last confirmed or restored wallpaper file; it is null until one is known, and
	 * may be empty after confirming with no image.
	 */
	public String getWallpaperName() {
		return wallpaperName;
	}
}
