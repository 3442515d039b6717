/*
 * Holds a template's query items and order-by entries in lists that start empty and are filled
 * through the returned lists.
 */
package com.welvitor.common.components.custquery.domain;

import java.util.ArrayList;
import java.util.List;

public class QueryTemplate {
	private List<QueryItem> items = new ArrayList<QueryItem>();
	private List<OrderBy> orderbys = new ArrayList<OrderBy>();
	
	public List<QueryItem> getItems() {
		return items;
	}
	public List<OrderBy> getOrderbys() {
		return orderbys;
	}
}
