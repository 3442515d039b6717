package org.britenor.cp.web.struts.action;

import com.welvitor.business.LoginBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 系统登录
 */
public class LoginAction extends Action implements HttpSessionListener {
    
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        LoginBusiness loginFunction = new LoginBusiness(request, response);
        String forward = loginFunction.login();
        return mapping.findForward(forward);
    }

    public void sessionCreated(HttpSessionEvent arg0) {

    }

    public void sessionDestroyed(HttpSessionEvent arg0) {
        LoginBusiness loginFunction = new LoginBusiness(null, null);
        loginFunction.logout(arg0.getSession());
    }

}
