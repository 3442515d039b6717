/*
 * Returns a read-only text box named obj_text_value, limited to 30 characters, whose click calls
 * DoCal.
 */
package com.welvitor.common.components.custquery.query;

/**
 * 某些执行命令中有日期类型的输入
 * 这个类就是针对这种情况而服务的。
 */
public class DateQuery implements QueryInterface {

	public String getControlHtml() {
		String str = "";
		str += "<input  maxlength=\"30\" ";
		str += " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"text\" readonly onclick=\"DoCal(this)\">"; 
		return str;
	}

}
