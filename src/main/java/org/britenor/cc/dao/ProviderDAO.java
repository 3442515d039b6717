/*
 * DAO for Provider entities. It declares no members and takes all its behaviour from
 * BaseHibernateDAO.
 */
package org.britenor.cc.dao;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cc.domain.Provider;

public class ProviderDAO extends BaseHibernateDAO<Provider> {

}
