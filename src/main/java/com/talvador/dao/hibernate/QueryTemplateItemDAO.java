package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.QueryTemplateItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * QueryTemplateItem entities.
 * 
 * @see com.talvador.domain.QueryTemplateItem
 */
public class QueryTemplateItemDAO extends BaseHibernateDAO<QueryTemplateItem> {
	private static final Log log = LogFactory
			.getLog(QueryTemplateItemDAO.class);

}
