/*
 * Gives each entity DAO generic Hibernate operations over type T: raw HQL and SQL queries with
 * optional paging, scalar count and sum queries, save and delete, and lookup by id or by one
 * property. No session is kept in a field; each method asks getSession for the one
 * HibernateSessionFactory hands out. findById and createCriteria derive the entity class at call
 * time from the runtime subclass through ReflectionUtils.
 */
package com.welvitor.dao.hibernate;

import com.welvitor.common.util.ReflectionUtils;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * 基础Hibernate DAO, 提供基础CRUD方法的实现.
 *
 * 子类只要在类定义时指定所管理Entity的Class, 即拥有对单个Entity对象的CRUD操作. 仅需要编写如下代码已拥有完整的CRUD功能.
 * <pre>
 * public class XxxDAO extends BaseHibernateDAO<Xxx> {
 * }
 * </pre>
 * 如需对Entity对象的查询操作,可在子类中加入建新的查询方法, 查询条件通过直接传递Hibernate Criterion对象得到最大的灵活性.
 *
 * @param <T> DAO操作的对象类型
 */
public class BaseHibernateDAO<T> implements IBaseHibernateDAO<T> {

	private static final Log log = LogFactory.getLog(BaseHibernateDAO.class);

	/**
	 * 获取当前的Session管理对象
	 */
	public Session getSession() {
		return HibernateSessionFactory.getSession();
	}
	
	/*
	 * use HQL to search record */
	public List queryByHQL(String HQL){
		return this.getSession().createQuery(HQL).list();
	}
	
	/*
	 * use HQL to search record, and is for pagination */
	public List queryByHQLForPagination(String HQL,int first,int max){
		// first is a zero-based row offset and max a row cap, so first 20 with max 10 returns rows
		// 21 to 30.
		return this.getSession().createQuery(HQL).setFirstResult(first).setMaxResults(max).list();
	}
	
	/*
	 * use SQL to search record */
	public List queryBySQL(String SQL){
		return this.getSession().createSQLQuery(SQL).list();
	}
	
	/*
	 * use SQL to search record, for pagination */
	public List queryBySQLForPagination(String SQL,int first,int max){
		return this.getSession().createSQLQuery(SQL).setFirstResult(first).setMaxResults(max).list();
	}
	
	/*
	 * use HQL to search count of record */
	public int queryCountByHQL(String HQL){
		// The HQL must select one count value, which Hibernate returns as a Long; it is narrowed
		// to int here.
		return ((Long)this.getSession().createQuery(HQL).uniqueResult()).intValue();
	}
	
	public int queryCountBySQL(String SQL){
		return ((BigInteger)this.getSession().createSQLQuery(SQL).uniqueResult()).intValue();
	}
	
	/*
	 * Use SQL to search money which is from some columns
	 * @SQL : money sql
	 */
	public double queryMoneyBySQL(String SQL){
		Object temp = this.getSession().createSQLQuery(SQL).uniqueResult();
		// uniqueResult gives null when the query yields no value, as a SUM over zero rows does, so
		// that case returns 0.0 instead of failing to unbox.
		if(temp == null)
			return 0d;
		else
			return (Double)temp;
	}
	
	public double queryMoneyByHQL(String HQL){
		Object temp = this.getSession().createQuery(HQL).uniqueResult();
		if(temp == null)
			return 0d;
		else
			return (Double)temp;
	}
	
	/**
	 * 保存新增的对象.
	 */
	public void save(T transientInstance) throws HibernateException {
		Session session = getSession();
		// Each save runs in its own transaction that commits at once, so several saves cannot form
		// one unit.
		Transaction tx = session.beginTransaction();
		session.save(transientInstance);
		tx.commit();
	}

	/**
	 * 删除对象.
	 *
	 * @param persistentInstance
	 *            要删除的对象
	 */
	public void delete(T persistentInstance) throws HibernateException {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		session.delete(persistentInstance);
		tx.commit();
	}
	
	/**
	 * 按id获取对象.
	 */
	public T findById(Integer id) {
		try {
			// A HibernateException is printed and the method falls through to return null, so null
			// means either no row or a failed lookup.
			Class<T> clazz = (Class<T>) ReflectionUtils.getSuperClassGenericType(getClass());
			return (T) getSession().get(clazz, id);
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public T findById(Long id){
		try{
			Class<T> clazz = (Class<T>) ReflectionUtils.getSuperClassGenericType(getClass());
			return (T) getSession().get(clazz, id);
		}catch(HibernateException e){
			return null;
		}
	}
	
	public boolean isPropertyUnique(String propertyName, Object newValue, Object oldValue) {
		// A null new value, or one equal to the old value, counts as unique without a query, so an
		// edit that keeps its value passes.
		if (newValue == null || newValue.equals(oldValue)) {
			return true;
		}
		Object object = findByUnique(propertyName, newValue);
		return (object == null);
	}
	
	public T findByUnique(String propertyName, Object value) {
		Criterion criterion = Restrictions.eq(propertyName, value);
		// uniqueResult returns null when no entity has that value and throws if more than one
		// does.
		return (T) createCriteria(criterion).uniqueResult();
	}
	
	public Criteria createCriteria(Criterion... criterions) {
		Class<T> clazz = (Class<T>) ReflectionUtils.getSuperClassGenericType(getClass());
		Criteria criteria =  getSession().createCriteria(clazz);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}
}
