package cn.com.torvalia.pc.cloudDao;

import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;

public interface IBaseDao{
	/* 添加
	 * 参数为JavaBean
     */
	public <T> int save(T t);
	
	/*
	 * 批量添加
	 * 参数为JavaBean列表
	 */
	public <T> int[] save(List<T> t);

	/*
	 * 更新
	 * 参数为JavaBean，条件为ID
	 */
	public <T> int update(T t);
	
	/*
	 * 批量更新
	 * 参数为JavaBean列表，条件为ID
	 */
	public <T> int[] update(List<T> t);
	
	/*
	 * 根据ID删除
	 * 参数为JavaBean，ID放在最后一个字段
	 */
	public <T> int deleteByID(T t);
	
	/*
	 * 根据ID批量删除
	 * 参数为JavaBean列表，ID放在最后一个字段
	 */
	public <T> int[] deleteByID(List<T> t);

	/*
	 * 根据ID查询
	 * 参数为JavaBean，ID放在最后一个字段
	 */
	public <T> Object queryByID(T t, final ResultSetHandler<?> rsh);
	
	/*
	 * 根据ID批量查询
	 * 参数为JavaBean列表，ID放在最后一个字段
	 */
	public <T> Object queryByID(List<T> t, final ResultSetHandler<?> rsh);
	
	/*
	 * 查询
	 * 参数为数据库SQL语句
	 */
	public Object query(String sql, final ResultSetHandler<?> rsh);

	/*
	 * 带条件查询
	 * 参数为数据库SQL语句与条件，条件放在Object[]中 
	 */
	public Object query(String sql, final ResultSetHandler<?> rsh, Object[] params);
}
