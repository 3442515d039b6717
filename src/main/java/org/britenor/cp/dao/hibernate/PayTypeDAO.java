/*
 * Adds to the generic PayType DAO a check for whether a pay type has active child types.
 */
package org.britenor.cp.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;

import java.util.List;

import org.britenor.cp.domain.PayType;
import org.hibernate.criterion.Expression;

public class PayTypeDAO extends BaseHibernateDAO<PayType> {

	/**
	 * 是否包含下级
	 * 
	 * @param parentId 上级ID
	 * @return 存在使用中的下级时为true
	 */
	public boolean isContainsSub(Integer parentId) {
		// Matches rows whose parentId equals the argument and whose useStatus is 0. Any match
		// returns true; an empty list returns false.
		List resultList = getSession().createCriteria(
				"org.britenor.cp.domain.PayType").add(
				Expression.eq("parentId", parentId)).add(
				Expression.eq("useStatus", Short.valueOf("0"))).list();
		if (resultList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
}
