/*
 * Types BaseHibernateDAO to ContractAttachment and declares nothing further of its own.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.ContractAttachment;

public class ContractAttachmentDAO extends BaseHibernateDAO<ContractAttachment> {

}
