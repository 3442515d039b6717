/*
 * Gathers every employee from the employee DAO's getAllCPUser into a Select, along with their
 * titles and departments, skipping any already in the list. Each newly added department also pulls
 * in its ancestor departments. The builder then records the company name and current department
 * id, sorts all three lists by their codes, and returns the Select's string form.
 */
package com.welvitor.common.components.selectemp;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 构建人员、部门、职务选择数据
 */
public class SelectBuilder {
	public String buildSelect(Integer empid,Integer thisDeptId,String comName){
		
		EmployeeDAO empdao=new EmployeeDAO();

		Select select=new Select();
		
		List<Employee> employees=empdao.getAllCPUser();

		for (Employee employee : employees) {
			select.getEmployees().add(employee);
			if(!select.getTitles().contains(employee.getOaTblTitle())){
				select.getTitles().add(employee.getOaTblTitle());
			}
			if(!select.getDepartments().contains(employee.getOaTblDepartment())){
				select.addDepartment(employee.getOaTblDepartment());
				// Ancestors are only fetched when the employee's own department is new, so a
				// shared department's parent chain is walked once.
				getParentDepts(select, employee.getOaTblDepartment().getParentId());
			}			
		}

		
		select.setComName(comName);
		// A null thisDeptId throws NullPointerException here.
		select.setThisDeptId(thisDeptId.toString());
		
		//排序
		Collections.sort(select.getEmployees(), new Comparator() {
			public int compare(Object element1, Object element2) {
		        Employee emp1 = (Employee) element1;
		        Employee emp2 = (Employee) element2;
		        
		        return emp1.getEmpCode().compareTo(emp2.getEmpCode());
		    }			
		});
		Collections.sort(select.getDepartments(), new Comparator() {
			public int compare(Object element1, Object element2) {
		        Department dept1 = (Department) element1;
		        Department dept2 = (Department) element2;
		        
		        return dept1.getDeptCode().compareTo(dept2.getDeptCode());
		    }			
		});
		Collections.sort(select.getTitles(), new Comparator() {
			public int compare(Object element1, Object element2) {
		        Title title1 = (Title) element1;
		        Title title2 = (Title) element2;
		        
		        return title1.getTitleCode().compareTo(title2.getTitleCode());
		    }			
		});
		
		return select.toString();
	}

	
	
	/**
	 * Recursion stops at parent id 0 or at a department already present, so chains shared by
	 * several departments are not fetched twice.
	 */
	public void getParentDepts(Select select,Integer deptId){
		if(deptId!=0){
			DepartmentDAO deptdao=new DepartmentDAO();
			Department dept=deptdao.findById(deptId);	
			if(!select.getDepartments().contains(dept)){
				select.addDepartment(dept);
				getParentDepts(select,dept.getParentId());
			}
		}
	}
}
