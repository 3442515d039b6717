/*
 * Looks up the input rows stored for one query attribute and turns the first row, by input code,
 * into an HTML fragment: a read-only text box whose onclick calls the row's input text with its
 * input value and the box's parent node, followed by a hidden value field.
 */
package com.welvitor.common.components.custquery.input;

import com.talvador.dao.hibernate.QueryAttributeInputDAO;
import com.talvador.domain.QueryAttributeInput;

import java.util.List;

public class DataDicInput implements IInput {

	/**
	 * 拼一段HTML字符串出来，然后给页面去显示。 返回类似如下的一段字符串： <input type=text /> 这样的东东 传递要显示的inputValue进来
	 */
	public String getInputHtml(Integer attributeId) {
		String hql = "from com.talvador.domain.QueryAttributeInput where attributeId="
				+ attributeId + " order by inputCode";
		QueryAttributeInputDAO inputdao = new QueryAttributeInputDAO();
		List<QueryAttributeInput> list = inputdao.queryByHQL(hql);
		if (list.size() > 0) {
			// Only the first row is used; any further rows for the attribute are ignored.
			QueryAttributeInput input = list.get(0);
			return "<input type=text class=class_select_input id=attributeText contenteditable=false onclick="
					+ input.getInputText()
					+ "("
					+ input.getInputValue()
					+ ",this.parentNode)>" + "<input type=hidden id=attributeValue>";
		}
		// With no rows for the attribute, an empty string is returned, so no control appears.
		return "";
	}

}
