package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryAttribute;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryAttribute entities.
 * 
 * @see com.talvador.domain.QueryAttribute
 */
public class QueryAttributeDAO extends BaseHibernateDAO<QueryAttribute> {
	private static final Log log = LogFactory.getLog(QueryAttributeDAO.class);

}
