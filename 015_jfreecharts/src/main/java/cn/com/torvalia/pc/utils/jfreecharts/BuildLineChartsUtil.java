/*
 * Builds a time-series line chart. A chart theme applies one font throughout, the X axis shows
 * formatted dates, the Y axis has whole-number ticks, and each point has a value label above it.
 * setLineChart takes a chart made by getLineCharts and checks its first series after the data
 * changes. It then either lets the Y axis auto-range or pins it from 0. main shows a demo chart in
 * a window.
 */
package cn.com.torvalia.pc.utils.jfreecharts;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * 构建组合折线图的工具类<br>
 */
public class BuildLineChartsUtil{
	
	/**
	 * 获取折线图
	 * 	使用主题的方案对字体进行设置
	 * @param title 标题
	 * @param subtitle 副标题
	 * @param xName X轴的标题名称
	 * @param yName Y轴的标题名称
	 * @param lineDataset 折线图数据集
	 * @param font 设置字体
	 * @return 返回组合图JFreeChart
	 */
	@SuppressWarnings("deprecation")
	public JFreeChart getLineCharts(String title, String subtitle, String xName, String yName, TimeSeriesCollection lineDataset, Font font){
		// 创建主题样式
		StandardChartTheme sct = new StandardChartTheme("CN");
		// 设置标题字体
		sct.setExtraLargeFont(font);
		// 设置图例的字体
		sct.setLargeFont(font);
		// 设置轴向字体
		sct.setRegularFont(font);
		// 应用主题样式
		ChartFactory.setChartTheme(sct);
		
		// 创建折现图
		JFreeChart jFreeChart = ChartFactory.createTimeSeriesChart(title, xName, yName, lineDataset,true,true,false);
		
		// 添加副标题
		jFreeChart.addSubtitle(new TextTitle(subtitle));
		
		// 获取图表区域对象
		XYPlot xyPlot = jFreeChart.getXYPlot();
		xyPlot.setBackgroundPaint(Color.white);		// 设置背景色
		xyPlot.setDomainGridlinePaint(Color.gray);	// 设置区域外围线色
		xyPlot.setRangeGridlinePaint(Color.gray);	// 设置区域内围线色
		// RectangleInsets takes top, left, bottom and right, so only the right side keeps a
		// 10-unit gap between the axes and the data area.
		xyPlot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 10D));		// 轴向的参数
		xyPlot.setNoDataMessage("无数据显示");			// 设置空数据显示
		
		// 获取X轴 设置字体
		ValueAxis xVaxis = xyPlot.getDomainAxis();			// X轴的设置
		// 6% of the axis length is added before the first point and after the last, so the end
		// points sit off the plot border.
		xVaxis.setLowerMargin(0.06);						// 左边距
		xVaxis.setUpperMargin(0.06);						// 右边距
		xVaxis.setTickLabelFont(font);
		SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd HH:mm");	// 定义日期类型格式
		// createTimeSeriesChart builds a DateAxis for the domain, so this cast holds. The override
		// formats every tick as month/day hour:minute, whatever unit auto selection picks.
		DateAxis dateAxis = (DateAxis)xyPlot.getDomainAxis();	// 获取区域X轴
		dateAxis.setDateFormatOverride(simpledateformat);	// 设置日期显示格式
		dateAxis.setAutoTickUnitSelection(true);			// 自动选择刻度单位

		// 获取Y轴 设置字体
		ValueAxis yAxis = xyPlot.getRangeAxis();// Y轴的设置 
		yAxis.setTickLabelFont(font);
		yAxis.setUpperMargin(0.10);					// 最高的一个点与图片顶端的距离
		yAxis.setLowerMargin(0.10);					// 最低的一个点与图片底端的距离
		yAxis.setAutoRange(true);
		// The range axis of a time-series chart is a NumberAxis. Integer tick units keep ticks on
		// whole numbers even when the values are fractional.
		NumberAxis numberaxis = (NumberAxis) xyPlot.getRangeAxis();	//设置纵轴为数字显示
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());	//设置坐标上值域密度
		
		// 获取渲染器
		XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) xyPlot.getRenderer();
			 
		xylineandshaperenderer.setBaseShapesVisible(true);	//这个设置对于折线来说，就是在折线上的点上画个三角形或者类似的图，否则点就看不见了
		xylineandshaperenderer.setBaseItemLabelsVisible(true); 		// 显示点具体数值
		// OUTSIDE12 puts each label just above its point, centred on its baseline. Labels appear
		// only because both the generator and the visible flag are set.
		xylineandshaperenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
		xylineandshaperenderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
		xylineandshaperenderer.setBaseItemLabelPaint(Color.black); 	// 设置折点数据颜色
		xylineandshaperenderer.setBaseItemLabelFont(font);
		
		return jFreeChart;
		
	}
	
	/**
	 * 关于折线图数据集的更新
	 * @param lineDataset
	 * @param jFreeChart
	 */
	public void setLineChart(TimeSeriesCollection lineDataset, JFreeChart jFreeChart){
		// 折线图是否自适应坐标的大小
		for(int i = 0; i < lineDataset.getItemCount(0); i++){
			// Only series 0 is checked, so the collection needs at least one series. Each zero met
			// pins the axis from 0 until a non-zero value turns auto range on and ends the loop.
			// For [0, 0, 3], the axis is pinned twice and then auto-ranges. All zeros leave it
			// pinned, and an empty series leaves it unchanged.
			if(lineDataset.getYValue(0, i) != 0){
				jFreeChart.getXYPlot().getRangeAxis().setAutoRange(true);
				break;
			}else{
				jFreeChart.getXYPlot().getRangeAxis().setAutoRange(false);
				jFreeChart.getXYPlot().getRangeAxis().setLowerBound(0d);
			}
		}
	}
	
	/**
	 * 生成折线图的测试方法
	 * @param args
	 */
	public static void main(String[] args) {
		TimeSeriesCollection lineDataset = new TimeSeriesCollection();
		TimeSeries incomeSeries = new TimeSeries("收入");
		TimeSeries expenseSeries = new TimeSeries("支出");
		
		// Day takes day, month and year, so these points fall on the first day of each month.
		incomeSeries.add(new Day(1, 1, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 2, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 3, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 4, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 5, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 6, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 7, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 8, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 9, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 10, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 11, 2014), Math.random() * 100);
		incomeSeries.add(new Day(1, 12, 2014), Math.random() * 100);
		expenseSeries.add(new Month(1, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(2, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(3, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(4, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(5, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(6, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(7, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(8, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(9, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(10, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(11, 2014), Math.random() * 1000);
		expenseSeries.add(new Month(12, 2014), Math.random() * 1000);
		lineDataset.addSeries(incomeSeries);
		
		BuildLineChartsUtil bulidLineChartsUtil = new BuildLineChartsUtil();
		JFreeChart jFreeChart = bulidLineChartsUtil.getLineCharts("收支统计", "2014年", "月份", "费用￥", lineDataset,new java.awt.Font("微软雅黑",java.awt.Font.BOLD,13));
		
		ChartFrame chart= new ChartFrame("", jFreeChart);
		
		// Calling pack after setVisible resizes the frame, already shown, to its preferred size.
		chart.setVisible(true);
		chart.pack();
	}

}
