/*
 * Binds BaseHibernateDAO to ContractSub and adds no fields or methods.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.ContractSub;

public class ContractSubDAO extends BaseHibernateDAO<ContractSub> {

}
