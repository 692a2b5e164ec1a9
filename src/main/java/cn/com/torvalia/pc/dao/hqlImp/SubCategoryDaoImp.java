/*
 * SubCategory data access on BaseDaoImp, with a key lookup that forwards to getById and a native
 * SQL query whose rows come back as SubCategory entities.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class SubCategoryDaoImp extends BaseDaoImp<SubCategory> implements ISubCategoryDao {

	@Override
	public SubCategory getSubCategoryById(Serializable pk) {
		return getById(pk);
	}
	
	 @Override
	 public List<SubCategory> executeSQL(final String sql) {
	        // The callback runs inside a Hibernate session supplied by the template, and the sql
	        // text is executed exactly as passed, with no bound parameters.
	        return (List<SubCategory>) getHibernateTemplate().execute(
	                new HibernateCallback() {
	                    @Override
	                    public Object doInHibernate(Session session)
	                            throws HibernateException, SQLException {
	                        SQLQuery sqlQuery = session
	                                .createSQLQuery(sql);
	                        // Each row is mapped onto the SubCategory entity, so the query has to
	                        // return the columns that this mapping expects.
	                        sqlQuery.addEntity(SubCategory.class);
	                        List<SubCategory> list = sqlQuery.list();
	                        return list;
	                    }
	                });
	    }
}
