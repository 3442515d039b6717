/*
 * Binds the generic Hibernate base DAO to SysConf and declares nothing further.
 */
package com.sysadmin.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import com.sysadmin.domain.SysConf;

public class SysConfDAO extends BaseHibernateDAO<SysConf> {

}
