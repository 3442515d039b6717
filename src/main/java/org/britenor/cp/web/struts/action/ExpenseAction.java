/*
 * Dispatches expense-claim requests to one ExpenseBusiness call, chosen by the actionmethod
 * parameter. The calls are the approval steps (new, reply, undo, delete), four exports and a
 * print. Each matched branch constructs its own ExpenseBusiness around the current request and
 * response. As a result, nothing carries over between requests on the shared Action instance.
 */
package org.britenor.cp.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.britenor.cp.business.ExpenseBusiness;

/**
 * 报销流程 Action
 */
public class ExpenseAction extends Action{
	public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
		// A missing parameter is null and matches none of the literal-first equals tests, so no
		// operation runs.
		String actionmethod = request.getParameter("actionmethod");
		
		//报销申请
		if("approvenew".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.approvenew();
		}
		
		// 审核报销
		if("approvereply".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.approvereply();
		}
		
		// 撤销申请
		if("approveundo".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.approveundo();
		}
		
		// 删除报销
		if("approvedel".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.approvedel();
		}
		
		// 导出已完成的流程 exportPayed
		if("exportPayed".equals(actionmethod)){
			// The export and print branches build the business object exactly as the approval
			// branches do, so they receive the same request and response.
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.exportPayed();
		}
		
		// 导出未完成的流程 exportTopay
		if("exportTopay".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.exportTopay();
		}
		
		// 导出全部流程 exportAll
		if("exportAll".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.exportAll();
		}
		
		// 导出未付款合同流程 exportTopayContract
		if("exportTopayContract".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.exportTopayContract();
		}
		
		// 打印 logPrint
		if("logPrint".equals(actionmethod)){
			ExpenseBusiness expenseBusiness = new ExpenseBusiness(request, response);
			expenseBusiness.logPrint();
		}
		
		// No forward is returned, so Struts renders no view after the chosen operation.
		return null;
	}
}
