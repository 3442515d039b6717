package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryTemplate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryTemplate entities.
 * 
 * @see com.talvador.domain.QueryTemplate
 */
public class QueryTemplateDAO extends BaseHibernateDAO<QueryTemplate> {
	private static final Log log = LogFactory.getLog(QueryTemplateDAO.class);

}
