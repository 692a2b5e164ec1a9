/*
 * Serves printer-settings commands: executeCommand maps each command name to a private handler,
 * and each handler reads the request with getDataFromInfo, calls the print or restaurant action
 * from SpringFactory, writes a PrintDataType reply with setData2Info and queues it with
 * ready2Send. Add and update report their outcome only as a success or failure mark. The lookup
 * handlers return stored records and fall back to the client's own records when none is found.
 * Unknown commands return false without any error output.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.action.IPrintAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PrintDataType;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

public class PrintModule extends ModuleTemplate<PrintDataType> 
{
	/**
	 * The runtime type token lets Gson parse the decrypted payload into a PrintDataType.
	 */
	private Type type = new TypeToken<PrintDataType>() {}.getType();
	
	Gson gson = new Gson();
	
	/**
	 * Uses java.util.logging, not the log4j logger of the base class, so this output follows JUL
	 * configuration.
	 */
	private Logger log = Logger.getLogger("PrintModule_Log");

	private void showInfo(String info) {
		log.info("printModue : --- "+info);
	}
	
	/**
	 * Both actions are fetched from SpringFactory when the module is constructed.
	 */
	private IPrintAction printAction = (IPrintAction)SpringFactory.getBean("printAction");		
	private IRestaurantAction restaurantAction = (IRestaurantAction)SpringFactory.getBean("restaurantAction");
/**
 * 根据传入的指令来选择调用Service层代码
 */
	public boolean executeCommand(String command) {
		showInfo(command);
		if("addPrint".equals(command))
		{
			addPrint();
			return true;
		}
		else if("updatePrint".equals(command))
		{
			updatePrint();
			return true;
		}
		else if("findPrint".equals(command))
		{
			findPrint();
			return true;
		}
		
		else if("findAllPrint".equals(command))
		{
			findAllPrint();
			return true;
		}
		
		else if("getRestaurant".equals(command))
		{
			getRestaurant();
			return true;
		}
		
			// No match returns false quietly, unlike the other modules, which print a stack trace.
			return false;
		
	}

	/**
	 * Ignores the request payload. For a non-empty list the first restaurant goes through
	 * Check.checkRestaurant; if the checked copy has a non-null MD5 that differs from the
	 * original's, the original is removed and the checked copy appended, so with three restaurants
	 * it moves from index 0 to index 2.
	 */
	private void getRestaurant() {

		PrintDataType dataType = new PrintDataType();
		List<Restaurant> restaurants = restaurantAction.getAllRestaurant();
		Restaurant res = null;
		if (!restaurants.isEmpty()) {
			res = Check.checkRestaurant(restaurants.get(0));
			if (res.getMD5()!=null&&!res.getMD5().equals(restaurants.get(0).getMD5())) {
				restaurants.remove(0);
				restaurants.add(res);
			}	
		}
		dataType.setRestaurants(restaurants);
		// The same list object is also sent under key "1" as the cached copy.
		HashMap<String,List<Restaurant>> cacheRestaurant = new HashMap<String,List<Restaurant>>();
		cacheRestaurant.put("1", restaurants);//加入缓存
		dataType.setCachedRestaurant(cacheRestaurant);
		setData2Info(dataType);
		ready2Send();
	}


	/**
	 * Each request print is replaced by its stored record when one is found, keeping the client's
	 * byName and size; otherwise the client's print is returned unchanged.
	 */
	private void findAllPrint() 
	{
		PrintDataType dataType = getDataFromInfo(type);
		List<Print> oldPrint = dataType.getPrints();
		List<Print> prints = new ArrayList<Print>();
		int printTimes = 0;//打印次数
		int printCopies = 0;//打印份数
		Date lastTime = null;//最近打印日期
		for (Print p : oldPrint) {
		Print printnew = printAction.select(p);
		if (printnew!=null) {
			
			printnew.setByName(p.getByName());
			printnew.setSize(p.getSize());
		}else {
			printnew = p;
		}
		
		
		prints.add(printnew);
		}
		
		//根据第一条Print的条件统计打印次数、份数和最近打印时间
		if (oldPrint.size()>0) {
			
			
			// printTimes is the number of matching records, printCopies the sum of their copy
			// counts and lastTime the time of the first record; matches with copies 2 and 3 give 2
			// times and 5 copies. With no request prints or no matches they stay 0, 0 and null.
			List<Print> printList = printAction.getAllPrintByCondition(oldPrint.get(0));
			if (printList!=null&&printList.size()>0) {
				 lastTime = printList.get(0).getTime();
				for (Print p : printList) {
					printCopies+=p.getCopy();
				}
				 printTimes = printList.size();
			}
		}
		 

		
		
		dataType.setPrintTimes(printTimes);
		dataType.setPrintCopies(printCopies);
		dataType.setLastTime(lastTime);
		dataType.setPrints(prints);
	
		setData2Info(dataType);
		ready2Send();
	}

	
	//根据给过来的Print实体查询对应的Print
	private void findPrint() 
	{
		PrintDataType dataType = getDataFromInfo(type);
		Print print = dataType.getPrint();						//从客户端拿到的PrintDataType再通过getPrint()转换成Print
		Print printnew = printAction.select(print);
		if (printnew==null) {			
			printnew = print;
			printAction.add(print);
			//没查到实体时当作用户第一次使用，提前对数据库添加该条数据
		}
		// The reply reuses the request DataType, so any other fields the client sent are echoed
		// back.
		dataType.setPrint(printnew);
		setData2Info(dataType);
		ready2Send();
	}

	//将返回给服务端的Print通过update方法返回到服务端并把这条数据修改
	private void updatePrint() 
	{
		// The reply is a fresh PrintDataType holding only the mark; a null payload also ends in
		// failure, because getPrint runs inside the try.
		PrintDataType dataFromClient = getDataFromInfo(type);
		PrintDataType dataType = new PrintDataType();
		try {
			Print print = dataFromClient.getPrint();
			printAction.update(print);
			dataType.setMark("success");
		}catch (Exception e) {
			dataType.setMark("failure");
		}
		setData2Info(dataType);
		ready2Send();
	}

	private void addPrint() 
	{
		// Same pattern as updatePrint, with add in place of update.
		PrintDataType dataFromClient = getDataFromInfo(type);
		PrintDataType dataType = new PrintDataType();
		try {
			Print print = dataFromClient.getPrint();
			printAction.add(print);								//将返回给服务端的Print实体添加到数据库
			dataType.setMark("success");
		}catch (Exception e) {
			dataType.setMark("failure");
		}
		setData2Info(dataType);
		ready2Send();								//将消息转换成TCPInfo格式并放入指定缓存
	}

}
