/*
 * Generic Hibernate DAO for one entity class T, taken from a subclass's type argument, offering
 * counts, loads, paged lists, HQL and native SQL queries, writes, deletes and batched JDBC helpers
 * used to sync records with a cloud side. Most database operations run inside a block on one
 * static lock, so those calls are serialized across every DAO instance. Query text passes through
 * HQLEncryptUtil.encryptCondition before it runs, and entity results go through BeanSafetyUtil in
 * beforeReturn. Writes go through beforeSaveOrUpdate, which marks the row unsynced, stamps tsp and
 * encrypts, then afterSaveOrUpdate reports the table to SyncTool. Sync and download saves first
 * try a batched UPDATE per record and INSERT only the records whose update touched zero rows.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanFields;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanSafetyUtil;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.PropertyInfo;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLConcator;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLInfo;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLInfoHelper;
import cn.com.torvalia.pc.dao.IBaseDao;
import cn.com.torvalia.pc.utils.DBHelper;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.HQLEncryptUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SQLHelper;
import cn.com.torvalia.pc.utils.SyncTool;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseDaoImp<T> extends HibernateDaoSupport implements IBaseDao<T> {
    /**
     * Static, so one monitor is shared by all BaseDaoImp instances whatever their entity type; a
     * slow query in one DAO blocks locked calls in every other DAO.
     */
    private final static Object databaseLock = new Object();

	// 捕获泛型的Class对象，供子类转型
    private Class<T> clazz;
    /**
     * Every subclass logs under the BaseDaoImp logger, not its own class name.
     */
    private Logger log = LoggerUtil.getLogger(BaseDaoImp.class);
    
	/**
	 * The subclass must extend BaseDaoImp directly with a concrete type argument, e.g. class
	 * DishDao extends BaseDaoImp<Dish>; a raw or further-generic subclass has no ParameterizedType
	 * superclass and the cast fails at construction.
	 */
	@SuppressWarnings("unchecked")
	public BaseDaoImp() {
		// 通过反射获取子类确定的泛型类
		this.clazz = (Class<T>) ((ParameterizedType) this.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * Counts every row of T with a count(*) HQL query; Hibernate returns the count as a Long,
	 * which is narrowed to int on return.
	 */
	@Override
	public int countAll() {
        synchronized(databaseLock) {
            String hql = new StringBuilder("select count(*) from ")
                    .append(this.clazz.getName()).append(" as a").toString();
            final String finalHQL = hql;

            Long result = (Long) getHibernateTemplate().execute(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                            Query q = session.createQuery(finalHQL);

                            q.setMaxResults(1);
                            Object result = q.uniqueResult();
                            return result;
                        }
                    });

            return result.intValue();
        }
	}

	/**
	 * The caller must pass a full HQL count query, since its single result is cast straight to
	 * Long; the text goes through encryptCondition with the entity class name before it runs.
	 */
	@Override
	public int countQuery(String queryHql) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            String counthql = hql;
            Long result = (Long) getHibernateTemplate().execute(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                            Query q = session.createQuery(counthql);

                            q.setMaxResults(1);
                            Object result = q.uniqueResult();
                            return result;
                        }
                    });

            return result.intValue();
	    }
	}

	/**
	 * Loads a proxy for the id and deletes it; unlike delete(T) this path does not call
	 * afterDelete, so no lost-and-found entry is recorded.
	 */
	@Override
	public void deleteById(Serializable id) {
        synchronized(databaseLock) {
            Object obj = getHibernateTemplate().load(this.clazz, id);
            getHibernateTemplate().delete(obj);
        }
	}

	/**
	 * HibernateTemplate.load may return an uninitialized proxy without hitting the database, so a
	 * missing id shows up as an exception only when the proxy is first used; the result also skips
	 * beforeReturn, unlike getById.
	 */
	@Override
	public T loadById(Serializable id) {
	    synchronized(databaseLock) {
            return getHibernateTemplate().load(this.clazz, id);
	    }
	}

	/**
	 * Returns every row of T through the list form of beforeReturn, with no ordering applied.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> listAll() {
	    synchronized(databaseLock) {
            String hql = new StringBuilder("from ").append(this.clazz.getName()).toString();
            return beforeReturn((List<T>) getHibernateTemplate().find(hql));
	    }
	}
	
	/**
	 * Pages are 1-based and newest id first: pNo 3 with pSize 20 gives setFirstResult(40), so rows
	 * 41 to 60 of the descending order are returned; the entity must have an id property because
	 * the HQL orders by a.id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> listAll(final int pNo, final int pSize) {
	    synchronized(databaseLock) {
            String hql = new StringBuilder().append("from ").append(this.clazz.getName()).append(" as a order by a.id desc").toString();
            final String finalHQL = hql;
            
            List<T> list = getHibernateTemplate().executeFind(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                                Query q = session.createQuery(finalHQL);
                                q.setMaxResults(pSize);
                                q.setFirstResult((pNo - 1) * pSize);
                                List<T> lit = q.list();
                                if(!Hibernate.isInitialized(lit)) {  
                                    Hibernate.initialize(lit);  
                                }  
                                return lit;
                        }
                    });
            
            return beforeReturn(list);
        }
	}

	/**
	 * Runs the caller's HQL and keeps only the first row, or null when nothing matches; all rows
	 * are still fetched, since no result limit is set.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public T loadObject(String queryHql) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;
            T result = null;
            
            List<T> list = (List<T>) getHibernateTemplate().executeFind(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                                Query q = session.createQuery(finalHQL);
                                return q.list();
                        }
                    });
            
            if(list.size() > 0) {
                result = list.get(0);
            }
            
            result = beforeReturn(result);
            
            return result;
        }
	}

	/**
	 * Intended for HQL that selects one column, as each row is treated as a String; fieldName and
	 * the class name tell DecryptStringList which attribute the values belong to.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public List<String> querySingleField(String queryHql, String fieldName) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;
            List<String> result = null;
            
            List<String> list = (List<String>) getHibernateTemplate().executeFind(
                    new HibernateCallback<List<String>>() {
                        public List<String> doInHibernate(Session session) throws HibernateException {
                                Query q = session.createQuery(finalHQL);
                                return (List<String>)q.list();
                        }
                    });
            
            result = list;
            
            result = beforeReturn(result, fieldName, clazz.getName());
            
            return result;
	    }
	}

	/**
	 * Each result row is an Object[] with one element per selected column, and fieldNames gives
	 * DecryptObjectList the attribute for each position, so its order has to match the select
	 * list.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public List<Object[]> queryMultipleField(String queryHql,  List<String> fieldNames) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;
            List<Object[]> result = null;
            
            List<Object[]> list = (List<Object[]>) getHibernateTemplate().executeFind(
                    new HibernateCallback<List<Object[]>>() {
                        public List<Object[]> doInHibernate(Session session) throws HibernateException {
                                Query q = session.createQuery(finalHQL);
                                return (List<Object[]>)q.list();
                        }
                    });
            
            result = list;
            
            result = beforeReturn(result, fieldNames, clazz.getName());
            
            return result;
	    }
	}


	/**
	 * Looks up the row whose Tsp equals recordTime and returns the first match or null. It does
	 * not take databaseLock, and the HQL is not passed through encryptCondition, unlike the other
	 * query methods.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public T loadObjectByRecordTime(Long recordTime) {
	    String hql = "from " + clazz.getName() + " where Tsp=" + recordTime;
        final String finalHQL = hql;
        T result = null;
        
        List<T> list = (List<T>) getHibernateTemplate().executeFind(
                new HibernateCallback<Object>() {
                    public Object doInHibernate(Session session) throws HibernateException {
                            Query q = session.createQuery(finalHQL);
                            return q.list();
                    }
                });
        
        if(list.size() > 0) {
            result = list.get(0);
        }
        result = beforeReturn(result);
        
        return result;
	}
	
	/**
	 * Runs arbitrary HQL for T after encryptCondition and hands back the whole result through
	 * beforeReturn.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> query(String queryHql) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;

            List<T> list = (List<T>) getHibernateTemplate().executeFind(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session)
                                throws HibernateException {
                            Query q = session.createQuery(finalHQL);
                            return q.list();
                        }
                    });
            return beforeReturn(list);
	    }
	}

	/**
	 * Same 1-based paging as listAll(pNo, pSize): pNo 1 with pSize 10 reads rows 1 to 10. The
	 * order comes only from whatever order by the caller's HQL contains.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> query(String queryHql, final int pNo, final int pSize) {
        synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;
            List<T> list = (List<T>) getHibernateTemplate().executeFind(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session)
                                throws HibernateException {
                                Query q = session.createQuery(finalHQL);
                                q.setFirstResult((pNo - 1) * pSize);
                                q.setMaxResults(pSize);

                                List<T> lit = q.list();
                                if(!Hibernate.isInitialized(lit)) { 
                                    Hibernate.initialize(lit); 
                                } 
                                return lit;
                        }
                    });
            
            return beforeReturn(list);
        }
	}

	/**
	 * Order matters: beforeSaveOrUpdate sets sync to N, stamps tsp and encrypts before Hibernate
	 * writes, DecryptEntity is then applied to the same instance the caller holds, and only then
	 * is the table status reported to SyncTool.
	 */
	@Override
	public void saveOrUpdate(T entity) {
	    synchronized(databaseLock) {
    	    beforeSaveOrUpdate(entity);
    	    getHibernateTemplate().saveOrUpdate(entity);
            BeanSafetyUtil.DecryptEntity(entity);
    	    afterSaveOrUpdate(entity);
	    }
	}

	/**
	 * Runs an HQL bulk update or delete and returns the affected-row count from executeUpdate; no
	 * entity hooks run, so tsp and sync of the touched rows are not changed here.
	 */
	@Override
	public int update(String queryHql) {
	    synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition(queryHql, this.clazz.getName());
            final String finalHQL = hql;
            int aa = (Integer) getHibernateTemplate().execute(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session)
                                throws HibernateException {
                            Query q = session.createQuery(finalHQL);
                            return q.executeUpdate();
                        }
                    });
            return aa;
	    }
	}

    /**
     * Returns the JDBC connection of the session bound to the current context, so a current
     * session must already be open; the lock is released as soon as the connection is returned.
     */
    @Deprecated
	public Connection getConnection() {
	    synchronized(databaseLock) {
           return getHibernateTemplate().getSessionFactory()
                    .getCurrentSession().connection();
	    }
	}
	
	/**
	 * Unlike loadById, HibernateTemplate.get hits the database and returns null when no row has
	 * the id; the entity then goes through beforeReturn.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public T getById(Serializable id) {
        synchronized(databaseLock) {
            return beforeReturn(getHibernateTemplate().get(this.clazz, id)); 
        }
	}
	
	/**
	 * Read-side hooks: each overload hands results to the matching BeanSafetyUtil decrypt call,
	 * the entity forms for whole objects and the string or array forms for projected columns.
	 */
	private T beforeReturn(T pojo) {
	    return BeanSafetyUtil.DecryptEntity(pojo);
	}
	private List<T> beforeReturn(List<T> list) {
	    return  BeanSafetyUtil.DecryptEntity(list);
	}
	
    /**
     * attri names the single selected field and tbName is the entity class name, as passed by
     * querySingleField.
     */
    private List<String> beforeReturn(List<String> list, String attri, String tbName) {
	    return  BeanSafetyUtil.DecryptStringList(list, attri, tbName);
	}
	
    /**
     * fieldNames lists the columns of each Object[] row in select order, as passed by
     * queryMultipleField.
     */
    private List<Object[]> beforeReturn(List<Object[]> list,  List<String> fieldNames, String tbName) {
        return  BeanSafetyUtil.DecryptObjectList(list, fieldNames, tbName);
	}
	
	/**
	 * The entity must expose setSync(String) and setTsp(Long). If a step throws, for example
	 * because setSync is missing, the exception is printed and the later steps, including the tsp
	 * stamp and EncryptEntity, are skipped, while the caller still goes on to write the entity.
	 */
	private void beforeSaveOrUpdate(T entity) {
	    Class<?> cl = entity.getClass();
	    try {
	        Method m = cl.getMethod("setSync", new Class[]{String.class});
	        m.invoke(entity, "N");
	        m = cl.getMethod("setTsp", new Class[]{Long.class});
	        // The tsp stamp is the value of DateUtil.today().getTime(), autoboxed to match the
	        // setTsp(Long) parameter.
	        m.invoke(entity, DateUtil.today().getTime());
	        BeanSafetyUtil.EncryptEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Reports the entity's simple class name, for example Dish, to SyncTool.setTableStatus after
	 * every save, update or saveOrUpdate.
	 */
	private void afterSaveOrUpdate(T entity) {
	    Class<?> cl = entity.getClass();
	   SyncTool.setTableStatus(cl.getSimpleName());
	}
	
	
	/**
	 * Calls get<SimpleName>ID by reflection, for example getDishID on a Dish, casts the result to
	 * String and records it with DBHelper.createLostFound; failures are only printed.
	 */
	private void afterDelete(T entity) {
	    Class<?> cl = entity.getClass();
	    try {
	        Method m = cl.getMethod(new StringBuilder("get").append(cl.getSimpleName()).append("ID").toString());
	        String entityID = (String) m.invoke(entity);
	        DBHelper.createLostFound(cl.getSimpleName(), entityID);
	   } catch (Exception e) {
           e.printStackTrace();
       }
	}

	/**
	 * Same hook order as saveOrUpdate, but it always inserts, and it returns the same instance
	 * after DecryptEntity has been applied.
	 */
	@Override
    public T save(T entity) {
	    synchronized(databaseLock) {
    	    beforeSaveOrUpdate(entity);
    	    getHibernateTemplate().save(entity);
            BeanSafetyUtil.DecryptEntity(entity);
    	    afterSaveOrUpdate(entity);
    	    return entity;
        }
    }

    /**
     * Same hook order as saveOrUpdate, but it always issues an update of an existing row.
     */
    @Override
    public void update(T entity) {
        synchronized(databaseLock) {
        	 beforeSaveOrUpdate(entity);
             getHibernateTemplate().update(entity);
             BeanSafetyUtil.DecryptEntity(entity);
             afterSaveOrUpdate(entity);
        }
    }
	
    /**
     * Deletes without the write hooks; afterDelete runs only after Hibernate's delete call has
     * returned without throwing.
     */
    @Override
    public void delete(T entity) {
        synchronized(databaseLock) {
	        getHibernateTemplate().delete(entity);
	        afterDelete(entity);
        }
    }


    /**
     * tableName is used as the HQL entity name, while encryptCondition is given this DAO's class
     * name. The method returns rows still marked sync 'N', newest tsp first, which are the records
     * waiting to be uploaded.
     */
    public List<T> getSyncData(String tableName) {
        synchronized(databaseLock) {
            String hql = HQLEncryptUtil.encryptCondition("from " + tableName + " where sync = 'N' order by tsp desc", this.clazz.getName());
            final String finalHQL = hql;
            
            List<T> list = (List<T>) getHibernateTemplate().executeFind(new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                            Query q = session.createQuery(finalHQL);
                            return q.list();
                        }
                    });
            
            return beforeReturn(list);
        }
    }
    
    /**
     * 云端下行：tsp晚于latestTime的记录，有GUID列的表只取该餐馆的，最新的在前；按存储原样返回
     */
    @SuppressWarnings("unchecked")
    public List<T> getDownloadData(final Long latestTime, final String guid) {
        synchronized(databaseLock) {
            return (List<T>) getHibernateTemplate().executeFind(new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                            // Whether to filter by restaurant is decided from Hibernate's class
                            // metadata: only entities with a mapped property named exactly GUID
                            // get the extra condition and parameter.
                            boolean byGUID = Arrays.asList(session.getSessionFactory().getClassMetadata(clazz).getPropertyNames()).contains("GUID");
                            Query q = session.createQuery("from " + clazz.getName() + " where tsp > :latestTime"
                                    + (byGUID ? " and GUID = :guid" : "") + " order by tsp desc");
                            q.setLong("latestTime", latestTime);
                            if (byGUID) {
                                q.setString("guid", guid);
                            }
                            return q.list();
                        }
                    });
        }
    }

    /**
     * Marks each record as synced one at a time; a failure on one record is printed and the loop
     * continues with the next.
     */
    public void updateSyncData(List<T> pojos) {
        for(T pojo : pojos) {
            try {
                updateSyncData(pojo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Sets sync to Y and encrypts before updating. It neither stamps tsp nor calls
     * afterSaveOrUpdate, so the row is not flagged again for upload.
     */
    public void updateSyncData(T pojo) {
        synchronized(databaseLock) {
	        try {
	            Class<?> clazz = pojo.getClass();
	            Method m = clazz.getMethod("setSync", new Class[]{String.class});
	            m.invoke(pojo, "Y");
	            BeanSafetyUtil.EncryptEntity(pojo);
	            getHibernateTemplate().update(pojo);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
    }
    
    
    
    /**
     * Reverses updateSyncData by setting sync back to N, again without a new tsp stamp.
     */
    public void updateSyncDatatoN(List<T> pojos) {
        for(T pojo : pojos) {
            try {
                // The lock is taken per record rather than for the whole list, so locked calls
                // from other threads can run between two records.
                synchronized(databaseLock) {
                    try {
                        Class<?> clazz = pojo.getClass();
                        Method m = clazz.getMethod("setSync", new Class[]{String.class});
                        m.invoke(pojo, "N");
                        BeanSafetyUtil.EncryptEntity(pojo);
                        getHibernateTemplate().update(pojo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	/**
	 * Stores records that came with a restaurant GUID. The json must deserialize, via type, into a
	 * List of T. Each record gets the guid, an update is tried on ID plus GUID, and only records
	 * whose update matched no row are inserted with saveList option 1.
	 */
	public void saveSyncData(String tableName, String guid, String json, Type type) {
        List<T> pojos = (List<T>)GsonUtil.getObjectFromGson(json, type);
        for(T pojo : pojos) {
	        try {
	            // Needs a setGUID(String) on the entity; a record without it is still processed,
	            // only its GUID stays as parsed.
	            pojo.getClass().getMethod("setGUID", new Class[]{String.class}).invoke(pojo, guid);
	        } catch (Exception e) {
                e.printStackTrace();
            }
	    }
		
        List<String> whereFields = new ArrayList<String>();
        // The where-column name is tableName plus ID passed through StringUtil.first2Lower; for
        // tableName Dish the raw name before that call is DishID.
        whereFields.add(StringUtil.first2Lower(new StringBuilder(tableName).append("ID").toString()));
        whereFields.add("GUID");

        // rows is index-aligned with pojos, one update count per record, so rows[i] describes
        // pojos.get(i).
        int rows[] = updateListWithWhere(pojos, whereFields, 2);
        int size = rows.length;

        List<T> theNewPojos = new ArrayList<T>();
        for (int i = 0; i < size; i++) {
            // Only a count of exactly 0 marks a record as new; any other value is taken as
            // updated.
            if (rows[i] == 0) {
                theNewPojos.add(pojos.get(i));
            }
        }

        if (theNewPojos.size() != 0) {
            log.info("有" + theNewPojos.size() + "条" + tableName + "记录是新记录");
            saveList(theNewPojos, 1);
        } else {
            log.info("全部" + rows.length + "条" + tableName + "记录都是已有的记录，更新成功");
        }
	}
	
	/**
	 * Unlike saveSyncData, every downloaded record is set to sync Y and encrypted before writing,
	 * and the match uses the ID column alone, with no GUID. Unmatched records are then inserted
	 * with saveList option 1, and each record's outcome is logged.
	 */
	public void saveDownloadData(String tableName, String json, Type type) {
        List<T> pojos = (List<T>)GsonUtil.getObjectFromGson(json, type);

        for(T pojo : pojos) {
	        try {
	            Class<?> clazz = pojo.getClass();
	            Method m = clazz.getMethod("setSync", new Class[]{String.class});
                m.invoke(pojo, "Y");
                BeanSafetyUtil.EncryptEntity(pojo);
	        } catch (Exception e) {
                e.printStackTrace();
            }
	    }
        
        List<String> whereFields = new ArrayList<String>();
        whereFields.add(StringUtil.first2Lower(new StringBuilder(tableName).append("ID").toString()));

        // Example: three records where the second matches an existing row give rows [0, 1, 0], so
        // the first and third are collected and inserted.
        int rows[] = updateListWithWhere(pojos, whereFields, 2);
        int size = rows.length;

        List<T> theNewPojos = new ArrayList<T>();
        for (int i = 0; i < size; i++) {
            if (rows[i] == 0) {
                 log.info("第" + i + "条" + tableName + "记录更新不到，因为是新记录");
                theNewPojos.add(pojos.get(i));
            } else {
                 log.info("第" + i + "条" + tableName + "是已有的记录，更新成功");
            }
        }

        if (theNewPojos.size() != 0) {
            log.info("有" + theNewPojos.size() + "条" + tableName + "记录是新记录");
            saveList(theNewPojos, 1);
        } else {
            log.info("全部" + rows.length + "条" + tableName + "记录都是已有的记录，更新成功");
        }
    }


    /**
     * The method's own type parameter T hides the class's T, so any bean list can be passed. It
     * returns one update count per element, in list order, or an empty array for an empty list.
     */
    public <T> int[] updateListWithWhere(List<T> list, List<String> whereFields, int orAnd) {
        synchronized(databaseLock) {
            if (list.isEmpty()) {
                return new int[0];
            }
            final List<T> tList = list;
            final List<String> wFields = whereFields;
            final int oa = orAnd;
            int[] affectedRows = null;
    
            affectedRows = getHibernateTemplate().execute(
                    new HibernateCallback<int[]>() {
                        public int[] doInHibernate(Session session) throws HibernateException {
                            SQLInfoHelper sqlInfoHelper = SQLInfoHelper.getInstance();
                            QueryRunner runner = new QueryRunner();
                            Connection conn = session.connection();
                            List<Integer> rows = new ArrayList<Integer>();
                            try {
                                conn.setAutoCommit(false);
                                SQLInfo sqlInfo = null;
                                // The SQL text is built once from the first element and reused for
                                // the prepared statement, so every element must produce the same
                                // statement shape; the per-element calls below are used only for
                                // their bound values.
                                sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(tList.get(0), wFields, oa);
    
                                String sql = sqlInfo.getSql();
                                log.info(sql);
                                Object[] values = null;
    
                                PreparedStatement pstm = conn.prepareStatement(sql);
                                int size = tList.size();
                                for (int i = 0; i < size; i++) {
                                    sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(tList.get(i), wFields, oa);
                                    values = sqlInfo.getBeanValues();
                                    runner.fillStatement(pstm, values);
    
                                    pstm.addBatch();
                                    // 每1000条或最后一条时提交一次批处理
                                    if (i % 1000 == 0 || i == size - 1) {
                                        // With 2500 elements, batches run at i = 0 (1 row), i =
                                        // 1000 (1000 rows), i = 2000 (1000 rows) and i = 2499 (499
                                        // rows), adding up to 2500 counts.
                                        int tmps[] = pstm.executeBatch();
                                        for (int j = 0; j < tmps.length; j++) {
                                            rows.add(tmps[j]);
                                        }
                                        // Each flushed batch is committed at once, so on a later
                                        // failure the earlier batches stay committed and only the
                                        // uncommitted work is rolled back.
                                        conn.commit();
                                        pstm.clearBatch();
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                                try {
                                    // The SQLException is rethrown wrapped in a HibernateException
                                    // after the rollback attempt, so callers see the failure
                                    // rather than a partial count array.
                                    conn.rollback();
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                                throw new HibernateException(e);
                            } finally {
                                // The session's JDBC connection is closed here, after success or
                                // failure alike.
                                DbUtils.closeQuietly(conn);
                            }
    
                            // Copies the collected batch counts into the int array the caller
                            // indexes by element position.
                            int[] allRows = new int[rows.size()];
                            for (int i = 0; i < rows.size(); i++) {
                                allRows[i] = rows.get(i);
                            }
                            return allRows;
                        }
                    });
            return affectedRows;
        }
    }

    /**
     * Updates one bean with SQL from SQLInfoHelper and its bound values, logging both. A
     * SQLException is printed and 0 is returned, the same value as a miss. The session connection
     * is neither closed nor switched out of auto-commit here.
     */
    public <T> int updateWithWhere(T t, List<String> whereFields, int orAnd) {
        synchronized(databaseLock) {
            final T t1 = t;
            final List<String> wFields = whereFields;
            final int oa = orAnd;
            
            int rowsupdated = getHibernateTemplate().execute(
                    new HibernateCallback<Integer>() {
                        public Integer doInHibernate(Session session) throws HibernateException {
                            QueryRunner runner = new QueryRunner();
                            
                            SQLInfoHelper sqlInfoHelper = SQLInfoHelper
                                    .getInstance();
                            SQLInfo sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(t1, wFields, oa);
    
                            String sql = sqlInfo.getSql();
                            log.info("updateWithWhere : " + sql);
                            Object[] values = sqlInfo.getBeanValues();
                            log.info(Arrays.asList(values) + "");
                            int row = 0;
                            try {
                                row = runner.update(session.connection(), sql, values);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
    
                            
                            return row;
                        }
                    });
            return rowsupdated;
        }
    }
    
    /**
     * Builds HQL from the simple class name, dateField and the fragment from
     * SQLHelper.createSqlByDate, which is joined directly to "and" with no space added, then keeps
     * only sync Y rows, newest dateField first. The lock comes from query, not from this method.
     */
    public List<T> getDataBetween(Date start, Date end, String dateField) {
        String tableName = clazz.getSimpleName();
        List<T> pojos = this.query("from "
                + tableName
                + " where "
                + dateField
                + SQLHelper.createSqlByDate(start, end)
                + "and Sync = '"
                + "Y"
                + "' order by "
                + dateField + " desc");
        return pojos;
    }


    /**
     * Runs native SQL, not HQL, after encryptCondition; the log line shows the text as passed in,
     * before that transformation.
     */
    @Override
    public int executeUpdate(String updateSql) {
        synchronized(databaseLock) {
            String sql = HQLEncryptUtil.encryptCondition(updateSql, clazz.getName());
            log.info("executeUpdateSql : " + updateSql);
            Object result = getHibernateTemplate().execute(
                    new HibernateCallback<Object>() {
                        public Object doInHibernate(Session session) throws HibernateException {
                            Query query = session.createSQLQuery(sql);
                            return query.executeUpdate();
                        }
                    });
            return (Integer) result;
        }
    }

    /**
     * Native SQL whose result rows are mapped to T by addEntity, so the select must return the
     * columns the entity mapping expects.
     */
    public List<T> executeQuery(String querySql) {
        synchronized(databaseLock) {
            log.info("executeQuerySql : " + querySql);
            
            String sql = HQLEncryptUtil.encryptCondition(querySql, clazz.getName());
            List<T> pojos = getHibernateTemplate().execute(
                    new HibernateCallback<List<T>>() {
                        public List<T> doInHibernate(Session session) throws HibernateException,
                                SQLException {
                            SQLQuery query = session.createSQLQuery(sql);
                            query.addEntity(clazz);
                            return (List<T>) query.list();                   
                        }
                    });
            return beforeReturn(pojos);
        }
    }
    

    
    
	/**
	 * Deletes by primary key in one native statement and returns the affected count, or -1 if any
	 * step throws. The table is t_ plus the simple class name and the key column is the simple
	 * class name plus ID; values are bound as parameters.
	 */
	public int deleteList(List<T> pojos) {
        synchronized(databaseLock) {
    		int row = -1;
    		String tableName = clazz.getSimpleName();
    		StringBuilder sql = new StringBuilder("DELETE FROM t_" + tableName + " WHERE " + tableName + "ID IN (");
    		try {
    			// IDs are read through get<SimpleName>ID and cast to String, so the entity's key
    			// must be a String.
    			Method method = clazz.getMethod("get" + clazz.getSimpleName() + "ID");
    			String pojoID = null;
    			int size = pojos.size();
    			T pojo = null;
    			final List<String> ids = new ArrayList<String>();
    			for(int i = 0; i < size; i++) {
    			    pojo = pojos.get(i);
    				pojoID = (String) method.invoke(pojo);
    				// Null IDs are skipped; the comma check uses ids, so placeholders stay
    				// comma-separated. IDs a, null and b give IN (?,?) with a and b bound at
    				// positions 0 and 1.
    				if(pojoID != null) {
    					if(!ids.isEmpty()) {
    						sql.append(",");
    					}
    					sql.append("?");
    					ids.add(pojoID);
    				}
    			}
    			sql.append(")");
    			
    			log.info("批量删除sql：" + sql);
    			// The finished native SQL, placeholders included, goes through encryptCondition
    			// before it runs.
    			final String finalSQL = HQLEncryptUtil.encryptCondition(sql.toString(), clazz.getName());
    			Object result = getHibernateTemplate().execute(
    			        new HibernateCallback<Object>() {
    			            public Object doInHibernate(Session session) throws HibernateException {
    			                SQLQuery query = session.createSQLQuery(finalSQL);
    			                for (int j = 0; j < ids.size(); j++) {
    			                    query.setParameter(j, ids.get(j));
    			                }
    			                return query.executeUpdate();
    			            }
    			        });
    			row = (Integer) result;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		return row;
        }
	}
	
	/**
	 * Batch INSERT through the session's JDBC connection using SQLConcator and BeanInfoCollector,
	 * with opt passed to both so the SQL and the values agree. Counts come back in list order.
	 */
	public <T> int[] saveList(List<T> list, int opt) {
	    synchronized(databaseLock) {
    		final List<T> ft = list;
    		final int tOption = opt;
    		int[] affectedRows = null;
    
    		SQLConcator concator = new SQLConcator();
            BeanInfoCollector beanInfoCollector = BeanInfoCollector.getInstance();
            // The insert SQL is taken from list.get(0), so the list needs at least one element and
            // every element must match the first one's shape.
            final String sql = concator.getInsertSQL(list.get(0), opt);
    		log.info("saveList . sql : " + sql);
    
    		affectedRows = getHibernateTemplate().execute(
    				new HibernateCallback<int[]>() {
    					public int[] doInHibernate(Session session) throws HibernateException {
    						QueryRunner runner = new QueryRunner();
    						Connection conn = session.connection();
    						List<Integer> rows = new ArrayList<Integer>();
    						try {
    							conn.setAutoCommit(false);
    							PreparedStatement pstm = conn.prepareStatement(sql);
    							for (int i = 0; i < ft.size(); i++) {
    								// Values are collected per element with the same option used
    								// to build the SQL, keeping the placeholder count and the
    								// value count in step.
    								runner.fillStatement(pstm, beanInfoCollector.getBeanValues(ft.get(i), tOption));
    								pstm.addBatch();
    								// 每1000条或最后一条时提交一次批处理
    								if (i % 1000 == 0 || i == ft.size() - 1) {
    									// Flushes follow the same pattern as updateListWithWhere:
    									// 1001 elements run batches at i = 0 (1 row) and i = 1000
    									// (1000 rows), each committed before the next.
    									int tmps[] = pstm.executeBatch();
    									for (int j = 0; j < tmps.length; j++) {
    										rows.add(tmps[j]);
    									}
    									conn.commit();
    									pstm.clearBatch();
    								}
    							}
    						} catch (SQLException e) {
    							e.printStackTrace();
    							try {
    								conn.rollback();
    							} catch (SQLException e1) {
    								e1.printStackTrace();
    							}
    							throw new HibernateException(e);
    						} finally {
    							DbUtils.closeQuietly(conn);
    						}
    
    						int[] allRows = new int[rows.size()];
    						for (int i = 0; i < rows.size(); i++) {
    							allRows[i] = rows.get(i);
    						}
    						return allRows;
    					}
    				});
    		return affectedRows;
	    }
	}
	
	
	/**
	 * Builds an UPDATE statement as plain text, setting every field not in feildsIDname and using
	 * the listed ID fields as the where condition. It neither runs the statement nor touches the
	 * lock.
	 */
	public String getUpdSqlByCondWithouID(T object, List<String> feildsIDname) {
		BeanFields beanFields = null;
		List<String> names = null;
		String sql = null;
		BeanInfoCollector collector = BeanInfoCollector.getInstance();

		try {
			beanFields = collector.getBeanFields(object.getClass());
			names = beanFields.getFeildsName();

			sql = "UPDATE t_" + beanFields.getBeanName() + " SET ";

			int size = names.size();
			log.info("names.size() : " + size);
			String name = null;
			Object obj = null;

			List<Object> values = new ArrayList<Object>();
			List<String> idNames = new ArrayList<String>();
			for (int i = 0; i < size; i++) {

				name = names.get(i);
				obj = beanFields.getFields().get(name).getReadMethod().invoke(object);

				// ID fields only store their value and name for the where part. Example: fields
				// dishID, name, price with ID dishID and values d1, Tea, 5 on a bean named Dish
				// give UPDATE t_Dish SET name='Tea', price='5'  WHERE dishID = 'd1';
				if (!feildsIDname.contains(name)) {
					sql += name + "='";
				} else {

					values.add(obj);
					idNames.add(name);
					continue;
				}
				if (i == size - 1) {
					// Every set value is wrapped in single quotes whatever its type, so the number
					// 5 becomes '5'.
					sql += obj + "' ";
				} else {
					sql += obj + "', ";
				}

			}
			// When the last field is an ID field the set list ends in a comma and space, which is
			// trimmed here.
			if (sql.endsWith(", ")) {
				sql = sql.substring(0, sql.length() - 2) + " ";
			}
			sql += " WHERE ";
			int valSize = values.size();
			log.info("value size " + valSize);
			for (int i = 0; i < valSize; i++) {
				obj = values.get(i);
				String val = null;
				// In the where part only String values are quoted; other types are written as
				// their toString text, so an id of 7 gives dishID = 7.
				if (obj.getClass().getSimpleName().equals("String")) {
					val = "'" + obj + "'";
				} else {
					val = obj + "";
				}

				if (i == valSize - 1) {
					sql += idNames.get(i) + " = " + val + ";";
					break;
				} else {
					sql += idNames.get(i) + " = " + val + " and ";
				}
			}

		} catch (Exception e) {
            e.printStackTrace();
        }

		// On an exception the error is printed and the text built so far is returned, or null if
		// the failure came before the first assignment to sql.
		return sql;
	}
}
