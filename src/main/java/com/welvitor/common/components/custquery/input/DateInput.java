/*
 * Returns a text box that calls DoCal on click, followed by a hidden attributeText field.
 */
package com.welvitor.common.components.custquery.input;

public class DateInput implements IInput {

	public String getInputHtml(Integer attributeId) {
		String html="<input type=text class=class_select_input id=attributeValue contenteditable=false onclick=DoCal(this)>";
		html+="<input type=hidden id=attributeText>";
		return html;
	}

}
