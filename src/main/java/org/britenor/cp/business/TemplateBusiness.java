/*
 * Handles creating, soft-deleting, sharing and renaming track templates on behalf of the employee
 * stored in the session under "session_employee". Each public action reads its inputs from request
 * parameters and works through its own new TrackTemplateDAO. It then saves the template and
 * replies with "success", a refusal message, or "fail" if any exception is raised. save and update
 * reject a name already held by an active (useStatus 0) template of the same type and flow type;
 * for type 1 the check covers only the owner's templates. Both build that HQL with the name passed
 * through escapeHqlLiteral.
 */
package org.britenor.cp.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.UUIDUtil;
import com.drasario.domain.Employee;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.britenor.cp.dao.hibernate.TrackTemplateDAO;
import org.britenor.cp.domain.TrackTemplate;

public class TemplateBusiness extends AbstractBusiness {

	public TemplateBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * Creates a new template. If templateName is missing, or templateType, flowType or adminEmpId
	 * is missing or not numeric, an exception is thrown and the reply is "fail".
	 */
	public void save(){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String flowType = request.getParameter("flowType");
			String templateType = request.getParameter("templateType");
			String templateName = request.getParameter("templateName");
			String trackStr = request.getParameter("trackStr");
			String adminEmpId = request.getParameter("adminEmpId");
			
			TrackTemplate template = new TrackTemplate();
			TrackTemplateDAO templatedao = new TrackTemplateDAO();
			
			String repeatHQL = "";
			// Type 1 templates are personal, so the name only has to be unique among the caller's
			// own active templates. Any other type is checked across all employees.
			if("1".equals(templateType)){
				repeatHQL = "select count(*) from org.britenor.cp.domain.TrackTemplate where templateName='"+escapeHqlLiteral(templateName.trim())+"' and templateType="+Short.valueOf(templateType)+" and flowType="+Short.valueOf(flowType)+" and useStatus=0 and empId="+self.getEmpId();
				if(templatedao.queryCountByHQL(repeatHQL)>0){
					renderText("已存在同样名称的个人流程，流程名称不可以重复！");
					return;
				}
			}else{
				repeatHQL = "select count(*) from org.britenor.cp.domain.TrackTemplate where templateName='"+escapeHqlLiteral(templateName.trim())+"' and templateType="+Short.valueOf(templateType)+" and flowType="+Short.valueOf(flowType)+" and useStatus=0";
				if(templatedao.queryCountByHQL(repeatHQL)>0){
					renderText("已存在同样名称的系统流程，流程名称不可以重复！");
					return;
				}
			}
						
			template.setTemplateId(UUIDUtil.getLongId());
			template.setEmpId(self.getEmpId());
			template.setCreateTime(now);
			template.setModifyTime(now);
			// A new template starts with no shared employees; authorize sets this list later.
			template.setRelaEmps("");
			template.setTemplateName(templateName);
			template.setTemplateType(Short.valueOf(templateType));
			template.setFlowType(Short.valueOf(flowType));
			template.setTrackStr(trackStr);
			template.setUseStatus((short)0);
			// Every "P" is removed before parsing, so "P1024" is stored as 1024.
			template.setAdminEmpId(Integer.valueOf(adminEmpId.replace("P", "")));
			
			templatedao.save(template);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Soft delete: useStatus is set to 1 and the row is kept. This removes the template from the
	 * useStatus 0 duplicate checks, so its name can be used again.
	 */
	public void del(){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String templateId = request.getParameter("templateId");
			
			TrackTemplateDAO templatedao = new TrackTemplateDAO();
			TrackTemplate template = templatedao.findById(Long.valueOf(templateId));
			// Only the owner may change a type 1 template; templates of any other type can be
			// changed by any session employee. authorize and update repeat this guard.
			if(template.getTemplateType() == 1 && template.getEmpId().intValue() != self.getEmpId().intValue()){
				renderText("您无权删除他人的个人流程！");
				return;
			}
			// empId is overwritten with the deleting employee, so the original owner is no longer
			// kept on the row.
			template.setEmpId(self.getEmpId());
			template.setModifyTime(now);
			template.setUseStatus((short)1);
			
			templatedao.save(template);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	public void authorize(){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String empstr = request.getParameter("empstr");
			String templateId = request.getParameter("templateId");
			
			TrackTemplateDAO templatedao = new TrackTemplateDAO();
			TrackTemplate template = templatedao.findById(Long.valueOf(templateId));
			if(template.getTemplateType() == 1 && template.getEmpId().intValue() != self.getEmpId().intValue()){
				renderText("您无权修改他人的个人流程！");
				return;
			}
			// empstr replaces the whole stored list; it is not merged with the existing entries.
			template.setRelaEmps(empstr);
			template.setModifyTime(now);
			
			templatedao.save(template);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}
	
	public void update(){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String templateName = request.getParameter("templateName");
			String templateId = request.getParameter("templateId");
			
			TrackTemplateDAO templatedao = new TrackTemplateDAO();
			TrackTemplate template = templatedao.findById(Long.valueOf(templateId));
			if(template.getTemplateType() == 1 && template.getEmpId().intValue() != self.getEmpId().intValue()){
				renderText("您无权修改他人的个人流程！");
				return;
			}
			
			//判断是否有重名流程
			if(!templateName.equals(template.getTemplateName())){
				// The check runs only when the new name differs exactly from the stored one. It
				// uses the stored type, flow type and owner, because update never changes those
				// fields.
				String repeatHQL = "";
				if(template.getTemplateType() == 1){
					repeatHQL = "select count(*) from org.britenor.cp.domain.TrackTemplate where templateName='"+escapeHqlLiteral(templateName.trim())+"' and templateType="+template.getTemplateType()+" and flowType="+template.getFlowType()+" and useStatus=0 and empId="+template.getEmpId();
					if(templatedao.queryCountByHQL(repeatHQL)>0){
						renderText("已存在同样名称的个人流程，流程名称不可以重复！");
						return;
					}
				}else{
					repeatHQL = "select count(*) from org.britenor.cp.domain.TrackTemplate where templateName='"+escapeHqlLiteral(templateName.trim())+"' and templateType="+template.getTemplateType()+" and flowType="+template.getFlowType()+" and useStatus=0";
					if(templatedao.queryCountByHQL(repeatHQL)>0){
						renderText("已存在同样名称的系统流程，流程名称不可以重复！");
						return;
					}
				}
			}
			
			template.setTemplateName(templateName);
			template.setModifyTime(now);
			
			templatedao.save(template);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}
	
	// 转义字符串常量中的反斜杠和单引号
	private static String escapeHqlLiteral(String value){
		// Backslashes are doubled before single quotes, so a value such as O'Brien is embedded as
		// 'O''Brien' and cannot close the quoted HQL literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
