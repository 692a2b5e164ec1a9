/*
 * Declares Print record writes and two lookups taking a Print: select returns one,
 * getAllPrintByCondition a list.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Print;

import java.util.List;

public interface IPrintAction {
	//增加打印机流水
	public void add(Print print);
	//更新打印机流水
	public void update(Print print);
	//查询打印机流水
	public Print select(Print print);
	//删除打印机流水
	public void delete(Print print);
	//查询打印机流水根据条件
	public List<Print> getAllPrintByCondition(Print print);
}
