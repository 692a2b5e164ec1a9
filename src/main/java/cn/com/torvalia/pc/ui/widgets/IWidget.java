package cn.com.torvalia.pc.ui.widgets;

import java.io.Serializable;
import java.util.Map;

/**
 * 小部件通用接口
 */
public interface IWidget extends Serializable{
	/**
	 * 获取小部件的备注信息集合。
	 * @return
	 */
	public Map<String,String> getMark();
	
	/**
	 * 设置备注信息
	 * @param mark
	 */
	public void setMark(Map<String,String> mark);
	
	
	/**
	 * 基本要素初始化，所有的小部件都实现该初始化方法
	 * @param configBean 小部件的配置类
	 */
	public void init(Object configBean);
	
	
	/**
	 * 获取各自的原始小部件
	 * @return widget
	 */
	public Object getRawWidget();
}
