/*
 * Defines how the next sequence value is generated from a table column, in three kinds: plain
 * numbers with an optional ceiling, prefixed strings padded to a digit count, and prefixed strings
 * whose prefix also carries a date. The shorter overloads let callers leave out the ceiling or the
 * fill character.
 */
package com.welvitor.common.sequence;

public interface ISequenceNumber {
	//无前缀 long max_value-生成序号
	public String getSequenceNumber_Number(String tableName, String colName) throws
		SequenceNumberException;

	//无前缀 long-生成序号(超过指定最大值时抛出异常)
	public String getSequenceNumber_Number(String tableName, String colName,
										   long maxValue) throws
		SequenceNumberException;

	//带前缀long-生成序号(不足位数用0填充)
	public String getSequenceNumber_String(String tableName, String colName,
										   String head,
										   int digitNum) throws
		SequenceNumberException;

	//带前缀long-生成序号(不足位数用用户制定字符填充)
	public String getSequenceNumber_String(String tableName, String colName,
										   String head, int digitNum,
										   char fillChar) throws
		SequenceNumberException;

	//带日期变化的(同样操作)
	public String getSequenceNumber_Date(String tableName, String colName,
										 String head, int digitNum) throws
		SequenceNumberException;

	/**
	 * SequenceNumber implements this one form for all of its subclasses.
	 */
	public String getSequenceNumber_Date(String tableName, String colName,
										 String head, int digitNum, char fillChar) throws
		SequenceNumberException;

}
