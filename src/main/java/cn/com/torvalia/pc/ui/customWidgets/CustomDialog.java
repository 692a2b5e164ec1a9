/*
 * Base for the application's frameless, draggable secondary dialogs. The dialog has a centre area,
 * hidden left and right side panels, and a bottom row with a progress indicator above a button
 * bar. It supplies click wrappers for its label buttons. These wrappers drop repeated clicks and
 * clicks made while the progress indicator is showing. It also handles the item's image: choosing
 * a file, copying it under a timestamp name, uploading it to the matching "server" path, and
 * working out by reflection which image records and files to delete. Callers build the dialog with
 * an owner, subclasses fill it in by overriding exec, showDialog sizes it and registers it with
 * TopButton, and closeDialog disposes it and removes the newest TopButton entry.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.ThumbnailRenderer;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTabbedPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.UIThreadTools;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Undecorated dialog whose content pane holds centerPanel in the middle, leftPanel on the west and
 * rightPanel on the east. Both side panels start hidden; subclasses show them when they need the
 * image column or side buttons.
 */
public class CustomDialog extends JDialog {
	private Logger log = LoggerUtil.getLogger(CustomDialog.class);	
	
	/**
	 * Starts at -1 so that no ACTION_ constant is matched until a caller stores one with
	 * setAction; the constants below run from 0 to 12.
	 */
	private int action = -1;
	public static final int ACTION_ADD = 0;
	public static final int ACTION_MODIFY = 1;
	public static final int ACTION_CHECK_OK = 2;
	public static final int ACTION_CHECK_NO = 3;
	public static final int ACTION_DELETE = 4;
	public static final int ACTION_CANCEL = 5;
	public static final int ACTION_DOWNLOAD = 6;
	public static final int ACTION_RECOVER = 7;
	public static final int ACTION_INVALID = 8;
	public static final int ACTION_PAY = 9;
	public static final int ACTION_UNDO = 10;
	public static final int ACTION_REFUND = 11;
	public static final int ACTION_CREATENUM = 12;
	
	/**
	 * addIconMouseListener compares a label's widget name with this value and with
	 * DELETE_BTN_WITH_INPUT to decide whether a confirmation dialog comes before the real
	 * listener.
	 */
	private static final String DELETE_BTN_NAME = "deleteBtn";
	public static final String DELETE_BTN_WITH_INPUT = "deleteBtnWithInput";
	
	private int use;//记录的是当前的use是哪一个，是新增还是修改还是删除
	/**
	 * The USE_ codes start at 101, so they never overlap the ACTION_ codes 0 to 12.
	 */
	public static final int USE_ADD = 101;
	public static final int USE_MODIFY_DELETE = 102;
	public static final int USE_CREATE = 103;
	
	//----------------------------------------
	private NPanel outerMostPanel = null;
	/**
	 * bottomPanel stacks rpbPanel first and btnPanel second, because style1 runs before the
	 * constructor adds btnPanel.
	 */
	private NPanel btnPanel = null;
	private NPanel bottomPanel = null;
	private NPanel rpbPanel = null;
	//left button
	private NLabel passBtn = null;
	private NLabel notPassBtn = null;
	//others
	private NLabel addBtn = null;
	private NLabel alterBtn = null;
	private NLabel deleteBtn = null;//图标
	private NLabel discountBtn = null;//图标
	private NLabel confirmBtn = null;
	private NLabel resetBtn = null;
	private NLabel cancelBtn = null;
	private NLabel recoverBtn = null;
	private NLabel invalidBtn = null;
	private NLabel printBtn = null;//图标
	private NLabel placeOrderBtn = null;
	private NLabel callBtn = null;
	private NLabel createCardNumBtn = null;	//生成会员卡号
	
	/**
	 * Visibility of this bar also acts as a busy flag: while it is visible, the text and icon
	 * button wrappers ignore clicks.
	 */
	private RoundProgressBar rpb = null;
	private NPanel snPanel = null;
	private NLabel snLabel = null;
	private NTextField inputSn = null;
	
	private NTextArea textArea = null;
	private NScrollPane textAreaPanel = null;
	
	private NPanel leftPanel = null;
	/**
	 * Shows the main image. Clicking it opens a file chooser only after enableSelectBtn has been
	 * called.
	 */
	private ImagePanel leftImg = null;//左边部分,显示默认图片
	
	private NPanel greatImgPanel = null;//左边部分,显示64*64默认图片
	/**
	 * Holds four fixed slots filled by loadGreatImgThumb.
	 */
	private NList greatImgThumbList = null;
	
	/**
	 * imgFileDir and imgFileName hold the current image's relative directory and file name. The
	 * absolute path is built as project path + dir + name, so the directory must end with a
	 * separator. handleImg copies these two values into the saved Image record.
	 */
	private String imgFileDir = null;
	private String imgFileName = null;
	
	private NPanel centerPanel = null;//中间part
	private NPanel rightPanel = null;//右边part
	private NTabbedPane tabbedPane = null;
	private NTabPanel tabPanel = null;
	
	private JDialog parentDialog = null;
	private TopButton.OnReturnListener onReturnListener = null;
	
	/**
	 * Last pointer position in screen coordinates, refreshed on every press and drag event.
	 */
	private int mouseClick_x = 0;
	private int mouseClick_y = 0;
	
	/**
	 * Every panel handed out by getTabContent is kept here so adaptTabContentSize can size the
	 * dialog to the largest tab.
	 */
	private List<NPanel> tabContents = new ArrayList<NPanel>();
	
	private Cursor handCur = new Cursor(Cursor.HAND_CURSOR);
	private Cursor defaultCur = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Server-side relative path of the image picked most recently through enableSelectBtn.
	 * deleteInvalidImg uses it to remove that file when another one is chosen.
	 */
	private String lastSelectedImg = null;

	//-----------------------------------------
	public CustomDialog(JDialog parent){
		super(parent);
		this.parentDialog = parent;
		this.outerMostPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		outerMostPanel.setBackground(Color.white);
		outerMostPanel.setOpaque(true);
		outerMostPanel.setLayout(new VFlowLayout(0,20,20,true,false));	
		
		leftPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		leftPanel.setBackground(new Color(0xeb,0xeb,0xeb));
		leftPanel.setOpaque(true);
		// adaptTabContentSize reads only this preferred width (168), and only while the panel is
		// visible.
		leftPanel.setPreferredSize(new Dimension(168,1));
		leftPanel.setLayout(new VFlowLayout(0,20,20,false,false));		
		leftPanel.setVisible(false);		

//--------------------------------------------------------------------				
		//左边的大图
		leftImg = new ImagePanel();
		leftImg.setZoomStyle(ImagePanel.ZOOM_ADAPT);		
		
		greatImgPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		greatImgPanel.setBackground(Color.WHITE);
		greatImgPanel.setOpaque(true);
		greatImgPanel.setPreferredSize(new Dimension(128,128));
		greatImgPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		
		greatImgThumbList = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		// Each 54x54 image sits centred in a 64x64 cell, so the horizontal and vertical gaps are
		// (64-54)/2 = 5 pixels on each side.
		int imgWidth = 54;
		int imgHeight = 54;
		int thumbWidth = 64;
		int thumbHeight = 64;
		ThumbnailRenderer render = new ThumbnailRenderer(imgWidth, imgHeight, thumbWidth, thumbHeight);
		render.setThumbHgap((thumbWidth-imgWidth)/2);
		render.setThumbVgap((thumbHeight-imgHeight)/2);
		greatImgThumbList.setCellRenderer(render);
		greatImgThumbList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// In the 128x128 panel, two 64-pixel cells fit per row, and two visible rows give the four
		// slots that loadGreatImgThumb always fills.
		greatImgThumbList.setVisibleRowCount(2);
		//大图缩略图只能查看，不能操作
		greatImgThumbList.getRawWidget().setEnabled(false);
		
		greatImgPanel.add(greatImgThumbList);
		
//--------------------------------------------------------------------
		
		centerPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		centerPanel.setLayout(new BorderLayout(0,0));
		
		rightPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		rightPanel.setBackground(new Color(0xeb,0xeb,0xeb));
		rightPanel.setOpaque(true);
		rightPanel.setPreferredSize(new Dimension(84,1));
		rightPanel.setLayout(new VFlowLayout(0,20,20,false,false));		
		rightPanel.setVisible(false);
		
		btnPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_bottomBtnPanel", "nPanel");
		
		bottomPanel = new NPanel();
		bottomPanel.setLayout(new VFlowLayout(0,0,0,true,false));
		bottomPanel.setBackground(Color.white);
		bottomPanel.setOpaque(true);
	
		// 22x22 matches the fixed 22-pixel height of rpbPanel built in style1.
		rpb = new RoundProgressBar(22, 22);	
		rpb.setVisible(false);
		rpb.setHorizontalAlignment(SwingConstants.CENTER);

		passBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_passBtn", "nLabel");
		notPassBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_notPassBtn", "nLabel");

		addBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_addBtn", "nLabel");		
		alterBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_alterBtn", "nLabel");
		deleteBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_deleteBtn", "nLabel");
		deleteBtn.setWidgetName(DELETE_BTN_NAME);//delete按钮有两种形式的，参见ConfirmDialog
		confirmBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_confirmBtn", "nLabel");		
		resetBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_resetBtn", "nLabel");		
		cancelBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_cancelBtn", "nLabel");		
		recoverBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_recoverBtn", "nLabel");	
		invalidBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_invalidBtn", "nLabel");
		printBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_printBtn", "nLabel");
		placeOrderBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_placeOrderBtn", "nLabel");
		callBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_callBtn", "nLabel");
		createCardNumBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_createCardNumBtn", "nLabel");
		discountBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_discountBtn", "nLabel");
		
		snPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		snLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_snLabel", "nLabel");
		inputSn = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputSn.setDocument(new NumLimitDocument());
		snPanel.add(snLabel);
		snPanel.add(inputSn);//增加输入sn的部件,但是并不是所有的界面都是用这个sn
		
		textArea = (NTextArea)WidgetFactory.getNormalWidget("settingDialog_nTextArea", "nTextArea");
		textAreaPanel = (NScrollPane)WidgetFactory.getNormalWidget("settingDialog_nScrollPane", "nScrollPane");
		textAreaPanel.setViewportView(textArea);
		
		// Must run before btnPanel is added, so that the progress row comes ahead of the button
		// row in bottomPanel.
		style1();
		
		bottomPanel.add(btnPanel);
		
		centerPanel.add(outerMostPanel);
		
		centerPanel.add(bottomPanel,BorderLayout.SOUTH);
		
		//------------------------------------------------
		this.add(centerPanel.getRawWidget());	
		this.add(leftPanel.getRawWidget(),BorderLayout.WEST);
		this.add(rightPanel.getRawWidget(),BorderLayout.EAST);
		
		//无边框窗口，按住鼠标拖动窗口
		this.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				// Screen coordinates are used because coordinates relative to the event source
				// would shift as the dialog itself moves.
				Point mousePoint = MouseInfo.getPointerInfo().getLocation();
				mouseClick_x = mousePoint.x;
				mouseClick_y = mousePoint.y;
			}
		});	
		this.addMouseMotionListener(new MouseAdapter(){
			@Override
			public void mouseDragged(MouseEvent e) {
				Point mousePoint = MouseInfo.getPointerInfo().getLocation();
				int distance_x = mousePoint.x - mouseClick_x;
				int distance_y = mousePoint.y - mouseClick_y;
				int xx = getX() + distance_x;
				int yy = getY() + distance_y;
				mouseClick_x = mousePoint.x;
				mouseClick_y = mousePoint.y;
				setLocation(xx, yy);
				repaint();
			}
		});

		// Must be set while the dialog is not yet displayable, which is the case here, before pack
		// or setVisible.
		this.setUndecorated(true);
		// The window-close action is ignored, so the dialog is only closed through closeDialog,
		// which also updates TopButton's list.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		
	}
	
	/**
	 * Wraps the progress bar in a panel of fixed 22-pixel height, so the row keeps its space
	 * whether rpb is shown or hidden. adaptTabContentSize adds this height.
	 */
	private void style1(){
		rpbPanel = new NPanel();
		rpbPanel.setBackground(Color.white);
		rpbPanel.setOpaque(true);
		rpbPanel.setLayout(new BorderLayout(0,0));
		rpbPanel.setPreferredSize(new Dimension(1,22));
		rpbPanel.add(rpb);
		bottomPanel.add(rpbPanel);
	}
	/**
	 * 图片目录在调用者中定义,点击左边图片选择新图片
	 * @param imgDir
	 */
	public void enableSelectBtn(String imgDir) {
		this.leftImg.addMouseListener(new MouseAdapter(){
			private MouseFilter mouseFilter = new MouseFilter();
			@Override
			public void mouseClicked(MouseEvent e) {	
				if(mouseFilter.isClickRepeat()) {
					log.info("二级界面重复点击,过滤重复点击");
					return;
				}
				SwingHelper.switchToSystemLAFTemp(new AbstractAction() {
					private static final long serialVersionUID = 5648508246819086152L;
					public void actionPerformed(ActionEvent e) {
						FileChooser imgChooser = new FileChooser();
						// The DarkDialog is shown for as long as the modal chooser is open and is
						// hidden once the chooser returns.
						DarkDialog darkDialog = createDarkDialog();
						darkDialog.setVisible(true);
						int result = imgChooser.showOpenDialog(darkDialog);
						darkDialog.setVisible(false);
						
						if(result == JFileChooser.APPROVE_OPTION) {
							File selectedFile = imgChooser.getSelectedFile();
							FileChooser.currentDir = selectedFile.getParentFile();
							String path = selectedFile.getPath();
							String fileName = selectedFile.getName();	
								
							// The extension is the text after the last dot. For "photo.jpg" with
							// time 123456 the target becomes "123456.jpg". A name with no dot
							// gives index -1+1 = 0, so "photo" becomes "123456.photo".
							String prefix = fileName.substring(fileName.lastIndexOf(".")+1);
							String targetFileName = System.currentTimeMillis() + "." + prefix;
							setImgFileName(targetFileName);
							setImgFileDir(imgDir);    		
							// imgDir is appended directly after the project path and before the
							// file name, so it must already end with a separator.
							String destPath = FileUtil.getProjectPath() + getImgFileDir() + getImgFileName();								
							FileUtil.copy2another(path, destPath);
							try {								
								leftImg.setImagePath(destPath);	
								UIThreadTools.invokeLater(new Runnable(){
									@Override
									public void run() {
										leftImg.updateUI();
									}				
								});
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// String.replace changes every occurrence of "client", giving the
							// server-side directory passed to the upload.
							String serveImgFileDir = getImgFileDir().replace("client", "server");
							DataLoader.uploadFile(destPath, serveImgFileDir);	
							
							// Runs before lastSelectedImg is overwritten, so it removes the
							// previously chosen file, not the one just uploaded.
							deleteInvalidImg();
							lastSelectedImg = serveImgFileDir + targetFileName;
						}
					}
				});		
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				leftImg.setCursor(handCur);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				leftImg.setCursor(defaultCur);
			}
		});
	}

	/**
	 * 删除上一次选中的图片（本地文件和服务器文件）
	 */
	public void deleteInvalidImg() {
		if(lastSelectedImg != null) {
			FileUtil.deleteFile(FileUtil.getProjectPath() + lastSelectedImg.replace("server", "client"));
			List<String> invalidImgs = new ArrayList<String>();
			invalidImgs.add(lastSelectedImg);
			FileUtil.deleteFtpFile(invalidImgs);
		}
	}
	
	/**
	 * Resolves an image key through ImagesPathUtil, splits the result into directory and file name
	 * for later saving, and shows the image. handleDefaultImg later checks whether this directory
	 * starts with Directory.IMAGES.
	 */
	public void loadDefaultImg(String defaultImgPath) {
		try {
				String imgPath = ImagesPathUtil.getPath(defaultImgPath);
				String dir = FileUtil.getPath(imgPath);
				String fileName = FileUtil.getFileName(imgPath);
				setImgFileDir(dir);
				setImgFileName(fileName);
				getLeftImg().setImagePath(FileUtil.getProjectPath() + imgPath);
			
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 如果当前是默认图片，则拷贝到imgDir下并上传到服务器，图片名为当前时间戳
	 * @param imgDir
	 */
	public void handleDefaultImg(String imgDir) {
		if(getImgFileDir().startsWith(Directory.IMAGES)) {//如果是默认图片，则需要先拷贝到放图片的地方						
			String path = FileUtil.getProjectPath() + getImgFileDir() + getImgFileName();							
			String prefix = getImgFileName().substring(getImgFileName().lastIndexOf(".")+1);
			String deskFileName = System.currentTimeMillis() + "." + prefix;
			setImgFileName(deskFileName);
			setImgFileDir(imgDir);  		
			String destPath = FileUtil.getProjectPath() + getImgFileDir() + getImgFileName();								
			FileUtil.copy2another(path, destPath);
			String serveImgFileDir = getImgFileDir().replace("client", "server");
			DataLoader.uploadFile(destPath, serveImgFileDir);			
		}
	}
	
	/**
	 * Always builds four placeholder slots, then overwrites them by imageSN, which is 1-based: SN
	 * 1 fills index 0 and SN 4 fills index 3. Each SN must therefore be between 1 and 4.
	 * Thumbnails that are not defaults and are missing on disk are downloaded in the background.
	 */
	public void loadGreatImgThumb(List<Image> greatImgList) {
		Vector<HashMap<String,Object>> thumbImgs =  new Vector<HashMap<String,Object>>();
		HashMap<String, Object> imgMap;
		for(int i=0;i<4;i++) {
			imgMap = new HashMap<String,Object>();
			imgMap.put("thumbnail_imgPath", ImagesPathUtil.getPath("NOIMG_128"));
			thumbImgs.add(imgMap);
		}
		if(greatImgList != null) {
			for(Image image:greatImgList) {
				Integer imageSN = image.getImageSN();
				// The small thumbnail path is address + PREFIX_64 + fileName in the same directory
				// as the original.
				String thumb64 = image.getAddress()+Directory.PREFIX_64 + image.getFileName();
				thumbImgs.get(imageSN-1).put("thumbnail_imgPath", thumb64);
			}
		}
		this.greatImgThumbList.setListData(thumbImgs);		
		int thumbSize = thumbImgs.size();		
		HashMap<String,String> fileList = new HashMap<String,String>();
		List<String> sequence = new ArrayList<String>();
		// Collects a map from server path to local directory for each missing thumbnail. The
		// sequence list keeps the slot order for the transfer.
		for(int i=0;i<thumbSize;i++) {
			String thumbImgPath = (String) thumbImgs.get(i).get("thumbnail_imgPath");
			if(!thumbImgPath.startsWith(Directory.IMAGES)) {//如果不是默认图片，则判断是否要下载到本地
				String absoluteImgPath = FileUtil.getProjectPath() + thumbImgPath;
				if(!FileUtil.isFileExist(absoluteImgPath)) {//不存在则需要下载
					String destPath = FileUtil.getPath(thumbImgPath);
					String serverImgPath = thumbImgPath.replace("client", "server");
					fileList.put(serverImgPath,destPath);
					sequence.add(serverImgPath);
				}							
			}
		}
		if(sequence.size()>0) {	
			log.info("有64*64缩略图需要下载");
			// The download runs on a pool thread. After each finished file, the list is repainted
			// on the UI thread with invokeAndWait, and the transfer's own flag is returned
			// unchanged.
			LoaderThreadPool.getInstance().createThread("loadGreatImgThumb", new Runnable() {
				@Override
				public void run() {
					FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
					info.setFileList(fileList);
					info.setSequence(sequence);
					info.setUploadOrDownload("download");
					FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {				
						@Override
						public boolean notify(final String finishedFile, final boolean flag) {
							UIThreadTools.invokeAndWait(new Runnable() {
								@Override
								public void run() {
									greatImgThumbList.getRawWidget().updateUI();
								}				
							});
							return flag;
						}
					});	
					processor.processInfo(info);
				}				
			});
		}
		// Each call adds one more pair of cursor listeners.
		this.greatImgThumbList.addMouseListener(new MouseAdapter(){
			public void mouseEntered(MouseEvent e) {
				greatImgPanel.getRawWidget().setCursor(handCur);
			}
			public void mouseExited(MouseEvent e) {
				greatImgPanel.getRawWidget().setCursor(defaultCur);
			}			
		});
	}
	
	/**
	 * 加载对象对应的图片,取集合中的第一张图片
	 * @param images
	 */
	public void loadOwnImg(List<Image> images) {
		try {
			if(images != null) {
				if(images.size() != 0) {
					Image image = images.get(0);//取第一个图片的信息作为主界面显示的信息	
					if(image != null) {
						String fileName = image.getFileName();
						String address = image.getAddress();
						if(fileName != null && address != null) {
							setImgFileDir(address);
							setImgFileName(fileName);
							String path = FileUtil.getProjectPath() + address + fileName;
							File file = new File(path);
							if(!file.exists()){
								log.info("图片不存在" + path);
								getLeftImg().setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
							}else if(file.length() == 0){
								log.info("图片大小为0" + path);
								getLeftImg().setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
							}
							else{
								getLeftImg().setImagePath(path);
							}
						}else{
							log.info("图片路径不完整.fileName:"+fileName+", address:"+address );
						}
					}
				}else{//不应该没有图片的
					log.info("该对象找不到对应的Image记录");
					getLeftImg().setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
				}				
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 通过反射处理pojo的images和greatImages属性,记录需要删除的图片
	 * @param <T>
	 * @param dataType
	 * @param pojo
	 * @param backupPojo
	 * @param imageType
	 * @param greatImgList
	 */
	
	public <T> void handleImg(ModuleDataType dataType,T pojo, T backupPojo,int imageType,List<Image> greatImgList) {
		try {
			List<String> deleteImgPaths = new ArrayList<String>();
			List<Image> images = new ArrayList<Image>();
			// The main image record takes the current dir and name, the given type, size "M" and
			// sync "N". "N" stays unless the file turns out to be unchanged.
			Image image = new Image();		
			String pojoName = pojo.getClass().getSimpleName();
			String mainModuleImgfkIDGetter = "get" + pojoName  + "ID";
			String pojoID = (String) pojo.getClass().getMethod(mainModuleImgfkIDGetter).invoke(pojo);
			image.setFKID(pojoID);
			image.setAddress(getImgFileDir());
			image.setFileName(getImgFileName());
			image.setType(imageType);
			image.setSize("M");			
			image.setSync("N");
			// When either the name or the directory is unset, the pojo receives an empty image
			// list.
			if(image.getFileName() != null && image.getAddress() != null) { 
				images.add(image); 
			}
			// Only the first earlier image is compared. Its ID is reused, so saving updates that
			// record. With the same file name the old sync flag is kept; with a different name,
			// the old server file is queued for deletion.
			List<Image> preImages = (List<Image>)backupPojo.getClass().getMethod("getImages").invoke(backupPojo);
			if(preImages.size()>0) {
				Image preImg = preImages.get(0);
				image.setImageID(preImg.getImageID());
				if(image.getFileName().equals(preImg.getFileName())) {//之前已经是有图片
					image.setSync(preImg.getSync());//表示不需要处理图片上传
				}else {//之前有图片，后面换了一张图片
					String path = preImg.getAddress().replace("client", "server") + preImg.getFileName();
					deleteImgPaths.add(path);
				}
			}
			pojo.getClass().getMethod("setImages", List.class).invoke(pojo,images);
			
			// Step one indexes the earlier great images by SN. Each current image whose SN existed
			// reuses the old ID. When the file name changed, three old files are queued: the
			// original, the 360 thumbnail and the 64 thumbnail. Example: SN 2 was "a.jpg" and is
			// now "b.jpg", so a.jpg and its two prefixed copies are queued.
			if(greatImgList != null) {
				List<Image> preGreatImages = (List<Image>)backupPojo.getClass().getMethod("getGreatImages").invoke(backupPojo);
				//第一步为了完成greatImages的修改
				//按sn在原先的大图中找当前配置的大图
				HashMap<String,Image> tempMap = new HashMap<String,Image>();//临时存储
				for(Image preGreatImg:preGreatImages) {
					tempMap.put(preGreatImg.getImageSN().toString(), preGreatImg);
				}
				for(Image greatImg:greatImgList) {
					greatImg.setType(imageType);
					greatImg.setFKID(pojoID);					
					String imgSn = greatImg.getImageSN().toString();
					//在临时存储的地方去找
					if(tempMap.containsKey(imgSn)) {
						Image preGreatImg = tempMap.get(imgSn);
						greatImg.setImageID(preGreatImg.getImageID());//获取ID
						if(greatImg.getFileName().equals(preGreatImg.getFileName())) {
							greatImg.setSync(preGreatImg.getSync());
						}else {
							//文件名不同，需要删除原先的原图和两张缩略图
							String imageDir = preGreatImg.getAddress().replace("client", "server");
							String imgFileName = preGreatImg.getFileName();
							String rawImgPath = imageDir + imgFileName;
							String thumb360 = imageDir + Directory.PREFIX_360 + imgFileName;
							String thumb64 = imageDir + Directory.PREFIX_64 + imgFileName;
							deleteImgPaths.add(rawImgPath);
							deleteImgPaths.add(thumb360);
							deleteImgPaths.add(thumb64);
						}
						log.info("该"+pojoName+"大图sn-"+imgSn+"是原先配置过的");
					}else{						
						log.info("该"+pojoName+"大图sn-"+imgSn+"是新配置的");
					} 	
				}
				//第2步，原先有而现在没有的大图需要删除
				HashMap<String,Image> greatImgMap = new HashMap<String,Image>();//当前
				for(Image greatImg:greatImgList) {
					greatImgMap.put(greatImg.getImageSN().toString(), greatImg);
				}
				
				// Step two treats each earlier SN that is missing now as removed. Its record goes
				// into deleteGreatImgs and its three server paths are queued.
				List<Image> deleteGreatImgs = new ArrayList<Image>();
				Set<String> key = tempMap.keySet();
				for(Iterator<String> it = key.iterator();it.hasNext();){
					 String preImageSN = it.next();
					 if(!greatImgMap.containsKey(preImageSN)) {
						Image deleteGreatImg = tempMap.get(preImageSN);
						deleteGreatImgs.add(deleteGreatImg);
						String imageDir = deleteGreatImg.getAddress().replace("client", "server");
						String imgFileName = deleteGreatImg.getFileName();
						String rawImgPath = imageDir + imgFileName;
						String thumb360 = imageDir + Directory.PREFIX_360 + imgFileName;
						String thumb64 = imageDir + Directory.PREFIX_64 + imgFileName;
						deleteImgPaths.add(rawImgPath);
						deleteImgPaths.add(thumb360);
						deleteImgPaths.add(thumb64);
						log.info("该"+pojoName+"大图sn-"+preImageSN+"应该被删除");
					 }
				}
				dataType.setImages(deleteGreatImgs);
				pojo.getClass().getMethod("setGreatImages", List.class).invoke(pojo,greatImgList);//大图结束
			}						
			// Set even when greatImgList is null, so the main image's old file is still reported.
			// A reflection failure before this line means dataType receives no paths at all.
			dataType.setDeleteImgPaths(deleteImgPaths);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}		
	}
	
	
//--------------------------------------------------------------------
	private void style2(){
		bottomPanel.add(rpb);
	}
//-----------------------------------------
	
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public NPanel getOuterMostPanel() {
		return outerMostPanel;
	}
	public void setOuterMostPanel(NPanel outerMostPanel) {
		this.outerMostPanel = outerMostPanel;
	}
	public NPanel getBtnPanel() {
		return btnPanel;
	}
	public void setBtnPanel(NPanel btnPanel) {
		this.btnPanel = btnPanel;
	}
	public RoundProgressBar getRpb() {
		return rpb;
	}
	public void setRpb(RoundProgressBar rpb) {
		this.rpb = rpb;
	}
	public NPanel getRpbPanel() {
		return rpbPanel;
	}
	public NLabel getAddBtn() {
		return addBtn;
	}
	public void setAddBtn(NLabel addBtn) {
		this.addBtn = addBtn;
	}
	public NLabel getAlterBtn() {
		return alterBtn;
	}
	public void setAlterBtn(NLabel alterBtn) {
		this.alterBtn = alterBtn;
	}
	public NLabel getDeleteBtn() {
		return deleteBtn;
	}
	public void setDeleteBtn(NLabel deleteBtn) {
		this.deleteBtn = deleteBtn;
	}
	public NLabel getDiscountBtn() {
		return discountBtn;
	}
	public void setDiscountBtn(NLabel discountBtn) {
		this.discountBtn = discountBtn;
	}
	public NLabel getCancelBtn() {
		return cancelBtn;
	}
	public void setCancelBtn(NLabel cancelBtn) {
		this.cancelBtn = cancelBtn;
	}
	public NLabel getRecoverBtn() {
		return recoverBtn;
	}
	public void setRecoverBtn(NLabel recoverBtn) {
		this.recoverBtn = recoverBtn;
	}
	public NLabel getInvalidBtn() {
		return invalidBtn;
	}
	public void setInvalidBtn(NLabel invalidBtn) {
		this.invalidBtn = invalidBtn;
	}
	public NLabel getPrintBtn() {
		return printBtn;
	}
	public void setPrintBtn(NLabel printBtn) {
		this.printBtn = printBtn;
	}
	public NLabel getPassBtn() {
		return passBtn;
	}
	public void setPassBtn(NLabel passBtn) {
		this.passBtn = passBtn;
	}
	public NLabel getNotPassBtn() {
		return notPassBtn;
	}
	public void setNotPassBtn(NLabel notPassBtn) {
		this.notPassBtn = notPassBtn;
	}

	public int getUse() {
		return use;
	}
	public void setUse(int use) {
		this.use = use;
	}
	public NPanel getSnPanel() {
		return snPanel;
	}
	public void setSnPanel(NPanel snPanel) {
		this.snPanel = snPanel;
	}
	public NLabel getSnLabel() {
		return snLabel;
	}
	public void setSnLabel(NLabel snLabel) {
		this.snLabel = snLabel;
	}
	public NTextField getInputSn() {
		return inputSn;
	}
	public void setInputSn(NTextField inputSn) {
		this.inputSn = inputSn;
	}
	public NPanel getLeftPanel() {
		return leftPanel;
	}
	public void setLeftPanel(NPanel leftPanel) {
		this.leftPanel = leftPanel;
	}
	public NPanel getRightPanel() {
		return rightPanel;
	}

	public ImagePanel getLeftImg() {
		return leftImg;
	}

	public void setLeftImg(ImagePanel leftImg) {
		this.leftImg = leftImg;
	}

	public NPanel getGreatImgPanel() {
		return greatImgPanel;
	}
	public NList getGreatImgThumbList() {
		return greatImgThumbList;
	}
	public String getImgFileName() {
		return imgFileName;
	}
	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}

	public String getImgFileDir() {
		return imgFileDir;
	}

	public void setImgFileDir(String imgFileDir) {
		this.imgFileDir = imgFileDir;
	}	

	public NTextArea getTextArea() {
		return textArea;
	}

	public NScrollPane getTextAreaPanel() {
		return textAreaPanel;
	}

	public NLabel getConfirmBtn() {
		return confirmBtn;
	}

	public void setConfirmBtn(NLabel confirmBtn) {
		this.confirmBtn = confirmBtn;
	}
	
	public NLabel getResetBtn(){
		return resetBtn;
	}

	/**
	 * Shows a short toast with a fixed prompt before msg; txtInputPrompt below works the same way
	 * with another prefix. Both pass 1000L to Toast.
	 */
	public void comboPrompt(String msg){
		Toast.makeText("请先添加" + msg, 1000L).showToast();
	}
	
	public void txtInputPrompt(String msg){
		Toast.makeText("请输入" + msg, 1000L).showToast();
	}

	/**
	 * Darker orange for the pressed state and lighter orange for the released state;
	 * addEntranceBtnListener switches between them.
	 */
	public Color getPressedColor(){
		return new Color(0xe6,0x6d,0x02);
	}
	
	public Color getReleasedColor(){
		return new Color(0xf3,0x89,0x20);
	}

	public NTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(NTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	public NTabPanel getTabPanel() {
		return tabPanel;
	}

	public void setTabPanel(NTabPanel tabPanel) {
		this.tabPanel = tabPanel;
	}
	public NPanel getBottomPanel() {
		return bottomPanel;
	}
	public void setBottomPanel(NPanel bottomPanel) {
		this.bottomPanel = bottomPanel;
	}
	
	public JDialog getParentDialog() {
		return parentDialog;
	}
	@Override
	public void dispose() {
		super.dispose();
	}
	/**
	 * The owner is shown first. exec then lets subclasses add widgets before any sizing, so pack
	 * and the tab sizing include them. parentDialog must be non-null here. After centring on
	 * screen, the dialog is pushed onto TopButton's child list.
	 */
	public void showDialog(){
		parentDialog.setVisible(true);
		exec();
		if(tabPanel != null){//有tab的情况下才需要调整
			adaptTabContentSize();
		}
		// When adaptTabContentSize has run, pack uses the preferred size it set.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		TopButton.getInstance().addChildDialog(this);
	}
	
	/**
	 * Disposing the owner also disposes this owned dialog. The code removes the last entry of
	 * TopButton's child list without checking it, so dialogs must be closed in the reverse of the
	 * order in which showDialog opened them.
	 */
	public void closeDialog(){
		if(parentDialog != null){
			parentDialog.dispose();
		}else{
			dispose();
		}
		int size = TopButton.getInstance().getChildDialogList().size();
		TopButton.getInstance().getChildDialogList().remove(size-1);
		TopButton.getInstance().removeTopDialogType();
	}	
	/**
	 * 供子类重写,在显示对话框之前调整内部部件
	 */
	public void exec(){
		
	}
	/**
	 * Width is the widest tab content plus the widths of any visible side panels. Height is the
	 * tab bar plus the tallest content plus the progress row plus the button bar when it is
	 * visible. Example: tabs 400x300 and 500x250, right panel (84) visible, left hidden, tab bar
	 * 30, rpb row 22, buttons 40 gives 584 x 392. At least one getTabContent call is needed,
	 * because Collections.max fails on an empty list.
	 */
	private void adaptTabContentSize() {
		List<Integer> widthList = new ArrayList<Integer>();
		List<Integer> heightList = new ArrayList<Integer>();;
		Dimension tabContentSize = null;
		for(NPanel tabContent:tabContents){
			tabContentSize = tabContent.getPreferredSize();
			widthList.add(tabContentSize.width);
			heightList.add(tabContentSize.height);
		}
		int maxTabContentWidth = Collections.max(widthList);
		int maxTabContentHeight = Collections.max(heightList);
		int tabBarPanelHeight = tabPanel.getTabBarPanel().getPreferredSize().height;			
		int rpbPanelHeight = rpbPanel.getPreferredSize().height;
		int btnPanelHeight = btnPanel.getPreferredSize().height;
		int rightPanelWidth = rightPanel.getPreferredSize().width;
		int leftPanelWidth = leftPanel.getPreferredSize().width;
		
		int dialogWidth;
		int dialogHeight;
		
		if(rightPanel.isVisible()){
			dialogWidth = maxTabContentWidth + rightPanelWidth;
		}else{
			dialogWidth = maxTabContentWidth;
		}
		if(leftPanel.isVisible()){
			dialogWidth += leftPanelWidth;
		}
		if(btnPanel.isVisible()){
			dialogHeight = tabBarPanelHeight + maxTabContentHeight + rpbPanelHeight + btnPanelHeight;	
		}else{
			dialogHeight = tabBarPanelHeight + maxTabContentHeight + rpbPanelHeight;	
		}
		setPreferredSize(new Dimension(dialogWidth, dialogHeight));
	}
	
	/**
	 * Each call creates and registers a new panel, even if the caller discards it, and that panel
	 * then counts toward the dialog size.
	 */
	public NPanel getTabContent(){
		NPanel tabContent = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");			
		tabContent.setLayout(new VFlowLayout(0,20,20,true,false));
		tabContent.setBackground(this.outerMostPanel.getBackground());
		tabContent.setOpaque(true);
		tabContents.add(tabContent);
		return tabContent;
	}
	/**
	 * Must be called before showDialog, because a non-null tabPanel is what turns on tab-based
	 * sizing there. The tab bar is cleared so it holds only the option panel, and outerMostPanel
	 * switches to BorderLayout to hold the tabs.
	 */
	public void enableTab(){
		tabPanel = new NTabPanel();
		tabPanel.getTabBarPanel().removeAll();
		tabPanel.getTabBarPanel().add(tabPanel.getTabOptionPanel());
		tabPanel.setTabOptionAlign(SwingConstants.CENTER);
		tabPanel.getTabBarPanel().setBackground(this.outerMostPanel.getBackground());
		tabPanel.getTabBarPanel().setOpaque(true);
		outerMostPanel.setLayout(new BorderLayout(0,0));
        outerMostPanel.getRawWidget().add(tabPanel);      
	}

	/**
	 * Builds a one-row, horizontally wrapping list with single selection, with the first entry
	 * preselected.
	 */
	public NList getOptionList(Object[] listData) {
		NList optionList = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		optionList.setListData(listData);		
		
		optionList.setSelectedIndex(0);
		OptionListRenderer render = new OptionListRenderer();
		optionList.setCellRenderer(render);
		optionList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionList.setVisibleRowCount(1);
		return optionList;
	}
	
	/**
	 * Each call adds one more leading "*", so it should be applied once per label.
	 */
	public void mustFillIn(NLabel label){
		label.setText("*"+label.getText());
	}
	
	public void readOnly(NTextField inputField){//只读
		inputField.getRawWidget().setBorder(null);
		inputField.setEditable(false);
		inputField.removeMouseListenerCircle();
	}
	
	/**
	 * Restores the editable look by borrowing the default border of a newly created NTextField.
	 */
	public void writeOnly(NTextField inputField){//可编辑
		inputField.getRawWidget().setBorder(new NTextField().getRawWidget().getBorder());
		inputField.setEditable(true);
		inputField.addMouseListenerCircle();
	}
	/**
	 * Text buttons use addTextMouseListener. The delete, discount and print buttons use
	 * addIconMouseListener, which can add a confirmation step.
	 */
	public void addConfirmBtnListener(MouseListener listener){
		this.addTextMouseListener(confirmBtn,listener);
	}
	public void addAddBtnListener(MouseListener listener){
		this.addTextMouseListener(addBtn,listener);
	}
	public void addAlterBtnListener(MouseListener listener){
		this.addTextMouseListener(alterBtn,listener);
	}

	public void addPlaceOrderBtnListener(MouseListener listener){
		this.addTextMouseListener(placeOrderBtn,listener);
	}
	
	public void addCallBtnListener(MouseListener listener){
		this.addTextMouseListener(callBtn,listener);
	}
	public void addResetBtnListener(MouseListener listener){
		this.addTextMouseListener(resetBtn,listener);
	}
	public void addRecoverBtnListener(MouseListener listener){
		this.addTextMouseListener(recoverBtn,listener);
	}
	public void addInvalidBtnListener(MouseListener listener){
		this.addTextMouseListener(invalidBtn,listener);
	}
	public void addPassBtnListener(MouseListener listener){
		this.addTextMouseListener(passBtn,listener);
	}
	public void addNotPassBtnListener(MouseListener listener){
		this.addTextMouseListener(notPassBtn,listener);
	}
	public void addDeleteBtnListener(MouseListener listener){
		this.addIconMouseListener(deleteBtn,listener);
	}
	public void addDiscountBtnListener(MouseListener listener){
		this.addIconMouseListener(discountBtn,listener);
	}	
	public void addPrintBtnListener(MouseListener listener){
		this.addIconMouseListener(printBtn,listener);
	}
	public void addCreateCardNumBtnListener(MouseListener listener){
		this.addTextMouseListener(createCardNumBtn,listener);
	}
	
	/**
	 * Wraps a caller's listener. The pressed look is a gray line border that is cleared on
	 * release. A click is forwarded only when no request is in progress and the MouseFilter does
	 * not report it as a repeat.
	 */
	public void addTextMouseListener(final NLabel label,final MouseListener listener){
		label.addMouseListener(new MouseListener(){	
			private MouseFilter mouseFilter = new MouseFilter();
			@Override
			public void mouseReleased(MouseEvent e) {
				label.setBorder(null);
			}
			@Override
			public void mousePressed(MouseEvent e) {
				label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			public void mouseClicked(MouseEvent e) {				
				// The busy check comes before the repeat filter, so a click blocked here never
				// reaches the MouseFilter.
				if(rpb.isVisible()) {//表示当前有请求正在进行,不能再次加入运行
					log.info("过滤本次点击,因为二级界面进度条正在显示,有请求正在进行");
					return;
				}	
				if(mouseFilter.isClickRepeat()) {
					log.info("二级界面文本按钮重复点击,过滤重复点击");
					return;
				}
				listener.mouseClicked(e);
			}
		});	
	}
	
	/**
	 * 图标按钮的监听,删除按钮会先弹出确认框
	 * @param label
	 * @param listener
	 */
	public void addIconMouseListener(final NLabel label,final MouseListener listener){
		label.addMouseListener(new MouseListener(){
			private MouseFilter mouseFilter = new MouseFilter();
			@Override
			public void mouseReleased(MouseEvent e) {
				label.setBorder(null);
			}
			@Override
			public void mousePressed(MouseEvent e) {
				label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			public void mouseClicked(MouseEvent e) {			
				if(rpb.isVisible()) {//表示当前有请求正在进行,不能再次加入运行
					log.info("过滤本次点击,因为二级界面进度条正在显示,有请求正在进行");
					return;
				}				
				if(mouseFilter.isClickRepeat()) {
					log.info("二级界面图标按钮重复点击,过滤重复点击");
					return;
				}
				String widgetName = label.getWidgetName();
				if(widgetName != null){
					if(widgetName.equals(DELETE_BTN_NAME)){
						// The ConfirmDialog is owned by a new DarkDialog over this dialog and
						// closes itself before the action runs.
						ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
						confirmDialog.addYesBtnListener(new MouseAdapter(){
							public void mouseClicked(MouseEvent e){
								confirmDialog.closeDialog();
								listener.mouseClicked(e);
							}
						});
						confirmDialog.showDialog();
					}else if(widgetName.equals(DELETE_BTN_WITH_INPUT)){
						ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
						confirmDialog.setRemarkVisiable(true);
						confirmDialog.addYesBtnListener(new MouseAdapter(){
							public void mouseClicked(MouseEvent e){//最后一个参数增加remark属性
								confirmDialog.closeDialog();
								// For this variant, the registered listener must be a
								// CustomMouseAdapter, because the cast gives it the remark as an
								// extra argument.
								CustomMouseAdapter adapter = (CustomMouseAdapter)listener;
								adapter.mouseClicked(e, confirmDialog.getRemark());
							}
						});
						confirmDialog.showDialog();
					}else{
						listener.mouseClicked(e);
					}
				}else{
					listener.mouseClicked(e);
				}				
			}
		});	
	}
	
	/**
	 * Entrance buttons get an orange fill that darkens while pressed. Unlike the other wrappers,
	 * clicks are not blocked while the progress bar is visible; only repeats are filtered.
	 */
	public void addEntranceBtnListener(final NLabel label,final MouseListener listener){
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setOpaque(true);
		label.setBackground(getReleasedColor());
		label.setBorder(BorderFactory.createLineBorder(Color.gray));
		
		label.addMouseListener(new MouseListener(){
			private MouseFilter mouseFilter = new MouseFilter();
			@Override
			public void mousePressed(MouseEvent e) {
				label.setBackground(getPressedColor());
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				label.setBackground(getReleasedColor());
			}
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			public void mouseClicked(MouseEvent e) {
				if(mouseFilter.isClickRepeat()) {
					log.info("二级界面图标按钮重复点击,过滤重复点击");
					return;
				}
				listener.mouseClicked(e);
			}
		});	
	}
	
	public OnOffButton createOnOffBtn() {
		OnOffButton onOffBtn = new OnOffButton();
		onOffBtn.setPreferredSize(new Dimension(50, 20));
		return onOffBtn;
	}
	
	/**
	 * Returns a new DarkDialog owned by this dialog on every call; callers show and hide it
	 * themselves.
	 */
	public DarkDialog createDarkDialog(){
		DarkDialog darkDialog = new DarkDialog(this);
		return darkDialog;
	}

	public TopButton.OnReturnListener getOnReturnListener() {
		return onReturnListener;
	}

	public void setOnReturnListener(TopButton.OnReturnListener onReturnListener) {
		this.onReturnListener = onReturnListener;
	}

	public NPanel getCenterPanel() {
		return centerPanel;
	}
	public interface OnConfirmListener<T>{
		public void onConfirm(T selectedItem);
	}

	public NLabel getPlaceOrderBtn() {
		return placeOrderBtn;
	}

	public void setPlaceOrderBtn(NLabel placeOrderBtn) {
		this.placeOrderBtn = placeOrderBtn;
	}

	public NLabel getCallBtn() {
		return callBtn;
	}

	public void setCallBtn(NLabel callBtn) {
		this.callBtn = callBtn;
	}

	/**
	 * Keeps only the characters that StringUtil.isChinese accepts, so "A张b" is reduced to "张". The
	 * result passes through filterCnSymbol and then convertByHanzi. Returns null if the conversion
	 * throws.
	 */
	public String getPinyin(String str) {
		StringBuilder builder = new StringBuilder();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char c = str.charAt(i);

			if (StringUtil.isChinese(c)) {
				builder.append(c);
			}
		}
		String filterStr = StringUtil.filterCnSymbol(builder.toString());
		String pinyin = null;
		try {
			pinyin = StringUtil.convertByHanzi(filterStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pinyin;
	}

	/**
	 * Reads the path from the tab panel of the main UI of the current top full-screen dialog held
	 * by TopButton.
	 */
	public String getModuleImgPath() {
		FullScreenDialog topDialog = TopButton.getInstance().getTopDialog();
		String moduleImgPath = topDialog.getCustomMainUI().getTabPanel().getModuleImgPath();
		return moduleImgPath;
	}

	public NLabel getCreateCardNumBtn() {
		return createCardNumBtn;
	}

	public void setCreateCardNumBtn(NLabel createCardNumBtn) {
		this.createCardNumBtn = createCardNumBtn;
	}
}
