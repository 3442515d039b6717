/*
 * Binds BaseHibernateDAO to Track; all behaviour comes from that base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.Track;

public class TrackDAO extends BaseHibernateDAO<Track> {

}
