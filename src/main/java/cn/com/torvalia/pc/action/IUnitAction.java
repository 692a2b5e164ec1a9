package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

/**
 * 原料单位管理
 * 
 */
public interface IUnitAction {
	/**
	 * 新增一个原料单位
	 * 
	 * @param unit
	 */
	void addUnit(Unit unit);

	/**
	 * 修改一个原料单位
	 * 
	 * @param unit
	 */
	void updateUnit(Unit unit);

	/**
	 * 删除原料单位
	 * 
	 * @param unit
	 */
	void deleteUnit(Unit unit);

	/**
	 * 查询所有的单位
	 * 
	 * @return
	 */
	List<Unit> getAllUnit();

	/**
	 * 分页查询单位
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	List<Unit> getUnit(int pageNo, int pageSize);

	/**
	 * 判断单位是否被使用
	 * 
	 * @param unit
	 */
	boolean isUnitUsed(Unit unit);

}
