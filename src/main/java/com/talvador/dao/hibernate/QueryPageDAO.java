package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryPage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryPage entities.
 * 
 * @see com.talvador.domain.QueryPage
 */
public class QueryPageDAO extends BaseHibernateDAO<QueryPage> {
	private static final Log log = LogFactory.getLog(QueryPageDAO.class);

}
