/*
 * Builds sequence numbers from a value read over JDBC. A subclass supplies the query with setSql,
 * and the connection comes from the constructor or setConnection. Each getSequenceNumber call runs
 * the query, reads column 1 of the first row as the current value, and returns the next value as a
 * string. clear closes the statement and result set in a finally block after every call, while the
 * connection stays open until close. Calls on one instance must not overlap, because stmt and rs
 * are shared fields.
 */
package com.welvitor.common.sequence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractGeneral {
	private Connection connection = null;
	private Statement stmt = null;
	private ResultSet rs = null;
	private String sql;

	public AbstractGeneral() {
	}

	public AbstractGeneral(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	protected String getSql() {
		return sql;
	}

	protected void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * Yields head followed by the current date as eight digits, e.g. "PO" plus year, month and
	 * day; a null head gives the date alone.
	 */
	public String getGeneralNumber(String head) {
		return headJoinDate(head, "yyyyMMdd");
	}

	protected String getSequenceNumber(long maxValue) throws
			SequenceNumberException {
		try {
			//创建Statement对象
			stmt = getConnection().createStatement();
			String sequenceNumber = "";
			//获取当前序列号
			rs = stmt.executeQuery(getSql());
			// The boolean is ignored, so an empty result makes getLong throw, and that surfaces as
			// SequenceNumberException; an SQL NULL reads as 0 and yields "1".
			rs.next();
			long currNumber = rs.getLong(1);
			if (currNumber < 1) { //如果当前序列号小于1,则新生成的序列号为1
				sequenceNumber += "1"; //新的序列号累加
			}
			else { //如果当前序列号大于等于1,生成的新序列号为当前序列号加1
				// Example: with maxValue 100, a current value of 99 yields "100" and a current
				// value of 100 throws; every exception, including this one, is rewrapped below
				// with its toString as the message.
				if (currNumber >= maxValue) { //如果当前的序列号已经达到指定的最大值
					throw new SequenceNumberException("已经达到设定的最大值,没法生成新的序列号!");
				}
				
				//已经达到Long型的最大值
				if (currNumber == Long.MAX_VALUE) { 
					throw new SequenceNumberException("已经达到Long型的最大值,没法生成新的序列号!");
				}

				//当前序列号累加1					
				currNumber++; 
				sequenceNumber = Long.toString(currNumber);
			}
			return sequenceNumber;
		}
		catch (Exception e) {
			throw new SequenceNumberException(e.toString(), e.getCause());
		}
		finally { //关闭Statement对象，ResultSet对象
			clear();
		}
	}

	protected String getSequenceNumber(String head, int digitNum,
									   char fillChar) throws
			SequenceNumberException {
		try {
			//检查填充字符
			if (Character.isDigit(fillChar) && (fillChar != '0')) {
				throw new SequenceNumberException("填充字符不能为1-9的数字字符!");
				
			}

			//创建Statement对象
			stmt = getConnection().createStatement();
			String sequenceNumber = "";
			//获取当前序列号
			rs = stmt.executeQuery(getSql());
			rs.next();
			String sequenceNumber_Str = rs.getString(1);
			//过滤非数字字符，空值或没有数字时按0处理
			sequenceNumber_Str = filtrateNonDigit(sequenceNumber_Str == null ? "" : sequenceNumber_Str);
			long currNumber = sequenceNumber_Str.length() == 0 ? 0 : Long.parseLong(sequenceNumber_Str);
			if (currNumber < 1) { //如果当前序列号小于1,则新生成的序列号为1
				sequenceNumber += (head == null ? "" : head) + //新的序列号累加
					fillSequenceNumber("1", digitNum, fillChar);
			}
			else { //如果当前序列号大于等于1,生成的新序列号为当前序列号加1
				if (currNumber == Long.MAX_VALUE) { //已经达到Long型的最大值
					throw new SequenceNumberException("已经达到Long型的最大值,没法生成新的序列号!");
				}

				currNumber++; //当前序列号累加1
				sequenceNumber = Long.toString(currNumber);
				// Example: current 42, digitNum 6, fill '0' gives "000043"; with digitNum 3,
				// current 999 becomes "1000", which is four characters long and is rejected as an
				// overflow.
				sequenceNumber = fillSequenceNumber(sequenceNumber, digitNum,
					fillChar);
				//检测序列号是否已经达到指定的最大位数
				if (checkOverflow(sequenceNumber, digitNum)) {
					throw new SequenceNumberException("已经达到设定的最大位数,没法生成新的序列号!");
				}
				sequenceNumber = (head == null ? "" : head) + sequenceNumber;
			}
			return sequenceNumber;
		}
		catch (Exception e) {
			throw new SequenceNumberException(e.toString(), e.getCause());
		}
		finally { //关闭Statement对象，ResultSet对象
			clear();
		}
	}

	/**
	 * 用填充字符将序列号左侧补齐，以使序列号位数达到指定的位数
	 * @param sequenceNumber String
	 * @return String
	 */
	protected String fillSequenceNumber(String sequenceNumber, int digitNum,
										char fillChar) {
		String sequenceNumber_Temp = sequenceNumber;
		int digitOld = sequenceNumber_Temp.length();
		// When the number is already as long as digitNum or longer, the loop does not run and the
		// string is returned unchanged.
		for (int i = 0; i < digitNum - digitOld; i++) {
			sequenceNumber_Temp = fillChar + sequenceNumber_Temp;
		}
		return sequenceNumber_Temp;
	}

	/**
	 * 测最大序列号是否已经溢出(即是否超过最大位数)
	 * @param sequenceNumber String
	 * @return boolean
	 */
	protected boolean checkOverflow(String sequenceNumber, int digitNum) {
		if (sequenceNumber.length() <= digitNum) { //没有溢出
			return false;
		}
		else { //溢出
			return true;
		}
	}

	/**
	 * 过滤包含在序列号中的非数字字符
	 * @param sequenceNumber String
	 * @return String
	 */
	protected String filtrateNonDigit(String sequenceNumber) {
		int length = sequenceNumber.length();
		String sequenceNumber_Temp = "";
		for (int i = 0; i < length; i++) {
			if (Character.isDigit(sequenceNumber.charAt(i))) {
				sequenceNumber_Temp += sequenceNumber.charAt(i);
			}
		}
		return sequenceNumber_Temp;
	}

	/**
	 * 在头部字符串基础上加上日期信息
	 * @param head String
	 * @return String
	 */
	protected String headJoinDate(String head, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String head_Date = sdf.format(new Date());
		return (head == null ? "" : head) + head_Date;
	}

	/**
	 * Fields are set to null even when closing fails, so the next call starts fresh; close errors
	 * are printed, not thrown.
	 */
	protected void clear() {
		//关闭ResultSet对象
		if (rs != null) {
			try {
				rs.close();
				rs = null;
			}
			catch (Exception e) {
				e.printStackTrace();
				rs = null;
			}
		}
		//关闭Statement对象
		if (stmt != null) {
			try {
				stmt.close();
				stmt = null;
			}
			catch (Exception e) {
				e.printStackTrace();
				stmt = null;
			}
		}
	}

	public void close() {
		//关闭Connection对象
		if (this.getConnection() != null) {
			try {
				this.getConnection().close();
				this.setConnection(null);
			}
			catch (Exception e) {
				e.printStackTrace();
				this.setConnection(null);
			}
		}
	}
}
