/*
 * Turns business records into printer jobs. Printer definitions are read from the XML file at
 * FieldConstant.PRINTSERVER_PATH. Only entries with state "0" are kept, they are sorted by order
 * number and the first page of five is used. getDataType builds one Print record per chosen
 * printer and passes them through the comm object under "findAllPrint". For a given Print,
 * addPrintServerSizeandPrint picks a layout builder by the object's runtime class and a type code.
 * The builder returns PrintObject lines, these go to PrintUtils.print, and the outcome is written
 * back into the Print status. Each layout builder reads the shared restaurant from
 * RestaurantMemory's cache for its header or footer.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;
import cn.com.torvalia.pc.modules.dataType.PrintDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SequenceNoUtil;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;
import cn.com.torvalia.pc.utils.barCode.DOM4jXML;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;
import cn.com.torvalia.pc.utils.print.Dish;
import cn.com.torvalia.pc.utils.print.LayoutStyle;
import cn.com.torvalia.pc.utils.print.PrintObject;
import cn.com.torvalia.pc.utils.print.PrintStringAndPicture;
import cn.com.torvalia.pc.utils.print.PrintUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.print.PrinterException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.print.PrintException;

import org.apache.log4j.Logger;

/**
 * 获取打印相关的业务类
 * 将需要打印的内容处理成要打印类型的类，再传递打印
 */
public class PrintDataLoader extends DataLoader<PrintComm> {
	
	/**
	 * Hands the comm object and list cache to DataLoader; getComm() later returns this comm for
	 * the save calls.
	 */
	public PrintDataLoader(PrintComm comm,ListDataCache listDataCache){
		super(comm,listDataCache);
	}
	
	/**
	 * Returns null rather than an empty list when no printer list could be read, so callers must
	 * check for null before sorting or paging.
	 */
	public List<PrintServer> getUsePrints(){
		List<PrintServer> allPrints = getAllPrints();
		if(allPrints == null) return null;
		List<PrintServer> usePrints = new ArrayList<PrintServer>();
		for(PrintServer p : allPrints){
			// Only the exact string "0" counts as usable; any other state value drops the printer
			// from every later step.
			if(p.getState().equals("0")){
				usePrints.add(p);
			}
		}
		return usePrints;
	}
	
	/**
	 * Parses the XML file again on each call, so edits to the file show up the next time printers
	 * are listed.
	 */
	public List<PrintServer> getAllPrints(){
		DOM4jXML dom = new DOM4jXML(FieldConstant.PRINTSERVER_PATH);
		List<PrintServer> allPrints = dom.getAllPrints();
		return allPrints;
	}
	
	/**按序号对打印机排序*/
	public void sortPrintServer(List<PrintServer> printServers){
		// Sorts in place, ascending by order number, by swapping each earlier element that is
		// larger than the one at index. Tracing order numbers [3,1,2]: index 1 swaps 3 and 1 to
		// give [1,3,2]; index 2 swaps 3 and 2 to give [1,2,3]. A null list is left alone, and
		// equal numbers are never swapped.
		if(printServers != null){
			for(int index = 1 ; index < printServers.size() ; index++){
				for(int i = 0 ; i< (index+1) ; i++){
					PrintServer t = printServers.get(i);
					if(printServers.get(i).getOrderNumber() > printServers.get(index).getOrderNumber() ){
						printServers.set(i, printServers.get(index));
						printServers.set(index, t);
					}
				}
			}
		}
	}
	
	/**
	 * Pages are 1-based. getUsePrints may return null; sortPrintServer tolerates null, and the
	 * null check below then returns it.
	 */
	public List<PrintServer> getPagePrints(int pageNum, int pageSize){
		List<PrintServer> printServers = getUsePrints();
		sortPrintServer(printServers);
		List<PrintServer> prints = new ArrayList<PrintServer>();
		if(printServers == null) return null;
		// A list no longer than one page is returned whole for any pageNum, so page 2 of three
		// printers still yields all three.
		if(printServers.size() <= pageSize) return printServers;
		// Walks from the page's first index up to offset plus pageSize, stopping at the list end.
		// With getDataType's page 1 and size 5, a list of eight sorted printers yields positions 0
		// to 4.
		for(int index = (pageNum - 1) * pageSize; index < pageNum * pageSize && index < printServers.size() ; index++){
			prints.add(printServers.get(index));
		}
		return prints;
	}
	
	
	
	/**
	 * Upper-cases the first character through replaceFirst, for example "order" becomes "Order",
	 * and echoes the result to standard output. An empty string throws, because charAt(0) has
	 * nothing to read.
	 */
	private String Initials(String string) {
		String first = new StringBuilder().append(string.charAt(0)).toString();
		String src = string.replaceFirst(first, first.toUpperCase());
		System.out.println(src);
		return src;

	}
	
	/**
	 * Used only to log each printer's alias while Print records are built.
	 */
	Logger log = LoggerUtil.getLogger(this.getClass());
	/**获得需要保存道数据库的类*/
	public PrintDataType getDataType(Object object, String types) {	
		// Builds one Print per printer on the first page and sends them all in one call. The
		// returned PrintDataType, not the local one, is handed back, so its Print list is whatever
		// the comm call produced. It returns null when no usable printer exists.
		PrintDataType dataType = new PrintDataType();
		// Caps the job at the first five printers by order number; any further usable printers are
		// never printed to.
		List<PrintServer> printServers = getPagePrints(1,5);
		if((printServers == null) || printServers.size() == 0)return null;
		List<PrintServer> prints = new ArrayList<PrintServer>();
		List<Print> printMap = new ArrayList<Print>();
		String loginName = CurntEmp.getEmployee().getLoginName();
		String hostIP = "";
		Class objectClazz = object.getClass();
		String className = objectClazz.getSimpleName();
		String fkid = null;
		// types must be a numeric string; anything else throws NumberFormatException before any
		// record is built.
		Integer type = Integer.parseInt(types);
		try {
			// Derives the foreign key by reflection from the object's own class name, so an Order
			// must offer getOrderID. If that getter is missing or fails, the trace is printed and
			// fkid stays null on every record.
			fkid =  objectClazz.getMethod("get"+ Initials(className)+ "ID").invoke(object) + "";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Falls back to an empty string when the local host cannot be resolved, so records are
			// still built.
			hostIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
 			e.printStackTrace();
		}
		// Each record copies the printer's name, order number, copies and alias, along with the
		// shared login name, key, type and host IP.
		for(PrintServer p : printServers){
			Print print = new Print();
			print.setLoginName(loginName);
			print.setPrinter(p.getName());
			print.setFkID(fkid);
			print.setTime(new Date());
			print.setType(type);
			print.setUserMachineIP(hostIP);
			print.setPrintSN(p.getOrderNumber());
			print.setCopy(p.getCopies());
			// The size is kept as text in the printer definition and must parse as an integer once
			// surrounding spaces are trimmed, or the whole build throws.
			print.setSize(Integer.parseInt(p.getSize().trim()));
			log.info(p.getByname());
			print.setByName(p.getByname());
			prints.add(p);
			printMap.add(print);
		}
		dataType.setPrintServers(prints);
		dataType.setPrints(printMap);
		/**保存到数据库*/
		PrintDataType printDataType = null;
		// The records are saved and read back under the "findAllPrint" key.
		printDataType =  (PrintDataType) getComm().handleDataType("findAllPrint", dataType);
		// The printer list on the returned object is replaced with the local one, so it matches
		// the page used to build the records.
		printDataType.setPrintServers(prints);
		return printDataType;
	}

	
	/**更新保存Print到数据库*/
	public void updatePrint(Print print) {
		// Wraps the single Print and sends it under the "addPrint" key; a null reply is ignored.
		PrintDataType dataType = new PrintDataType();
		 dataType.setPrint(print);
		 PrintDataType dataFromServer = (PrintDataType) getComm().handleDataType("addPrint", dataType);
		 if(dataFromServer != null){
			 String mark = dataFromServer.getMark();
			 if(!mark.equals("success")){
				 mark.equals("success");
			 }
		 }
	}
	/**
	 * 根据给定的内容生成条形码
	 * @param barcode 内容
	 */
	public  String createImgBarcode(String barcode) {
		// Writes a barcode image for the given content under the project's images/barcode folder
		// and returns whatever string BarcodeUtils gives back.
		return BarcodeUtils.createBarcodePictureByString(barcode,FileUtil.getProjectPath()+"images/barcode/");
	}
	
	
	/**
	 * Nothing is printed and the status is left unchanged when the class and type code do not
	 * match one of the handled pairs. Order accepts types 1 and 2, OrderDetail accepts 3, and
	 * WaitNumber and ConsumptionCardRecord each accept their PrintConstant code. Both print
	 * exceptions are caught here, so callers see failure only through the status.
	 */
	public void addPrintServerSizeandPrint(Integer type, Object object,
			Print print) {
		if(object instanceof Order){
			if(type.intValue() == 1){
				Order order = (Order) object;
				// LinkedHashMap keeps the insertion order, so the dish table columns come out as
				// name, unit price, quantity, discount, amount. The name column has an empty
				// header.
				LinkedHashMap<String,String> fieldNameMap = new LinkedHashMap<String, String>();
	    		fieldNameMap.put("name", "");
	    		fieldNameMap.put("id", "单价");
	    		fieldNameMap.put("num", "数量");
	    		fieldNameMap.put("spec", "折扣");
	    		fieldNameMap.put("money", "金额");
	    		// Type 1 prints the ordering slip.
	    		ArrayList<PrintObject> dataList = placeOrder(order);
	    		System.out.println("dataList=>"+dataList);
	    		try {
	    			PrintUtils.print(dataList, fieldNameMap, print);
	    			// Success is set only after the print call returns. A PrinterException or a
	    			// PrintException marks failure.
	    			print.setStatus(PrintConstant.STATUS_SUCCESS);
	    		} catch (PrinterException e) {
	    			print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				} catch (PrintException e) {
					print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				}
			}else if(type.intValue() == 2){
				Order order = (Order) object;
				LinkedHashMap<String,String> fieldNameMap = new LinkedHashMap<String, String>();
	    		fieldNameMap.put("name", "");
	    		fieldNameMap.put("id", "单价");
	    		fieldNameMap.put("num", "数量");
	    		fieldNameMap.put("spec", "折扣");
	    		fieldNameMap.put("money", "金额");
	    		// Type 2 uses the same column map but the bill layout, which adds payment, status
	    		// and restaurant footer lines.
	    		ArrayList<PrintObject> dataList = payTheBill(order);
	    		try {
	    			PrintUtils.print(dataList, fieldNameMap, print);
	    			print.setStatus(PrintConstant.STATUS_SUCCESS);
	    		} catch (PrinterException e) {
	    			print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				} catch (PrintException e) {
					print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				}
			}	
		}else if(object instanceof OrderDetail){
			if(type.intValue() == 3){
				OrderDetail orderDetail = (OrderDetail) object;
	    		// Kitchen slips for a single dish use the overload without a column map, because
	    		// these lines hold no dish table.
	    		ArrayList<PrintObject> dataList = OrderDetail(orderDetail);
	    		try {
	    			PrintUtils.print(dataList, print);
	    			print.setStatus(PrintConstant.STATUS_SUCCESS);
	    		} catch (PrinterException e) {
	    			print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				} catch (PrintException e) {
					print.setStatus(PrintConstant.STATUS_FAIL);
					e.printStackTrace();
				}
			}	
		}else if(object instanceof WaitNumber){
			// The check sits before the cast, so an unmatched code returns before any layout work
			// is done.
			if(type != PrintConstant.PRINT_WAITNUMBER){
				return ;
			}
			WaitNumber wn = (WaitNumber) object;
			ArrayList<PrintObject> dataList = getWaitNumber(wn);
			try {
				PrintUtils.print(dataList, print);
				print.setStatus(PrintConstant.STATUS_SUCCESS);
			} catch (PrinterException e) {
				print.setStatus(PrintConstant.STATUS_FAIL);
				e.printStackTrace();
			} catch (PrintException e) {
				print.setStatus(PrintConstant.STATUS_FAIL);
				e.printStackTrace();
			}
		}else if(object instanceof ConsumptionCardRecord){
			// As with wait numbers, any other type code leaves the record unprinted.
			if(type != PrintConstant.PRINT_COMSUMPTIONRECORD){
				return ;
			}
			ConsumptionCardRecord record = (ConsumptionCardRecord) object;
			ArrayList<PrintObject> dataList = getConsumptionCardRecord(record);
			try {
				PrintUtils.print(dataList, print);
				print.setStatus(PrintConstant.STATUS_SUCCESS);
			} catch (PrinterException e) {
				print.setStatus(PrintConstant.STATUS_FAIL);
				e.printStackTrace();
			} catch (PrintException e) {
				print.setStatus(PrintConstant.STATUS_FAIL);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Three lines: restaurant alias at size 13, issue time at size 10, and the queue number at
	 * size 13 so it stands out.
	 */
	private ArrayList<PrintObject> getWaitNumber(WaitNumber waitNumber) {
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		dataList.add(new PrintObject(r.getAlia(), 13, LayoutStyle.LEFT));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject("时间："+sdf.format(waitNumber.getTime()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("派号："+waitNumber.getWaitNumber(), 13, LayoutStyle.LEFT));
		return dataList;
	}

	/**获取消费记录信息*/
	private ArrayList<PrintObject> getConsumptionCardRecord(
			ConsumptionCardRecord record) {
		// A missing member or card prints an empty field instead of failing.
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		Member member = record.getMember();
		ConsumptionCard card = record.getConsumptionCard();
		String memberName = "";
		String cardNum = "";
		if(member != null){
			memberName = member.getName();
		}
		if(card != null){
			cardNum = card.getConsumptionCardNumber();
		}
		// Maps the record's movement code to a display label; a code with no entry prints as
		// "null" because map.get returns null.
		HashMap<Integer, String> map = ConsumptionCardMovement.getInstance().getMovement();
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		dataList.add(new PrintObject(r.getAlia(), 13, LayoutStyle.LEFT));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject("时间："+sdf.format(record.getTime()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("卡号： "+cardNum, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("会员名： "+memberName, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("操作： "+map.get(record.getMovement()), 10, LayoutStyle.LEFT));
		// Each nullable amount prints an empty value instead of "null", and the 元 suffix appears
		// only when a value is present.
		dataList.add(new PrintObject("操作前金额： "+(record.getBeforeValue() == null ? "" :record.getBeforeValue()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("操作后金额： "+(record.getAfterValue() == null ? "" :record.getAfterValue()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("变动金额： "+(record.getVariation() == null ? "" :record.getVariation()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("实收： "+(record.getRealGot() == null ? "" : record.getRealGot()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("收入方式： "+(record.getIncome() == null ? "" :record.getIncome()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("收银员： "+(record.getCashier() == null ? "" :record.getCashier()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("备注： "+(record.getComment() == null ? "" :record.getComment()), 10, LayoutStyle.LEFT));
		return dataList;
	}

	/**分单*/
	private ArrayList<PrintObject> OrderDetail(OrderDetail orderDetail) {
		// The blank "  " lines space the slip. The dish and table details come first and the
		// barcode reference comes last.
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String barcode = createImgBarcode(orderDetail.getBarcode());
		dataList.add(new PrintObject("  ", 10, LayoutStyle.LEFT));//占位空行
		dataList.add(new PrintObject(r.getAlia(), 13, LayoutStyle.LEFT));
		dataList.add(new PrintObject("菜式："+orderDetail.getDishName(), 11, LayoutStyle.LEFT));
		dataList.add(new PrintObject("规格： "+orderDetail.getAttribute(), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("口味： "+orderDetail.getDishTaste(), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("  ", 10, LayoutStyle.LEFT));
		// The desk number is read without a null check, while a missing people count prints empty.
		dataList.add(new PrintObject("桌台： "+orderDetail.getOrder().getDeskNumber()+" 人数："+(orderDetail.getOrder().getPeople() ==null ? "":orderDetail.getOrder().getPeople()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("下单： "+sdf.format(orderDetail.getOrderTime()), 10, LayoutStyle.LEFT));//下单时间
		dataList.add(new PrintObject("出品： "+orderDetail.getKitchenName(), 10, LayoutStyle.LEFT));
	 	// Both sequence lines appear only when a sequence number exists: the full value, then the
	 	// short form from SequenceNoUtil.
	 	if(orderDetail.getSequenceNO() != null){
			dataList.add(new PrintObject("菜式流水号："+orderDetail.getSequenceNO(), 10, LayoutStyle.LEFT));
			String seqNoStr = SequenceNoUtil.subSequenceNo(orderDetail.getSequenceNO());
			dataList.add(new PrintObject("流水号短号："+seqNoStr, 10, LayoutStyle.LEFT));
		}
		dataList.add(new PrintObject("  ", 10, LayoutStyle.LEFT));//占位空行
		// A null return from barcode creation becomes an empty last line.
		dataList.add(new PrintObject(barcode == null ? "":barcode, 10, LayoutStyle.LEFT));
		return dataList;
	}

	
	/**
	 * Builds the bill: a header, one Dish per order line, totals, payments, status and a
	 * restaurant footer. Order lines without details give an empty dish table and a 合计 of 0.
	 */
	private ArrayList<PrintObject> payTheBill(Order order) {
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		createImgBarcode(order.getBarcode());
		List<Dish> dishes = new ArrayList<Dish>();
		List<OrderDetail> ods = order.getOrderDetails();
		// Running sum of the rounded line amounts; it becomes 合计 and is separate from the order's
		// own after-discount total.
		float count = 0f;//料理金额统计
		if(ods != null){
			for(int i = 0;i < ods.size();i ++){//获取订单详情
				OrderDetail od = ods.get(i);
		    	float dishPrice = od.getPrice();//料理价格
		    	int tNumber = od.getNumber();//料理数量
		    	float dishDiscount = CalculateUtil.intConvertPercent(od.getDiscount());
		    	// The price rule is chosen in order. A dish whose discount equals
		    	// DISCOUNT_DO_NOT_DISCOUNT is priced as price times quantity, for example 12.5 × 2
		    	// = 25.0 labelled 不打折. Otherwise the order's DonD flag decides, and if neither
		    	// flag value matches, the amount stays 0.
		    	float result = 0f;
		    	String discountTxt = "无";
					//不打折
					if(od.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()){
						result = dishPrice * tNumber;
		    			discountTxt = "不打折";
					//整单打折
					}else if(order.getDonD() == FieldConstant.DISCOUNT_DOND){
						result = dishPrice * dishDiscount * tNumber;
		    			// A discount of exactly 100 keeps the text 无. Any other value is divided
		    			// by ten first, so 80 becomes 8.0 before formatScale.
		    			if(od.getDiscount() != 100)
		    				discountTxt = CalculateUtil.formatScale(od.getDiscount()/10.f, 1) +"";
					//单品打折		
					}else if(order.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
						// In this branch the line amount is price times quantity, with no per-dish
						// factor applied.
						result = dishPrice * tNumber;
					}
					//保留两位数
					result = CalculateUtil.formatScale(result, 2);
					String attr = "";
					if(od.getAttribute() != null && !od.getAttribute().equals(""))
						attr = "("+od.getAttribute() + ")";
					// The quantity text joins the number and unit name with no space, and a
					// non-empty attribute is appended to the name in parentheses.
					Dish food = new Dish(od.getPrice()+"", od.getDishName()+attr, od.getNumber()+ od.getUnitName(), discountTxt,result+"");
					dishes.add(food);
					count = CalculateUtil.floatAdd(count, result);
				}
		}
		// 应收 comes from the order's after-discount total and 实收 from its amount received; both
		// share one line at size 12 below the dish totals.
		String sumAfterDis= new StringBuilder().append("应收：").
				append(CalculateUtil.formatScale(order.getSummaryAfterDiscount(),2)).append("元").toString();
		String realGot = new StringBuilder().append("实收：").
				append(CalculateUtil.formatScale(order.getRealGot(),2)).append("元").toString();
		String scr = new StringBuilder().append(sumAfterDis).append("  ").
				append(realGot).toString();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject("结账单", 12, LayoutStyle.LEFT));
		String deskStr = new StringBuilder().append("桌台：").
				append(order.getDeskNumber() == null ? "":order.getDeskNumber()).toString();
		String seqStr = new StringBuilder().append("流水号：").
				append(order.getSequenceNO() == null ? "":SequenceNoUtil.subSequenceNo(order.getSequenceNO())).toString();
		dataList.add(new PrintObject(deskStr+"  "+seqStr, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("结账时间："+(order.getPayTime() == null ? "":sdf.format(order.getPayTime())), 10, LayoutStyle.LEFT));
		String peopleNum = new StringBuilder().append("人数：").
				append((order.getPeople()==null ? "":order.getPeople())).toString();
		String member = new StringBuilder().append("会员：").
				append((order.getMemberName()==null ? "":order.getMemberName())).toString();
		dataList.add(new PrintObject(peopleNum+"  "+member, 10, LayoutStyle.LEFT));
		String cashier= new StringBuilder().append("收银员：").
				append((order.getCashier() == null ? "" : order.getCashier())).toString();
		String dishCount = new StringBuilder().append("菜式数：").
				append((order.getOrderDetails() == null ? "":order.getOrderDetails().size())).toString();
		dataList.add(new PrintObject(cashier+"  "+dishCount, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(dishes, 10, LayoutStyle.LEFT));
	 	String orderSum = new StringBuilder().append("合计：").
				append(CalculateUtil.formatScale(count,2)).append("元").toString();
		// A null discount, or one whose value divided by ten equals 10 (such as 100), prints 无.
		// Otherwise the value times 0.1 is shown with 折, so 80 prints 8.0折.
		String orderDiscount =new StringBuilder().append("订单折扣：").
				append((order.getDiscount()==null ? "无" : order.getDiscount()/10==10 ? "无" : order.getDiscount()*0.1+"折")).toString();
		dataList.add(new PrintObject(orderSum+"  "+orderDiscount, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(scr, 12, LayoutStyle.LEFT));
		// Payments with a null name or amount are skipped, and the amount goes through
		// fenConvertYuan before 元 is appended.
		List<PayRecord> payRecords = order.getPayRecords();
		if(payRecords != null){
			int size = payRecords.size();
			StringBuilder builder = new StringBuilder();
			builder.append("支付方式：");
			for(int i = 0 ; i < size;  i++){
				PayRecord payRecord = payRecords.get(i);
				if(payRecord != null && payRecord.getIncomeExpendName() != null && payRecord.getMoney() != null)
					builder.append(
							new StringBuilder().append(payRecord.getIncomeExpendName()).append(CalculateUtil.fenConvertYuan(payRecord.getMoney())).append("元").toString());
				// The separator follows every index but the last, whether or not that entry was
				// written.
				if(i != size -1)
					builder.append("，");
			}
			dataList.add(new PrintObject(builder.toString(), 10, LayoutStyle.LEFT));
		}
		// Only the three known statuses get a label; any other value prints 状态： alone.
		if(order.getStatus() != null){
			StringBuilder builder = new StringBuilder();
			builder.append("状态：");
			if(order.getStatus() == FieldConstant.ORDER_STATUS_FOUNDING){
				builder.append("已开单");
			}else if(order.getStatus() == FieldConstant.ORDER_STATUS_ORDERING){
				builder.append("已下单(不作为结账单提供给顾客)");
			}else if(order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
				builder.append("已埋单(顾客结账或财务对账凭证)");
			}
			dataList.add(new PrintObject(builder.toString(), 10, LayoutStyle.LEFT));
		}
		// The restaurant footer prints the alias and address as they are, and a missing phone
		// number prints empty.
		dataList.add(new PrintObject("餐馆："+r.getAlia(), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("地址："+r.getAddress(), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("联系电话："+(r.getTel()==null?"":r.getTel()), 10, LayoutStyle.LEFT));
		return dataList;
	}

	/**
	 * The ordering slip uses the same per-line pricing as the bill, but ends with the
	 * after-discount price instead of payment details.
	 */
	private ArrayList<PrintObject> placeOrder(Order order) {
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		RestaurantMemory.getCacheRestaurant();
		float count = 0f;//料理金额统计
		createImgBarcode(order.getBarcode());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String peopleNum = new StringBuilder().append("人数：").
				append(order.getPeople() == null ? "":order.getPeople()).toString();
		String member = new StringBuilder().append("会员：").
				append((order.getMemberName()==null ? "":order.getMemberName())).toString();
		// Holds the two lines that follow the desk line: hand-in time, then people count with the
		// member name.
		String[] src1 = {new StringBuilder().append("下单时间：").
				append(order.getHandInTime() == null ? "":sdf.format(order.getHandInTime())).toString(),
				new StringBuilder().append(peopleNum).append("  ").append(member).toString()
			};
		List<Dish> dishes = new ArrayList<Dish>();
		List<OrderDetail> ods = order.getOrderDetails();
		if(ods != null){
			for(int i = 0;i < ods.size();i ++){//获取订单详情
				OrderDetail od = ods.get(i);
				float dishPrice = od.getPrice();//料理价格
		    	int tNumber = od.getNumber();//料理数量
		    	float dishDiscount = CalculateUtil.intConvertPercent(od.getDiscount());
		    	float result = 0f;//计算金额结果 
		    	// The rule chain and rounding below match payTheBill, so the same order lists
		    	// identical line amounts on both slips.
		    	String discountTxt = "无";
					//不打折
					if(od.getDiscount().intValue() == FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue()){
						result = dishPrice * tNumber;
		    			discountTxt = "不打折";
					//整单打折
					}else if(order.getDonD() == FieldConstant.DISCOUNT_DOND){
						result = dishPrice * dishDiscount * tNumber;
		    			if(od.getDiscount() !=100)
		    				discountTxt = CalculateUtil.formatScale(od.getDiscount()/10.f, 1) +"";
					//单品打折		
					}else if(order.getDonD() == FieldConstant.DISCOUNT_NO_DOND){
						result = dishPrice * tNumber;
					}
					//保留两位小数
					result = CalculateUtil.formatScale(result, 2);
					String attr = "";
					if(od.getAttribute() != null && !od.getAttribute().equals(""))
						attr = "("+od.getAttribute() + ")";
					Dish food = new Dish(od.getPrice()+"", od.getDishName()+attr, od.getNumber()+ od.getUnitName(), discountTxt,result+"");
					dishes.add(food);
					count = CalculateUtil.floatAdd(count, result);
				}
		}
		dataList.add(new PrintObject("点菜单", 12, LayoutStyle.LEFT));
		String deskStr = new StringBuilder().append("桌台：").
				append(order.getDeskNumber() == null ? "":order.getDeskNumber()).toString();
		String seqStr = new StringBuilder().append("流水号：").
				append(order.getSequenceNO() == null?"":SequenceNoUtil.subSequenceNo(order.getSequenceNO())).toString();
		dataList.add(new PrintObject(deskStr+"  "+seqStr, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(src1[0], 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(src1[1], 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("菜式数："+(order.getOrderDetails() == null ? "":order.getOrderDetails().size()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(dishes, 10, LayoutStyle.LEFT));
		String orderSum = new StringBuilder().append("合计：").
			append(CalculateUtil.formatScale(count,2)).append("元").toString();
		String orderDiscount =new StringBuilder().append("订单折扣：").
			append((order.getDiscount()==null ? "无" : order.getDiscount()/10==10 ? "无" : order.getDiscount()*0.1+"折")).toString();
		dataList.add(new PrintObject(orderSum+"  "+orderDiscount, 10, LayoutStyle.LEFT));
		// Rounded to two places and shown at size 12 as the slip's final line.
		float zheHou = CalculateUtil.formatScale(order.getSummaryAfterDiscount(),2);
		dataList.add(new PrintObject("折后价：" + zheHou+"元", 12, LayoutStyle.LEFT));
		return dataList;
	}
	
	private String getLine(int size){
		int widthPrint = (int) (( PrintStringAndPicture.getPageWidth() / 25.4) * 72);
		widthPrint -= 2;
		String line = "-";
		Font font = new Font("宋体", Font.PLAIN, size);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		int width = metrics.stringWidth(line);
		int widthLine = 0 ;
		StringBuffer stringBuffer = new StringBuffer();
		while(widthLine <= widthPrint){
			widthLine += width;
			stringBuffer.append("-");
		}
		return stringBuffer.toString();
	}
	
	
}
