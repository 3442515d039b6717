package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryAttributeType entities.
 * 
 * @see com.talvador.domain.QueryAttributeType
 */
public class QueryAttributeTypeDAO extends BaseHibernateDAO<QueryAttributeType> {
	private static final Log log = LogFactory
			.getLog(QueryAttributeTypeDAO.class);

}
