/*
 * Binds the generic Hibernate base DAO to Title and declares nothing of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import com.drasario.domain.Title;

public class TitleDAO extends BaseHibernateDAO<Title> {

}
