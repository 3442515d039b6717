/*
 * Dispatches employee-loan requests to one of four LoanBusiness approval steps (new, reply, undo
 * or delete), chosen by the actionmethod parameter.
 */
package org.britenor.cp.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.britenor.cp.business.LoanBusiness;

/**
 * @desc 员工借款Action
 */

public class LoanAction extends Action{
	public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
		// A fresh LoanBusiness per branch keeps request state off the shared Action instance. A
		// missing or unknown actionmethod matches no branch.
		String actionmethod = request.getParameter("actionmethod");
		//借款申请
		if("approvenew".equals(actionmethod)){
			LoanBusiness loanBusiness = new LoanBusiness(request, response);
			loanBusiness.approvenew();
		}
		//审核借款流程申请
		if("approvereply".equals(actionmethod)){
			LoanBusiness loanBusiness = new LoanBusiness(request, response);
			loanBusiness.approvereply();
		}
		//撤销借款流程
		if("approveundo".equals(actionmethod)){
			LoanBusiness loanBusiness = new LoanBusiness(request, response);
			loanBusiness.approveundo();
		}
		//删除借款流程
		if("approvedel".equals(actionmethod)){
			LoanBusiness loanBusiness = new LoanBusiness(request, response);
			loanBusiness.approvedel();
		}
		// Null means no forward, so Struts adds no view to the response.
		return null;
	}
}
