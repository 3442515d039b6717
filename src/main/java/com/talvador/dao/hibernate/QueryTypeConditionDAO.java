package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryTypeCondition;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryTypeCondition entities.
 * 
 * @see com.talvador.domain.QueryTypeCondition
 */
public class QueryTypeConditionDAO extends BaseHibernateDAO<QueryTypeCondition> {
	private static final Log log = LogFactory
			.getLog(QueryTypeConditionDAO.class);

}
