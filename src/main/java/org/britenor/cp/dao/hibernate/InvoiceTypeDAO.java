/*
 * Types BaseHibernateDAO to InvoiceType and declares nothing further of its own.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.InvoiceType;

public class InvoiceTypeDAO extends BaseHibernateDAO<InvoiceType> {

}
