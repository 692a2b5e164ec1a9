/*
 * Builds a 3D bar chart overlaid with a line series that has its own right-hand Y axis. The
 * constructor stores the title, the axis names and the font, and getLineBarCharts reads them. The
 * bar dataset stays at index 0 on the left axis, while the line dataset becomes index 1 and is
 * mapped to range axis 1. Like the bar-only builder, getLineBarCharts first installs a global
 * chart theme, and then it configures the plot, both range axes and both renderers.
 */
package cn.com.torvalia.pc.utils.jfreecharts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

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
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * 构造一个折线叠加柱状图自定义工具类
 */
public class BuildLineBarChartUtil extends BarRenderer {

	/**
	 * This field is needed because BarRenderer is Serializable.
	 */
	private static final long serialVersionUID = 1479569518053844658L;
	
	/**
	 * These fields are set only by the constructor. font must be non-null, because
	 * getLineBarCharts calls font.getFamily() and font.getSize() on it.
	 */
	private String title = null;
	private String xName = null;
	private String yName = null;
	private String yNameRight = null;
	private Font font = null;
	
	public BuildLineBarChartUtil(String title, String xName, String yName, String yNameRight, Font font) {
		this.title = title;
		this.xName = xName;
		this.yName = yName;
		this.yNameRight = yNameRight;
		this.font = font;
	}

	/**
	 * 创建折线叠加柱状图
	 * @param categoryDataset 柱状图数据集 
	 * @param lineDataset 折线图数据集
	 * @return 折线叠加柱状图
	 */
	public JFreeChart getLineBarCharts(CategoryDataset categoryDataset, CategoryDataset lineDataset){

		// The theme is global and must be set before the factory call so that the chart picks up
		// the font.
		StandardChartTheme sct = new StandardChartTheme("CN");
		sct.setExtraLargeFont(font); //设置图标题的字体重大小
		sct.setLargeFont(font);//设置轴向的字体
		sct.setRegularFont(font);//设置图例的字体大小
		ChartFactory.setChartTheme(sct);
		
		// The legend is on here so that both the bar series names and the line series name appear
		// in it.
		JFreeChart jFreeChart = ChartFactory.createBarChart3D(
	                  title, 			        // 标题
	                  xName, 					// x轴标题
	                  yName, 					// y轴标题
	                  categoryDataset, 			// 数据集
	                  PlotOrientation.VERTICAL, // 图标方向：水平、垂直
	                  true, 					// 是否显示图例
	                  true, 					// 是否生成提示的标签
	                  false); 					// 是否生成URL链接
		CategoryPlot categoryPlot = (CategoryPlot)jFreeChart.getPlot();
        

 		//添加折线数据集，使用右边y轴，折线绘制在柱形之上
		categoryPlot.setDataset(1,lineDataset);
		// Mapping works by index, so it can be done before axis 1 exists; the axis is created
		// further down. Line values are then scaled apart from the bar values.
		categoryPlot.mapDatasetToRangeAxis(1, 1);
		// The line renderer has its own tooltip and label generators, so line points show values
		// just as the bars do.
		LineAndShapeRenderer lineandshaperenderer = new LineAndShapeRenderer();   
	    lineandshaperenderer.setBaseToolTipGenerator( new StandardCategoryToolTipGenerator());
	    lineandshaperenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
	    lineandshaperenderer.setBaseItemLabelsVisible(true);
	    
 	    categoryPlot.setRenderer(1, lineandshaperenderer);
        // FORWARD draws dataset 0 (the bars) first and dataset 1 (the line) afterwards, so the
        // line stays visible on top.
        categoryPlot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        categoryPlot.setNoDataMessage("无数据显示");
        categoryPlot.setBackgroundPaint(Color.white);
        categoryPlot.setDomainGridlinePaint(Color.gray);
        categoryPlot.setRangeGridlinePaint(Color.gray);	       
        //设置 X 轴类别标签文字向上倾斜45度
        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );
        domainAxis.setTickLabelFont(font);
       //设置轴和面板之间的距离，仅设置x不行那么高度要适当
      int k=  categoryDataset.getColumnCount();
      // A lone category gets wide outer margins so that its bars are not spread over the full axis
      // width.
      if(k==1){
           categoryPlot.getDomainAxis().setLowerMargin(0.36);
           categoryPlot.getDomainAxis().setUpperMargin(0.6);
      }else{
    	   categoryPlot.getDomainAxis().setLowerMargin(0.05);
           categoryPlot.getDomainAxis().setUpperMargin(0.05); 
           // k=2 gives 0.8 and k=5 gives 0.5. From k=9 the margin stays at 0.1.
           categoryPlot.getDomainAxis().setCategoryMargin(Math.max(0.1, 1- k*0.1));
      }           
       //设置y轴
       ValueAxis rangeAxis = categoryPlot.getRangeAxis();
       rangeAxis.setTickLabelFont(font);//设置刻度字体
        //设置Y轴距离最低和最高点的留白距离，避免悬浮标签被遮挡或者超出外框的情况
       rangeAxis.setUpperMargin(0.1);
       rangeAxis.setLowerMargin(0.1);
       rangeAxis.setLowerBound(0);									// 最低0
       // This call comes after setLowerBound, so the axis ends up in auto-range mode and its range
       // is recomputed from the bar data.
       rangeAxis.setAutoRange(true);        						// 自适应设置
       
       //解决当每个柱形的数据都为0时, Y轴自动为0到1, 从 1 开始的问题
       NumberAxis numberaxis = (NumberAxis)categoryPlot.getRangeAxis();
       // The cast assumes the factory's range axis 0 is a NumberAxis.
       numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
       
       //设置右边y轴
       NumberAxis numberAxisRight = new NumberAxis(yNameRight);
       // Registering the axis at index 1 completes the mapping set up for dataset 1. As a new
       // NumberAxis it auto-ranges over the line values.
       categoryPlot.setRangeAxis(1, numberAxisRight);
       numberAxisRight.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
       numberAxisRight.setLabelFont(font);										// 设置右边Y轴字体
	   numberAxisRight.setTickLabelFont(font);									// 设置刻度字体
	   
	   //设置折线图样式
	   CategoryItemRenderer renderer = categoryPlot.getRenderer(1); 
       // getRenderer(1) returns the LineAndShapeRenderer installed above. Its labels use the
       // caller's font family and size but in italic.
       renderer.setBaseItemLabelFont(new Font(font.getFamily(), Font.ITALIC, font.getSize()));// 斜体显示
      
        // 渲染器
        BarRenderer3D renderer3D = (BarRenderer3D)categoryPlot.getRenderer();
        // 设置是否在柱上显示数据标签
        renderer3D.setBaseItemLabelsVisible(true);   
	 	   
	   // Bar labels show each value and are anchored above the top of the bar.
	   renderer3D.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
	   renderer3D.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
	   //设置柱形颜色
	   renderer3D.setSeriesPaint(0, Color.green);
	   // Only rows 0 and 1 get fixed colours; any further bar series keep the default paint.
	   renderer3D.setSeriesPaint(1, Color.orange);
       
       //放置柱形图的间距，解决稀疏时的显示问题
       renderer3D.setItemMargin(-k*0.09);
       // The bar width is capped at 5% of the plot width. The minimum length, in drawing units,
       // keeps bars with values near zero visible.
       renderer3D.setMaximumBarWidth(0.05);			//设置最大宽度
       renderer3D.setMinimumBarLength(0.05);		//设置最小长度
       categoryPlot.setRenderer(renderer3D);
       return jFreeChart;
	}
		
	/**
	 * Demo with three columns: columns 0 and 2 go to the first bar row and column 1 to the second.
	 * The line dataset has one series across all three columns. k=3 gives a category margin of
	 * max(0.1, 0.7)=0.7.
	 */
	public static void  main(String[] args){
		
		String xvalue[] = {"入库","出库"};
		String xvalue1[] = { "1" , "2" , "3"};  
		DefaultCategoryDataset defaultdataset = new DefaultCategoryDataset();  
		DefaultCategoryDataset defaultdataset1 = new DefaultCategoryDataset();  
		for (int j = 0; j< xvalue1.length; j++) {  	 	
		 // Even indices go to row 0 and odd indices to row 1, so each column holds a value for
		 // only one bar row.
		 if(j%2 ==0){
	      defaultdataset.addValue( Math.random()*10 ,xvalue[0] ,xvalue1[j]);  
		 }else{
		  defaultdataset.addValue( Math.random()*10 ,xvalue[1] ,xvalue1[j]);
		 }
	     defaultdataset1.addValue( Math.random()*10 ,"库存数量" ,xvalue1[j]); 
		} 
		
		BuildLineBarChartUtil bulidLineBarChartUtil = new BuildLineBarChartUtil("当天入库与出库统计", "入库与出库", "数量", "库存数量", new java.awt.Font("楷体", java.awt.Font.ITALIC, 20));
		
		ChartFrame chartFrame = new ChartFrame("",bulidLineBarChartUtil.getLineBarCharts(defaultdataset, defaultdataset1));
		
		chartFrame.pack();
        chartFrame.setVisible(true);
		
	}
	
    /**
     * 可在此按数据自定义颜色，当前沿用默认实现
    */ 
    @Override
    public Paint getItemPaint(int row, int column) { 
        // row is the series index and column is the category index; delegating to super keeps the
        // per-series paints set on the renderer.
        return super.getItemPaint(row, column); 
   } 
}
