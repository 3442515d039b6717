package com.welvitor.common.components.selectemp;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;

/**
 * 流程人员显示
 *  
 */
public class SelectUtil {
	public SelectUtil() {
		super();
	}
	
	/**将流程串翻译为人员、部门、职务名称
	 * @param docTrack
	 * @return 流程节点名称串
	 */
	public String translateTrackStr(String docTrack) {
		StringBuffer strbuffer = new StringBuffer();
		// docTrack must be non-null or split throws NullPointerException; an empty string yields
		// one empty token that matches no prefix, so the result is empty.
		String[] strs = docTrack.split(",");
		
		EmployeeDAO empdao = new EmployeeDAO();
		DepartmentDAO deptdao = new DepartmentDAO();
		TitleDAO titledao = new TitleDAO();
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("P")) {
				Employee employee = empdao.findById(Integer.valueOf(strs[i]
						.substring(1, strs[i].length())));
				if (employee != null) {
					strbuffer.append(employee.getEmpName()).append("  ");
				}
			} else if (strs[i].startsWith("D")) {
				// Department tokens may carry a bracketed suffix that is cut off before parsing,
				// e.g. D12[abc] gives id 12 and D12 also gives 12.
				int index = strs[i].indexOf("[");
				String deptid = "0";
				if (index == -1) {
					deptid = strs[i].substring(1, strs[i]
							.length());
				} else {
					deptid = strs[i].substring(1, index);
				}
				Department dept = deptdao.findById(Integer
						.valueOf(deptid));
				if (dept != null) {
					strbuffer.append(dept.getDeptName()).append("  ");
				}
			} else if (strs[i].startsWith("I")) {
				int index = strs[i].indexOf("[");
				String titleid = "0";
				if (index == -1) {
					titleid = strs[i].substring(1, strs[i].length());
				} else {
					titleid = strs[i].substring(1, index);
				}
				Title title = titledao.findById(Integer.valueOf(titleid));
				if (title != null) {
					strbuffer.append(title.getTitleName()).append("  ");
				}
			}

		}
		return strbuffer.toString();
	}
}
