/*
 * Builds a pie chart from a DefaultPieDataset and shows it straight away in its own frame,
 * returning nothing to the caller. It installs a global chart theme with fixed fonts, whatever the
 * caller uses elsewhere, and then sets up the plot and the section labels.
 */
package cn.com.torvalia.pc.utils.jfreecharts;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 构造一个饼状图自定义工具类
 */

public class BuildPieDatasetUtil {
	
	 public void getDefaultPieDataset(String title, DefaultPieDataset dpd) {
		 
		 // 饼状图主题风格 
	    StandardChartTheme sct = new StandardChartTheme("CN");
	    sct.setExtraLargeFont(new Font("微软雅黑", Font.BOLD, 20)); //设置标题字体
	    sct.setLargeFont(new Font("微软雅黑", Font.BOLD, 20));//设置副标题的字体
	    sct.setRegularFont(new Font("微软雅黑", Font.ITALIC, 12));//设置图例的字体
	    ChartFactory.setChartTheme(sct);
	    
	    JFreeChart jFreeChart = ChartFactory.createPieChart(title, dpd, true, true, false); 
	    PiePlot pieplot = (PiePlot) jFreeChart.getPlot();
	    pieplot.setBackgroundPaint(Color.white);
	    // A circular pie stays round instead of stretching into an ellipse when the frame is not
	    // square.
	    pieplot.setCircular(true);
	    pieplot.setNoDataMessage("无数据显示");

        // {0} is the section key, {1} its value and {2} its share of the total. For example, a
        // section A worth 30 out of a total of 120 is labelled A:(30/25%).
        StandardPieSectionLabelGenerator standarPieIG = new StandardPieSectionLabelGenerator("{0}:({1}/{2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());
        pieplot.setLabelGenerator(standarPieIG);
	    
	    // The frame reuses the chart title as its window title.
	    ChartFrame chartFrame = new ChartFrame(title,jFreeChart); 
	    chartFrame.pack();
	    chartFrame.setVisible(true); 
	   }

}
