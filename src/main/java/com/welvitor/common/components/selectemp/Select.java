/*
 * Collects the company name, the current department id and lists of departments, titles and
 * employees for the employee picker, and toString serialises them as JavaScript variable
 * declarations. Strings pass through TreeNode.jsString and are placed in single quotes, while ids
 * are appended bare. Callers fill the lists through addDepartment or through the live lists that
 * the getters return, then call toString once the data is complete.
 */
package com.welvitor.common.components.selectemp;

import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.welvitor.common.components.tree.xtree.domain.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择页面的数据：公司名称、当前部门、部门、职务、人员
 * toString()输出供页面使用的javascript
 */
public class Select {
	private String comName;
	
	private String thisDeptId;
	
	private List<Department> departments = new ArrayList<Department>();
	
	private List<Title> titles = new ArrayList<Title>();
	
	private List<Employee> employees = new ArrayList<Employee>();
	
	public void addDepartment(Department dept){
		departments.add(dept);
	}
	
	/**
	 * var comName='公司';
	 * var thisDeptId='部门id';
	 * var depts=[{id:部门id,parentId:上级部门id,code:'编码',name:'名称'},...];
	 * var titles=[{id:职务id,code:'编码',name:'名称'},...];
	 * var emps=[{id:人员id,code:'编码',name:'姓名',deptId:部门id,titleId:职务id},...];
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("var comName='").append(TreeNode.jsString(comName)).append("';");
		strBuffer.append("var thisDeptId='").append(TreeNode.jsString(thisDeptId)).append("';");
		
		strBuffer.append("var depts=[");
		for(int i = 0; i < departments.size(); i++){
			Department dept = departments.get(i);
			// A comma goes only before the second and later entries, so the array literal has no
			// trailing comma. An empty list yields [].
			if(i > 0){
				strBuffer.append(",");
			}
			// The ids and parentId are unquoted. If one is a null object, append writes the word
			// null, which is still a valid JavaScript literal.
			strBuffer.append("{id:").append(dept.getDeptId())
			.append(",parentId:").append(dept.getParentId())
			.append(",code:'").append(TreeNode.jsString(dept.getDeptCode()))
			.append("',name:'").append(TreeNode.jsString(dept.getDeptName())).append("'}");
		}
		strBuffer.append("];");
		
		strBuffer.append("var titles=[");
		for(int i = 0; i < titles.size(); i++){
			Title title = titles.get(i);
			if(i > 0){
				strBuffer.append(",");
			}
			strBuffer.append("{id:").append(title.getTitleId())
			.append(",code:'").append(TreeNode.jsString(title.getTitleCode()))
			.append("',name:'").append(TreeNode.jsString(title.getTitleName())).append("'}");
		}
		strBuffer.append("];");
		
		strBuffer.append("var emps=[");
		for(int i = 0; i < employees.size(); i++){
			Employee emp = employees.get(i);
			if(i > 0){
				strBuffer.append(",");
			}
			// An employee without a department or title is written as deptId:null or titleId:null,
			// because the ternary passes a null object to append instead of dereferencing it.
			Department dept = emp.getOaTblDepartment();
			Title title = emp.getOaTblTitle();
			strBuffer.append("{id:").append(emp.getEmpId())
			.append(",code:'").append(TreeNode.jsString(emp.getEmpCode()))
			.append("',name:'").append(TreeNode.jsString(emp.getEmpName()))
			.append("',deptId:").append(dept == null ? null : dept.getDeptId())
			.append(",titleId:").append(title == null ? null : title.getTitleId()).append("}");
		}
		strBuffer.append("];");
		return strBuffer.toString();
	}
	
	/**
	 * These getters hand back the internal lists themselves, so adding titles or employees through
	 * them changes what toString outputs.
	 */
	public List<Department> getDepartments() {
		return departments;
	}
	
	public List<Title> getTitles() {
		return titles;
	}
	
	public List<Employee> getEmployees() {
		return employees;
	}
	
	public void setComName(String comName) {
		this.comName = comName;
	}
	
	public void setThisDeptId(String thisDeptId) {
		this.thisDeptId = thisDeptId;
	}
}
