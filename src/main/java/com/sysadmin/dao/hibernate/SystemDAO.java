/*
 * Binds the base DAO to com.sysadmin.domain.System; a plain System here would mean
 * java.lang.System.
 */
package com.sysadmin.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

public class SystemDAO extends BaseHibernateDAO<com.sysadmin.domain.System> {

}
