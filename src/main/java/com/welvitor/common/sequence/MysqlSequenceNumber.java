/*
 * MySQL counterpart of the Access generator. Each query reads a column's maximum, with IFNULL
 * turning an empty result into 0, and is stored with setSql before an inherited getSequenceNumber
 * overload uses it. The numeric form casts values to UNSIGNED so they compare as numbers rather
 * than as text. The prefixed form compares only the text after the prefix. main shows the call
 * order: connect, obtain a prefix, attach the connection, generate, close.
 */
package com.welvitor.common.sequence;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Mysql数据库的序列号生成类 
 * 
 */
public class MysqlSequenceNumber extends SequenceNumber {
	public MysqlSequenceNumber() {
	}

	public MysqlSequenceNumber(Connection conn) {
		super(conn);
	}

	/**
	 * 注意：目标字段值会被转换成无符号整数后取最大值
	 */
	public String getSequenceNumber_Number(String tableName, String colName) throws
			SequenceNumberException {
		return this.getSequenceNumber_Number(tableName, colName, Long.MAX_VALUE);
	}

	public String getSequenceNumber_Number(String tableName, String colName,
										   long maxValue) throws
			SequenceNumberException {
		//构造SQL语句
		String sql = "SELECT IFNULL(MAX(CAST(" + colName + " AS UNSIGNED)" +
			"),0) FROM " + tableName;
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
		// With a null head the raw maximum is taken over all rows. Otherwise SUBSTRING starts at
		// head.length()+1, so head "HT" skips two characters. Backslashes and single quotes in the
		// prefix are doubled before it goes into the quoted LIKE literal.
		if (head == null) {
			sql = "SELECT IFNULL(MAX(" + colName + "),0) FROM " + tableName;
		}
		else {
			//前缀中的反斜杠和单引号需转义
			sql = "SELECT IFNULL(MAX(SUBSTRING(" + colName + "," +
				(head.length() +
				 1) + ",LENGTH(" + colName + "))),0) FROM " + tableName +
				" WHERE " + colName + " LIKE " + "'" +
				head.replace("\\", "\\\\").replace("'", "''") + "%'";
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

	//以下是测试信息
	public static void main(String[] args) throws Exception{
		String url ="jdbc:mysql://localhost:3306/drasario?user=root&password=PASSWORD_PLACEHOLDER";   
		//加载JDBC驱动
		Class.forName("com.mysql.jdbc.Driver"); 
		Connection conn = DriverManager.getConnection(url);		

		// The no-argument constructor is used, so the connection is attached later through
		// setConnection before any query runs.
		SequenceNumber sn = new MysqlSequenceNumber();
		String head = sn.getGeneralNumber("");	
		
		String code = "";
		try {
			sn.setConnection(conn);
			code = sn.getSequenceNumber_String("contract_tbl_contractmain", "ContractCode", head, 6);	
			sn.close();
		}
		catch (SequenceNumberException e) {
			e.printStackTrace();
		}
		// code stays "" when generation throws, so an empty line is printed in that case.
		System.out.println(code);		
	}	
	
}
