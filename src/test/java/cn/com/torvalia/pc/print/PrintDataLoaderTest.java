package cn.com.torvalia.pc.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Print;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.utils.print.Dish;
import cn.com.torvalia.pc.utils.print.PrintObject;
import cn.com.torvalia.pc.utils.print.PrintStringAndPicture;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Printing: the lines PrintDataLoader hands the printer for an order ticket (1), a bill (2) and a kitchen
 * ticket (3). The Print names a printer no system lists, so the job stops at the data the printer would get.
 */
public class PrintDataLoaderTest {

	private static PrintDataLoader loader;

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
		// the server's first announcement creates the restaurant the tickets are headed with, as at its start
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			InProcessServer.call("announce", socket.getLocalPort());
		}
		loader = new PrintDataLoader(PrintComm.getInstance(), new ListDataCache());
	}

	private static OrderDetail dish(String name, float price, int number, Integer discount) {
		OrderDetail od = new OrderDetail();
		od.setDishName(name);
		od.setPrice(price);
		od.setNumber(number);
		od.setUnitName("份");
		od.setDiscount(discount);
		return od;
	}

	private static Order order(int donD, OrderDetail... dishes) {
		Order order = new Order();
		order.setDeskNumber("A08");
		order.setDonD(donD);
		order.setSummaryAfterDiscount(43f);
		order.setRealGot(43f);
		order.setOrderDetails(new ArrayList<OrderDetail>(Arrays.asList(dishes)));
		return order;
	}

	/** The lines the printer gets: each dish as "name discount money", the other lines as they are. */
	private static List<String> printed(int type, Object object) {
		Print print = new Print();
		print.setPrinter("no printer of this name");
		print.setCopy(1);
		PrintStringAndPicture.setDataList(null);
		loader.addPrintServerSizeandPrint(type, object, print);
		List<String> lines = new ArrayList<String>();
		for (PrintObject line : PrintStringAndPicture.getDataList()) {
			if (line.getPrintStrOrFoodObj() instanceof List) {
				for (Object o : (List<?>) line.getPrintStrOrFoodObj()) {
					Dish d = (Dish) o;
					lines.add(d.getName() + " " + d.getSpec() + " " + d.getMoney());
				}
			} else {
				lines.add(String.valueOf(line.getPrintStrOrFoodObj()));
			}
		}
		return lines;
	}

	/**
	 * On the order ticket and the bill of an order taking dish discounts, a dish marked "do not discount"
	 * (101) is priced at 100 %, and a dish without a discount after it is not priced with the one before; the
	 * kitchen ticket of a dish names the dish, its taste and the desk.
	 */
	@Test
	public void undiscountedDishIsPricedInFullAndNoDiscountCarriesOver() {
		for (int type : new int[] { 1, 2 }) {
			List<String> lines = printed(type, order(FieldConstant.DISCOUNT_DOND, dish("宫保鸡丁", 20f, 2, 80),
					dish("米饭", 2f, 3, FieldConstant.DISCOUNT_DO_NOT_DISCOUNT), dish("可乐", 5f, 1, null)));
			assertTrue(lines.toString(), lines.containsAll(Arrays.asList("宫保鸡丁 8.0 32.0", "米饭 无 6.0", "可乐 无 5.0", "合计： 43.0元")));
		}

		OrderDetail ticket = dish("水煮鱼", 48f, 1, null);
		ticket.setDishTaste("微辣");
		ticket.setOrderTime(new Date());
		ticket.setOrder(order(FieldConstant.DISCOUNT_NO_DOND));
		List<String> lines = printed(3, ticket);
		assertTrue(lines.toString(), lines.contains("菜式：水煮鱼") && lines.contains("口味： 微辣") && lines.get(6).startsWith("桌台： A08"));
	}

	/** An order not taking dish discounts prices every dish at 100 %, whatever discount a dish carries. */
	@Test
	public void orderWithoutDishDiscountsPricesEveryDishInFull() {
		List<String> lines = printed(2, order(FieldConstant.DISCOUNT_NO_DOND, dish("宫保鸡丁", 20f, 2, 80), dish("米饭", 2f, 3, 50)));
		assertTrue(lines.toString(), lines.containsAll(Arrays.asList("宫保鸡丁 无 40.0", "米饭 无 6.0", "合计： 46.0元")));
	}

	/** The bill shows a member discount stored as 100 % as none, as the order ticket does, and 80 % as 8.0折. */
	@Test
	public void billShowsMemberDiscountAsOrderTicketDoes() {
		for (int type : new int[] { 1, 2 }) {
			Order order = order(FieldConstant.DISCOUNT_NO_DOND, dish("米饭", 2f, 3, null));
			order.setDiscount(100);
			List<String> lines = printed(type, order);
			assertTrue(lines.toString(), lines.contains("会员折扣： 无"));
			order.setDiscount(80);
			lines = printed(type, order);
			assertTrue(lines.toString(), lines.contains("会员折扣： 8.0折"));
		}
	}

	/** A card record whose remark runs over several widths of the paper is drawn whole, wrapped. */
	@Test
	public void cardRecordWithLongRemarkIsDrawn() throws Exception {
		ConsumptionCardRecord record = new ConsumptionCardRecord();
		record.setTime(new Date());
		record.setComment("会员要求下次充值时把这张卡的余额和积分一起转到新办的储值卡上并打印两份凭条");
		printed(PrintConstant.PRINT_COMSUMPTIONRECORD, record);
		BufferedImage page = new BufferedImage(200, 800, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, new PrintStringAndPicture().print(page.createGraphics(), new PageFormat(), 0));
	}
}
