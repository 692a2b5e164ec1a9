/*
 * Fills the setting screens' option lists and handles setting actions for a DataLoader bound to
 * SettingComm. Most load methods run on LoaderThreadPool worker threads, build Option or
 * PrintServer lists, may store them in the shared ListDataCache keyed by page number, and hand
 * them to the data binder. Print servers are read from an XML file, sorted and split into cached
 * pages; pagePrint and upadtePrint then work from that cache, so loadPrint must run first. Server
 * round trips go through SettingComm, while wallpaper and font choices are written to properties
 * and XML files.
 */
package cn.com.torvalia.pc.setting;

import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.barCode.DOM4jXML;
import cn.com.torvalia.pc.utils.barCode.ElementValue;
import cn.com.torvalia.pc.utils.print.PrintUtils;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SettingDataLoader extends DataLoader<SettingComm> {

	public SettingDataLoader(SettingComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}
	
	
	/**
	 *加载安全设置界面数据
	 */
	public void loadSecurity(String currentSort,
			final Pagination pagination, boolean withProgressBar) {
		// Runs on the calling thread and binds the two fixed options without writing them to the
		// cache.
		Option security = new Option();
		security.setName("锁屏设计");
		Option lock = new Option();
		lock.setName("锁屏");
		List<Option> pojoList = new ArrayList<Option>();
		pojoList.add(security);
		pojoList.add(lock);
		getDataBinder().bindData(pojoList);
	}

	/**
	 *将人员密码修改的对象设置到绑定的view中
	 */
	public void loadAccount(String currentSort,
			final Pagination pagination, final boolean withProgressBar) {
		LoaderThreadPool.getInstance().createThread("loadAccount",
				new Runnable() {
					public void run() {						
						List<Option> pojoList = new ArrayList<Option>();
						Option account_amendment = new Option();
						account_amendment.setName("帐户修改");
						pojoList.add(account_amendment);
						Option password_amendment = new Option();
						password_amendment.setName("密码修改");
						password_amendment.setImagePath(ImagesPathUtil.getPath("APPICON_CHANGE_PASSWORD_64"));
						pojoList.add(password_amendment);
						Option password_obligate = new Option();
						password_obligate.setName("设置密码提示");
						password_obligate.setImagePath(ImagesPathUtil.getPath("APPOCON_FIND_PASSWORD_64"));
						pojoList.add(password_obligate);
						// Blocking server round trip on this worker thread; its reply supplies the
						// employee attached to the account option.
						SettingDataType dataType=getLoginEmployee(CurntEmp.getEmployee(),withProgressBar);
						Employee employee=dataType.getEmployee();
						List<Image> images=employee.getImages();
						// The account icon is the first image's address plus file name, and is set
						// only when the employee has at least one image.
						if (images!=null&&images.size()!=0) {
							account_amendment.setImagePath(images.get(0).getAddress()+images.get(0).getFileName());
						}
						account_amendment.setEmployee(employee);
						// Cached under the current page number before binding, so the list can be
						// read back later for that page.
						getListDataCache().setListData(pagination.getPageNumber() + "", pojoList);
						getDataBinder().bindData(pojoList);
						
					}
		});
	}
	

	
	private Logger log=LoggerUtil.getLogger(getClass());
	/**
	 *加载打印服务
	 */
	public void loadPrint(String currentSort,
			final Pagination pagination, final boolean withProgressBar) {
		LoaderThreadPool.getInstance().createThread("printServer",
				new Runnable() {
					
					
					@Override
					public void run() {
						// Clearing first drops pages from an earlier, possibly longer, list, so no
						// stale page keys survive a reload.
						getListDataCache().clearCache();
						SettingDataType dataType=null;
						dataType=getAllPrintServer();
						List<PrintServer> pojoList=dataType.getPrintServers();
						sortPrintServer(pojoList);//按序号排序
						int pageSize=pagination.getPageSize();
						// Ceiling division; pageSize must be positive. Example: 7 servers with
						// pageSize 3 give 7/3+1 = 3 pages.
						int pageCount = pojoList.size() % pageSize == 0 ? pojoList.size() / pageSize
								: pojoList.size() / pageSize + 1;
						log.info(pageCount+"  ==");
						for(int pageNum=1 ;pageNum<=pageCount;pageNum++){
							List<PrintServer> pojoListPageNum=new ArrayList<PrintServer>();
							int startIndex=(pageNum-1)*pageSize;
							// The last page is cut at the list size: with 7 servers and pageSize
							// 3, page 3 covers indexes 6 up to 7, so it holds one server.
							int endIndex=(pageNum)* pageSize>pojoList.size() ? pojoList.size():pageNum*pageSize;
							log.info(startIndex);
							log.info(endIndex);
							for (int index = startIndex; index < endIndex; index++) {
								pojoListPageNum.add(pojoList.get(index));
							}
							// Each page is cached under its number as a string ("1", "2", ...); an
							// empty list yields no page entries.
							getListDataCache().setListData(pageNum + "", pojoListPageNum);
						}
						// The full sorted list is kept under "printServer" for upadtePrint, which
						// edits and rewrites it.
						getListDataCache().setListData("printServer",pojoList);//加入全部数据
						getDataBinder().bindData(
								getListDataCache().getListData(pagination.getPageNumber()+""));//绑定当前页
					}
		});
  }
	
	//按序号从小到大排序打印服务
	public void sortPrintServer(List<PrintServer> printServers){
		// A null list is left alone; the sort works in place on the list it is given.
		if(printServers==null){
			return  ;
		}
		// For each i, every earlier element larger than element i is swapped with it, which keeps
		// indexes 0..i in ascending order. Example with orders [3,1,2]: i=1 swaps 3 and 1 giving
		// [1,3,2]; i=2 swaps 3 and 2 giving [1,2,3]. The k == i step compares an element with
		// itself and never swaps.
		for(int i=1;i<printServers.size();i++){
			for(int k=0;k<i+1;k++){
				PrintServer t=printServers.get(k);
				if(printServers.get(k).getOrderNumber()>printServers.get(i).getOrderNumber()){
					printServers.set(k, printServers.get(i));
					printServers.set(i,t);
				}
			}
		}
		return;
	}
	
	
	private SettingDataType getAllPrintServer(){
		// Reads every print server from the XML file at FieldConstant.PRINTSERVER_PATH; touches
		// neither the comm nor the cache.
		DOM4jXML dom=new DOM4jXML(FieldConstant.PRINTSERVER_PATH);//加载配置文件
		SettingDataType dataType=new SettingDataType();
		List<PrintServer> prints=dom.getAllPrints();
		dataType.setPrintServers(prints);
		return dataType;
	}
	
	
	private String Initials(String string){
		// Needs a non-empty string; the upper-cased result is also printed to standard output.
		String first=new StringBuilder().append(string.charAt(0)).toString();
		String newStringBuilder=string.replaceFirst(first,first.toUpperCase());
		System.out.println(newStringBuilder);
		return newStringBuilder;
	}
	
	//绑定个性化选项，例如：背景，透明度
	public void loadIndividuation(String currentSort,
			final Pagination pagination, final boolean withProgressBar) {
		LoaderThreadPool.getInstance().createThread("ladIndividuation",
				new Runnable() {
					public void run() {
						List<Option> pojoList = new ArrayList<Option>();
						Option backgroundImg = new Option();
						backgroundImg.setName("背景");
						// The background option shows the thumbnail of the current wallpaper: base
						// address plus the SMALLBACKGROUNDIMAGE part plus the "wallpaper" name
						// from UserSetting.properties.
						String path = SettingProperties.backgroundImageAddress ;
						String name = PropertiesUtil.getProperty("UserSetting.properties",
								"wallpaper");
						backgroundImg.setImagePath(path
								+ SettingProperties.SMALLBACKGROUNDIMAGE + name);
						Option limpid = new Option();
						limpid.setName("透明度");
						limpid.setImagePath(ImagesPathUtil.getPath("APPICON_TRANSPARENCY_64"));
						Option font = new Option();
						font.setName("字体");
						font.setImagePath(ImagesPathUtil.getPath("APPICON_FONT_64"));
						Option softBar = new Option();
						softBar.setName("屏幕键盘");
						softBar.setImagePath(ImagesPathUtil.getPath("APPICON_SCREEN_KEYBOARD_64"));
						pojoList.add(backgroundImg);
						pojoList.add(limpid);
						pojoList.add(font);
						pojoList.add(softBar);
						getDataBinder().bindData(pojoList);
						
					}
		});
	}
	
	public void handleEmployee(final String operation, final int action,
			final SettingDataType dataType,final CustomDialog dialog,final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleEmployee",
				new Runnable() {
					public void run() {
						SettingDataType dataFromServer = null;
						// Sends the operation with the given progress bar and waits for the
						// server's SettingDataType reply on this worker thread.
						dataFromServer = getComm()
								.handleDataType(operation, dataType,rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								// On "success" the logged-in employee is replaced with the
								// server's copy before judgeMark reacts; a null reply or null mark
								// does nothing.
								if(mark.equals("success")){
									CurntEmp.setEmployee(dataFromServer.getEmployee());
								}
								judgeMark(mark, dialog, action);
								
							}
						}
					}
				});
	}
	public static void main(String[] args) {
		 // Works with null comm and cache only because getAllPrintServer uses neither.
		 SettingDataLoader d=new SettingDataLoader(null, null );
		 List<PrintServer> pss=d.getAllPrintServer().getPrintServers();
		 for(PrintServer p:pss){
			 System.out.println(p.getName()+"********"+p.getOrderNumber()+"****"+p.getSize());
		 }
	}
	/**
	 * 获取人员账户信息
	 * @param employee
	 * @param withProgressBar
	 */
	public SettingDataType getLoginEmployee(Employee employee,boolean withProgressBar){
		// Synchronous request named "loginEmployee"; loadAccount calls it from its worker thread.
		SettingDataType dataType = getComm().handleData("loginEmployee", employee,withProgressBar);
		return dataType;
	}
	
	//加载用户协议，反馈等
	public void loadCopyrightList(String currentSort,
			final Pagination pagination, final boolean withProgressBar) {
		LoaderThreadPool.getInstance().createThread("handleEmployee",
				new Runnable() {
					public void run() {
						List<Option> pojoList = new ArrayList<Option>();
						Option copyright_edition = new Option();
						// Unlike the other option lists, each of these options also carries a
						// 128-pixel icon path.
						copyright_edition.setName("EATLab软件版本");
						copyright_edition.setImagePath(ImagesPathUtil.getPath("APPICON_EDITION_64"));
						copyright_edition.setImage128Path(ImagesPathUtil.getPath("APPICON_EDITION_128"));
						Option copyright_support = new Option();
						copyright_support.setImagePath(ImagesPathUtil.getPath("APPICON_TECHNICAL_SUPPORT_64"));
						copyright_support.setImage128Path(ImagesPathUtil.getPath("APPICON_TECHNICAL_SUPPORT_128"));
						copyright_support.setName("技术支持");
						Option copyright_agreement = new Option();
						copyright_agreement.setImagePath(ImagesPathUtil.getPath("APPICON_USER_AGREEMENT_64"));
						copyright_agreement.setImage128Path(ImagesPathUtil.getPath("APPICON_USER_AGREEMENT_128"));
						copyright_agreement.setName("用户协议");
						Option copyright_retroaction = new Option();
						copyright_retroaction.setName("反馈");
						copyright_retroaction.setImagePath(ImagesPathUtil.getPath("APPICON_FEEDBACK_64"));
						copyright_retroaction.setImage128Path(ImagesPathUtil.getPath("APPICON_FEEDBACK_128"));
						pojoList.add(copyright_edition);
						pojoList.add(copyright_support);
						pojoList.add(copyright_agreement);
						pojoList.add(copyright_retroaction);
						// Binds before caching, the reverse of loadAccount's order.
						getDataBinder().bindData(pojoList);
						getListDataCache().setListData(pagination.getPageNumber()+"", pojoList);
					}
		});
	}
	
	
	// 加载自带的背景图片
	public SettingDataType getBackgroundImage(){
		SettingDataType dataType=new SettingDataType();
		// Each value under setting_backgroundImage is one image file name; a null result yields
		// two empty lists.
		String[] values=PropertiesUtil.getAllPropertis(SettingProperties.setting_backgroundImage);
		List<Image> images=new ArrayList<Image>();
		List<Image> greatImages=new ArrayList<Image>();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				String value=values[i];
				Image image=new Image();
				// Two lists stay in step by index: the thumbnail entry points at the small-image
				// folder and the entry at the same index in greatImages points at the full-size
				// folder, both with the same file name.
				image.setAddress(SettingProperties.backgroundImageAddress+SettingProperties.SMALLBACKGROUNDIMAGE);
				image.setFileName(value);
				images.add(image);
				
				Image greatImage=new Image();
				greatImage.setAddress(SettingProperties.backgroundImageAddress);
				greatImage.setFileName(value);
				greatImages.add(greatImage);
			}
		}
		dataType.setImages(images);
		dataType.setGreatImages(greatImages);
		return dataType;
	}
	
	public Image getInitImage(){
		Image image2=new Image();
		String name=PropertiesUtil.getProperty("UserSetting.properties", "wallpaper");
		// A null or empty "wallpaper" setting gives an Image with a null file name and null
		// address.
		if(name!=null&&!name.equals("")){
			
			image2.setFileName(name);
			image2.setAddress(SettingProperties.backgroundImageAddress);
		}else{
			image2.setFileName(null);
			image2.setAddress(null);
		}
		return image2;
	}
	

	public void updateBackgroundImage(List<Image> images2update,Image image2Update){
		Map<String,String> imgMap =new HashMap<String,String>();
		// File names act as both key and value, so duplicate names collapse into one entry.
		for (Image img : images2update) {
			imgMap.put(img.getFileName(), img.getFileName());
		}
		//更改壁纸
		String name=image2Update.getFileName();
		PropertiesUtil.setProperty("UserSetting.properties", "wallpaper", name);
		//修改配置文件
		PropertiesUtil.removeProperties(SettingProperties.setting_backgroundImage);
		PropertiesUtil.setProperties(SettingProperties.setting_backgroundImage, imgMap);
	}

	private void updateBackgroungImageXml(Image image) {
		// Locates the bean element whose id is "frameWidgetConfigBean" and its property named
		// "imageName" in the UI config XML, and sets that property's value to the image file name,
		// or to "" when image is null.
		DOM4jXML dom=new DOM4jXML(FileUtil.getProjectPath()+SettingProperties.applicationContext_uiConfig);
		ElementValue ev=new ElementValue();
		ev.setId("id");
		ev.setName("bean");
		ev.setValueName("value");
		if (image==null) {
			ev.setValueValue("");
		}else {
			ev.setValueValue(image.getFileName());
		}
		ev.setIdValue("frameWidgetConfigBean");
		ElementValue elementValue=new ElementValue(); 
		elementValue.setName("property");
		elementValue.setId("name");
		elementValue.setIdValue("imageName");
		ev.setEv(elementValue);
		dom.updateXml(ev);
		
	}

	
	
	
	
	
	public void updateFont(Font font2Update) {
		// Writes the font into the UI configuration XML, then rebuilds on the calling thread the
		// same four-option list that loadIndividuation binds.
		DOM4jXML dom=new DOM4jXML(FileUtil.getProjectPath()+SettingProperties.APPLICATIONCONTEXT_UI_CONFIGURATION);
		dom.updateXml(font2Update);
		Toast.makeText("修改成功", 1000).showToast();
		List<Option> pojoList = new ArrayList<Option>();
		Option backgroundImg = new Option();
		backgroundImg.setName("背景");
		String path = SettingProperties.backgroundImageAddress ;
		String name = PropertiesUtil.getProperty("UserSetting.properties",
				"wallpaper");
		backgroundImg.setImagePath(path
				+ SettingProperties.SMALLBACKGROUNDIMAGE + name);
		Option limpid = new Option();
		limpid.setName("透明度");
		limpid.setImagePath(ImagesPathUtil.getPath("APPICON_TRANSPARENCY_64"));
		Option font = new Option();
		font.setName("字体");
		font.setImagePath(ImagesPathUtil.getPath("APPICON_FONT_64"));
		Option softBar = new Option();
		softBar.setName("屏幕键盘");
		softBar.setImagePath(ImagesPathUtil.getPath("APPICON_SCREEN_KEYBOARD_64"));
		pojoList.add(backgroundImg);
		pojoList.add(limpid);
		pojoList.add(font);
		pojoList.add(softBar);
		getDataBinder().bindData(pojoList);
	}

	//发送反馈
	public void addFeedBack(Setting setting) {
		SettingDataType settingData=getComm().handleData("addFeedBack", setting, false);
		// Runs on the calling thread; comparing from the literal tolerates a null mark, and
		// nothing is shown unless the mark is "success".
		if ("success".equals(settingData.getMark())) {
			Toast.makeText("发送成功!", 1000).showToast();
		}
	}

	
	/**
	 * 翻页
	 */
	public void pagePrint(Pagination pagination, String page) {
		// The caller has already moved pageNumber; a missing cached page means the move went past
		// either end.
		List<PrintServer> prints=getListDataCache().getListData(pagination.getPageNumber()+"");
		if (prints!=null) {
			getDataBinder().bindData(prints);
		}else {
			if (page.equals("pageup")) {
				Toast.makeText("已经是第一页", 1000).showToast();
				// Undo the step back. Example: on page 1, "pageup" makes 0, key "0" is absent, and
				// the number returns to 1.
				pagination.setPageNumber(pagination.getPageNumber()+1);
				return ;
			}
			if (page.equals("pagedown")) {
				Toast.makeText("已经是最后一页", 1000).showToast();
				// Undo the step forward; a page value other than "pageup" or "pagedown" leaves the
				// number unchanged.
				pagination.setPageNumber(pagination.getPageNumber()-1);
			}
		}
	}

	//更新某个打印的对应信息
	public void upadtePrint(final CustomDialog dialog,final PrintServer print, final RoundProgressBar rpb, final Pagination pagination) {
		LoaderThreadPool.getInstance().createThread("updatePrintServer", new Runnable() {
			
			@Override
			public void run() {
				rpb.setVisible(true);
				// Reads the full list that loadPrint cached under "printServer".
				List<PrintServer> printServers=getListDataCache().getListData("printServer");
				// Starts at 0, so when no cached server matches print's name, the first entry is
				// the one replaced.
				int printIndex2Update=0;
				for(int index=0;index<printServers.size();index++){
					PrintServer printServer=printServers.get(index);
					if(printServer.getName().equals(print.getName())){
						printIndex2Update=index;
					}else{
							// Any other server already using print's alias stops the update with a
							// message and nothing is written.
							if (printServer.getByname().equals(print.getByname())) {
								Toast.makeText("该别名已存在", 1000).showToast();
								rpb.setVisible(false);
								return;
					}
				}
			}
				printServers.set(printIndex2Update, print);
				// The whole list, with the edited entry, is written to xml/printServer.xml under
				// the project path.
				PrintUtils.writePrintServiceToXML(printServers, FileUtil.getProjectPath()+"xml/"+"printServer.xml");
				
				// Rebuilds the page cache from the print-server XML and rebinds the current page.
				loadPrint("",pagination,true);
				
				rpb.setVisible(false);
				Toast.makeText("更新成功!", 1000).showToast();
				// dispose is followed by closeDialog, which releases the dialog's event listeners.
				dialog.dispose();
				dialog.closeDialog();//释放监听event
			}
		});
		
	}
	
}
