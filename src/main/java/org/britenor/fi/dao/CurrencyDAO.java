/*
 * Gives Currency its own DAO type by binding BaseHibernateDAO to Currency, without adding methods.
 */
package org.britenor.fi.dao;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.fi.domain.Currency;

public class CurrencyDAO extends BaseHibernateDAO<Currency> {

}
