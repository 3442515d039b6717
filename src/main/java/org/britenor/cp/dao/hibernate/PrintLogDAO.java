/*
 * Types BaseHibernateDAO to PrintLog and adds no fields or methods.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.PrintLog;

public class PrintLogDAO extends BaseHibernateDAO<PrintLog> {

}
