/*
 * Generic data-access contract that most DAO interfaces here extend with a concrete entity type.
 * It offers query-string lookups and field projections, paged listing and counting, single-entity
 * save, update and delete, and direct JDBC connection access.
 */
package cn.com.torvalia.pc.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public interface IBaseDao<T> {

	T loadById(Serializable id);

	T loadObjectByRecordTime(Long recordTime);

	T loadObject(String hql);

    List<String> querySingleField(String hql, String field);

    List<Object[]> queryMultipleField(String hql, List<String> fields);

    void deleteById(Serializable id);

	void saveOrUpdate(T pojo);

	List<T> listAll();

	List<T> listAll(int startIndex, int maxResultSize);

	int countAll();

	List<T> query(String hql);

	List<T> query(String hql, int firstResult, int maxResultSize);


	int countQuery(String sql);

	/**
	 * This string form of update returns an int; the entity overload update(T) below returns
	 * nothing.
	 */
	int update(String sql);

	Connection getConnection();

    T getById(Serializable id);

    T save(T t);

    void update(T t);

    void delete(T t);

	int executeUpdate(String hql);
}
