/*
 * Gives the command-selection screen one way to fetch any input control's HTML.
 */
package com.welvitor.common.components.custquery.query;

/**
 * 为了统一在选择命令界面获得一个输入控件
 * 把输入框的显示部分做成一个接口
 */
public interface QueryInterface {

		String getControlHtml(); 
		
}
