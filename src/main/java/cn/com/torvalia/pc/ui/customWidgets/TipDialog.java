/*
 * Static helpers that show fixed paging and no-data messages: three as one-second toasts, and a
 * load failure as a MessageDialog.
 */
package cn.com.torvalia.pc.ui.customWidgets;

/**
 * <p>TipDialog.java: 提示弹窗类</p>
 */
public class TipDialog {
	/**
	 * 查询第一页数据时提示吐司
	 */
	public static void isFirstPage(){
		Toast.makeText("已经是第一页", 1000).showToast();
	}
	
	/**
	 * 查询最后一页数据时提示吐司
	 */
	public static void isLastPage(){
		Toast.makeText("已经是最后一页", 1000).showToast();
	}
	
	/**
	 * 没有数据时提示吐司
	 */
	public static void hasNotData(){
		Toast.makeText("暂无数据", 1000).showToast();
	}
	
	/**
	 * 加载不到数据时提示警告框
	 */
	public static void cannotLoadData(){
		new MessageDialog("加载不到数据");
	}
}
