/*
 * Builds printer lists and receipt layouts for the point-of-sale client. Printer definitions are
 * read from an XML configuration file, filtered to those whose state is "0", sorted by order
 * number and paged. getDataType turns the first page into one Print record per printer for a
 * business object and exchanges them with the server through the comm channel.
 * addPrintServerSizeandPrint then picks a layout by the object's class and print type, builds a
 * list of PrintObject rows, prints them and writes the outcome into the Print's status. Every
 * layout reads the restaurant from RestaurantMemory's cache.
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
 * Server calls go through the PrintComm passed to the DataLoader constructor, reached here with
 * getComm().
 */
public class PrintDataLoader extends DataLoader<PrintComm> {
    public PrintDataLoader(PrintComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}

	/**
	 * 从配置文件获取所有可用打印机
	 * @return
	 */
	public List<PrintServer> getUsePrints(){
		// A null result from the configuration reader is passed on as null rather than as an empty
		// list, so callers must check for both.
		List<PrintServer> allPrints = this.getAllPrints();
		if(allPrints == null){
			return null;
		}
		List<PrintServer> usePrints = new ArrayList<>();
		// Entries keep their configuration order; only those whose state is exactly the string "0"
		// are kept.
		for(PrintServer p:allPrints){
			if(p.getState().equals("0")){
				usePrints.add(p);
			}
		}
		
		return usePrints;
	}
	
	public List<PrintServer> getAllPrints(){
		// A new DOM4jXML is built on every call, so nothing is cached in this class and each call
		// reads through the reader again.
		DOM4jXML dom = new DOM4jXML(FieldConstant.PRINTSERVER_PATH);
		List<PrintServer> printServers = dom.getAllPrints();
	
		return printServers;
	}
	/**
	 * 排序
	 * @param printServers
	 */
	public void sortPrintServer(List<PrintServer> printServers){
		if(printServers==null){
			return ;
		}
			// The list is sorted in place by ascending order number, so the caller's list itself
			// changes. Each pass puts element index into its place among the already sorted prefix
			// by swapping it with every larger earlier element. Example: [3,1,2] becomes [1,3,2]
			// after index 1 and [1,2,3] after index 2.
			for (int index = 1; index < printServers.size(); index++) {

				for (int i = 0; i < (index+1); i++) {
					PrintServer t;
					if (printServers.get(i).getOrderNumber() > printServers.get(index).getOrderNumber()) {

						t = printServers.get(i);
						printServers.set(i, printServers.get(index));
						printServers.set(index, t);
					}
				}
			}
	}
	/**
	 * Pages are 1-based.
	 */
	public List<PrintServer> getPagePrints(int pageNum,int pageSize){
		List<PrintServer> printServers = this.getUsePrints();
		// Sorting happens before the null check, which is fine because sortPrintServer returns at
		// once on null.
		this.sortPrintServer(printServers);
		List<PrintServer> prints = new ArrayList<>();
		if(printServers ==null){
			return null;
		}
		// When every usable printer fits on one page, the whole list is returned whatever pageNum
		// is.
		if(printServers.size()<=pageSize){
			return printServers;
		}
		// Example: with 7 printers and pageSize 5, page 2 takes indexes 5 and 6. The bound on size
		// stops a short last page from running past the end.
		for(int index =(pageNum-1)*pageSize;index<pageNum*pageSize && index<printServers.size();index++){
			prints.add(printServers.get(index));
		}
		return prints;
	}
	
	/**
	 * Capitalises the first character of a simple class name so that getDataType can build a
	 * getter name, e.g. "order" becomes "Order". An empty string would throw on charAt(0).
	 */
	private String Initials(String string) {
		String first = new StringBuilder(String.valueOf(string.charAt(0))).toString();
		// replaceFirst replaces the first match of that character, which is the one at index 0.
		String src = string.replaceFirst(first, first.toUpperCase());
		// 用replace方法替换开头的第一个字符为大写
		System.out.println(src);

		return src;
	}
	
	/**
	 * The logger is named after the runtime class.
	 */
	Logger log = LoggerUtil.getLogger(getClass());
	/*
	 * 传入订单数据，得到打印的订单数据
	 */
	public PrintDataType getDataType(Object object,String types) {
		PrintDataType dataType = new PrintDataType();
		
		//首先获取所有打印设备信息
		List<PrintServer> printServers = getPagePrints(1,5);
		
		if(printServers==null||printServers.size()==0){
			return null;
		}
		
		List<PrintServer> prints =new ArrayList<>();
		List<Print> printMap = new ArrayList<>();
		String loginName = CurntEmp.getEmployee().getLoginName();
		String hostIP = "";

		Class<?> objectClazz = object.getClass();

		String className = objectClazz.getSimpleName();
		String fkid = null;
		Integer type = Integer.parseInt(types);
		try {

			// The key is read by reflection: an Order object calls getOrderID(). If the getter is
			// missing, the stack trace is printed and fkid stays null. A getter that returns null
			// gives the string "null".
			fkid = objectClazz.getMethod("get" + this.Initials(className) + "ID").invoke(object) + "";

		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {
			// If the local address cannot be resolved, the Print records carry an empty IP.
			hostIP = InetAddress.getLocalHost().getHostAddress();
			
		} catch (UnknownHostException e) {

			e.printStackTrace();
		}
		
		// Each printer yields one Print stamped with the same user, key, type, time source and IP.
		// Copies, sort number, alias and paper size come from that printer. The size text is
		// trimmed and must parse as an integer.
		for (PrintServer p : printServers) {
			Print print = new Print();
			print.setLoginName(loginName);
			print.setPrinter(p.getName());
			print.setFkID(fkid);
			print.setTime(new Date());
			print.setType(type);
			print.setUserMachineIP(hostIP);
			print.setPrintSN(p.getOrderNumber());
			print.setCopy(p.getCopies());
			print.setSize(Integer.parseInt(p.getSize().trim()));
			log.info(p.getByname());
			print.setByName(p.getByname());
			// prints and printMap are filled in step, so index i of one matches index i of the
			// other.
			prints.add(p);
			printMap.add(print);

		}
		dataType.setPrintServers(prints);
		dataType.setPrints(printMap);
		PrintDataType printDataType =null;
		printDataType = this.getComm().handleDataType("findAllPrint", dataType);
		// The local printer list is put back on the server's response, so the result always
		// carries the printers that were sent. A null response is not guarded before this call.
		printDataType.setPrintServers(prints);

		return printDataType;
	}
			
	
	/**
	 * 将打印信息提交到服务器保存
	 * @param print
	 */
	public void updatePrint(Print print) {

		// Sends one Print to the server under the "addPrint" action.
		PrintDataType dataType = new PrintDataType();
		dataType.setPrint(print);

		PrintDataType dataFromServer = null;

		dataFromServer = this.getComm().handleDataType("addPrint", dataType);
		// The mark is read and compared, but every branch is empty, so the caller gets no result
		// either way.
		if (dataFromServer != null) {
			String mark = dataFromServer.getMark();
			if (mark.equals("success")) {

			} else if (mark.equals("success")) {

			} else {

			}
		}
		
	}
	
	/**
	 * 生成条码图片
	 * @param barcode
	 * @return
	 */
	public String createImgBarcode(String barcode){
		// The image is written under images/barcode/ in the project path. The returned string
		// becomes a text row in the ticket, and callers print "" when it is null.
		return BarcodeUtils.createBarcodePictureByString(barcode, FileUtil.getProjectPath()+"images/barcode/");
    }

	
	/**
	 * Dispatches on the object's class first and then on type. A pair with no matching branch
	 * prints nothing and leaves the status as it was. In every branch the status becomes success
	 * only if PrintUtils.print returns normally. Either printer exception marks it failed, and
	 * other runtime exceptions pass through with the status unchanged.
	 */
	public void addPrintServerSizeandPrint(Integer type,Object object,Print print){

		if(object instanceof Order){
			if(type.intValue()== PrintConstant.PRINT_PLACE_ORDER){
				Order order = (Order)object;
				// LinkedHashMap keeps the column headers in insertion order: name, unit price,
				// quantity, discount, amount. The name column has an empty header.
				LinkedHashMap<String, String> fieldNameMap =new LinkedHashMap<String, String>();
				fieldNameMap.put("name", "");
				fieldNameMap.put("id", "单价");
				fieldNameMap.put("num", "数量");
				fieldNameMap.put("spec", "折扣");
				fieldNameMap.put("money", "金额");
				ArrayList<PrintObject> dataList = this.placeOrder(order);
				System.out.println("dataList=>"+dataList);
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
			}else if(type.intValue()==PrintConstant.PRINT_CHECKOUT){
				Order order = (Order)object;
				LinkedHashMap<String, String> fieldNameMap =new LinkedHashMap<String, String>();
				fieldNameMap.put("name", "");
				fieldNameMap.put("id", "单价");
				fieldNameMap.put("num", "数量");
				fieldNameMap.put("spec", "折扣");
				fieldNameMap.put("money", "金额");
				ArrayList<PrintObject> dataList = this.payTheBill(order);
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
			}else{
				return ;
			}
		}else if(object instanceof OrderDetail){
			if(type.intValue()== PrintConstant.PRINT_ORDERDETAIL){
				OrderDetail orderDetail = (OrderDetail)object;
				// Kitchen item slips use the overload without column headers because they have no
				// dish table.
				ArrayList<PrintObject> dataList = this.OrderDetail(orderDetail);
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
			// Any other type for a wait number returns at once without printing.
			if(type!=PrintConstant.PRINT_WAITNUMBER){
				return ;
			}
			WaitNumber waitNumber = (WaitNumber)object;
			ArrayList<PrintObject> dataList = getWaitNumber(waitNumber);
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
			// Only the consumption-record type prints a card record; other types return without
			// changing the status.
			if(type!=PrintConstant.PRINT_COMSUMPTIONRECORD){
				return;
			}
			ConsumptionCardRecord cardRecord = (ConsumptionCardRecord)object;
			ArrayList<PrintObject> dataList = getConsumptionCardRecord(cardRecord);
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
	 * Three rows: restaurant alias, time and queue number. The 13 used for the alias and the
	 * number sets them apart from the 10 used for the time row.
	 */
	private ArrayList<PrintObject> getWaitNumber(WaitNumber waitNumber) {
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		dataList.add(new PrintObject(r.getAlia(), 13, LayoutStyle.LEFT));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject("时间：" + sdf.format(waitNumber.getTime()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("派号：" + waitNumber.getWaitNumber(), 13, LayoutStyle.LEFT));
		
		return dataList;
	}
	
	private ArrayList<PrintObject> getConsumptionCardRecord(ConsumptionCardRecord record){
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		Member member = record.getMember();
		ConsumptionCard card = record.getConsumptionCard();
		// A missing member or card prints as an empty value instead of failing.
		String memberName="";
		String cardNum="";
		if(member!=null){
			memberName = member.getName();
		}
		if(card!=null){
			cardNum = card.getConsumptionCardNumber();
		}
		
		// The movement code is looked up in a shared code-to-name map. A code missing from the map
		// prints as the text "null".
		HashMap<Integer, String> map = ConsumptionCardMovement.getInstance().getMovement();
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		dataList.add(new PrintObject(r.getAlia(), 13, LayoutStyle.LEFT));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject("时间：" + sdf.format(record.getTime()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("卡号： " + cardNum, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("会员名： " + memberName, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("操作： " + map.get(record.getMovement()), 10, LayoutStyle.LEFT));
		
		// Each money row adds the 元 unit only when its value is present, so a null amount leaves
		// the label followed by an empty value.
		dataList.add(new PrintObject("操作前金额： " + (record.getBeforeValue()==null?"":record.getBeforeValue()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("操作后金额： " + (record.getAfterValue()==null?"":record.getAfterValue()+"元"), 10, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject("变动金额： " + (record.getVariation()==null?"":record.getVariation()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("实收： " + (record.getRealGot()==null?"":record.getRealGot()+"元"), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("收入方式： " + (record.getIncome()==null?"":record.getIncome()), 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("收银员： " + (record.getCashier()==null?"":record.getCashier()), 10, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject("备注： " + (record.getComment()==null?"":record.getComment()), 10, LayoutStyle.LEFT));
		
		
		return dataList;
	}
	
	/*
	 * 下单单据
	 * orderdetail
	 */
	@SuppressWarnings("deprecation")
	private ArrayList<PrintObject> OrderDetail(OrderDetail orderDetail) {
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
    	// The barcode image is generated before any rows are added, so the file is written even if
    	// a later row throws.
    	String barcode = this.createImgBarcode(orderDetail.getBarcode());
    	// The "  " rows act as blank spacer lines on the slip.
    	dataList.add(new PrintObject( "  ",  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject(r.getAlia(),  13, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "菜式："+orderDetail.getDishName(),  11, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "规格： "+orderDetail.getAttribute(),  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "口味： "+orderDetail.getDishTaste(),  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "  ",  10, LayoutStyle.LEFT));
    	// The desk and head count come from the slip's parent order. The head count is blank when
    	// null.
    	dataList.add(new PrintObject( "桌台： "+orderDetail.getOrder().getDeskNumber()+" 人数："+(orderDetail.getOrder().getPeople()==null?"":orderDetail.getOrder().getPeople()),  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "下单： "+sdf.format(orderDetail.getOrderTime()),  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "出品： "+orderDetail.getKitchenName(),  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( "  ",  10, LayoutStyle.LEFT));
    	dataList.add(new PrintObject( barcode==null?"":barcode,  10, LayoutStyle.LEFT));
		return dataList;
	}

	/*
	 * 结账单据
	 */
	@SuppressWarnings("deprecation")
	private ArrayList<PrintObject> payTheBill(Order order) {
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		Restaurant r = RestaurantMemory.getCacheRestaurant();
    	String barcode = this.createImgBarcode(order.getBarcode());
    	// Dish rows and the running total are built together so the printed total matches the sum
    	// of the printed amounts.
    	List<Dish> dishes = new ArrayList<Dish>();
		List<OrderDetail> ods = order.getOrderDetails();
		float count = 0;
		int discount = 100;
		if (ods != null) {
			for (int i = 0; i < ods.size(); i++) {

				OrderDetail od = ods.get(i);
				// The discount is a percentage reset to 100 for each line. A line's own discount
				// applies only when the order's DonD equals DISCOUNT_DOND and the line's discount
				// is set and differs from DISCOUNT_DO_NOT_DISCOUNT.
				discount = 100;

				if(order.getDonD()!=null && order.getDonD()==FieldConstant.DISCOUNT_DOND){
				    if(od.getDiscount()!=null && od.getDiscount().intValue()!=FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue())
				        discount = od.getDiscount();
				}
				
				// Example: 2 items at 30.0 with discount 85 add 2*30*85*0.01 = 51 to count. The
				// row shows 51.00 as the amount and 8.5 in the discount column (85*0.1 to one
				// place). A discount of 100 shows 无.
				count += od.getNumber() * od.getPrice() * discount*0.01;
				Dish food = new Dish(od.getPrice() +"", od.getDishName(),
						od.getNumber() + od.getUnitName(), discount==100?"无":(CalculateUtil.formatScale((double)discount * 0.1, 1))+"",
						CalculateUtil.formatScale(od.getPrice()*discount * 0.01 * od.getNumber(), 2)+"");
				dishes.add(food);
			}

		}
		// The amount due comes from summaryAfterDiscount and the amount received from realGot.
		// Both are formatted to two places and printed as a two-item array row.
		String[] scr = {"应收 ： "+ CalculateUtil.formatScale(order.getSummaryAfterDiscount().floatValue(), 2)+"元", "实收： "+CalculateUtil.formatScale(order.getRealGot().floatValue(), 2)+"元"};
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dataList.add(new PrintObject( r.getAlia(),  13, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "结账单",  12, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "桌台： "+(order.getDeskNumber()==null?"":order.getDeskNumber()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "结账时间： "+(order.getPayTime()==null?"":sdf.format(order.getPayTime())),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "人数： "+(order.getPeople()==null?"":order.getPeople()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "收银员： "+(order.getCashier()==null?"":order.getCashier()),  10, LayoutStyle.LEFT));
		
		// The dish count is the number of detail lines, not the sum of their quantities.
		dataList.add(new PrintObject( "菜式： "+(order.getOrderDetails()==null?"":order.getOrderDetails().size()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( dishes,  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(  "合计： "+CalculateUtil.formatScale(count, 2)+"元",  10, LayoutStyle.LEFT));
		// As on the order ticket, any value from 100 to 109 counts as no member discount. Any other
		// non-null value is shown as value * 0.1折.
		dataList.add(new PrintObject( "会员折扣： "+(order.getDiscount()!=null && (order.getDiscount()/10)!=10?order.getDiscount()*0.1+"折":"无"),  10, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject( scr,  10, LayoutStyle.LEFT));
		
		List<PayRecord> payRecords = order.getPayRecords();
		if(payRecords!=null){
			int size = payRecords.size();
			StringBuilder builder = new StringBuilder();
			builder.append("支付方式：");
    		// A record is written only when its name and money are both set. The money is passed
    		// as an int to fenConvertYuan. The separator goes after every index but the last, even
    		// after a skipped record, so records A, null, C give "A…，，C…".
    		for(int i=0;i<size;i++){
    			PayRecord payRecord =payRecords.get(i);
    			if(payRecord !=null){
    				if(payRecord.getIncomeExpendName()!=null &&payRecord.getMoney()!=null ){
    					builder.append(payRecord.getIncomeExpendName()+CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue())+"元");
    				}
    			}
    			if(i!=size-1){
    				builder.append("，");
    			}
    		}
    	
			dataList.add(new PrintObject( builder.toString(),  10, LayoutStyle.LEFT));
		}
		// Only three status codes get descriptive text; any other non-null status prints the bare
		// label.
		if(order.getStatus()!=null){
			StringBuilder builder = new StringBuilder();
			builder.append("状态：");
			if(order.getStatus()==FieldConstant.ORDER_STATUS_FOUNDING){
				builder.append("已开单");
			}else if(order.getStatus()==FieldConstant.ORDER_STATUS_ORDERING){
				builder.append("已下单(该状态不得作为结账单提供给顾客)");
			}else if(order.getStatus()==FieldConstant.ORDER_STATUS_CHECKOUT){
				builder.append("已埋单(可作为顾客结账或财务对账凭证)");
			}
			dataList.add(new PrintObject(builder.toString(),  10, LayoutStyle.LEFT));
		}
		// The restaurant name, address and phone close the bill, and each prints blank when null.
		dataList.add(new PrintObject( barcode==null?"":barcode,  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("餐馆："+(r.getAlia()==null?"":r.getAlia()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("地址："+(r.getAddress()==null?"":r.getAddress()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject("联系电话："+(r.getTel()==null?"":r.getTel()),  10, LayoutStyle.LEFT));
		return dataList;
	}


	/*
	 * 点菜单据
	 */
	@SuppressWarnings("deprecation")
	private ArrayList<PrintObject> placeOrder(Order order) {
		ArrayList<PrintObject> dataList = new ArrayList<PrintObject>();
		Restaurant r = RestaurantMemory.getCacheRestaurant();
		double count = 0;
		
    	//获得条码图片路径
    	String barcode = this.createImgBarcode(order.getBarcode());
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	
		// The hand-in time and head count are prepared as a pair and then added as two separate
		// rows.
		String[] src1 = { "时间： " + 
						(order.getHandInTime()==null?"":sdf.format(order.getHandInTime())),
						"人数： "+(order.getPeople()==null?"":order.getPeople())};
	
		
		List<Dish> dishes = new ArrayList<Dish>();
		List<OrderDetail> ods = order.getOrderDetails();
		
		int discount = 100;
		if (ods != null) {
			for (int i = 0; i < ods.size(); i++) {

				OrderDetail od = ods.get(i);

				discount = 100;
				// Same per-line rule as the bill, except that the order's DonD is compared with
				// the literal 2 rather than a named constant. count is a double here.
				if(order.getDonD()!=null&&order.getDonD()==2 ){
				    if(od.getDiscount()!=null && od.getDiscount().intValue()!=FieldConstant.DISCOUNT_DO_NOT_DISCOUNT.intValue())
				    	discount = od.getDiscount();
				}
				
				count += (od.getNumber() * od.getPrice()*discount *0.01);
				Dish food = new Dish(od.getPrice() + "", od.getDishName(),
						od.getNumber() + od.getUnitName(), discount==100?"无":(CalculateUtil.formatScale((double)discount * 0.1, 1))+"",
						CalculateUtil.formatScale(od.getPrice() * discount * 0.01 * od.getNumber(), 2)+"");
				dishes.add(food);
			}

		}
		
		dataList.add(new PrintObject( r.getAlia(),  13, LayoutStyle.LEFT));
		// Divider rows wrap a single dash line in a String[], the same row form used for
		// multi-line arrays elsewhere.
		dataList.add(new PrintObject( new String[]{getLine(10)},  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "点菜单",  12, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject( "桌台： "
				+ (order.getDeskNumber() == null ? "" : order.getDeskNumber()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( src1[0],  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( src1[1],  10, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject("会员： "
				+ (order.getMemberName() == null ? "" : order.getMemberName()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "菜式： "+(order.getOrderDetails()==null?"":order.getOrderDetails().size()),  10, LayoutStyle.LEFT));		
		dataList.add(new PrintObject(new String[]{getLine(10)},  10, LayoutStyle.LEFT));

		
		dataList.add(new PrintObject( dishes, 10, LayoutStyle.LEFT));
		dataList.add(new PrintObject(new String[]{getLine(10)},  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "合计： "+CalculateUtil.formatScale(count,2)+"元",  10, LayoutStyle.LEFT));
		// Uses the same member-discount rule as the checkout bill.
		dataList.add(new PrintObject( "会员折扣： "+(order.getDiscount()!=null&&(order.getDiscount()/10)!=10?order.getDiscount()*0.1+"折":"无"),  10, LayoutStyle.LEFT));
		// The discounted total is shown only for a discount strictly between 0 and 100, e.g. 90
		// but not 100 or 0.
		if(order.getDiscount()!=null&&order.getDiscount()<100&&order.getDiscount()>0){
			dataList.add(new PrintObject("折后价："+order.getSummaryAfterDiscount()+"元", 10, LayoutStyle.LEFT));
		}
		
		dataList.add(new PrintObject(new String[]{getLine(10)},  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( barcode==null?"":barcode,  10, LayoutStyle.LEFT));
		
		dataList.add(new PrintObject( "餐馆："+(r.getAlia()==null?"":r.getAlia()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "地址："+(r.getAddress()==null?"":r.getAddress()),  10, LayoutStyle.LEFT));
		dataList.add(new PrintObject( "联系电话："+(r.getTel()==null?"":r.getTel()),  10, LayoutStyle.LEFT));
		
		return dataList;
	}
	@SuppressWarnings("deprecation")
	private String getLine(int size){
		// The formula treats the page width as millimetres and converts it to points (25.4 mm per
		// inch, 72 points per inch). Example: 58 gives 58/25.4*72 ≈ 164.4, truncated to 164.
		int widthPrint = (int) ((PrintStringAndPicture.getPageWidth() / 25.4) * 72);
		String line = "-";
		Font font = new Font("宋体", Font.PLAIN, size);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		int width= metrics.stringWidth(line);
		int widthLine =0;
		StringBuffer stringBuffer = new StringBuffer();
		// Dashes are added until the measured width exceeds the page width. Example: with a
		// 3-point dash and 164 points, 55 dashes (165) are produced, so the line may run past the
		// edge by part of a dash.
		while(widthLine<=widthPrint){
			widthLine+=width;
			stringBuffer.append("-");
		}
		return stringBuffer.toString();
	}
}
