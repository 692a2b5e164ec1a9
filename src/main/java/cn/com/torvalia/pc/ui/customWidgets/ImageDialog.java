/*
 * Lets the user attach up to four large images, one per slot shown as a horizontal list of
 * 64-pixel thumbnails, with a 360-pixel preview of the selected slot above it. Slot state lives in
 * two parallel per-slot lists: thumbnail paths, which back the list widget, and full-size paths.
 * Picking a file copies it into the project directory under a timestamp name, writes both
 * thumbnail sizes and uploads all three files over FTP. Missing local files are downloaded on
 * background threads, with UI updates pushed back through the UI thread. Confirming turns the
 * filled slots into Image records for the listener, while returning deletes everything uploaded
 * during the session.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.ThumbnailRenderer;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;
import cn.com.torvalia.pc.utils.ImageFileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class ImageDialog extends CustomDialog {

	private Logger log = LoggerUtil.getLogger(ImageDialog.class);
	
	/**
	 * The widgets are built by init and initImgLayout in the constructor and are non-null from
	 * then on.
	 */
	private NPanel 				btnPanel			= null;
	private NPanel 				bottomPanel			= null;
	private NPanel				imgLayout			= null;
	private ImagePanel			greatImg				= null;
	private NPanel				imgBtnPanel			= null;
	private NLabel				imgSelectBtn		= null;
	private NLabel				imgDeleteBtn		= null;
	private NPanel				thumbPanel			= null;
	private NList				thumbList			= null;	
	
	/**
	 * One map per slot, always four, each holding the relative path of its 64-pixel thumbnail
	 * under "thumbnail_imgPath". This Vector is the list widget's data, so changes show only after
	 * updateUI.
	 */
	private Vector<HashMap<String, Object>> thumbImgs    = new Vector<HashMap<String, Object>>();
	/**
	 * Full-size relative paths, index-aligned with thumbImgs. An empty slot holds the NOIMG_128
	 * placeholder, which the confirm handler recognises by its Directory.IMAGES prefix.
	 */
	private List<String> rawImgPaths = new ArrayList<String>();
	private String imgDir  = null;
	private List<Image> greatImgList = null;
	private OnConfirmListener<List<Image>> onConfirmListener = null;
	
	/**
	 * Keyed by slot index as a string, "0" to "3". Each value holds the three server-side relative
	 * paths (full image, 360 and 64 thumbnails) uploaded for that slot in this session.
	 */
	private HashMap<String, List<String>> lastSelectedImgs = new HashMap<String, List<String>>();
	
	/**
	 * The existing images are read by init through initThumbImgs, so greatImgList must be set
	 * before init runs. imgDir is the relative client directory that new images are copied into.
	 */
	public ImageDialog(List<Image> greatImgList, String imgDir, JDialog parent){
		super(parent);
		this.greatImgList = greatImgList;
		this.imgDir = imgDir;
		init();
	}
	
	
	/**
	 * Maps each recorded server path back to its client path, deletes only those that still exist
	 * locally, then deletes the same server paths over FTP. The slot's entry is left in the map,
	 * but after a successful local delete a later call finds no existing file and deletes nothing.
	 */
	public void deleteInvalidGreatImg(String index){
		
		if(lastSelectedImgs.containsKey(index)){
			List<String> relativePaths = lastSelectedImgs.get(index);
			List<String> imgsToDelete = new ArrayList<String>();
			for(String relativePath : relativePaths){
				
				if(FileUtil.isFileExist(FileUtil.getProjectPath() + relativePath.replace("server", "client"))){
					imgsToDelete.add(relativePath);
				}
				
			}
			
			if(imgsToDelete.size() > 0){
				for(String imgToDelete : imgsToDelete){
					FileUtil.deleteFile(FileUtil.getProjectPath() + imgToDelete.replace("server", "client"));
				}
				
				FileUtil.deleteFtpFile(imgsToDelete);
			}
		}
	}
	
	/**
	 * Covers slot indexes 0 to 3, matching the four slots created in initThumbImgs.
	 */
	public void deleteAllInvalidGreatImg(){
		
		for(int i = 0; i < 4; i++){
			deleteInvalidGreatImg(i + "");
		}
	}
	
	@Override
	public void exec() {
		
		// Leaving without confirming discards every image uploaded in this session. The confirm
		// handler doesn't call this, so confirmed uploads stay.
		setOnReturnListener(new TopButton.OnReturnListener(){

			@Override
			public void onReturn() {
				deleteAllInvalidGreatImg();
			}
			
		});
		
		/*
		 * 选择图片
		 * */
		addTextMouseListener(imgSelectBtn, new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				// The file chooser runs inside this wrapper, and the DarkDialog is shown only
				// while the chooser is open.
				SwingHelper.switchToSystemLAFTemp(new AbstractAction(){

					private static final long serialVersionUID = 5648508246819086152L;

					public void actionPerformed(ActionEvent e) {
						FileChooser imgChooser = new FileChooser();						
						DarkDialog darkDialog = new DarkDialog(ImageDialog.this);
						darkDialog.setVisible(true);
						int result = imgChooser.showOpenDialog(darkDialog);						
						darkDialog.setVisible(false);
							// The chosen file goes into the slot currently selected in the
							// thumbnail list.
							if (result == FileChooser.APPROVE_OPTION) {
								int imgSelectedIndex = thumbList.getSelectedIndex();
								File selectedFile = imgChooser.getSelectedFile();
								FileChooser.currentDir = selectedFile.getParentFile();
								String path = selectedFile.getPath();
								String fileName = selectedFile.getName();
								// The extension is the text after the last dot, for example
								// "photo.png" gives "png". A name with no dot gives lastIndexOf
								// -1, so the whole name becomes the extension.
								String prefix = fileName.substring(fileName.lastIndexOf(".")+1);
								// A millisecond timestamp keeps new names unique within the
								// directory, for example "<millis>.png", and its two thumbnails
								// share that name after their prefixes.
								String destFileName = System.currentTimeMillis() + "." + prefix;
								String relativePath = imgDir + destFileName; //保存路径								
								String destPath = FileUtil.getProjectPath() + relativePath; //保存路径
								
								
								//复制图片
								FileUtil.copy2another(path, destPath);
								
								String fileName_360 = Directory.PREFIX_360 + destFileName;
								String fileName_64 = Directory.PREFIX_64 + destFileName;
								String thumb360 = FileUtil.getProjectPath() + imgDir + fileName_360;
								String thumb64 = FileUtil.getProjectPath() + imgDir + fileName_64;
								
								//创建缩略图
								createThumbnails(path, thumb360,360, 360);
								createThumbnails(path, thumb64,64, 64);
								
								// The slot's full-size path is stored relative to the project, and
								// its thumbnail path is made relative by removing the project path
								// prefix.
								try {
									rawImgPaths.set(imgSelectedIndex, relativePath);
									thumbImgs.get(imgSelectedIndex).put("thumbnail_imgPath",thumb64.replace(FileUtil.getProjectPath(), ""));
									thumbList.getRawWidget().updateUI();
									greatImg.setImagePath(thumb360);
									greatImg.updateUI();
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								
								// Server locations mirror client ones, with "client" replaced by
								// "server" in the path.
								String serveImgFileDir = imgDir.replace("client", "server");
								
								List<String> imgPathList = new ArrayList<String>();
								imgPathList.add(destPath);
								imgPathList.add(thumb360);
								imgPathList.add(thumb64);
								// Runs on a pool thread, so the upload may still be going when the
								// next lines run.
								uploadFile(imgPathList, serveImgFileDir);
								
								// Deletes whatever was uploaded earlier this session for the same
								// slot, before that entry is replaced below. This keeps one
								// uploaded set per slot.
								deleteInvalidGreatImg(imgSelectedIndex + "");
								
								List<String> relativePaths = new ArrayList<String>();
								relativePaths.add(serveImgFileDir + destFileName);
								relativePaths.add(serveImgFileDir + fileName_360);
								relativePaths.add(serveImgFileDir + fileName_64);
								lastSelectedImgs.put(imgSelectedIndex + "", relativePaths);
								
							}
					}
				});
			}			
		});
		
		/*
		 * 删除图片
		 * */
		addTextMouseListener(imgDeleteBtn, new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only the slot's paths are reset to the placeholder. Images recorded before the
				// dialog opened are not deleted here, only this session's uploads through
				// deleteInvalidGreatImg.
				int imgSelectedIndex = thumbList.getSelectedIndex();
				try {
					rawImgPaths.set(imgSelectedIndex, ImagesPathUtil.getPath("NOIMG_128"));
					thumbImgs.get(imgSelectedIndex).put("thumbnail_imgPath",ImagesPathUtil.getPath("NOIMG_128"));
					thumbList.getRawWidget().updateUI();
					greatImg.setImagePath(FileUtil.getProjectPath() + ImagesPathUtil.getPath("NOIMG_128"));
					greatImg.updateUI();
					
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				deleteInvalidGreatImg(imgSelectedIndex + "");
			}
			
		});
		
		addConfirmBtnListener(new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				// Rebuilds the list from slot state instead of editing the list passed in.
				// Placeholder slots are skipped, and the serial number is the slot index plus one.
				// For example, if slots 1 and 3 hold images, the listener gets two Images with
				// serial numbers 2 and 4.
				greatImgList = new ArrayList<Image>();
				int size = rawImgPaths.size();
				for(int i = 0; i < size; i++) {
					String imgPath = rawImgPaths.get(i);
					if(imgPath.startsWith(Directory.IMAGES)) {
						continue;
					}							
					// Splits the relative path into its directory and file name, which
					// initThumbImgs joins back together when the dialog is opened again.
					String dir = FileUtil.getPath(imgPath);
					String fileName = FileUtil.getFileName(imgPath);
					Image image = new Image();
					image.setAddress(dir);//地址
					image.setFileName(fileName);//文件名
					image.setImageSN(i+1);//图片序列号
					image.setSize("L");//大图
					image.setSync("N");
					greatImgList.add(image);
				}
				if(onConfirmListener != null) {
					onConfirmListener.onConfirm(greatImgList);
				}
				closeDialog();
			}			
		});

	}
	
	/**
	 * Layout: the image area fills the dialog and a fixed 55-pixel white strip holding the confirm
	 * button sits at the south edge.
	 */
	private void init() {
		initImgLayout();
		btnPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_bottomBtnPanel", "nPanel");
		btnPanel.add(getConfirmBtn());
		
		bottomPanel = new NPanel();
		bottomPanel.setLayout(new VFlowLayout(0, 0, 5, true, false));
		
		bottomPanel.setPreferredSize(new Dimension(1, 55));
		bottomPanel.setBackground(Color.white);
		bottomPanel.setOpaque(true);
		bottomPanel.add(btnPanel);
		
		this.add(this.imgLayout.getRawWidget());
		this.add(this.bottomPanel.getRawWidget(), BorderLayout.SOUTH);
		
		// Closing the window frame doesn't dismiss the dialog. It goes away through the confirm
		// button, which calls closeDialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	
	private void initImgLayout() {
		greatImg = new ImagePanel();
		greatImg.setZoomStyle(ImagePanel.ZOOM_ADAPT);
		greatImg.setImgWidth(360);
		greatImg.setImgHeight(360);
		
		// Clicking the preview opens the slot's full-size image in the system viewer. If it is not
		// on disk, it is downloaded first and opened only when the transfer reports success.
		greatImg.addMouseListener(new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				int imgSelectedIndex = thumbList.getSelectedIndex();
				String greatImgPath = rawImgPaths.get(imgSelectedIndex);
				final String absPath = FileUtil.getProjectPath()+greatImgPath;
				if(FileUtil.isFileExist(absPath)){
					ImageFileUtil.showImgByWindowsViewer(absPath);
				}else{
					LoaderThreadPool.getInstance().createThread("downloadGreatImg", new Runnable(){

						@Override
						public void run() {
							final HashMap<String, String> fileList = new HashMap<String, String>();
							final List<String> sequence = new ArrayList<String>();
							// The local target is the directory part of the relative path, and the
							// server source is the same path with "client" replaced by "server".
							String destPath = FileUtil.getPath(greatImgPath);
							String serverImgPath = greatImgPath.replace("client", "server");
							fileList.put(serverImgPath, destPath);
							sequence.add(serverImgPath);
							
							FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
							info.setFileList(fileList);
							info.setSequence(sequence);
							info.setUploadOrDownload("download");
							
							FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){

								@Override
								public boolean notify(String finishedFile,boolean flag) {
									if(flag) {
										System.gc();
										ImageFileUtil.showImgByWindowsViewer(absPath);
									}else{
										log.info("Failed to download image " + finishedFile);
									}
									return flag;
								}
								
							});
							processor.processInfo(info);
						}
						
					});
				}				
				
			}
			
		});
		//按钮
		imgSelectBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_selectImgBtn", "nLabel");
		imgDeleteBtn = (NLabel)WidgetFactory.getNormalWidget("customDialog_deleteImgBtn", "nLabel");
		
		//图片容器
		imgLayout = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		imgLayout.setBackground(Color.white);
		imgLayout.setOpaque(true);
		imgLayout.setLayout(new VFlowLayout(0, 20, 10, true, false));
		
		imgBtnPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		imgBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,0));
		imgBtnPanel.add(imgSelectBtn);
		imgBtnPanel.add(imgDeleteBtn);
		
		thumbPanel = (NPanel)WidgetFactory.getNormalWidget("common_panel", "nPanel");
		thumbPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		thumbList = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		initThumbImgs();
		ThumbnailRenderer render = new ThumbnailRenderer();
		thumbList.setCellRenderer(render);
		thumbList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		thumbList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		thumbList.setVisibleRowCount(1);
		thumbList.setSelectedIndex(0);
		// On release, the selection has already moved to the clicked cell, so the preview follows
		// it.
		thumbList.addMouseListener(new MouseAdapter(){

			@Override
			public void mouseReleased(MouseEvent e) {
				int index = thumbList.getSelectedIndex();
				String imgPath = (String)thumbImgs.get(index).get("thumbnail_imgPath");
				if(!imgPath.startsWith(Directory.IMAGES)){
					// The 360 preview path comes from the 64 thumbnail path by swapping the size
					// prefix, since both share the same base name and directory.
					final String thumb360 = imgPath.replace(Directory.PREFIX_64, Directory.PREFIX_360);
					final String absImgPath = FileUtil.getProjectPath() + thumb360;
					if(FileUtil.isFileExist(absImgPath)){
						try {
							greatImg.setImagePath(absImgPath);
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						greatImg.updateUI();
					}else{
						log.info("有360*360缩略图需要下载");
						LoaderThreadPool.getInstance().createThread("getNotExistThumbImgs", new Runnable(){

							@Override
							public void run() {								
								final HashMap<String, String> fileList = new HashMap<String, String>();
								final List<String> sequence = new ArrayList<String>();
								String destPath = FileUtil.getPath(thumb360);
								String serverImgPath = thumb360.replace("client", "server");
								fileList.put(serverImgPath, destPath);
								sequence.add(serverImgPath);
								
								FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
								info.setFileList(fileList);
								info.setSequence(sequence);
								info.setUploadOrDownload("download");
								
								FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){

									@Override
									public boolean notify(String finishedFile,boolean flag) {
										// Runs for each finished file whether or not it succeeded,
										// and blocks the transfer thread until the preview has
										// been reloaded on the UI thread.
										UIThreadTools.invokeAndWait(new Runnable(){

											@Override
											public void run() {
												try {
													greatImg.setImagePath(absImgPath);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												greatImg.updateUI();
											}
											
										});
										return flag;
									}
									
								});
								processor.processInfo(info);
							}
							
						});
					}					
				}else{
					// A placeholder slot shows the placeholder image itself as the preview.
					try {
						greatImg.setImagePath(FileUtil.getProjectPath()+imgPath);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					greatImg.updateUI();
				}
			}
		});
		thumbPanel.add(thumbList);
		
		imgLayout.getRawWidget().add(greatImg);
		imgLayout.add(imgBtnPanel);
		imgLayout.add(thumbPanel);
		
	}
	
	/**
	 * Builds the four placeholder slots, then overlays the existing images. An image with serial
	 * number n goes into slot n-1, so serial numbers must be 1 to 4.
	 */
	private void initThumbImgs() {
		
		for(int i = 0; i < 4; i++) {
			HashMap<String, Object> imgMap = new HashMap<String, Object>();
			imgMap.put("thumbnail_imgPath", ImagesPathUtil.getPath("NOIMG_128"));
			thumbImgs.add(imgMap);
			rawImgPaths.add(ImagesPathUtil.getPath("NOIMG_128"));
		}
		
		if(greatImgList != null){
			for (Image image : greatImgList) {
				Integer imageSN = image.getImageSN();
				// The 64 thumbnail is expected next to the full image, in the same directory, with
				// the size prefix added to the file name.
				String thumb64 = image.getAddress() + Directory.PREFIX_64 + image.getFileName();
				thumbImgs.get(imageSN -1).put("thumbnail_imgPath", thumb64);
				
				String rawImgPath = image.getAddress() + image.getFileName();
				rawImgPaths.set(imageSN -1, rawImgPath);
				
			}
		}else{
			log.info("greatImgList is null");
		}
		
		// The list must have its data before the preview and download steps below, which read slot
		// 0 and refresh the widget.
		thumbList.setListData(thumbImgs);
		
		try {
			String imgPath = (String)thumbImgs.get(0).get("thumbnail_imgPath");
			// Slot 0 is shown first because initImgLayout selects index 0 right after this method
			// returns.
			if(imgPath.startsWith(Directory.IMAGES)){
				greatImg.setImagePath(FileUtil.getProjectPath() + imgPath);
			}else{
				String thumb360 = imgPath.replace(Directory.PREFIX_64, Directory.PREFIX_360);
				greatImg.setImagePath(FileUtil.getProjectPath() + thumb360);
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		getNotExistThumbImgs();
		
		
		
	}
	
	/**
	 * Builds one download batch: every missing 64 thumbnail, plus the 360 preview of slot 0 if it
	 * is missing. Nothing is started when all files are present locally.
	 */
	private void getNotExistThumbImgs(){
		int thumbSize = thumbImgs.size();
		final HashMap<String, String> fileList = new HashMap<String, String>();
		final List<String> sequence = new ArrayList<String>();
		String absoluteImgPath = null;
		String first360Img = null;
		for(int i = 0; i < thumbSize; i ++){
			String thumbImgPath = (String)thumbImgs.get(i).get("thumbnail_imgPath");
			if(!thumbImgPath.startsWith(Directory.IMAGES)){
				absoluteImgPath = FileUtil.getProjectPath() + thumbImgPath;
				if(!FileUtil.isFileExist(absoluteImgPath)){
					String destPath = FileUtil.getPath(thumbImgPath);
					String serverImgPath = thumbImgPath.replace("client", "server");
					fileList.put(serverImgPath, destPath);
					sequence.add(serverImgPath);
				}
				// Only slot 0 gets its 360 file fetched here, because it is the preview shown on
				// opening. Other slots fetch theirs on demand in the list's mouse handler.
				if(i == 0){
					final String thumb360 = thumbImgPath.replace(Directory.PREFIX_64, Directory.PREFIX_360);
					final String abs360ImgPath = FileUtil.getProjectPath() + thumb360;
					if(!FileUtil.isFileExist(abs360ImgPath)){
						first360Img = abs360ImgPath;
						
						String dest360Path = FileUtil.getPath(thumb360);
						String server360ImgPath = thumb360.replace("client", "server");
						fileList.put(server360ImgPath, dest360Path);
						sequence.add(server360ImgPath);
					}
					
				}
			}
		}				
		
		if(sequence.size() > 0){
			log.info("有64*64缩略图需要下载");
			// A final copy is needed so the anonymous callback can read first360Img.
			final String tFirst360Img = first360Img;
			LoaderThreadPool.getInstance().createThread("getNotExistThumbImgs", new Runnable(){
				
				@Override
				public void run() {
					FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
					info.setFileList(fileList);
					info.setSequence(sequence);
					info.setUploadOrDownload("download");
										
					FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){

						@Override
						public boolean notify(String finishedFile,boolean flag) {
							// Called once per finished file. Each call refreshes the list on the
							// UI thread and, if a slot-0 preview was queued, reloads it, so the
							// preview updates even before its own file arrives.
							UIThreadTools.invokeAndWait(new Runnable(){

								@Override
								public void run() {
									thumbList.getRawWidget().updateUI();
									if(tFirst360Img != null){
										try {
											greatImg.setImagePath(tFirst360Img);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										greatImg.updateUI();
									}
									
								}
								
							});
							return flag;
						}
						
					});
					processor.processInfo(info);
				}
				
			});
		}
	}
	
	/**
	 * Every file in src goes to the same server directory, and the order of the sequence follows
	 * src. The transfer runs on a pool thread and its results are only logged.
	 */
	private void uploadFile(final List<String> src,final String dest){
		
		LoaderThreadPool.getInstance().createThread("uploadFile", new Runnable(){

			@Override
			public void run() {
				FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
				HashMap<String,String> fileList = new HashMap<String, String>();
				List<String> sequence = new ArrayList<String>();
				
				for(String path : src) {
					
					fileList.put(path, dest);
					sequence.add(path);
				}
				info.setFileList(fileList);
				info.setSequence(sequence);
				info.setUploadOrDownload("upload");
				FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){

					@Override
					public boolean notify(String finishedFile,boolean flag) {
						if(flag) {
							log.info("成功上传图片" + finishedFile);
						}else{
							log.info("上传图片" + finishedFile +"失败");
						}
						return flag;
					}
					
				});
				
				processor.processInfo(info);
			}
			
		});
		
	}
	
	/**
	 * Scales src into a width-by-height image at dest through ImageFileUtil.compressImg. The last
	 * two arguments are passed unchanged.
	 */
	private void createThumbnails(String src,String dest,int width, int height) {
		ImageFileUtil.compressImg(src, dest,width, height,1,true);
	}

	public List<Image> getGreatImgList() {
		return greatImgList;
	}

	public void setGreatImgList(List<Image> greatImgList) {
		this.greatImgList = greatImgList;
	}

	public OnConfirmListener<List<Image>> getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(
			OnConfirmListener<List<Image>> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/**
	 * Returns the live slot Vector itself, so changes made by a caller affect the list widget's
	 * data.
	 */
	public Vector<HashMap<String, Object>> getThumbImgs(){
		return this.thumbImgs;
	}
}
