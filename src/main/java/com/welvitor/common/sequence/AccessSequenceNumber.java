/*
 * Builds Microsoft Access SQL that reads the largest existing value of a column and stores it with
 * setSql. It then calls an inherited getSequenceNumber overload, which takes no SQL argument, so
 * setSql must run first. Numeric queries convert values with CLNG, and IIF/ISNULL turns an empty
 * result into 0. Prefixed queries keep only rows whose value starts with the prefix and compare
 * the text after it. Date variants pass through the base class, which derives a new prefix and
 * re-enters this class's string variant.
 */
package com.welvitor.common.sequence;

import java.sql.Connection;

public class AccessSequenceNumber extends SequenceNumber {
	public AccessSequenceNumber() {
	}

	public AccessSequenceNumber(Connection conn) {
		super(conn);
	}

	public String getSequenceNumber_Number(String tableName, String colName) throws
			SequenceNumberException {
		// Long.MAX_VALUE, the largest value a long can hold, is passed as the ceiling.
		return this.getSequenceNumber_Number(tableName, colName, Long.MAX_VALUE);
	}

	public String getSequenceNumber_Number(String tableName, String colName,
										   long maxValue) throws
			SequenceNumberException {
		//构造SQL语句
		String sql = "SELECT IIF(ISNULL(MAX(CLNG(" + colName + ")" +
			")),0,MAX(" + "CLNG(" + colName + ")" + ")) FROM " + tableName;
		//设置SQL语句
		this.setSql(sql);
		return super.getSequenceNumber(maxValue);
	}

	public String getSequenceNumber_String(String tableName, String colName,
										   String head,
										   int digitNum) throws
			SequenceNumberException {
		return this.getSequenceNumber_String(tableName, colName, head,
										digitNum, '0');
	}

	public String getSequenceNumber_String(String tableName, String colName,
										   String head, int digitNum,
										   char fillChar) throws
			SequenceNumberException {
		//构造SQL语句
		String sql = "";
		// A null head takes the whole column's maximum with no WHERE clause. Otherwise MID starts
		// at head.length()+1, so head "AB" makes the query compare "0042" for a value "AB0042". A
		// head of O'K becomes the pattern 'O''K%'.
		if (head == null) {
			sql = "SELECT IIF(ISNULL(MAX(" + colName + "))," + 0 + ",MAX(" +
				colName + ")) FROM " + tableName;
		}
		else {
			//前缀中的单引号需转义
			sql = "SELECT IIF(ISNULL(MAX(MID(" + colName + "," +
				(head.length() +
				 1) + ",LEN(" + colName + "))))," + 0 + ",MAX(MID(" + colName +
				"," + (head.length() + 1) + ",LEN(" + colName + ")))) FROM " +
				tableName +
				" WHERE " + colName + " LIKE " + "'" + head.replace("'", "''") + "%'";
		}
		//设置SQL语句
		this.setSql(sql);
		return super.getSequenceNumber(head, digitNum, fillChar);
	}

	public String getSequenceNumber_Date(String tableName, String colName,
										 String head,
										 int digitNum) throws
			SequenceNumberException {
		return this.getSequenceNumber_Date(tableName, colName, head,
										digitNum, '0');
	}

	public String getSequenceNumber_Date(String tableName, String colName,
										 String head, int digitNum,
										 char fillChar) throws
			SequenceNumberException {
		return super.getSequenceNumber_Date(tableName, colName, head,
											digitNum, fillChar);
	}
}
