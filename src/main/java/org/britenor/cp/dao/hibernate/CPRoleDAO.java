/*
 * Binds the generic BaseHibernateDAO to CPRole; all behaviour comes from that base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.CPRole;

public class CPRoleDAO extends BaseHibernateDAO<CPRole> {

}
