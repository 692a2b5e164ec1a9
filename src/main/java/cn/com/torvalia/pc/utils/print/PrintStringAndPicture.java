/*
 * Prints receipt content on a narrow roll printer through the Java Print Service. Callers set the
 * static entry list, the static column-label map for tables, a printer name and a copy count, then
 * call print(). print() looks up the service, asks for a portrait area pageWidth mm wide and 800
 * mm tall, and submits this object as a Printable. The service then calls print(Graphics,
 * PageFormat, int), which draws every entry on page 0 and picks a drawing helper by the entry's
 * payload type. All helpers share the startX/startY cursor and leave startY below what they drew,
 * so entries stack in list order.
 */
package cn.com.torvalia.pc.utils.print;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.PropertyInfo;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.Attribute;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobState;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.QueuedJobCount;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;

import org.apache.log4j.Logger;

public class PrintStringAndPicture implements Printable {
	/**
	 * Width in millimetres, turned into points as mm / 25.4 * 72. Because it is static, the setter
	 * changes it for every instance.
	 */
	private static int pageWidth = 48;// mm
	private String printName = "";
	/**
	 * Entries are drawn in list order. This list must be set before printing, since printObject
	 * calls size() on it.
	 */
	private static ArrayList<PrintObject> dataList;
	/**
	 * Keys are bean property names and values are header labels. The LinkedHashMap's insertion
	 * order sets the column order of the table.
	 */
	private static LinkedHashMap<String, String> fieldNameMap;// 字段对应的中文名称
	/**
	 * Number of copies requested in print().
	 */
	private int size = 1;
	/**
	 * Shared drawing cursor in points. Each helper reads it and moves it forward.
	 */
	private float startX, startY;
	private PrintState state;

	private Logger log = LoggerUtil.getLogger(this.getClass());

	interface PrintState {
		void onchange(Integer state);

	}

	@Override
	public int print(Graphics gra, PageFormat pf, int pageIndex) throws PrinterException {

		log.info(pf.getWidth());
		pf.getPaper();
		Component c = null;

		Graphics2D g2 = (Graphics2D) gra;
		g2.setColor(Color.black);

		float x = (float) pf.getImageableX();// 页边距
		float y = (float) pf.getImageableY();

		// Only page 0 exists, so all content must fit on one page; the 800 mm tall area requested
		// in print() leaves room for long receipts.
		switch (pageIndex) {

		case 0:
			printObject(c, g2, x, y);
			return PAGE_EXISTS;
		default:
			return NO_SUCH_PAGE;
		}
	}

	/**
	 * The cursor starts at the imageable origin, 20 points down so the first baseline is not
	 * clipped. The dispatch is exclusive: String[] flows as word runs, any ArrayList is drawn as a
	 * table, and a String is drawn as text or as an image. Entries of other types draw nothing.
	 */
	private void printObject(Component c, Graphics2D g2, float x, float y) {
		startX = x;
		startY = y + 20;
		// Printable width in points: the default 48 mm gives 48 / 25.4 * 72 = 136.06, truncated to
		// 136.
		int width = (int) ((pageWidth / 25.4) * 72);

		PrintObject pro;
		BeanInfoCollector bic = BeanInfoCollector.getInstance();
		for (int i = 0; i < dataList.size(); i++) {
			pro = dataList.get(i);

			int fontSize = pro.getFontSize();
			LayoutStyle layoutStyle = pro.getLayoutStyle();
			Object printObj = pro.getPrintStrOrFoodObj();
			System.out.println(printObj.toString() + "--");
			if (printObj instanceof String[]) {// 打印一致商品搭配
				printStringArray(g2, width, fontSize, printObj);// 打印一致商品搭配
			} else if (printObj instanceof ArrayList) {// 打印商品总价表
				printTable(g2, bic, fontSize, printObj, width);
			} else if (printObj instanceof String) {// 打印单纯的字符串或者打印一张小票
				printStringAndImage(c, g2, x, width, fontSize, layoutStyle, printObj);
			}
		}
	}

	/**
	 * Returns quietly, printing nothing, when no service matches printName.
	 */
	public void print() throws PrinterException, PrintException {

		PrintService printService = LookPrintService.getPrintService(printName);
		if (printService == null) {
			return;
		}

		PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
		DocPrintJob docPrintJob = printService.createPrintJob();
		DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		int width = (int) ((pageWidth / 25.4) * 72);// 条码纸的宽度
		// The 800 mm height lets a long receipt stay on the single page that the Printable
		// callback reports.
		MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(0, 0, pageWidth, 800, MediaPrintableArea.MM);
		printRequestAttributeSet.add(mediaPrintableArea);
		// 打印份数
		printRequestAttributeSet.add(new Copies(size));
		// 纵向打印
		printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
		DocAttributeSet das = new HashDocAttributeSet();
		// The SERVICE_FORMATTED.PRINTABLE flavor wraps this object, so the service renders it by
		// calling back print(Graphics, PageFormat, int).
		SimpleDoc doc = new SimpleDoc(this, docFlavor, das);
		QueuedJobCount attribute = printService.getAttribute(QueuedJobCount.class);
		log.info(attribute);

		PrintJobAttributeSet pjs = new HashPrintJobAttributeSet(docPrintJob.getAttributes());
		pjs.add(JobState.PENDING);
		// The listener logs every change the service reports for the attributes in pjs, which
		// starts as a copy of the job's attributes plus JobState.PENDING.
		docPrintJob.addPrintJobAttributeListener(new PrintJobAttributeListener() {

			@Override
			public void attributeUpdate(PrintJobAttributeEvent pjae) {
				log.info("属性变化");
				for (Attribute a : pjae.getAttributes().toArray()) {
					log.info(a);
				}
			}

		}, pjs);
		docPrintJob.print(doc, printRequestAttributeSet);

	}

	/**
	 * Draws a single string entry. An entry ending in an image extension is read from that file
	 * path and drawn. Any other entry is drawn as text, wrapped to the paper width when it is too
	 * wide.
	 */
	private void printStringAndImage(Component c, Graphics2D g2, float x, int width, int fontSize,
			LayoutStyle layoutStyle, Object printObj) {
		String str = printObj.toString();
		// This compares against the literal slash characters, not CR/LF escapes. A match moves the
		// cursor 200 points down and is then drawn as text like any other string.
		if (str.equals("/r/n")) {
			startY += 200;
		}
		Font font = new Font("宋体", Font.PLAIN, fontSize);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

		g2.setFont(font);
		float[] dash1 = { 2.0f };// 画虚构线
		g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));
		// Line advance is the font size plus 5 points, so a 12-point font gives 17.
		float fontHeigth = font.getSize2D() + 5f;
		// endsWith is case-sensitive, so ".jpg" or ".PNG" paths fall through to the text branch.
		if (str.endsWith(".gif") || str.endsWith(".png") || str.endsWith(".jpeg")) {
			Image src = null;
			try (FileInputStream fs = new FileInputStream(str)) {
				src = ImageIO.read(fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// When the file can't be opened, or ImageIO finds no reader for it, nothing is drawn
			// and the cursor does not move.
			if (src == null) {
				return;
			}
			int img_Width = src.getWidth(c);
			// Alignment sets startX before drawing. The image's top-left corner sits at the
			// cursor, so it is drawn below the current baseline.
			judgeLayoutStyle(width, layoutStyle, img_Width);
			g2.drawImage(src, (int) startX, (int) startY, c);
			startX = x;
			int img_Height = src.getHeight(c);
			// For example, a 50-point-high image with a 12-point font moves startY down 50 + 17 +
			// 5 = 72.
			startY = startY + img_Height + fontHeigth + 5f;
		} else {
			// 判断是否需要换行
			int lineNum = 0;
			boolean newLineflag = false;
			int StrPixelWidth = metrics.stringWidth(str);// 获取该字符串长度值（显示多少需要的像素长度）
			// Number of wrapped lines, rounded up. For example, a 300-point string on 136-point
			// paper gives ceil(2.2) = 3.
			int lineSize = (int) Math.ceil((StrPixelWidth * 1.0 / width));
			// Wrapping happens only when the measured width exceeds the paper width.
			if (width < StrPixelWidth) {
				lineNum = (int) Math.ceil(StrPixelWidth * 1.0 / lineSize);
				StringBuilder sb = new StringBuilder();
				int j = 0;
				int tempStart = 0;// 拼接字条的下标
				ArrayList<String> tempStrs = new ArrayList<String>();
				// Greedy split: characters are added until the measured run exceeds the width. The
				// run before the overflowing character becomes a line, and that character starts
				// the next one. The final character flushes whatever remains.
				for (int i1 = 0; i1 < str.length(); i1++) {
					char ch = str.charAt(i1);
					sb.append(ch);
					Rectangle2D bounds2 = metrics.getStringBounds(sb.toString(), g2);
					int tempStrPi1exlWi1dth = (int) bounds2.getWidth();
					if (tempStrPi1exlWi1dth > width) {
						tempStrs.add(str.substring(tempStart, i1));
						tempStart = i1;
						sb.delete(0, sb.length());
						sb.append(ch);
					}
					if (i1 == str.length() - 1) {
						tempStrs.add(str.substring(tempStart));
					}
				}
				// Each wrapped line is aligned on its own width and moves the cursor down one
				// line.
				for (int i2 = 0; i2 < tempStrs.size(); i2++) {
					int tempWidth = metrics.stringWidth(tempStrs.get(i2));
					judgeLayoutStyle(width, layoutStyle, tempWidth);
					g2.drawString(tempStrs.get(i2), startX, startY);
					startY += fontHeigth;
				}
				newLineflag = true;
			}
			// In the single-line path, temp holds the x from before alignment, so restoring it
			// stops a CENTER or RIGHT shift from carrying over to the next entry.
			float temp = startX;
			if (!newLineflag) {
				judgeLayoutStyle(width, layoutStyle, StrPixelWidth);
				g2.drawString(str, startX, startY);
				startY += fontHeigth;// 下移
			}
			newLineflag = false;
			startX = temp;
		}
	}

	/**
	 * Moves startX for the given content width. The x it sets is counted from 0, not from the
	 * imageable origin, and a null style throws NullPointerException when switched on.
	 */
	private void judgeLayoutStyle(int width, LayoutStyle layoutStyle, int imgWidth) {
		switch (layoutStyle) {
		case LEFT:
			break;
		case CENTER:
			if (imgWidth <= width) {// 图片宽度不超过纸张宽度
				// Uses integer division: with 136-point paper and a 100-point item, startX = 18.
				startX = (width - imgWidth) / 2;
			}
			break;
		case RIGHT:
			// There is no width guard here, so an item wider than the paper gets a negative
			// startX.
			startX = width - imgWidth;
			break;
		default:
			break;
		}
	}

	// 打印商品总价表
	private void printTable(Graphics2D g2, BeanInfoCollector bic, int fontSize, Object printObj, int width) {
		// Draws a list of Dish beans as a table. The columns come from fieldNameMap, and each
		// value is read through its property's read method.
		Font font = new Font("宋体", Font.PLAIN, fontSize);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

		g2.setFont(font);
		float[] dash1 = { 2.0f };// 画虚构线
		g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));
		float fontHeigth = font.getSize2D() + 5f;

		ArrayList<Dish> al = new ArrayList<Dish>();
		// The cast is unchecked, so a non-Dish element throws ClassCastException only when it is
		// read with al.get(j).
		al = (ArrayList<Dish>) printObj;
		ArrayList<String> fieldNameList = new ArrayList<String>();
		ArrayList<String> fieldValueList = new ArrayList<String>();

		// Collects the property names in the map's order; they index both the labels and the bean
		// properties.
		Iterator<Map.Entry<String, String>> it2 = fieldNameMap.entrySet().iterator();
		while (it2.hasNext()) {// 获得所有字段名
			Map.Entry<String, String> entry2 = it2.next();
			fieldNameList.add(entry2.getKey());
		}

		/**
		 * 调节列间距
		 */
		for (int j = 0; j < al.size(); j++) {// 打印商品总价表
			Dish food = al.get(j);
			// A property name with no matching bean property gives a null PropertyInfo. The
			// resulting exception is caught, and the rest of that dish's fields are skipped.
			try {
				Map<String, PropertyInfo> map = bic.getBeanFieldsWithTemp(food).getFields();
				for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {// 按照设置的字段顺序
					String fname = fieldNameList.get(j2);
					PropertyInfo property = map.get(fname);
					Method method = property.getReadMethod();
					Object fieldValueObj = method.invoke(food /* 一个被操作的对象参数,必须 */, null /* 参数 */);
					fieldValueList.add(fieldValueObj.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Each column's starting width is the pixel width of its header label.
		int[] fieldNameLengthVariable = new int[fieldNameList.size()];
		for (int k = 0; k < fieldNameList.size(); k++) {
			int temp = metrics.stringWidth(fieldNameMap.get(fieldNameList.get(k)));
			fieldNameLengthVariable[k] = temp;
			int xu = metrics.stringWidth("序号");
		}

		/**
		 * 调节列间距
		 */

		for (int j = 0; j < al.size(); j++) {// 打印商品总价表
			// j indexes the column-width array too, so this pass stops after as many dishes as
			// there are columns.
			if (j >= fieldNameMap.size()) {
				break;
			}
			fieldValueList.clear();
			Dish food = al.get(j);
			try {
				Map<String, PropertyInfo> map = bic.getBeanFieldsWithTemp(food).getFields();
				for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {// 按照设置的字段顺序
					String fname = fieldNameList.get(j2);
					PropertyInfo property = map.get(fname);
					Method method = property.getReadMethod();
					Object fieldValueObj = method.invoke(food /* 一个被操作的对象参数,必须 */, null /* 参数 */);
					fieldValueList.add(fieldValueObj.toString());
					if (fieldNameLengthVariable[j] < metrics.stringWidth(fieldValueObj.toString())) {
						fieldNameLengthVariable[j] = metrics.stringWidth(fieldValueObj.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * 调节列间距
		 */
		Map<String, Float> sizeMap = new HashMap<String, Float>();
		float idSize = 0;
		float nameSize = 0;
		float numSize = 0;
		float specSize = 0;
		float moneySize = 0;
		float stringSize = 0;
		for (int i = 0; i < fieldNameList.size(); i++) {
			stringSize += metrics.stringWidth(fieldNameMap.get(fieldNameList.get(i)));
		}
		// Spare width is split 25% to each of id, num, spec and money. For example, 136-point
		// paper with 96 points of labels leaves 40, so each of those columns gets its label width
		// plus 10.
		if (width > stringSize) {
			float remainder = width - stringSize;
			for (int n = 0; n < fieldNameList.size(); n++) {
				if (fieldNameList.get(n).equals("id")) {
					idSize = metrics.stringWidth(fieldNameMap.get("id")) + remainder * 0.25f;
					sizeMap.put("id", idSize);
				} else if (fieldNameList.get(n).equals("num")) {
					numSize = metrics.stringWidth(fieldNameMap.get("num")) + remainder * 0.25f;
					sizeMap.put("num", numSize);
				} else if (fieldNameList.get(n).equals("spec")) {
					specSize = metrics.stringWidth(fieldNameMap.get("spec")) + remainder * 0.25f;
					sizeMap.put("spec", specSize);
				} else if (fieldNameList.get(n).equals("money")) {
					moneySize = metrics.stringWidth(fieldNameMap.get("money")) + remainder * 0.25f;
					sizeMap.put("money", moneySize);
				}

			}
			// The name width never places anything, because the cursor goes back to the line start
			// after the name column. The entry only has to exist so the lookups below never unbox
			// null; any other key in fieldNameMap would throw there.
			nameSize = width;

		} else {
			for (int n = 0; n < fieldNameList.size(); n++) {
				if (fieldNameList.get(n).equals("id")) {
					idSize = metrics.stringWidth(fieldNameMap.get("id"));
					sizeMap.put("id", idSize);
				} else if (fieldNameList.get(n).equals("num")) {
					numSize = metrics.stringWidth(fieldNameMap.get("num"));
					sizeMap.put("num", numSize);
				} else if (fieldNameList.get(n).equals("spec")) {
					specSize = metrics.stringWidth(fieldNameMap.get("spec"));
					sizeMap.put("spec", specSize);
				} else if (fieldNameList.get(n).equals("money")) {
					moneySize = metrics.stringWidth(fieldNameMap.get("money"));
					sizeMap.put("money", moneySize);
				}

			}
			nameSize = metrics.stringWidth(fieldNameMap.get("name"));

		}
		sizeMap.put("name", nameSize);
		/**
		 * 调节列间距
		 */

		float tempStartX1 = startX;
		// The header is drawn in map order. The name label ends its row, and the columns after it
		// go on the next line.
		for (int n = 0; n < fieldNameMap.size(); n++) {
			String fieldName = fieldNameMap.get(fieldNameList.get(n));
			g2.drawString(fieldName, startX, startY);
			startX += sizeMap.get(fieldNameList.get(n));
			if ("name".equals(fieldNameList.get(n))) {
				// An empty name label skips the line break but still returns to the left edge.
				if (fieldName.length() > 0) {
					startY += fontHeigth;
				}
				startX = tempStartX1;
			}

		}
		startY += fontHeigth;
		startX = tempStartX1;
		for (int j = 0; j < al.size(); j++) {// 打印商品总价表
			Dish food = al.get(j);
			ArrayList<String> fieldValueList2 = new ArrayList<String>();
			try {
				Map<String, PropertyInfo> map = bic.getBeanFieldsWithTemp(food).getFields();
				for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {// 按照设置的字段顺序
					String fname = fieldNameList.get(j2);
					PropertyInfo property = map.get(fname);
					Method method = property.getReadMethod();
					Object fieldValueObj = method.invoke(food /* 一个被操作的对象参数,必须 */, null /* 参数 */);
					// A null property value prints as an empty string.
					fieldValueList2.add(fieldValueObj == null ? "" : fieldValueObj.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			float tempStartX2 = startX;
			for (int n = 0; n < fieldNameMap.size(); n++) {
				// Each value is cut against the full paper width, not its column width. A value
				// missing after a failed read prints empty.
				String fieldValue = comparison(metrics, (width * 1.0f), n < fieldValueList2.size() ? fieldValueList2.get(n) : "");
				g2.drawString(fieldValue, startX, startY);
				startX += sizeMap.get(fieldNameList.get(n));
				if ("name".equals(fieldNameList.get(n))) {
					startY += fontHeigth;
					startX = tempStartX2;
				}

			}
			// Every dish ends with one more line advance, so each dish takes two lines when name
			// is not the last column.
			startY += fontHeigth;
			startX = tempStartX2;
		}
	}

	/**
	 * A string wider than float1 is cut to (float1 / width of "中") - 4 characters, then "...." is
	 * added. For example, 136 points with 12-point "中" glyphs gives 11, so 7 characters are kept.
	 */
	private String comparison(FontMetrics metrics, Float float1, String string) {
		float stringWidth = ((metrics.stringWidth(string)) * 1.0f);
		float uint = (metrics.stringWidth("中") * 1.0f);
		int lenth = (int) (float1 / uint);
		String field = "";
		System.out.println();
		if (float1 < stringWidth) {

			field = string.substring(0, (lenth - 4));
			field += "....";
		} else {
			field = string;
		}
		return field;
	}

	// 打印一致商品搭配
	private void printStringArray(Graphics2D g2, int width, int fontSize, Object printObj) {
		// Lays the strings out left to right with a 5-point gap, like words, and starts a new line
		// when the next one would reach the paper width.
		Font font = new Font("宋体", Font.PLAIN, fontSize);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);

		g2.setFont(font);
		float[] dash1 = { 2.0f };// 画虚构线
		g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));
		float fontHeigth = font.getSize2D() + 5f;

		String[] strs = (String[]) printObj;

		float tempStartX1 = startX;
		float stringWidth = 0f;
		for (int i = 0; i < strs.length; i++) {
			stringWidth += metrics.stringWidth(strs[i]);
		}

		// Example on 136-point paper from x = 0 with 60-point items: the first goes at 0 (0 + 65 <
		// 136), the second at 65 (65 + 65 = 130 < 136), and the third wraps because 130 + 65 ≥
		// 136.
		for (int kk = 0; kk < strs.length; kk++) {
			// Any item as wide as the paper wraps, even at the line start, which leaves a blank
			// line above it.
			if ((startX + metrics.stringWidth(strs[kk]) + 5f) >= width) {
				startX = tempStartX1;
				startY += fontHeigth;
				g2.drawString(strs[kk], startX, startY);
				startX += metrics.stringWidth(strs[kk]) + 5f;
			} else {
				g2.drawString(strs[kk], startX, startY);
				startX += metrics.stringWidth(strs[kk]) + 5f;
			}
		}

		// Returns to the left edge and moves down so the next entry starts on a fresh line.
		startX = tempStartX1;
		startY += fontHeigth;
	}

	public static int getPageWidth() {
		return pageWidth;
	}

	public static void setPageWidth(int pageWidth) {
		PrintStringAndPicture.pageWidth = pageWidth;
	}

	public static ArrayList<PrintObject> getDataList() {
		return dataList;
	}

	/**
	 * Static, so this replaces the entry list for every instance.
	 */
	public static void setDataList(ArrayList<PrintObject> dataList) {
		PrintStringAndPicture.dataList = dataList;
	}

	public LinkedHashMap<String, String> getFieldNameMap() {
		return fieldNameMap;
	}

	/**
	 * An instance setter writing a static field: every instance sees the newest map.
	 */
	public void setFieldNameMap(LinkedHashMap<String, String> fieldNameMap) {
		PrintStringAndPicture.fieldNameMap = fieldNameMap;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public PrintState getState() {
		return state;
	}

	/**
	 * Stores the PrintState callback for this instance.
	 */
	public void setState(PrintState state) {
		this.state = state;
	}

}
