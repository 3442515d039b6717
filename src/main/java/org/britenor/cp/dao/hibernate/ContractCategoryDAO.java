/*
 * Types BaseHibernateDAO to ContractCategory; every operation is inherited from the base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.ContractCategory;

public class ContractCategoryDAO extends BaseHibernateDAO<ContractCategory> {

}
