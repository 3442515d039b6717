/*
 * Loads employees through HQL, for all active staff and for three role groups: contract admins,
 * payment approvers and cashiers. Each role has a shared from-and-where constant joining Employee
 * to CPRole through the duty's role id. The list method prefixes it with "select emp" and sorts by
 * empCode. The check method prefixes "select count(*)" and adds an empId filter.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Employee;

import java.util.List;

public class EmployeeDAO  extends BaseHibernateDAO<Employee> {
	public EmployeeDAO(){
		super();
	}
	
	/** 取得全局EMP */	
	public List<Employee> getAllCPUser(){
		/** 员工表未离职 */
		String hql = "from com.drasario.domain.Employee as emp where emp.useStatus=0 and emp.empStatus=0 and emp.oaTblDuty.pbRoleId !=0 and emp.loginId!='' order by emp.empCode";
		// Keeps employees with both status flags at 0, a role id other than 0 and a login id,
		// sorted by empCode.
		return this.queryByHQL(hql);
	}
	
	/** 取得全部合同管理员 */
	
	public List<Employee> getContractAdmin(){
		String hql ="select emp "+HQL_CONTRACTADMIN+" order by emp.empCode";
		return this.queryByHQL(hql);		
	}
	public boolean isContractAdmin(Integer empId){
		// For empId 7 the query ends with " and emp.empId=7".
		String hql ="select count(*) "+HQL_CONTRACTADMIN + " and emp.empId="+empId;
		// True only for a count of exactly 1, so a count of 0 or 2 gives false.
		if(this.queryCountByHQL(hql)==1)
			return true;
		else
			return false;
	}
	public static final String HQL_CONTRACTADMIN = "from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and isContractAdmin=true and emp.empStatus=0 and emp.useStatus=0 and emp.loginId!=''";

	
	/** 取得付款审核人 */
	
	public List<Employee> getPayAdmin(){
		String hql ="select emp "+HQL_PAYADMIN +" order by emp.empCode";
		return this.queryByHQL(hql);
	}
	public boolean isPayAdmin(Integer empId){
		String hql ="select count(*) "+HQL_PAYADMIN + " and emp.empId="+empId;
		if(this.queryCountByHQL(hql)==1)
			return true;
		else
			return false;
	}
	public static final String HQL_PAYADMIN = "from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and isPayAdmin=true and emp.empStatus=0 and emp.useStatus=0 and emp.loginId!=''";

	/** 取得财务 */
	public List<Employee> getCashier(){
		String hql ="select emp "+HQL_CASHIER +" order by emp.empCode";	
		return this.queryByHQL(hql);
	}
	public boolean isCashier(Integer empId){
		String hql ="select count(*) "+HQL_CASHIER+" and emp.empId="+empId;
		if(this.queryCountByHQL(hql)==1)
			return true;
		else
			return false;
	}
	/**
	 * Unlike the other two constants, the flag here is qualified with the role alias.
	 */
	public static final String HQL_CASHIER = "from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and role.isCashier=true and emp.empStatus=0 and emp.useStatus=0 and emp.loginId!=''";
}
