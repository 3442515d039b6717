/*
 * Binds the generic Hibernate base DAO to Company and declares nothing of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import com.drasario.domain.Company;

public class CompanyDAO extends BaseHibernateDAO<Company> {

}
