/*
 * Builds a drop-down for one attribute from its stored QueryAttributeInput rows.
 */
package com.welvitor.common.components.custquery.input;

import com.talvador.dao.hibernate.QueryAttributeInputDAO;
import com.talvador.domain.QueryAttributeInput;

import java.util.List;

public class SelectInput implements IInput {

	public String getInputHtml(Integer attributeId) {
		// Rows are fetched by attributeId and sorted by inputCode, so options appear in code
		// order; an empty result gives a select with no options.
		String hql = "from com.talvador.domain.QueryAttributeInput where attributeId="
				+ attributeId + " order by inputCode";
		QueryAttributeInputDAO inputdao = new QueryAttributeInputDAO();
		List<QueryAttributeInput> list = inputdao.queryByHQL(hql);
		String html = "<select class=class_select_select id=attributeValue>";
		for (QueryAttributeInput input : list) {
			html += "<option value=\\\"" + input.getInputValue() + "\\\">"
					+ input.getInputText() + "</option>";
		}
		html += "</select>";
		html += "<input type=hidden id=attributeText>";
		return html;
	}

}
