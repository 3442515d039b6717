/*
 * Binds BaseHibernateDAO to ExpenseCategory; all behaviour comes from that base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.ExpenseCategory;

public class ExpenseCategoryDAO extends BaseHibernateDAO<ExpenseCategory> {

}
