package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Taste;

import java.util.List;

/**
 * Taste maintenance. Add, update and delete return nothing, so a duplicate title or a taste still
 * in use can only be caught beforehand with isTitleExist and isTasteUsed.
 */
public interface ITasteAction {
	/**
	 * 新增一个口味
	 * 
	 * @param taste
	 */
	void addTaste(Taste taste);

	/**
	 * 修改一个口味
	 * 
	 * @param taste
	 */
	void updateTaste(Taste taste);

	/**
	 * 删除口味
	 * 
	 * @param taste
	 */
	void deleteTaste(Taste taste);

	/**
	 * 分页查询口味
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	List<Taste> getTaste(int pageNo, int pageSize);

	/**
	 * 查询所有口味
	 */
	List<Taste> getAllTaste();

	/**
	 * 判断口味是否被使用
	 * 
	 * @param taste
	 * @return
	 */
	boolean isTasteUsed(Taste taste);

	/**
	 * 判断口味名称是否存在
	 * 
	 * @param title
	 * @return
	 */
	boolean isTitleExist(String title);

	/**
	 * 分页查询可用口味
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<Taste> getEnableTaste(int pageNo, int pageSize);

	/**
	 * 分页查询不可用口味
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<Taste> getDisableTaste(int pageNo, int pageSize);
}
