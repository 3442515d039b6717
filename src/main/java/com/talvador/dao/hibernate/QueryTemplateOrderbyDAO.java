package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryTemplateOrderby;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryTemplateOrderby entities.
 * 
 * @see com.talvador.domain.QueryTemplateOrderby
 */
public class QueryTemplateOrderbyDAO extends BaseHibernateDAO<QueryTemplateOrderby> {
	private static final Log log = LogFactory
			.getLog(QueryTemplateOrderbyDAO.class);

}
