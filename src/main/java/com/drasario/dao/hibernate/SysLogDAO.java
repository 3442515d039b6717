/*
 * Queries SysLog rows for an employee through Hibernate Criteria on the shared session. findBySelf
 * returns the employee's newest logs, capped at 100. findLastLog finds the latest type-1 log under
 * the contract system code. findLastOut takes a log and finds the latest type-2 log that shares
 * its logRelaId and employee.
 */
package com.drasario.dao.hibernate;

import com.welvitor.Constants;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class SysLogDAO extends BaseHibernateDAO<SysLog> {

	public List findBySelf(Employee emp){
		try{
			// The limit applies after ordering by logTime, so these are the 100 newest logs.
			return getSession().createCriteria("com.drasario.domain.SysLog")		  
			  .add(Expression.eq("oaTblEmployee",emp))
			  .setMaxResults(100)
			  .addOrder(Order.desc("logTime"))
			  .list();
		}catch(RuntimeException re){
			throw re;
		}
	}
	
	public SysLog findLastLog(Employee employee){
		Session session = this.getSession();
		List list = session.createCriteria("com.drasario.domain.SysLog")
		  .add(Expression.eq("logType", Short.valueOf("1")))
		  .add(Expression.eq("logSysCode", Constants.SYSTEM_CONTRACT_ID.toString()))
		  .add(Expression.eq("oaTblEmployee",employee))		  
		  .addOrder(Order.desc("logTime"))
		  .list();
		// The whole matching list is loaded and only its first, newest entry is returned; null
		// means there is no such log.
		if(list.size()>0){
			return (SysLog) list.get(0);
		}else{
			return null;
		}
	}

	public SysLog findLastOut(SysLog syslog){
		Session session = this.getSession();
		// syslog must be non-null because its relation id and employee are read to build the
		// filter; null is returned when nothing matches.
		List list = session.createCriteria("com.drasario.domain.SysLog")
		  .add(Expression.eq("logRelaId", syslog.getLogRelaId()))
		  .add(Expression.eq("oaTblEmployee",syslog.getOaTblEmployee()))
		  .add(Expression.eq("logType", Short.valueOf("2")))		  
		  .addOrder(Order.desc("logTime"))
		  .list();
		if(list.size()>0){
			return (SysLog) list.get(0);
		}else{
			return null;
		}
	}
	
}
