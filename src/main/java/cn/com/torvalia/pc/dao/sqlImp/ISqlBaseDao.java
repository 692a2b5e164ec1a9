package cn.com.torvalia.pc.dao.sqlImp;

import java.util.List;

/**
 * The list methods build their SQL from the first element, so every element must be the same
 * class. An empty list fails.
 */
public interface ISqlBaseDao {

	/**
	 * 执行一条SQL语句
	 * */
	public int executeSql(final String sql);
	
	/**
	 * 插入一个对象
	 * type为0时，key 为字符串。
	 * type为1时，key 为整型。
	 * */
	public <T> int save(T t,int type);
	
	/**
	 * 插入一个对象集合
	 * type为0时，key 为ID。
	 * type为1时，key 为编号。
	 * */
	public <T> int[] save(List<T> t,int type);
	
	/**
	 * 更新一个对象，按ID更新
	 * */
	public <T> int update(T t);
	
	/**
	 * 更新一个对象，按指定字段更新
	 * @param fields 字段
	 * @param orAnd 标志该集合是SQL的and还是or操作
	 * @return 修改的行数
	 * */
	public <T> int updateWithWhere(T t,List<String> fields,int orAnd);
	
	/**
	 * 更新一个对象集合，按指定字段更新
	 * @param fields 字段
	 * @param orAnd 标志该集合是SQL的and还是or操作
	 * @return 修改的行数
	 * */
	public <T> int[] updateListWithWhere(List<T> t,List<String> fields,int orAnd);
	
	/**
	 * 更新一个对象集合，按ID更新
	 * */
	public <T> int[] updateList(List<T> t);
	
	/**
	 * 执行一条SQL语句，查询一个集合
	 * */
	public <T> List<T> query(String sql,T t);
}
