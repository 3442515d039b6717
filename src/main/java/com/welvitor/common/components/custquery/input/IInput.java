/*
 * Contract for producing an attribute's input control as an HTML string.
 */
package com.welvitor.common.components.custquery.input;

/**
 * 要输入的部分都设计了输入框，只是每种输入框的功能及显示样式不一样。
 * 这个接口中有一个方法是：将输入框以字符串的形式显示出来。
 * 自定义输入类型的，一定要定义一个类继承本接口，并实现此方法。
 */
public interface IInput {

	String getInputHtml(Integer attributeId);
	
}
