/*
 * Routes each contract-approval request to one ContractBusiness operation, chosen by the
 * actionmethod parameter. The operations cover seller lookup, drafts, approval steps, payment
 * requests, stopping a flow and file downloads. Each matched branch builds its own
 * ContractBusiness from the current request and response, so the action keeps no state. This
 * matters because Struts shares one Action instance across concurrent requests. The tests are
 * separate ifs rather than else-if, but every literal differs, so at most one branch runs per
 * request.
 */
package org.britenor.cp.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.britenor.cp.business.ContractBusiness;

/**
 * 审批单Action
 */
public class ContractAction extends Action{
	public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
		// An absent parameter yields null, which no literal-first equals test matches, so the
		// request falls through to the null return.
		String actionmethod = request.getParameter("actionmethod");
		
		//获取卖方信息
		if("getseller".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.getSeller();
		}
		
		//保存合同草稿
		if("savedraft".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.draftsave();
		}
		
		//删除合同草稿
		if("draftdel".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.draftdel();
		}
		
		//合同签订申请
		if("approvenew".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.approvenew();
		}
		
		//同意回复
		if("approvereply".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.approvereply();
		}
		
		//撤销
		if("approveundo".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.approveundo();
		}
		
		//删除合同
		if("approvedel".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.approvedel();
		}
		
		//approveupdate
		if("approveupdate".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.approveupdate();
		}
		
		
		//付款申请
		if("paynew".equals(actionmethod)){
			// The payment-request branches, paynew through downloadpayattach, build the business
			// object the same way as the approval branches above.
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.paynew();
		}
		
		//付款申请同意and 回复
		if("payreply".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.payreply();
		}
		
		//付款申请删除
		if("paydel".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.paydel();
		}
		
		//付款申请撤销
		if("payundo".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.payundo();
		}
		
		//付款申请文件下载 downloadpayattach
		if("downloadpayattach".equals(actionmethod)){
			// Download branches still return null below, so Struts adds no page after whatever
			// ContractBusiness writes to the response.
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.downloadpayattach();
		}
		
		
		//中止申请流程
		if("stop".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.stop();
		}
		
		
		//审批单文件下载 downloadattach
		if("downloadattach".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.downloadattach();
		}
		
		//下载帮助文件
		if("downloadhelp".equals(actionmethod)){
			ContractBusiness contractBusiness = new ContractBusiness(request, response);
			contractBusiness.downloadhelp();
		}
		// Returning null means no forward, so Struts renders no view. An unmatched actionmethod
		// leaves the response untouched by this method.
		return null;
	}
}
