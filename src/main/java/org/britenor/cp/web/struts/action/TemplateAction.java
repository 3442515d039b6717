/*
 * Dispatches document-template requests to TemplateBusiness (save, delete, authorize or update),
 * chosen by the actionmethod parameter. Each matched branch creates its own TemplateBusiness from
 * the request and response, so the shared Action instance holds no per-request state.
 */
package org.britenor.cp.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.britenor.cp.business.TemplateBusiness;

/**
 * 模板Action
 */
public class TemplateAction extends Action {
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        // At most one of the four distinct literals can match; null or any other value skips every
        // branch.
        String actionmethod = request.getParameter("actionmethod");
        
        //公文模板-保存
        if("save".equals(actionmethod)){
            TemplateBusiness templateBusiness = new TemplateBusiness(request, response);
            templateBusiness.save();
        }
        //公文模板-删除
        if("del".equals(actionmethod)){
            TemplateBusiness templateBusiness = new TemplateBusiness(request, response);
            templateBusiness.del();
        }
        //公文模板-授权
        if("authorize".equals(actionmethod)){
            TemplateBusiness templateBusiness = new TemplateBusiness(request, response);
            templateBusiness.authorize();
        }
        
        //公文模板-更新
        if("update".equals(actionmethod)){
            TemplateBusiness templateBusiness = new TemplateBusiness(request, response);
            templateBusiness.update();
        }
        // Returning null tells Struts not to forward, leaving the response as the business call
        // left it.
        return null;
    }
}
