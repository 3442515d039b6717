/*
 * Holds a saved query template: its condition items and its order-by entries, each in a set that
 * starts empty.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 查询模板
 */
public class QueryTemplate implements Serializable {
	// 模板ID
	private Integer templateId;
	// 模板条件，按itemNo排序
	private Set<QueryTemplateItem> templateItems = new HashSet<QueryTemplateItem>();
	// 排序项
	private Set<QueryTemplateOrderby> orderbys = new HashSet<QueryTemplateOrderby>();

	public Integer getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	/**
	 * A HashSet keeps no order, so the itemNo order noted on the field has to be applied by
	 * whoever reads the items.
	 */
	public Set<QueryTemplateItem> getTemplateItems() {
		return templateItems;
	}

	public void setTemplateItems(Set<QueryTemplateItem> templateItems) {
		this.templateItems = templateItems;
	}

	public Set<QueryTemplateOrderby> getOrderbys() {
		return orderbys;
	}

	public void setOrderbys(Set<QueryTemplateOrderby> orderbys) {
		this.orderbys = orderbys;
	}

}
