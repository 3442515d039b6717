package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryAttributeCategory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryAttributeCategory entities.
 * 
 * @see com.talvador.domain.QueryAttributeCategory
 */
public class QueryAttributeCategoryDAO extends BaseHibernateDAO<QueryAttributeCategory> {
	private static final Log log = LogFactory
			.getLog(QueryAttributeCategoryDAO.class);

}
