/*
 * Handles system login as a Struts action and logout as a session listener. Login hands the
 * request and response to LoginBusiness and turns the string it returns into a forward. When a
 * session is destroyed, the same business class logs out that session.
 */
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
        LoginBusiness loginBusiness = new LoginBusiness(request, response);
        // Struts' findForward returns null if this string does not match a forward configured for
        // the mapping.
        String forward = loginBusiness.login();
        return mapping.findForward(forward);
    }

    public void sessionCreated(HttpSessionEvent event) {

    }

    public void sessionDestroyed(HttpSessionEvent event) {
        // A session can end with no request in progress, so the business object gets nulls and
        // only the expiring session is passed to logout.
        LoginBusiness loginBusiness = new LoginBusiness(null, null);
        loginBusiness.logout(event.getSession());
    }

}
