package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryAttributeInput;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryAttributeInput entities.
 * 
 * @see com.talvador.domain.QueryAttributeInput
 */
public class QueryAttributeInputDAO extends BaseHibernateDAO<QueryAttributeInput> {
	private static final Log log = LogFactory
			.getLog(QueryAttributeInputDAO.class);

}
