/*
 * Loads a class by name and returns the HTML from its getControlHtml.
 */
package com.welvitor.common.components.custquery.query;

/**
 * 自定义输入的地方，有可能是另一个类的一个方法。
 * 也可能是个日历，或是传人一个固定值。
 * 此类的一个方法，就是实现了通过类名去找类，
 * 实现接口，最后调用方法，返回html字符串。
 */
public class QueryClassLoader {

	public String getControlHtml(String className) throws
	ClassNotFoundException, InstantiationException, IllegalAccessException{
		Class clazz = Class.forName(className);
		// Needs an accessible no-arg constructor; a class not implementing QueryInterface throws
		// ClassCastException here.
		QueryInterface query = (QueryInterface)(clazz.newInstance());
		return query.getControlHtml();
	}
	
}
