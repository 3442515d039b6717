/*
 * Binds BaseHibernateDAO to TrackRule; every operation is inherited from the base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.TrackRule;

public class TrackRuleDAO extends BaseHibernateDAO<TrackRule> {

}
