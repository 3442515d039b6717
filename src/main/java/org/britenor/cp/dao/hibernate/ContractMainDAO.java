/*
 * Produces the next contract code from a MySQL sequence helper. The helper reads the ContractCode
 * column of cp_tbl_contract_main, uses a general-number prefix, and is given a length argument of
 * 6.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.common.sequence.MysqlSequenceNumber;
import com.welvitor.common.sequence.SequenceNumber;
import com.welvitor.common.sequence.SequenceNumberException;
import com.welvitor.dao.hibernate.BaseHibernateDAO;

import org.britenor.cp.domain.ContractMain;

public class ContractMainDAO extends BaseHibernateDAO<ContractMain> {
	
	public String generateContractCode() throws SequenceNumberException {
		SequenceNumber sn = new MysqlSequenceNumber();
		String head = sn.getGeneralNumber("");
		String code = "";
		try {
			// The helper runs on the JDBC connection of this DAO's current Hibernate session.
			sn.setConnection(this.getSession().connection());
			code = sn.getSequenceNumber_String("cp_tbl_contract_main", "ContractCode", head, 6);
		} finally {
			// Called in finally, so the helper is released even if the lookup throws.
			sn.close();
		}
		return code;
	}

}
