/*
 * Shared base for the database-specific generators. It implements the date variant once: it
 * derives a new prefix from head with the "yyyyMMdd" pattern, then calls whichever
 * getSequenceNumber_String the subclass provides.
 */
package com.welvitor.common.sequence;

import java.sql.Connection;

/**
 * 用于数据库序列号生成的抽象类
 * 
 */
public abstract class SequenceNumber extends AbstractGeneral implements
		ISequenceNumber {
	public SequenceNumber() {
	}

	public SequenceNumber(Connection connection) {
		super(connection);
	}

	public String getSequenceNumber_Date(String tableName, String colName,
										 String head, int digitNum,
										 char fillChar) throws
			SequenceNumberException {
		//在头部字符串基础上加上日期信息
		String head_New = this.headJoinDate(head, "yyyyMMdd");
		return this.getSequenceNumber_String(tableName, colName, head_New,
											 digitNum, fillChar);
	}
}
