/*
 * Builds a time-series line chart with a subtitle, point shapes and value labels from a
 * TimeSeriesCollection, and main shows a demo chart in a frame. Before it builds anything,
 * getLineCharts installs a global chart theme made from the caller's font. The
 * createTimeSeriesChart factory supplies an XYPlot with a DateAxis as its domain, a NumberAxis as
 * its range and an XYLineAndShapeRenderer. The later casts depend on those three types, and the
 * method adjusts each of them in turn.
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
 * 构造一个线状图自定义工具类
 */
public class BuildLineChartsUtil {
	
	/**
	 * 创建线状图
	 * @param title  标题
	 * @param subtitle 副标题 
	 * @param xName x轴
	 * @param yName y轴
	 * @param lineDataset 线状图数据集
	 * @param font 字体[new Font("宋体", Font.ITALIC, 12])
	 * @return 线状图
	 */
	public JFreeChart getLineCharts(String title, String subtitle, String xName, String yName, TimeSeriesCollection lineDataset, Font font){
		// The theme is global and must be installed before the chart is created for the font to
		// take effect.
		StandardChartTheme sct = new StandardChartTheme("CN");
		sct.setExtraLargeFont(font); //设置图标题的字体重大小
		sct.setLargeFont(font);//设置轴向的字体
		sct.setRegularFont(font);//设置图例的字体大小
		ChartFactory.setChartTheme(sct);
		
		// The last argument turns off URL generation.
		JFreeChart jFreeChart = ChartFactory.createTimeSeriesChart(
				title, 									// 标题 
				xName, 									// x轴标题
				yName, 									// y轴标题
				lineDataset, 							// 数据集
	            true, 									// 是否显示图例
	            true, 									// 是否生成提示的标签
	            false);
		
		TextTitle tt = new TextTitle(subtitle);							// 副标题

		// The subtitle is added to the chart after the main title, so it is drawn beneath it.
		jFreeChart.addSubtitle(tt);
		XYPlot xyPlot = jFreeChart.getXYPlot();				// 获取图标区域对象
		
	    xyPlot.setBackgroundPaint(Color.white);
        xyPlot.setDomainGridlinePaint(Color.gray);
        xyPlot.setRangeGridlinePaint(Color.gray);
        // RectangleInsets takes top, left, bottom and right, so only the right side is offset by
        // 10 units from the data area.
        xyPlot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 10D));
        xyPlot.setNoDataMessage("无数据显示");
        
        ValueAxis xVaxis = xyPlot.getDomainAxis();
        
        // 6% margins at each end keep the first and last points and their labels off the edges of
        // the plot.
        xVaxis.setLowerMargin(0.06);
        xVaxis.setUpperMargin(0.06);
        xVaxis.setTickLabelFont(font);
        
        // The override applies to every tick whatever unit is chosen; for example, midnight on the
        // first of January is labelled 01/01 00:00.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");		//X轴时间格式
        // This is the same axis object as xVaxis, cast so that the date-specific setters can be
        // reached.
        DateAxis dateAxis = (DateAxis) xyPlot.getDomainAxis();				
        dateAxis.setDateFormatOverride(format);
        // Tick spacing is chosen from the span of the data, while the format above fixes only the
        // tick text.
        dateAxis.setAutoTickUnitSelection(true);
 	
        //设置y轴
        ValueAxis yAxis = xyPlot.getRangeAxis();
        yAxis.setTickLabelFont(font);										    //设置刻度字体
        yAxis.setUpperMargin(0.1);												//设置最低和最高点的留白距离
        yAxis.setLowerMargin(0.1);												//避免悬浮标签被遮挡
        // Auto range recomputes the Y range from every series in the collection.
        yAxis.setAutoRange(true);
               
        //解决当每个线形的数据都为0时, Y轴自动为0到1, 从 1 开始的问题
        NumberAxis numberaxis = (NumberAxis)xyPlot.getRangeAxis();
        // The cast relies on the factory's range axis being a NumberAxis. Integer tick units keep
        // the Y ticks at whole numbers.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
       
        // The cast holds because createTimeSeriesChart installs an XYLineAndShapeRenderer.
        XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) 
        		xyPlot.getRenderer();						 
        // Shape 显示特征点
        xylineandshaperenderer.setBaseShapesVisible(true);
        // Labels appear only once the generator set below is present.
        xylineandshaperenderer.setBaseItemLabelsVisible(true);					// 设置是否显示特征标签			
        // OUTSIDE12 places each label just above its point.
        xylineandshaperenderer.setBasePositiveItemLabelPosition(			    // 设置放置特征点标签的位置			
        		new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));		
		// The standard generator writes each point's y value as its label.
		xylineandshaperenderer.setBaseItemLabelGenerator(						// 设置特征点标签信息		
				new StandardXYItemLabelGenerator());
		xylineandshaperenderer.setBaseItemLabelPaint(Color.black);				// 设置标签字体颜色
		xylineandshaperenderer.setBaseItemLabelFont(font);					// 设置标签字体
		
		return jFreeChart;
	}
	
	/**
	 * Demo with two series of twelve points each: income as days and expenses as months. The
	 * collection anchors each period at its start by default, so the monthly points fall on the
	 * same instants as the first-of-month days.
	 */
	public static void  main(String[] args){
		
		TimeSeriesCollection lineDataset = new TimeSeriesCollection();
		TimeSeries timeseries1 = new TimeSeries("收入");  
		TimeSeries timeseries2 = new TimeSeries("支出"); 
		// Day takes (day, month, year), so each income point is the first day of a month.
		timeseries1.add(new Day(1,1,2014),Math.random()*100);
		timeseries1.add(new Day(1,2,2014),Math.random()*100);
		timeseries1.add(new Day(1,3,2014),Math.random()*100);
		timeseries1.add(new Day(1,4,2014),Math.random()*100);
		timeseries1.add(new Day(1,5,2014),Math.random()*100);
		timeseries1.add(new Day(1,6,2014),Math.random()*100);
		timeseries1.add(new Day(1,7,2014),Math.random()*100);
		timeseries1.add(new Day(1,8,2014),Math.random()*100);
		timeseries1.add(new Day(1,9,2014),Math.random()*100);
		timeseries1.add(new Day(1,10,2014),Math.random()*100);
		timeseries1.add(new Day(1,11,2014),Math.random()*100);
		timeseries1.add(new Day(1,12,2014),Math.random()*100);
		
		// Month takes (month, year); these values range up to 1000, against 100 for income.
		timeseries2.add(new Month(1,2014),Math.random()*1000);
		timeseries2.add(new Month(2,2014),Math.random()*1000);
		timeseries2.add(new Month(3,2014),Math.random()*1000);
		timeseries2.add(new Month(4,2014),Math.random()*1000);
		timeseries2.add(new Month(5,2014),Math.random()*1000);
		timeseries2.add(new Month(6,2014),Math.random()*1000);
		timeseries2.add(new Month(7,2014),Math.random()*1000);
		timeseries2.add(new Month(8,2014),Math.random()*1000);
		timeseries2.add(new Month(9,2014),Math.random()*1000);
		timeseries2.add(new Month(10,2014),Math.random()*1000);
		timeseries2.add(new Month(11,2014),Math.random()*1000);
		timeseries2.add(new Month(12,2014),Math.random()*1000);
		
		// The order in which series are added sets their order in the legend and their default
		// colours.
		lineDataset.addSeries(timeseries1);
		lineDataset.addSeries(timeseries2);
		
		BuildLineChartsUtil bulidLineChartsUtil = new BuildLineChartsUtil();
		JFreeChart jFreeChart = bulidLineChartsUtil.getLineCharts("收支统计", "2014年", "月份", "费用￥", lineDataset, new java.awt.Font("微软雅黑", java.awt.Font.BOLD, 13));
		ChartFrame chartFrame = new ChartFrame("",jFreeChart);
        chartFrame.setVisible(true);
        chartFrame.pack();
	}
	
}
