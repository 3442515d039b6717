/*
 * Types BaseHibernateDAO to TrackInstance and declares nothing further of its own.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.TrackInstance;

public class TrackInstanceDAO extends BaseHibernateDAO<TrackInstance> {

}
