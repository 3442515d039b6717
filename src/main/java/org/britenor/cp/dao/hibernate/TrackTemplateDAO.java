/*
 * Types BaseHibernateDAO to TrackTemplate and adds no fields or methods.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.TrackTemplate;

public class TrackTemplateDAO extends BaseHibernateDAO<TrackTemplate> {

}
