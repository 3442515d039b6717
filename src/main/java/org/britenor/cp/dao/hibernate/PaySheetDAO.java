/*
 * Produces the next pay sheet code from a MySQL sequence helper. The helper reads the PaySheetCode
 * column of cp_tbl_paysheet, uses a general-number prefix, and is given a length argument of 6.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.common.sequence.MysqlSequenceNumber;
import com.welvitor.common.sequence.SequenceNumber;
import com.welvitor.common.sequence.SequenceNumberException;
import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.PaySheet;

public class PaySheetDAO extends BaseHibernateDAO<PaySheet> {

	public String generatePaySheetCode() throws SequenceNumberException {
		SequenceNumber sn = new MysqlSequenceNumber();
		String head = sn.getGeneralNumber("");
		String code = "";
		try {
			// The helper runs on the JDBC connection of this DAO's current Hibernate session.
			sn.setConnection(this.getSession().connection());
			code = sn.getSequenceNumber_String("cp_tbl_paysheet", "PaySheetCode",
					head, 6);
		} finally {
			// Called in finally, so the helper is released even if the lookup throws.
			sn.close();
		}
		return code;
	}
}
