/*
 * Builds a vertical 3D bar chart from a category dataset and applies one font throughout, and main
 * shows such a chart in a Swing frame. getBarCharts first installs a chart theme through
 * ChartFactory.setChartTheme, which is static and so also affects every later chart the factory
 * builds in the same JVM. It then creates the chart and tunes the plot, both axes and the bar
 * renderer in turn. The column count k of the dataset decides how the bars are spaced along the X
 * axis.
 */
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
 * 构造一个柱状图自定义工具类
 */
public class BuildBarChartUtil {
	
	/**
	 * 创建柱状图
	 * @param categoryDataset 数据集[CategoryDataset]
	 * @param title 标题
	 * @param xName x轴
	 * @param yName y轴 
	 * @param font 字体
	 * @return 柱状图
	 */
	public JFreeChart getBarCharts(CategoryDataset categoryDataset, String title, String xName, String yName, Font font) {
		
		// The theme must be installed before createBarChart3D, because the factory applies the
		// current theme while it builds the chart; the same font fills the title, axis and legend
		// slots.
		StandardChartTheme sct = new StandardChartTheme("CN");
		sct.setExtraLargeFont(font); //设置图标题的字体重大小
		sct.setLargeFont(font);//设置轴向的字体
		sct.setRegularFont(font);//设置图例的字体大小
		ChartFactory.setChartTheme(sct);
		
		JFreeChart jFreeChart = ChartFactory.createBarChart3D(
	                  title, // 标题
	                  xName, // x轴标题
	                  yName, // y轴标题
	                  categoryDataset, // 数据集
	                  PlotOrientation.VERTICAL, // 图标方向：水平、垂直
	                  false, // 是否显示图例
	                  true, // 是否生成提示的标签
	                  false); // 是否生成URL链接

		// createBarChart3D always builds a CategoryPlot, so this cast holds.
		CategoryPlot categoryPlot = (CategoryPlot)jFreeChart.getPlot();
        categoryPlot.setNoDataMessage("无数据显示");
        categoryPlot.setBackgroundPaint(Color.white);
        categoryPlot.setDomainGridlinePaint(Color.gray);
        categoryPlot.setRangeGridlinePaint(Color.gray);

       
        //设置 X 轴类别标签文字向上倾斜45度
        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );
        domainAxis.setTickLabelFont(font);//设置刻度字体
        domainAxis.setLabelFont(font);//设置X轴坐标上的文字
        
       //设置轴和面板之间的距离，仅设置x不行那么高度要适当
       int k=  categoryDataset.getColumnCount();
       // k is the number of categories (columns). A single category gets wide outer margins so its
       // bar does not stretch across the whole axis. An empty dataset (k=0) takes the else branch
       // and gets a category margin of 1.
       if(k==1){
    	   categoryPlot.getDomainAxis().setLowerMargin(0.37);
           categoryPlot.getDomainAxis().setUpperMargin(0.6);
       }else{
    	   categoryPlot.getDomainAxis().setLowerMargin(0.05);
           categoryPlot.getDomainAxis().setUpperMargin(0.05); 
           // The gap between categories shrinks as their number grows: k=2 gives 0.9, k=10 gives
           // 0.5, and from k=20 it stays at 0.
           categoryPlot.getDomainAxis().setCategoryMargin(Math.max(0, 1- k*0.05));
       }
           
        //设置y轴
        ValueAxis rangeAxis = categoryPlot.getRangeAxis();
        rangeAxis.setTickLabelFont(font);//设置刻度字体
        rangeAxis.setLabelFont(font);//设置y轴字体
        //设置Y轴距离最低和最高点的留白距离，避免悬浮标签被遮挡或者超出外框的情况
        rangeAxis.setUpperMargin(0.1);
        rangeAxis.setLowerMargin(0.1);
        // The range axis starts at zero so bar heights are measured from the baseline.
        rangeAxis.setLowerBound(0);			// 最低0        

         //解决当每个柱形的数据都为0时, Y轴自动为0到1, 从 1 开始的问题
         NumberAxis numberaxis = (NumberAxis)categoryPlot.getRangeAxis();
         // The cast relies on the factory giving this chart a NumberAxis for its range. Integer
         // tick units keep the tick labels at whole numbers.
         numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        
        
        // 渲染器
		BarRenderer3D renderer = (BarRenderer3D)categoryPlot.getRenderer();
        // 设置是否在柱上显示数据标签?true是显示
        renderer.setBaseItemLabelsVisible(true);   
 
        // The standard generator writes each bar's value as its label.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        // OUTSIDE12 anchors each positive value's label just above the top of its bar.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
               
        //放置柱形图的间距，解决稀疏时的显示问题
        renderer.setItemMargin(-k*k*0.03);
        // The maximum width is a fraction of the available plot width, so each bar is at most 5%
        // wide however few categories there are. The minimum length is in drawing units, so a bar
        // with a value near zero still shows as a sliver.
        renderer.setMaximumBarWidth(0.05);			//设置最大宽度
        renderer.setMinimumBarLength(0.05);			//设置最小长度
        categoryPlot.setRenderer(renderer);

        return jFreeChart;		
	}

    /**
     * Demo with seven categories. Each row key equals its column key, so the 7x7 dataset has one
     * filled cell per row. With k=7 the category margin is 1-0.35=0.65.
     */
    public static void main(String[] args){
    	
    	String xvalue[] = { "1" , "2" , "3" , "4" ,"5" ,"6","7"};  
		DefaultCategoryDataset defaultdataset = new DefaultCategoryDataset();  
		for (int j = 0; j< xvalue.length; j++) {  
	 	
	      // addValue takes (value, rowKey, columnKey); the values are random in the range 0 to 10.
	      defaultdataset.addValue( Math.random()*10 ,xvalue[j] ,xvalue[j]);  
		}
		BuildBarChartUtil bulidBarChartUtil = new BuildBarChartUtil();
		ChartFrame chartFrame = new ChartFrame("",bulidBarChartUtil.getBarCharts(defaultdataset, "菜式统计", "季度", "销量", new java.awt.Font("楷体", java.awt.Font.ITALIC, 16)));
		// pack sizes the frame to the preferred size of the chart panel before it is shown.
		chartFrame.pack();
        chartFrame.setVisible(true);	
    }
}
