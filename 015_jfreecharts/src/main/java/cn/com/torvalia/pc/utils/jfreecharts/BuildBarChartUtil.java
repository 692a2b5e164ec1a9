package cn.com.torvalia.pc.utils.jfreecharts;

import java.awt.Color;
import java.awt.Font;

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
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * 构建柱状图的工具类<br>
 */
public class BuildBarChartUtil {
	
	/**
	 * 获取柱状图
	 * 	使用主题的方案对字体进行设置
	 * @param categoryDataset 统计数据集
	 * @param title 柱状图的标题
	 * @param xName X轴的标题
	 * @param yName Y轴的标题
	 * @param font 图标上显示的字体
	 * @return 返回组合图JFreeChart
	 */
	@SuppressWarnings("deprecation")
	public JFreeChart getBarCharts(CategoryDataset categoryDataset, String title, String xName, String yName, Font font){
		// 构建一个新的图表主题
		StandardChartTheme sct = new StandardChartTheme("CN");
		// The theme is installed globally on ChartFactory. It must be set before the chart is
		// created, and every later chart built through ChartFactory anywhere in the program also
		// gets it.
		sct.setExtraLargeFont(font);
		sct.setLargeFont(font);
		sct.setRegularFont(font);
		ChartFactory.setChartTheme(sct);
		// 创建一个图表：
		JFreeChart jFreeChart = ChartFactory.createBarChart3D(title, xName, yName,
				categoryDataset, PlotOrientation.VERTICAL, false, true, false);
		// 获取图表区域对象
		CategoryPlot categoryPlot = (CategoryPlot) jFreeChart.getPlot();
		categoryPlot.setNoDataMessage("无数据显示");
		categoryPlot.setBackgroundPaint(Color.white);// 设置背景色
		categoryPlot.setDomainGridlinePaint(Color.gray);// 设置区域外围线色
		categoryPlot.setRangeGridlinePaint(Color.gray);// 设置区域内围线色
		// 获取X轴 设置字体
		CategoryAxis domainAxis = categoryPlot.getDomainAxis();
		// 轴标签旋转45度角
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45); 
		domainAxis.setTickLabelFont(font);
		domainAxis.setLabelFont(font);
		// 根据列数设置X轴的边距
		int columnCount = categoryDataset.getColumnCount();
		if (columnCount == 1) {
			// Margins are fractions of the axis length. A single column gets wide margins so the
			// lone bar stays narrow instead of filling the plot.
			categoryPlot.getDomainAxis().setLowerMargin(0.37);
			categoryPlot.getDomainAxis().setUpperMargin(0.60);
		} else {
			categoryPlot.getDomainAxis().setLowerMargin(0.05);
			categoryPlot.getDomainAxis().setUpperMargin(0.05);
			// The category margin shrinks as columns are added: 3 columns give 1 - 0.15 = 0.85,
			// and 7 columns give 0.65.
			categoryPlot.getDomainAxis().setCategoryMargin(Math.max(0, 1 - columnCount * 0.05));
		}
		// 获取Y轴 设置字体
		ValueAxis rangeAxis = categoryPlot.getRangeAxis();
		rangeAxis.setTickLabelFont(font);
		rangeAxis.setLabelFont(font);
		// 设置最高的一个柱与图片顶端的距离
		rangeAxis.setUpperMargin(0.10);
		// 设置最低的一个柱与图片底端的距离
		rangeAxis.setLowerMargin(0.10);
		// In JFreeChart, setting a bound switches auto range off. The axis keeps a fixed range
		// starting at 0 until setBarChart turns auto range back on.
		rangeAxis.setLowerBound(0d);
		// 设置纵轴为数字显示
		NumberAxis numberaxis = (NumberAxis) categoryPlot.getRangeAxis();
		// Integer tick units keep the axis from stepping in fractions.
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// 获取渲染器
		BarRenderer3D renderer = (BarRenderer3D) categoryPlot.getRenderer();
		// 设置柱子上方数字可见且样式
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
		// 组内间隔 ：同一组——条与条之间的间隔
		renderer.setItemMargin(-columnCount * columnCount * 0.03);
		// 柱子的最大宽度
		renderer.setMaximumBarWidth(0.05); 
		// 柱子的最小长度
		renderer.setMinimumBarLength(0.05);
		categoryPlot.setRenderer(renderer);
		return jFreeChart;
	}
	
	/**
	 * 根据动态数据集更新柱状图
	 * 	更新Y轴的刻度及每一行的宽度
	 * @param categoryDataset
	 * @param jFreeChart
	 */
	public void setBarChart(CategoryDataset categoryDataset, JFreeChart jFreeChart){
		// The chart must have a CategoryPlot whose renderer is a BarRenderer3D, as charts from
		// getBarCharts do.
		CategoryPlot categoryPlot = (CategoryPlot) jFreeChart.getPlot();
		
		// 设置Y轴的刻度及每一行的宽度
		ValueAxis rangeAxis=categoryPlot.getRangeAxis();
		// 检查所有单元格的数据
		boolean nonZero = false;
		for(int i=0; i< categoryDataset.getRowCount() && !nonZero; i++){
			for(int j=0; j< categoryDataset.getColumnCount(); j++){
				Number value = categoryDataset.getValue(i, j);
				if(value != null && value.intValue()!= 0){
					nonZero = true;
					break;
				}
			}
		}
		// 如果有任意一个数值不为零，则自适应刻度大小
		if(nonZero){
			// Every cell is checked and empty cells are skipped. intValue truncates, so 0.7
			// counts as zero. If all are zero, the axis stays fixed from 0. With no rows the
			// axis is left as it was.
			rangeAxis.setAutoRange(true);
		}else if(categoryDataset.getRowCount() > 0){
			// 否则根据范围进行绘制
			rangeAxis.setAutoRange(false);
			rangeAxis.setLowerBound(0);
		}
		
		// 根据多产品，设置图标上的外围间距
		int columnCount = categoryDataset.getColumnCount();
		// These margins must match getBarCharts, or a refreshed chart shifts its layout.
		if (columnCount == 1){
			jFreeChart.getCategoryPlot().getDomainAxis().setLowerMargin(0.37);
			jFreeChart.getCategoryPlot().getDomainAxis().setUpperMargin(0.60);
		}else{
			jFreeChart.getCategoryPlot().getDomainAxis().setLowerMargin(0.05);
			jFreeChart.getCategoryPlot().getDomainAxis().setUpperMargin(0.05);
			jFreeChart.getCategoryPlot().getDomainAxis().setCategoryMargin(Math.max(0, 1 - columnCount * 0.05));
		}
		
		// 设置同一组内条与条之间的间距
		BarRenderer3D renderer = (BarRenderer3D) jFreeChart.getCategoryPlot().getRenderer();
		// For example, 2 columns give -0.12 and 7 columns give -1.47.
		renderer.setItemMargin(-columnCount * columnCount * 0.03);
	}
	
	/**
	 * 测试数据
	 * @param args
	 */
	public static void main(String[] args) {
		String[] category = { "1", "2", "3", "4", "5", "6", "7" };
		DefaultCategoryDataset defaultdataset = new DefaultCategoryDataset();
		for (int i = 0; i < category.length; i++) {
			// Using the same key for row and column puts each value on the diagonal.
			// Every other cell is null.
			defaultdataset.addValue(Math.random() * 10, category[i], category[i]);
		}
		BuildBarChartUtil buildBarChartUtil = new BuildBarChartUtil();
		// Font style 2 is Font.ITALIC.
		ChartFrame chartFrame = new ChartFrame("", buildBarChartUtil.getBarCharts(defaultdataset, "菜式统计", "季度", "销量", new Font(
				"楷体", 2, 16)));
		chartFrame.pack();
		chartFrame.setVisible(true);
	}

}
