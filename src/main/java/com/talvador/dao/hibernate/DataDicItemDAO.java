package com.talvador.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.talvador.domain.DataDicItem;

/**
 * A data access object (DAO) providing persistence and search support for
 * DataDicItem entities.
 * 
 * @see com.talvador.domain.DataDicItem
 */
public class DataDicItemDAO extends BaseHibernateDAO<DataDicItem>{

}
