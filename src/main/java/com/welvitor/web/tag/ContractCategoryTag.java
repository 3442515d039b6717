/*
 * Prints a select element that lists contract categories as an indented tree, built by recursive
 * queries from parent id 0 downwards.
 */
package com.welvitor.web.tag;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

import org.britenor.cp.dao.hibernate.ContractCategoryDAO;
import org.britenor.cp.domain.ContractCategory;

public class ContractCategoryTag extends TagSupport {
	
	private String name;
	private String id;
	private String style;
	private String onchange;

	public int doStartTag() {
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"").append(name).append("\" id=\"")
				.append(id).append("\" style=\"").append(style)
				.append("\" onchange=\"").append(onchange).append("\">");
		 // Starts at parentId 0 with level 1, so top-level categories get no indent.
		 strbuffer.append(buildCategoryHTMLList(0, 1));
		strbuffer.append("</select>");
		try {
			pageContext.getOut().print(strbuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}


	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStyle(String style) {
		this.style = style;
	}
	
	//获得合同类别树
	public String buildCategoryHTMLList(int parentId, int level) {
		ContractCategoryDAO categorydao = new ContractCategoryDAO();
		// Only categories with useStatus 0 are listed; one query runs per visited category.
		List categorys = categorydao.queryByHQL("from org.britenor.cp.domain.ContractCategory where parentId="+parentId+" and useStatus=0");
		StringBuffer strbuffer = new StringBuffer();
        for (Iterator iter = categorys.iterator(); iter.hasNext();) {    
        	ContractCategory element = (ContractCategory) iter.next();  
            String levelstr ="";
			// Level n adds n-1 groups of four spaces, so level 3 gives eight.
			for (int i = 1; i < level; i++) {
				levelstr = levelstr + "&nbsp;&nbsp;&nbsp;&nbsp;";
			}
			// String.valueOf turns a null name into the text "null" before escaping.
			strbuffer.append("<option value=").append(element.getCategoryId()).append(">").append(levelstr).append(String.valueOf(element.getCategoryName())
					.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</option>");
			// Children follow their parent directly, giving depth-first order; recursion stops at
			// a category with no active children.
			strbuffer.append(buildCategoryHTMLList(element.getCategoryId()
					.intValue(), level + 1));  
        }
		return strbuffer.toString();
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}
}
