/*
 * Routes file requests to UploadBusiness, chosen by the actionmethod parameter. The operations are
 * uploading files for the finance payment flow, reporting upload progress, downloading, deleting
 * and fetching the most recently uploaded attachment. Every matched branch builds a new
 * UploadBusiness from the current request and response.
 */
package org.britenor.cp.web.struts.action;

import com.welvitor.business.UploadBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 文件上传Action
 */
public class UploadAction extends Action {
    
    
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
    	// A missing parameter is null and matches no literal, so the method returns null without
    	// calling anything.
    	String actionmethod = request.getParameter("actionmethod");

        // 财务付款流程中的文件上传实现
        if ("uploadforpay".equals(actionmethod)) {
            UploadBusiness uploadBusiness = new UploadBusiness(request, response);
            uploadBusiness.uploadforpay();
        }
        
        // 获取上传文件进度
        if ("getprogress".equals(actionmethod)) {
            UploadBusiness uploadBusiness = new UploadBusiness(request, response);
            uploadBusiness.getprogress();
        }
        
        // 下载文件通用方法
        if ("downloadfile".equals(actionmethod)) {
        	UploadBusiness uploadBusiness = new UploadBusiness(request, response);
            uploadBusiness.downloadfile();
        }
        
        // 删除文件通用方法
        if ("removefile".equals(actionmethod)) {
            UploadBusiness uploadBusiness = new UploadBusiness(request, response);
            uploadBusiness.removefile();
        }
        
        // 获取最近上传的一个附件
        if ("getlastuploadfile".equals(actionmethod)) {
            UploadBusiness uploadBusiness = new UploadBusiness(request, response);
            uploadBusiness.getlastuploadfile();
        }
        
        // With no forward, Struts renders no view after the file operation.
        return null;
    }

}
