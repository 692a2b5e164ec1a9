/*
 * Overlays a line on a 3D bar chart. The bars come from the first dataset on the left axis, and
 * the line comes from a second dataset on its own right-hand axis. The constructor stores the
 * title, axis names and font that getLineBarCharts reads while it builds the chart.
 * setLineBarChart takes a chart that getLineBarCharts made and, from new bar data, works out its
 * category spacing, left-axis range and bar colours again.
 */
package cn.com.torvalia.pc.utils.jfreecharts;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * 生成当天出入库折线柱状图的工具
 * 柱状图为入库和出库的数量，折线图为库存的变化
 *
 */
public class BuildLineBarChartUtil extends BarRenderer{
	private static final long serialVersionUID = 1479569518053844658L;
	
	private String title = null;					// 整个柱状图的标题
	private String xName = null;					// X轴坐标名称
	private String yName = null;					// Y轴坐标名称，左边
	private String yNameRight = null;				// Y轴名称，右边
	private Font font = null;						// 整个图表的字体样式
	
	/**
	 * Stores the values without checks. A null font makes getLineBarCharts throw at the italic
	 * label font, which reads the font's family and size.
	 */
	public BuildLineBarChartUtil(String title, String xName, String yName, String yNameRight, Font font) {
		this.title = title;
		this.xName = xName;
		this.yName = yName;
		this.yNameRight = yNameRight;
		this.font = font;
	}


	/**
	 * 获取折现柱状图
	 * 	使用主题的方案对字体进行设置
	 * @param categoryDataset 柱形数据
	 * @param lineDataset 折线数据
	 * @return 返回组合图JFreeChart
	 */
	@SuppressWarnings("deprecation")
	public JFreeChart getLineBarCharts(CategoryDataset categoryDataset, CategoryDataset lineDataset){
		// 创建主题样式
		StandardChartTheme sct = new StandardChartTheme("CN");
		// 设置标题字体
		sct.setExtraLargeFont(font);
		// 设置图例的字体
		sct.setLargeFont(font);
		// 设置轴向字体
		sct.setRegularFont(font);
		// The theme is set on ChartFactory globally, so it has to come before createBarChart3D for
		// its fonts to apply. It also stays in force for charts made later.
		ChartFactory.setChartTheme(sct);

		// 创建一个3D Bar柱状图
		JFreeChart jFreeChart = ChartFactory.createBarChart3D(title, xName, yName, categoryDataset, PlotOrientation.VERTICAL, true, true, false);
		
		// 记录整个图表对象的区域
		CategoryPlot categoryPlot = (CategoryPlot) jFreeChart.getPlot();
		
		// 添加折线数据集
		categoryPlot.setDataset(1, lineDataset);
		// Axis 1 is only added further down. The line values are scaled against it once it is set.
		categoryPlot.mapDatasetToRangeAxis(1, 1); 	// 将索引为1的数据集映射到第二个数值轴
		
		LineAndShapeRenderer lineandshaperenderer = new LineAndShapeRenderer();
		// 设置折线的标注和显示
		lineandshaperenderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		lineandshaperenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		lineandshaperenderer.setBaseItemLabelsVisible(true);
		categoryPlot.setRenderer(1, lineandshaperenderer);
		// FORWARD draws dataset 0 first, so the line is painted over the bars.
		categoryPlot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		// 设置全局基础
		categoryPlot.setNoDataMessage("无数据显示");
		categoryPlot.setBackgroundPaint(Color.white);
		categoryPlot.setDomainGridlinePaint(Color.gray);	// 设置区域外围线色
		categoryPlot.setRangeGridlinePaint(Color.gray);	// 设置区域内围线色

		// ======================设置X轴的属性======================
		CategoryAxis domainAxis = categoryPlot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45); // 设置轴标签旋转45度角
		domainAxis.setTickLabelFont(font);		// 设置X轴的标目的字体
		
		// 根据列数设置X轴的边距
		int columnCount = categoryDataset.getColumnCount();
		// With one column, 36% and 60% of the axis go to the outer margins. That leaves about 4%
		// for the single category, so its bar stays narrow.
		if (columnCount == 1) {
			categoryPlot.getDomainAxis().setLowerMargin(0.36);
			categoryPlot.getDomainAxis().setUpperMargin(0.60);
		} else {
			categoryPlot.getDomainAxis().setLowerMargin(0.05);
			categoryPlot.getDomainAxis().setUpperMargin(0.05);
			// The category gap shrinks as columns are added. For example, 3 columns give 1 - 0.30
			// = 0.70, and 10 or more clamp to 0.
			categoryPlot.getDomainAxis().setCategoryMargin(Math.max(0, 1 - columnCount * 0.10));
		}
		
		// ========================设置左Y轴的属性======================
		ValueAxis rangeAxis = categoryPlot.getRangeAxis();
		rangeAxis.setTickLabelFont(font);		// 设置Y轴的标目的字体
		rangeAxis.setUpperMargin(0.10);			// 设置最高的一个柱与图片顶端的距离
		rangeAxis.setLowerMargin(0.10);			// 设置最低的一个柱与图片底端的距离
		rangeAxis.setLowerBound(0d);
		// setLowerBound above turns auto range off. Turning it back on makes the range be
		// recomputed from the bar data when the chart is drawn.
		rangeAxis.setAutoRange(true);
		NumberAxis numberaxis = (NumberAxis) categoryPlot.getRangeAxis();	// 设置纵轴为数字显示
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	
		// ======================设置右Y轴的属性======================
		NumberAxis twomberAxis = new NumberAxis(yNameRight);	// 该轴名称和上边不同
		categoryPlot.setRangeAxis(1, twomberAxis);
		twomberAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		twomberAxis.setLabelFont(font);			// 设置Y轴的字体
		twomberAxis.setTickLabelFont(font);		// 设置Y轴的标目的字体
		// getRenderer(1) is the line renderer set above, so only the line's point labels become
		// italic.
		categoryPlot.getRenderer(1).setBaseItemLabelFont(new Font(font.getFamily(), Font.ITALIC, font.getSize()));
		
		// =========================柱的渲染属性========================
		BarRenderer3D renderer = (BarRenderer3D) categoryPlot.getRenderer();
		// 设置柱子上方数字可见且样式
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
		
		// 设置不同系列实体的颜色
		renderer.setSeriesPaint(0, Color.green);
		renderer.setSeriesPaint(1, Color.orange);
		
		// JFreeChart reads this as a fraction of the category width for the gaps between bars in
		// one category. The value is negative and grows with the column count, e.g. 3 columns give
		// -0.27.
		renderer.setItemMargin(-columnCount * 0.09);	// 组内间隔 ：同一组——条与条之间的间隔
		renderer.setMaximumBarWidth(0.05); 				// 柱子的最大宽度
		renderer.setMinimumBarLength(0.05); 			// 柱子的最小长度
		categoryPlot.setRenderer(renderer);
		
		return jFreeChart;
	}
	
	/**
	 * 根据动态数据集更新折线柱状图
	 * 	更新Y轴的刻度及每一行的宽度
	 * @param categoryDataset
	 * @param jFreeChart
	 */
	public void setLineBarChart(CategoryDataset categoryDataset, JFreeChart jFreeChart){
		CategoryPlot categoryPlot = jFreeChart.getCategoryPlot();
		
		// ========================根据多产品，设置图标上的外围间距=============
		int columnCount = categoryDataset.getColumnCount();
		if (columnCount == 1){
			categoryPlot.getDomainAxis().setLowerMargin(0.36);
			categoryPlot.getDomainAxis().setUpperMargin(0.60);
		}else{
			categoryPlot.getDomainAxis().setLowerMargin(0.05);
			categoryPlot.getDomainAxis().setUpperMargin(0.05);
			categoryPlot.getDomainAxis().setCategoryMargin(Math.max(0, 1 - columnCount * 0.10));
		}
		
		// ==========================设置柱状图的Y轴刻度及每一行的宽度==========
		// 转化成list
		List<Object> list = new ArrayList<Object>();
		// Cells are collected row by row, with nulls included.
		for(int i = 0; i < categoryDataset.getRowCount(); i++){
			for(int j = 0; j < categoryDataset.getColumnCount(); j++){
				list.add(categoryDataset.getValue(i, j));
			}
		}
		for(Object object : list){
			if(null == object){
				continue;
			}// 如果有任意一个数值不为零，则自适应刻度大小
			// Only a Double equal to 0.0 counts as zero here. An Integer 0 or -0.0 is not equal to
			// it and turns auto range on. Trace [0.0, null, 5.0]: the zero pins the axis at 0, the
			// null is skipped, and 5.0 turns auto range on and stops the loop. If every value is
			// null, the axis keeps its last setting.
			if(!object.equals(Double.valueOf(0))){
				categoryPlot.getRangeAxis().setAutoRange(true);
				break;
			}else{
				categoryPlot.getRangeAxis().setAutoRange(false);
				categoryPlot.getRangeAxis().setLowerBound(0d);
			}
		}
		
		// ===========================设置颜色=================================
		if(0 != categoryDataset.getColumnCount()){
			Comparable  comparable = categoryDataset.getRowKey(0);
			// A row key that is not a String throws ClassCastException here.
			String string = (String) comparable;
			// 如果是出库或出售
			if(string.equals("出库") || string.equals("出售")){
				// When the first row has one of the two keys checked above, the default colours
				// are reversed. A row's colour then follows its key rather than its position.
				categoryPlot.getRenderer().setSeriesPaint(0, Color.orange);
				categoryPlot.getRenderer().setSeriesPaint(1, Color.green);
			}else{
				categoryPlot.getRenderer().setSeriesPaint(0, Color.green);
				categoryPlot.getRenderer().setSeriesPaint(1, Color.orange);
			}
		}
		
	}
	
	/**
	 * 测试数据
	 * @param args
	 */
	public static void main(String[] args) {
		String[] category = { "入库", "出库"};
		String[] strings = {"1", "2", "3"};
		
		DefaultCategoryDataset defaultdataset = new DefaultCategoryDataset();
		DefaultCategoryDataset defaultdataset1 = new DefaultCategoryDataset();
		// Each column gets a bar value in only one row, alternating between the two rows, so the
		// other row holds null there. The line dataset gets a value in every column.
		for(int j = 0; j < strings.length; j++){
			if(j % 2 == 0){
				defaultdataset.addValue(Math.random() * 10, category[0], strings[j]);
			}else{
				defaultdataset.addValue(Math.random() * 10, category[1], strings[j]);
			}
			defaultdataset1.addValue(Math.random() * 10, "库存数量", strings[j]);
		}
		
		BuildLineBarChartUtil buildLineBarChartUtil = new BuildLineBarChartUtil("当天入库与出库统计", "入库与出库", "数量", "库存数量", new Font("楷体", 2, 20));
		
		ChartFrame chartFrame = new ChartFrame("", buildLineBarChartUtil.getLineBarCharts(defaultdataset, defaultdataset1));
		chartFrame.pack();
		chartFrame.setVisible(true);
	}
	
}
