/*
 * Handles an employee's own account requests. It sends actionmethod "updatepassword" or
 * "updatepersonalinfo" to the matching RelaEmpBusiness method, built on the current request and
 * response.
 */
package org.britenor.cp.web.struts.action;

import com.welvitor.business.RelaEmpBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 	员工Action类
 */
public class RelaempAction extends Action{
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        // Literal-first equals makes a missing parameter harmless: no branch runs.
        String actionmethod = request.getParameter("actionmethod");
        
        //用户修改密码
        if("updatepassword".equals(actionmethod)){
            RelaEmpBusiness relaEmpBusiness = new RelaEmpBusiness(request, response);
            relaEmpBusiness.updatepassword();
        }
        
        //用户修改个人信息
        if("updatepersonalinfo".equals(actionmethod)){
            RelaEmpBusiness relaEmpBusiness = new RelaEmpBusiness(request, response);
            relaEmpBusiness.updatepersonalinfo();
        }
        
        // No forward is returned, so Struts renders nothing after the update call.
        return null;
    }
}
