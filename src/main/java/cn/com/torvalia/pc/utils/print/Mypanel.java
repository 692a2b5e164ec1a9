/*
 * Draws a list of PrintObject items down a panel whose width is a page width given in millimetres.
 * Items are drawn in list order, and startY only grows, so each item sits below the one before it.
 * A String[] becomes one row of equal-width cells. An ArrayList of Dish becomes a table whose
 * column headings and columns come from fieldNameMap, with values read through bean getters by
 * reflection. A String is either a .gif file drawn as an image or text that wraps at the page
 * width and is aligned by its LayoutStyle.
 */
package cn.com.torvalia.pc.utils.print;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.PropertyInfo;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

	class Mypanel extends JPanel {

		/**
		 * Static, so it is shared by every Mypanel instance. setDataList must be called before
		 * painting, because paintComponent reads the list on each paint.
		 */
		private static ArrayList<PrintObject> dataList;
		private int pageWidth;
		/**
		 * Keys are bean property names read from each Dish, and values are the column headings.
		 * The LinkedHashMap insertion order fixes the column order.
		 */
		private LinkedHashMap<String, String> fieldNameMap;

		Mypanel(int pageWidth, LinkedHashMap<String, String> fieldNameMap) {
			this.pageWidth = pageWidth;
			this.fieldNameMap = fieldNameMap;
		}

		@Override
		public void paintComponent(Graphics gra) {
			// Passed as the image observer, so this panel repaints when an image finishes
			// loading.
			Component c = this;
			Graphics2D g2 = (Graphics2D) gra;
			// The left margin is 10 points and the first baseline is at y 20. After each item,
			// startX is reset to the left margin.
			int x = 10;
			double startX = x;
			double startY = 20;

			// page width in millimetres converted to points (72 per inch)
			int width = (int) (pageWidth / 25.4 * 72);

			BeanInfoCollector bic = BeanInfoCollector.getInstance();

			// The type of each item chooses the branch. An item of any other type draws nothing
			// and leaves the position unchanged.
			for (int i = 0; i < dataList.size(); i++) {
				PrintObject pro = dataList.get(i);
				Object printObj = pro.getPrintStrOrFoodObj();
				int fontSize = pro.getFontSize();
				LayoutStyle layoutStyle = pro.getLayoutStyle();

				if (printObj instanceof String[]) {
					Font font = new java.awt.Font("宋体", java.awt.Font.PLAIN,
							fontSize);
					Toolkit.getDefaultToolkit().getFontMetrics(font);
					g2.setFont(font);
					float[] dash1 = { 2.0f };
					g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
							BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));
					// The font size in points doubles as the line height.
					float fontHeigth = font.getSize2D();

					String[] strs = (String[]) printObj;

					// Each cell gets an equal share of the page. For example, a width of 226
					// points with three strings gives columns 75 points wide.
					int everyLength = width / strs.length;
					double tempStartX1 = startX;
					for (int kk = 0; kk < strs.length; kk++) {
						g2.drawString(strs[kk], (int) startX, (int) startY);
						startX = startX + everyLength;
					}
					startX = tempStartX1;
					startY = startY + fontHeigth;
				}

				String str = "";
				// A table is laid out in passes. Each column width starts as the pixel width of
				// its heading and grows to the widest value in that column. Then the heading row
				// and one row per Dish are drawn.
				if (printObj instanceof ArrayList<?>) {
					System.out.println(printObj.toString() + "--");

					Font font = new java.awt.Font("宋体", java.awt.Font.PLAIN,
							fontSize);
					java.awt.FontMetrics metrics = Toolkit.getDefaultToolkit()
							.getFontMetrics(font);

					g2.setFont(font);
					float[] dash1 = { 2.0f };
					g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
							BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));
					float fontHeigth = font.getSize2D();

					ArrayList<Dish> al = new ArrayList<Dish>();
					al = (ArrayList<Dish>) printObj;
					ArrayList<String> fieldNameList = new ArrayList<String>();
					ArrayList<String> fieldValueList = new ArrayList<String>();

					Iterator<Map.Entry<String, String>> it2 = fieldNameMap
							.entrySet().iterator();
					// Copies the keys into a list so that columns can be addressed by position.
					while (it2.hasNext()) {
						Map.Entry<String, String> entry2 = it2.next();
						fieldNameList.add(entry2.getKey());
					}

					for (int j = 0; j < al.size(); j++) {

						Dish food = al.get(j);
						try {
							Map<String, PropertyInfo> map = bic
									.getBeanFieldsWithTemp(food).getFields();
							for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {
								String fname = fieldNameList.get(j2);
								PropertyInfo property = map.get(fname);
								Method method = property.getReadMethod();
								Object fieldValueObj = method.invoke(food,
										null);
								fieldValueList.add(fieldValueObj.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// Starts each column width at the pixel width of its heading.
					int[] fieldNameLengthVariable = new int[fieldNameList
							.size()];
					for (int k = 0; k < fieldNameList.size(); k++) {
						int temp = metrics.stringWidth(fieldNameMap
								.get(fieldNameList.get(k)));
						fieldNameLengthVariable[k] = temp;
						System.out.println(("ccc--"
								+ fieldNameMap.get(fieldNameList.get(k))));
					}
					// Reads every listed property of each Dish through its getter and widens a
					// column when a value is wider. For example, a heading 30 pixels wide with
					// values of 24 and 41 pixels gives a column 41 pixels wide.
					for (int j = 0; j < al.size(); j++) {
						fieldValueList.clear();
						Dish food = al.get(j);
						try {
							Map<String, PropertyInfo> map = bic
									.getBeanFieldsWithTemp(food).getFields();
							for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {
								String fname = fieldNameList.get(j2);
								PropertyInfo property = map.get(fname);
								Method method = property.getReadMethod();
								Object fieldValueObj = method.invoke(food,
										null);
								fieldValueList.add(fieldValueObj.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						for (int n = 0; n < fieldValueList.size(); n++) {
							if (fieldNameLengthVariable[n] < metrics
									.stringWidth(fieldValueList.get(n) + "")) {
								fieldNameLengthVariable[n] = metrics
										.stringWidth(fieldValueList.get(n) + "");
							}
						}

					}

					// No gap is added between columns, so each heading starts exactly one column
					// width after the one before it.
					double tempStartX1 = startX;
					for (int n = 0; n < fieldNameMap.size(); n++) {
						g2.drawString(fieldNameMap.get(fieldNameList.get(n)),
								(int) startX, (int) startY);
						startX = startX + fieldNameLengthVariable[n];
					}
					startY = startY + fontHeigth;
					startX = tempStartX1;

					// The third pass reads the values again and draws one row per Dish.
					for (int j = 0; j < al.size(); j++) {
						Dish food = al.get(j);
						ArrayList<String> fieldValueList2 = new ArrayList<String>();
						try {
							Map<String, PropertyInfo> map = bic
									.getBeanFieldsWithTemp(food).getFields();
							for (int j2 = 0; j2 < fieldNameMap.size(); j2++) {
								String fname = fieldNameList.get(j2);
								PropertyInfo property = map.get(fname);
								Method method = property.getReadMethod();
								Object fieldValueObj = method.invoke(food,
										null);
								fieldValueList2.add(fieldValueObj
										.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						double tempStartX2 = startX;
						for (int n = 0; n < fieldNameMap.size(); n++) {
							// Skips cells missing from a row that a read failure cut short. startX
							// still advances, so the columns stay aligned.
							if (n < fieldValueList2.size()) {
								g2.drawString(fieldValueList2.get(n).toString(),
										(int) startX, (int) startY);
							}
							startX = startX + fieldNameLengthVariable[n];
						}
						startY = startY + fontHeigth;
						startX = tempStartX2;
					}

				}

				// A String that ends in .gif is treated as an image file path. Any other String is
				// drawn as text.
				if (printObj instanceof String)
				{

					str = printObj.toString();

					if (str.endsWith(".gif")) {
						// Toolkit.getImage loads the image in the background, so getWidth and
						// getHeight return -1 until the size is known. Passing the panel as
						// observer lets it repaint once the image has loaded.
						Image src = Toolkit.getDefaultToolkit().getImage(str);
						int imgWidth = src.getWidth(c);

						// With integer division, a width of 226 and an image 100 wide gives 63 for
						// CENTER and 126 for RIGHT.
						switch (layoutStyle) {
						case CENTER:
							startX = (width - imgWidth) / 2;
							break;
						case RIGHT:
							startX = width - imgWidth;
							break;
						default:
							break;
						}

						g2.drawImage(src, (int) startX, (int) startY, c);
						startX = x;

						int img_Height = src.getHeight(c);
						// Leaves a gap of 10 points below the image.
						startY = startY + img_Height + 10;
					} else {
						Font font = new java.awt.Font("宋体", java.awt.Font.PLAIN,
								fontSize);
						java.awt.FontMetrics metrics = Toolkit
								.getDefaultToolkit().getFontMetrics(font);

						g2.setFont(font);
						float[] dash1 = { 2.0f };
						g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_MITER, 2.0f, dash1, 0.0f));

						float fontHeigth = font.getSize2D();
						int lineNum = 0;

						int strLength = str.length();
						boolean newLineflag = false;
						int StrPixelWidth = metrics.stringWidth(str);
						int lineSize = (int) Math
								.ceil(StrPixelWidth * 1.0 / width);
						// text wider than the page is split into several lines
						if (width < StrPixelWidth) {
							lineNum = (int) Math.ceil(StrPixelWidth * 1.0
									/ lineSize);
							// Wraps the text greedily. Characters are appended until the buffer is
							// wider than the page, the text before the current character is stored
							// as a line, and the buffer restarts with that character. With
							// 12-pixel characters and a width of 226, the 19th character makes
							// 228, so the first line holds 18 characters. At the end, j is the
							// index of the last line.
							StringBuilder sb = new StringBuilder();
							int j = 0;
							int tempStart = 0;
							String[] tempStrs = new String[str.length() + 1];
							for (int i1 = 0; i1 < str.length(); i1++) {
								char ch = str.charAt(i1);
								sb.append(ch);
								Rectangle2D bounds2 = metrics.getStringBounds(
										sb.toString(), null);
								int tempStrPi1exlWi1dth = (int) bounds2
										.getWidth();
								if (tempStrPi1exlWi1dth > width) {
									tempStrs[j++] = str.substring(tempStart, i1);
									tempStart = i1;
									sb.delete(0, sb.length());
									sb.append(ch);
								}
								if (i1 == str.length() - 1) {
									tempStrs[j] = str.substring(tempStart);

								}
							}
							double tempStartX3 = startX;
							// Each wrapped line is aligned on its own width, and each line moves
							// startY down by one font height.
							for (int i2 = 0; i2 <= j; i2++) {
								switch (layoutStyle) {
								case CENTER:
									startX = (width - metrics.stringWidth(tempStrs[i2])) / 2;
									break;
								case RIGHT:
									startX = width - metrics.stringWidth(tempStrs[i2]);
									break;
								default:
									break;
								}
								g2.drawString(tempStrs[i2], (int) startX,
										(int) startY);
								startY = startY + fontHeigth;
							}
							startX = tempStartX3;
							newLineflag = true;
						}
						// Saves startX so that the alignment of this item does not carry over to
						// the next one.
						double temp = startX;
						if (!newLineflag) {
							int line = width;
							switch (layoutStyle) {
							case CENTER:
								startX = (line - StrPixelWidth) / 2;
								break;
							case RIGHT:
								startX = line - StrPixelWidth;
								break;
							default:
								break;
							}

							g2.drawString(str, (int) startX, (int) startY);
							startY = startY + fontHeigth;
						}
						newLineflag = false;
						startX = temp;

					}
				}



			}
		}

		/**
		 * Static accessors for the list that is shared by all panels.
		 */
		public static ArrayList<PrintObject> getDataList() {
			return dataList;
		}

		public static void setDataList(ArrayList<PrintObject> dataList) {
			Mypanel.dataList = dataList;
		}
	}
