/*
 * Prints a select of invoice types whose useStatus is 0, headed by an empty option with value 0
 * that is preselected.
 */
package com.welvitor.web.tag;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

import org.britenor.cp.dao.hibernate.InvoiceTypeDAO;
import org.britenor.cp.domain.InvoiceType;

public class InvoiceTypeTag extends TagSupport {
	private String name;
	private String id;
	private String style;
	private String onchange;

	public int doStartTag() {
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("'<select name=\"").append(name).append("\" id=\"")
				.append(id).append("\" style=\"").append(style).append(
						onchange == null ? "\">" : "\" onchange=\"" + onchange + "\">");
		strbuffer.append("<option selected value='0'></option>");
		// 新增不限选项
		InvoiceTypeDAO typedao = new InvoiceTypeDAO();
		// Every invoice type is fetched, and the loop below skips those whose useStatus is not 0.
		List typelist = typedao.queryByHQL("from org.britenor.cp.domain.InvoiceType");
		for (Iterator iterator = typelist.iterator(); iterator.hasNext();) {
			InvoiceType object = (InvoiceType) iterator.next();
			if (object.getUseStatus() == 0) {
				strbuffer.append("<option value=").append(object.getTypeId())
						.append(">").append(object.getTypeName()).append(
								"</option>");
			}
		}
		strbuffer.append("</select>'");
		try {
			pageContext.getOut().print(strbuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// EVAL_BODY_INCLUDE renders any tag body after the printed select.
		return EVAL_BODY_INCLUDE;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}
}
