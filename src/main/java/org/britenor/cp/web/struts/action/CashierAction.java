/*
 * Dispatches a cashier request to one of four CashierBusiness operations, chosen by the
 * actionmethod request parameter. The chosen branch builds a fresh CashierBusiness from the
 * current request and response before making its call.
 */
package org.britenor.cp.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.britenor.cp.business.CashierBusiness;

/**
 * 收款 出纳 Action
 */
public class CashierAction extends Action{
	public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
		// The literal is compared against the parameter, so a missing parameter (null) throws
		// nothing and simply matches no branch.
		String actionmethod = request.getParameter("actionmethod");
		
		//出纳实现付款登记
		if("dopay".equals(actionmethod)){
			CashierBusiness cashierBusiness = new CashierBusiness(request, response);
			cashierBusiness.dopay();
		}
		
		//出纳实现退回登记
		if("unpay".equals(actionmethod)){
			CashierBusiness cashierBusiness = new CashierBusiness(request, response);
			cashierBusiness.unpay();
		}
		
		//出纳重新收款登记
		if("repay".equals(actionmethod)){
			CashierBusiness cashierBusiness = new CashierBusiness(request, response);
			cashierBusiness.repay();
		}
		
		//出纳确认收款
		if("checkpay".equals(actionmethod)){
			CashierBusiness cashierBusiness = new CashierBusiness(request, response);
			cashierBusiness.checkpay();
		}

		// Returning null tells Struts not to forward, so the reply is whatever the business call
		// wrote to the response.
		return null;
	}
}
