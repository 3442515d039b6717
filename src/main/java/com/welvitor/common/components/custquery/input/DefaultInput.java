/*
 * Returns a plain attributeValue text box and a hidden attributeText field; attributeId is
 * ignored.
 */
package com.welvitor.common.components.custquery.input;

public class DefaultInput implements IInput {

	public String getInputHtml(Integer attributeId) {
		String html="<input type=text class=class_select_input id=attributeValue>";
		html+="<input type=hidden id=attributeText>";
		return html;
	}

}
