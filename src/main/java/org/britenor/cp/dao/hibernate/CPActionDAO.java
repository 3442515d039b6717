/*
 * Binds the generic BaseHibernateDAO to CPAction and adds no members of its own.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.CPAction;

public class CPActionDAO extends BaseHibernateDAO<CPAction> {

}
