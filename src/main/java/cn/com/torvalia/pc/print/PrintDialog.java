/*
 * Shows a print dialog for one business object, listing the printers that can print it, a copies
 * field for each printer, and the last print time, print count and total copies. exec() loads all
 * of this on a worker thread through PrintDataLoader. The lists prints, inputCopies and the rows
 * of printNameList are built in the same order, so index i in each refers to the same printer. The
 * copies last used for each printer are stored through PrintXml under the key moduleName + printer
 * + dish name and selected again on the next load. The confirm button checks the choice on another
 * worker thread, closes the dialog, sends each selected print and replaces the stored copies.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.beans.ComboBoxItem;
import cn.com.torvalia.pc.beans.PrintMemory;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.modules.dataType.PrintDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.print.PrintStringAndPicture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class PrintDialog extends CustomDialog{
	private static final long serialVersionUID = 1L;
	private NPanel sizePanel;
	private NPanel  lastTimePanel;//放上次打印时间的panel
	private NPanel  timesPanel;//打印次数
	private NPanel totalCopyPanel;
	private NPanel bynamePanel; //放打印机选择列表的panel
	private NPanel textFieldPanel;//放份数的panel
	private NLabel bynameLabel;
	private NLabel sizeLabel;
	private NLabel lastTimeLabel;
	private NLabel timesLabel;
	private NLabel totalCopyLabel;
	private NTextField inputLastTime;
	private NTextField inputTimes;
	private NTextField inputTotalCopy;
	private PrintCheckBoxPanel printNameList;
	/**
	 * The item being printed. It is handed to the loader, checked for OrderDetail to get a dish
	 * name, and read by reflection for a barcode. Set it before exec(), since loading reads it.
	 */
	private Object object;
	/**
	 * Passed as text to getDataType when loading, and parsed to an int when each print is sent.
	 */
	private String distinguish = "";
	private String barcode ;
	private String imgBarcode;
	private PrintDataLoader dataLoader ;
	private PrintDataType dataType;
	/**
	 * Filled by exec() from dataType. A position here matches the same position in inputCopies and
	 * in the checkbox rows.
	 */
	private List<Print> prints ;
	/**
	 * Remembered entries found for the current printers. On confirm, all of their ids are deleted
	 * before the new entries are saved.
	 */
	private List<PrintMemory> printMemories;
	/**
	 * Prefix of the memory key and of the checkbox item keys, so it must be set before exec().
	 */
	private String moduleName;
	/**
	 * One copies field per print, in print order. A field is editable only while its printer is
	 * checked.
	 */
	private List<NTextField> inputCopies;
	/**
	 * Holds only a top border, which separates the printer and size rows from the statistics rows.
	 */
	private NPanel linePanel;

	public PrintDialog(JDialog parent) {
		//不考虑parent是否为null
		super(parent);
		init();
	}

	private void init() {
		linePanel= (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sizePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		lastTimePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		timesPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		totalCopyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		bynamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		printNameList=new PrintCheckBoxPanel();
		
	    inputLastTime=(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
	    
	    // Widens the last-time field by 100 pixels over the factory size; exec() later writes a
	    // yyyy/MM/dd HH:mm timestamp into it.
	    Dimension dimension = inputLastTime.getPreferredSize();
	    	inputLastTime.setPreferredSize(new Dimension(dimension.width+100, dimension.height));
	    inputTimes=(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
	    		
	    inputTotalCopy=(NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
	    		
	    		
	    timesLabel=(NLabel)WidgetFactory.getNormalWidget("PrintDialog_timesLabel", "nLabel");
	    lastTimeLabel=(NLabel)WidgetFactory.getNormalWidget("PrintDialog_lastTimeLabel", "nLabel");
	    totalCopyLabel=(NLabel)WidgetFactory.getNormalWidget("PrintDialog_totalCopyLabel", "nLabel");
	    bynameLabel=(NLabel)WidgetFactory.getNormalWidget("PrintDialog_printServerLabel", "nLabel");
	    sizeLabel=(NLabel)WidgetFactory.getNormalWidget("PrintDialog_sizeLabel", "nLabel");
	    
		textFieldPanel=(NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			
			CustomLineBorder border = new CustomLineBorder();
			border.setTopVisible(true);
			linePanel.setBorder(border);
			// FlowLayout alignment 0 is LEFT, with 10 px horizontal and 5 px vertical gaps. exec()
			// adds the copies fields to this panel.
			textFieldPanel.setLayout(new FlowLayout(0,10,5));
			
			sizeLabel.setPreferredSize(new Dimension(140,28));
			timesLabel.setPreferredSize(new Dimension(150,28));
			bynameLabel.setPreferredSize(new Dimension(140,28));
			totalCopyLabel.setPreferredSize(new Dimension(150,28));
			lastTimeLabel.setPreferredSize(new Dimension(150,28));
			// The three statistics fields are display only; exec() fills them.
			readOnly(inputLastTime);
			readOnly(inputTotalCopy);
			readOnly(inputTimes);
			
			bynamePanel.add(bynameLabel);
			bynamePanel.getRawWidget().add(printNameList);
			
			sizePanel.add(sizeLabel);
			timesPanel.add(timesLabel);
			timesPanel.add(inputTimes);
			lastTimePanel.add(lastTimeLabel);           
			lastTimePanel.add(inputLastTime);
			totalCopyPanel.add(totalCopyLabel);
			totalCopyPanel.add(inputTotalCopy);
			
			//将panel添加int最外层的panel
			getOuterMostPanel().add(bynamePanel);
			// With the line above, rows are added top to bottom: printers, size and copies,
			// separator, last time, times, total copies.
			getOuterMostPanel().add(sizePanel);
			getOuterMostPanel().add(linePanel);
			getOuterMostPanel().add(lastTimePanel);
			getOuterMostPanel().add(timesPanel);
			getOuterMostPanel().add(totalCopyPanel);
			getBtnPanel().add(getConfirmBtn());
			addConfirmBtnListener(new MouseAdapter() {
				   @Override
				public void mouseClicked(MouseEvent e) {
					   LoaderThreadPool.getInstance().createThread("print", 
							   new Runnable() {
								@Override
								public void run() {
									// dataType is null while loading has not finished or after it
									// failed, because exec() clears it in its catch block.
									if(dataType==null){
										Toast.makeText("找不可以的打印项", 1000).showToast();;
										return;
									}
									List<Integer> indexes = printNameList.getSelectIndexs();
									if(indexes.size()==0){
										Toast.makeText("请选择打印机", 1000).showToast();
										return;
									}
									// Every selected printer is checked before any print is sent,
									// so one empty field stops the whole job.
									for (int index = 0; index < indexes.size(); index++) {
										int selectIndex = indexes.get(index);
										if(inputCopies.get(selectIndex).getText().trim().equals("")){
											Toast.makeText("请设置打印份数", 1000).showToast();
											return ;
										}
									}
									// The dialog is closed before the loop, so the user sees no
									// further feedback while the prints are sent.
									closeDialog();
									int copy ;
									List<Object> objs = new ArrayList<Object>();
									List<String> ids = new ArrayList<String>();
									for (int index = 0; index < indexes.size(); index++) {
										copy =0;
										int selectIndex = indexes.get(index);
										// copy stays 0 for empty text, though the check above has
										// already rejected that case.
										if(!inputCopies.get(selectIndex).getText().trim().equals("")){
											copy = Integer.parseInt(inputCopies.get(selectIndex).getText().trim());
										}
										//重新设置份数--放到按下确定的时候设置
										Print print = prints.get(selectIndex);
										// Status and copies are set on the shared Print object
										// before sending. Page width is set statically from this
										// print's size.
										print.setStatus(PrintConstant.STATUS_SUCCESS);
										print.setCopy(copy);
										PrintStringAndPicture.setPageWidth(print.getSize());
										// distinguish is parsed to an int here. The print for this
										// printer is sent before its record is updated.
										dataLoader.addPrintServerSizeandPrint(Integer.parseInt(distinguish), object, print);
										//线程休眠半秒
										try {
											// Waits 500 ms between sending and updatePrint. If the
											// thread is interrupted, the trace is printed and the
											// loop goes on.
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										dataLoader.updatePrint(print);
										//收集记住的版本
										PrintMemory printMemory = new PrintMemory();
										String name = "";
										if(object instanceof OrderDetail){
											name = ((OrderDetail) object).getDishName();
											printMemory.setDishName(name);
										}
										// Uses the same key format as loadPrintMemory and the
										// checkbox items. For example, module "M", printer "P1"
										// and dish "X" give "MP1X"; the dish part is empty unless
										// the object is an OrderDetail.
										printMemory.setId(moduleName+print.getPrinter()+name);
										printMemory.setModuleName(moduleName);
										printMemory.setPrintName(print.getPrinter());
										printMemory.setCopye(copy);
										objs.add(printMemory);
									}
									// Collects the ids of all loaded memories, including printers
									// left unchecked, so after the save only the printers just
									// used stay remembered.
									if(printMemories !=null){
										for (PrintMemory pm : printMemories) {
											ids.add(pm.getId());
										}
									}
									// Deleting before saving makes a reselected printer's record
									// get replaced rather than kept twice.
									PrintXml.getInstance().delete(ids);
									PrintXml.getInstance().saveOrUpdate(objs);
								}

							
						});
					}
				});
			
			// The listener receives the row index, which also indexes inputCopies.
			printNameList.setListListener(new PrintCheckBoxPanel.CheckBoxListListener<Integer>() {
				
				@Override
				public void onchange(Integer object, boolean checked) {
					if(checked){//选择了
						writeOnly(inputCopies.get(object));
						inputCopies.get(object).getRawWidget().setFocusable(true);
						inputCopies.get(object).getRawWidget().requestFocus(true);
						inputCopies.get(object).setForeground(Color.black);
						// Clears the selection in every field, then selects all text in the
						// checked one so that typing replaces the copy count.
						for (NTextField t : inputCopies) {
							t.getRawWidget().select(0, 0);
						}
						inputCopies.get(object).getRawWidget().selectAll();
						
					}else{//取消原来的活动状态
						// An unchecked row becomes read-only, unfocusable and gray, which matches
						// how exec() creates each field.
						readOnly(inputCopies.get(object));
						inputCopies.get(object).getRawWidget().setFocusable(false);
						inputCopies.get(object).setForeground(Color.gray);
						inputCopies.get(object).getRawWidget().select(0, 0);
						
					}
				}
			});
			
			
	}
	/**
	 * Reads a barcode through a public no-argument getBarcode method if the object's class has
	 * one. A missing method quietly yields null; any other reflection error prints its trace and
	 * also yields null.
	 */
	private String getBacode(Object object) {
		   if (object != null) {
			Class clazz  = object.getClass();
			try {
				// String.valueOf turns a null result from getBarcode into the text "null", not
				// into null.
				String bacode= String.valueOf(clazz.getMethod("getBarcode").invoke(object));
				return bacode;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				//没有这个方法 就不管
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		   return null;
	}

	/**
	 * Instance logger, used by exec() for the barcode image location and the copy counts.
	 */
	private Logger log = LoggerUtil.getLogger(getClass());


	@Override
	public void exec() {
		// Loading runs off the event thread. The text fields stay empty until it ends, and any
		// exception is printed and shown to the user.
		LoaderThreadPool.getInstance().createThread("",
				new Runnable() {
				@Override
				public void run() {
					try {
						// A new loader is built on every exec(), which replaces any loader given
						// through setDataLoader.
						dataLoader = new PrintDataLoader(PrintComm.getInstance(),null);
						dataType = dataLoader.getDataType(object,distinguish);
						prints = dataType.getPrints();
						// getBacode runs twice: once to test for a barcode and once to create the
						// image.
						if (getBacode(object)!=null) {
							log.info("条形码生成位置:  "+dataLoader.createImgBarcode(getBacode(object)));
						}
						List<Object> bynames = new ArrayList<Object>();
						List<Object> oldByNames = new ArrayList<Object>();
						inputCopies = new ArrayList<NTextField>();
						SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
						Date lastTime = dataType.getLastTime();
						if (lastTime!=null) {
							inputLastTime.setText(dataFormat.format(lastTime));
						}
						inputTimes.setText(dataType.getPrintTimes()+"");
						inputTotalCopy.setText(dataType.getPrintCopies()+"");
						String name = "";
						if (object instanceof OrderDetail) {
							name = ((OrderDetail)object).getDishName();
						}
						// Creates one read-only gray copies field per print, prefilled with that
						// print's copy count, and adds it to the row beside the size label.
						for (Print p : prints) {
							NTextField textField = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");;
							// The item key uses the same format as the memory id, so remembered
							// printers can be matched back to these rows.
							bynames.add(new ComboBoxItem(moduleName+p.getPrinter()+name,p.getByName()));
							log.info(p.getCopy());
							textField.setDocument(new NumLimitDocument());
							textField.setPreferredSize(new Dimension(100,30));
							textField.getRawWidget().setHorizontalAlignment(SwingConstants.CENTER);
							textField.setForeground(Color.gray);
							inputCopies.add(textField);
			
							readOnly(textField);
							textField.setText(p.getCopy()+"");
							textFieldPanel.add(textField);
							
						}
						sizePanel.add(textFieldPanel);
						printNameList.setDataList(bynames);
						// Must run after prints is set, since it looks up one memory per print.
						loadPrintMemory();
						for (PrintMemory p : printMemories) {
							// Builds items with the memory key and an empty label, then uses them
							// to select the remembered printers.
							oldByNames.add(new ComboBoxItem(moduleName+p.getPrintName()+name, ""));
						}
						printNameList.setSelectItems(oldByNames);
						List<Integer> selectIndexes = printNameList.getSelectIndexs();
						// Pairs the i-th remembered entry with the i-th selected index, and copies
						// its count into both the Print and the field.
						for (Integer index = 0; index < selectIndexes.size(); index++) {
							log.info("记录上次打印的份数： "+printMemories.get(index).getCopye());
							prints.get(selectIndexes.get(index)).setCopy(printMemories.get(index).getCopye());
							inputCopies.get(selectIndexes.get(index)).setText(printMemories.get(index).getCopye()+"");
						}
						printNameList.setSelectIndexs(selectIndexes);
						pack();
					} catch (Exception e) {
						e.printStackTrace();
						dataType = null;
						Toast.makeText("加载打印数据失败", 1000).showToast();
					}
				}
		});
	}
	/**
	 * Looks up a stored PrintMemory for each print by its key. A lookup that returns null is
	 * skipped, so the result can be shorter than prints.
	 */
	private void loadPrintMemory(){
		String name = "";
		printMemories = new ArrayList<PrintMemory>();
		if (object instanceof OrderDetail) {
			name = ((OrderDetail)object).getDishName();
		}
		for (Print p : prints) {
			String id = new StringBuffer(moduleName+p.getPrinter()+name).toString();
			PrintMemory m = new PrintMemory();
			m.setId(id);
			m=(PrintMemory) PrintXml.getInstance().loadObject(m);
			if (m!=null) {
				printMemories.add(m);
			}
		}
	}
	
	/**
	 * Demo entry point: builds an order with two dishes, sets a current employee, and opens the
	 * dialog with distinguish "1", which parses as an int when printing.
	 */
	public static void main(String[] args) {
		Order order = new Order();
		order.setPeople(10);
		order.setStatus(3);
		order.setCashier("灰太狼");
		order.setDiscount(7);
		order.setSummaryAfterDiscount(98f);
		order.setSummary(140f);
		order.setPayTime(new Date());
		order.setDeskNumber("12");
		order.setDishNumber(2);
		
		List<OrderDetail> detailList= new ArrayList<OrderDetail>();
		OrderDetail jubilance = new OrderDetail();
		jubilance.setDishName("烧烤喜洋洋");
		jubilance.setPrice(60f);
		detailList.add(jubilance);
		jubilance.setAttribute1("只");
		jubilance.setNumber(1);
	    OrderDetail slouchingly = new OrderDetail();
	    slouchingly.setDishName("油炸懒洋洋");
	    slouchingly.setPrice( 80f); 
	    slouchingly.setAttribute1("只");
	    slouchingly.setNumber(1);
	    detailList.add(slouchingly );
		
		
		  Employee employee = new Employee();
		  employee.setLoginName("admin");
		  // Sets the current employee before the dialog is shown.
		  CurntEmp.setEmployee(employee);
		 
		order.setOrderDetails(detailList );
		PrintDialog p =new PrintDialog(new JDialog());
		p.setObject(order);
		p.setDistinguish("1");
		p.showDialog();
		
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
	/**
	 * Any loader set here is replaced when exec() runs.
	 */
	public void setDataLoader(PrintDataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}
	public void setDistinguish(String distinguish) {
		this.distinguish = distinguish;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
