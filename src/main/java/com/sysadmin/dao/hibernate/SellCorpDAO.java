/*
 * Binds the generic Hibernate base DAO to SellCorp and declares nothing further.
 */
package com.sysadmin.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import com.sysadmin.domain.SellCorp;

public class SellCorpDAO extends BaseHibernateDAO<SellCorp> {

}
