package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.DataDicGroup;

/**
 * A data access object (DAO) providing persistence and search support for
 * DataDicGroup entities.
 * 
 * @see com.talvador.domain.DataDicGroup
 */
public class DataDicGroupDAO extends BaseHibernateDAO<DataDicGroup> {

}
