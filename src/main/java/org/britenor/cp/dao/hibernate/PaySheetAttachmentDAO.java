/*
 * Binds BaseHibernateDAO to PaySheetAttachment; every operation is inherited from the base class.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.PaySheetAttachment;

public class PaySheetAttachmentDAO extends
		BaseHibernateDAO<PaySheetAttachment> {

}
