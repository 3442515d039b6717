package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryGroup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryGroup entities.
 * 
 * @see com.talvador.domain.QueryGroup
 */
public class QueryGroupDAO extends BaseHibernateDAO<QueryGroup> {
	private static final Log log = LogFactory.getLog(QueryGroupDAO.class);

}
