/*
 * Holds a page's groups and order-by entries in two lists that start empty and are filled through
 * their getters.
 */
package com.welvitor.common.components.custquery.domain;

import java.util.ArrayList;
import java.util.List;

public class Page {
	private List<Group> groups = new ArrayList<Group>();
	private List<OrderBy> orderbys = new ArrayList<OrderBy>();
	
	public List<Group> getGroups() {
		return groups;
	}
	public List<OrderBy> getOrderbys() {
		return orderbys;
	}
}
