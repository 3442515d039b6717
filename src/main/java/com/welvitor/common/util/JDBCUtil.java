/*
 * Builds text conditions that test a field against department or contract-category ids, either as
 * SQL-style "or"/"=" fragments or as "||"/"==" expression fragments. parseDeptWhere works only on
 * a comma-separated id list it is given. The four parseSub methods query children by parentId
 * through the DAO and recurse depth first, so one call covers the whole subtree below the given
 * id. Their output begins with an operator, so it must follow an existing condition. There is no
 * shared state.
 */
package com.welvitor.common.util;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.util.List;

import org.britenor.cp.dao.hibernate.ContractCategoryDAO;
import org.britenor.cp.domain.ContractCategory;
import org.hibernate.criterion.Expression;

public class JDBCUtil {

	/**
	 * "ALL" gives a condition that is always true, and "NO" gives deptObj=-1. Any other list
	 * becomes equality tests joined by " or ". For example, "3, ,5" with deptObj "d.id" gives "
	 * d.id=3 or  d.id=0 or  d.id=5". A null deptStr reaches split and throws NullPointerException.
	 */
	public static String parseDeptWhere(String deptStr, String deptObj) {
		// 0,1,2,3,4,5,6,7
		StringBuffer strbuffer = new StringBuffer();
		if ("ALL".equals(deptStr))
			strbuffer.append(" 1 = 1");
		else if (!"NO".equals(deptStr)) {
			// String.split drops trailing empty entries, so "1,2," yields two terms. An empty
			// deptStr yields one blank entry, which gives deptObj=0.
			String[] deptarray = deptStr.split(",");
			for (int i = 0; i < deptarray.length; i++) {
				// Blank entries become id 0. Other entries are appended untrimmed.
				if ("".equals(deptarray[i].trim())) { // 部门为空
					strbuffer.append(" ").append(deptObj).append(
							"=");
					strbuffer.append("0");
				} else {
					strbuffer.append(" ").append(deptObj).append(
							"=");
					strbuffer.append(deptarray[i]);
				}
				if (i != deptarray.length - 1)
					strbuffer.append(" or ");
			}
		} else {
			strbuffer.append(" ").append(deptObj).append(
					"=");
			strbuffer.append("-1");
		}

		return strbuffer.toString();
	}

	/**
	 * Each visited node costs one query, and a node with no children returns "". For example, if
	 * parent 1 has child 2, which has child 4, the result is " or x=2 or x=4".
	 */
	public static String parseSubDeptWhere(int parentId, String objStr,
			DepartmentDAO deptdao) {
		String subDeptWhereStr = "";
		List<Department> subDepts = deptdao.createCriteria().add(
				Expression.eq("parentId", parentId)).list();
		for (Department subdept : subDepts) {
			// 直接挂子节点
			subDeptWhereStr += " or " + objStr + "=" + subdept.getDeptId();
			// 递归寻找子节点的子节点
			subDeptWhereStr += parseSubDeptWhere(subdept.getDeptId(), objStr,
					deptdao);
		}
		return subDeptWhereStr;
	}

	/**
	 * Follows the same subtree walk as parseSubDeptWhere, but over categories keyed by categoryId.
	 */
	public static String parseSubContractCategoryWhere(int parentId,
			String objStr, ContractCategoryDAO categorydao) {
		String subCategoryWhereStr = "";
		List<ContractCategory> subCategory = categorydao.createCriteria().add(
				Expression.eq("parentId", parentId)).list();
		for (ContractCategory category : subCategory) {
			// 直接挂子节点
			subCategoryWhereStr += " or " + objStr + "="
					+ category.getCategoryId();
			// 递归寻找子节点的子节点
			subCategoryWhereStr += parseSubContractCategoryWhere(category
					.getCategoryId(), objStr, categorydao);
		}
		return subCategoryWhereStr;
	}

	/**
	 * Follows the same subtree walk but emits " || x==id" terms instead of SQL.
	 */
	public static String parseSubDeptExp(int parentId, String objStr,
			DepartmentDAO deptdao) {
		String subDeptWhereStr = "";
		List<Department> subDepts = deptdao.createCriteria().add(
				Expression.eq("parentId", parentId)).list();
		for (Department subdept : subDepts) {
			// 直接挂子节点
			subDeptWhereStr += " || " + objStr + "==" + subdept.getDeptId();
			// 递归寻找子节点的子节点
			subDeptWhereStr += parseSubDeptExp(subdept.getDeptId(), objStr,
					deptdao);
		}
		return subDeptWhereStr;
	}

	/**
	 * Emits "||"/"==" terms for the category subtree below parentId.
	 */
	public static String parseSubContractCategoryExp(int parentId,
			String objStr, ContractCategoryDAO categorydao) {
		String subCategoryWhereStr = "";
		List<ContractCategory> subCategory = categorydao.createCriteria().add(
				Expression.eq("parentId", parentId)).list();
		for (ContractCategory category : subCategory) {
			// 直接挂子节点
			subCategoryWhereStr += " || " + objStr + "=="
					+ category.getCategoryId();
			// 递归寻找子节点的子节点
			subCategoryWhereStr += parseSubContractCategoryExp(category
					.getCategoryId(), objStr, categorydao);
		}
		return subCategoryWhereStr;
	}

}
