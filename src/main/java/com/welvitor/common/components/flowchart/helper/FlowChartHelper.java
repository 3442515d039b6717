/*
 * Splits a comma-separated flow string, keeps the P-prefixed employee tokens, and returns the
 * matching receivers and those tokens rejoined.
 */
package com.welvitor.common.components.flowchart.helper;

import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowChartHelper {
	/**
	 * 
	 * 功能：解析流程串，取出接收人列表及其中所有人员节点组成的流程串
	 *
	 */
	public Map<String,Object> parseFlowString(String flowstring,int empId,short instanceType){
		EmployeeDAO empdao = new EmployeeDAO();
		Map<String,Object> flowmap = new HashMap<String,Object>();
		
		String[] flowstrings = flowstring.split(",");
		String flowstringAll = "";
		List<Employee> receiverlist = new ArrayList<Employee>();
		for(int i=0;i<flowstrings.length;i++){
			// Only P tokens count, e.g. "P5,D2,P7" yields flowstringAll "P5,P7," with a trailing
			// comma.
			if(flowstrings[i].startsWith("P")){
				Integer thisEmpId = Integer.valueOf(flowstrings[i].substring(1));
				Employee thisEmp = empdao.findById(thisEmpId);
				// Type 1 collects each distinct employee; type 3 only the first token's, if it is
				// a P token; other types leave the list empty.
				if(instanceType==1){
					if(!receiverlist.contains(thisEmp)){
						receiverlist.add(thisEmp);
					}
				}else if(instanceType==3&&i==0){
					receiverlist.add(thisEmp);
				}
				flowstringAll += flowstrings[i]+",";
			}
		}
		
		flowmap.put("receiverlist", receiverlist);
		flowmap.put("flowstringAll", flowstringAll);
		return flowmap;
	}
}
