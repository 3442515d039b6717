/*
 * Binds the generic Hibernate base DAO to Department and declares nothing of its own.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import com.drasario.domain.Department;

public class DepartmentDAO extends BaseHibernateDAO<Department> {

}
