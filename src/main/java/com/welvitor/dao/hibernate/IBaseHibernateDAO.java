/*
 * Generic DAO contract for saving, deleting and loading entities of type T by an Integer or a Long
 * id.
 */
package com.welvitor.dao.hibernate;

/**
 * 基础DAO接口
 *
 * @param <T> DAO操作的对象类型
 */
public interface IBaseHibernateDAO<T> {

	void save(T transientInstance);

	void delete(T persistentInstance);

	T findById(Integer id);

	T findById(Long id);
}
