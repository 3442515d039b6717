/*
 * Builds a serial flowchart from a comma-separated selection. The start node is the given
 * employee, each "P" entry that resolves to an existing employee becomes an end node, and for the
 * "contract" or "pay" type a last node is added whose label is form markup for choosing an
 * administrator. The nodes are passed to FlowChartBuilder, which lays them out left to right.
 */
package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.util.List;

public class FlowChartBuilderForNew {
	/**
	 * 
	 * 功能：根据流程串，加上合同或付款管理员节点，生成串行流程图
	 *
	 * @param selectStr
	 * @param trackType
	 * @param self
	 * @param iconPath
	 * @param adminEmpId
	 * @return
	 */
	public String buildFlow(String selectStr,String trackType,Employee self,String iconPath,Integer adminEmpId){
		EmployeeDAO empdao = new EmployeeDAO();
		String empname = self.getEmpName();
		FlowChartBuilder builder = new FlowChartBuilder();
		TrackNode startNode = new TrackNode();
		startNode.setImgSrc(iconPath+"/PERSON.gif");
		startNode.setTextStr(empname);
		builder.setStartNode(startNode);
		String[] strs = selectStr.split(",");
		for(int i=0;i<strs.length;i++){
			TrackNode endNode = new TrackNode();
			//流程中只有人员结点，部门、职务及已删除的人员不画
			if(strs[i].startsWith("P")){
				// The text after the "P" prefix must be an integer id ("P12" gives 12); anything
				// else makes Integer.valueOf throw NumberFormatException.
				Employee emp = empdao.findById(Integer.valueOf(strs[i].substring(1,strs[i].length())));
				if(emp==null){
					continue;
				}
				endNode.setTextStr(emp.getEmpName());
				endNode.setImgSrc(iconPath+"/PERSON.gif");
				// Nodes are added through the builder's live list, so the order of selection
				// entries is the drawing order.
				builder.getEndNodes().add(endNode);
			}
		}
		if("contract".equals(trackType)){
			TrackNode adminNode = new TrackNode();
			List<Employee> adminlist = empdao.getContractAdmin();
			StringBuffer adminHTML = new StringBuffer();
			adminHTML.append("<div style=\"margin:0px;cursor:point;\">");
			// 10 fits the warning text and 12 fits an input box; TrackNode uses this stored width
			// because the node is marked as HTML.
			int rectwidth = 10;
			if(adminlist.size()==0){
				// A hidden noadmin value of 1 signals that no administrator is configured; every
				// other branch writes 0.
				adminHTML.append("<font color=red>请设置合同管理员！</font><input id=noadmin type=hidden value=1>");
				adminNode.setCursor("point");
				adminNode.setRectHeight(3f);
			}else if(adminlist.size()==1){
				Employee emp = adminlist.get(0);
				adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectContractAdmin()' style='cursor:hand;' value='"+htmlValue(emp.getEmpName())+"'>");
				adminHTML.append("<input id=noadmin type='hidden' value=0>");
				adminHTML.append("<input id=adminId name=adminId type=hidden value='P"+emp.getEmpId()+"'>");
				rectwidth = 12;
				adminNode.setCursor("hand");
				adminNode.setRectHeight(4f);
			}else{
				// With several administrators, the box is prefilled only when adminEmpId is
				// nonzero and names a contract administrator. Otherwise a placeholder is shown and
				// adminId is left empty.
				if(adminEmpId!=0&&empdao.isContractAdmin(adminEmpId)){
					Employee emp = empdao.findById(adminEmpId);
					adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectContractAdmin()' style='cursor:hand;' value='"+htmlValue(emp.getEmpName())+"'>");
					adminHTML.append("<input id=noadmin type='hidden' value=0>");
					adminHTML.append("<input id=adminId name=adminId type=hidden value='P"+emp.getEmpId()+"'>");
					rectwidth = 12;
					adminNode.setCursor("hand");
					adminNode.setRectHeight(4f);
					
				}else{
					adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectContractAdmin()' style='cursor:hand;' value='<点击选择合同管理员>'>");
					adminHTML.append("<input id=noadmin type='hidden' value=0>");
					adminHTML.append("<input id=adminId name=adminId type='hidden'>");
					rectwidth = 12;
					adminNode.setCursor("hand");
					adminNode.setRectHeight(4f);
				}
			}
			adminHTML.append("</div>");
			// Marked as HTML so TrackNode keeps the markup unescaped and sizes it from rectWidth
			// and rectHeight.
			adminNode.setHTML(true);
			adminNode.setTextStr(adminHTML.toString());
			adminNode.setImgSrc(iconPath+"/PERSON.gif");
			adminNode.setRectWidth(rectwidth);
			builder.getEndNodes().add(adminNode);
		}else if("pay".equals(trackType)){
			TrackNode adminNode = new TrackNode();
			List<Employee> adminlist = empdao.getPayAdmin();
			StringBuffer adminHTML = new StringBuffer();
			adminHTML.append("<div style=\"margin:0px;cursor:point;\">");
			int rectwidth = 10;
			if(adminlist.size()==0){
				adminHTML.append("<font color=red>请设置付款管理员！</font><input id=noadmin type=hidden value=1>");
				adminNode.setCursor("point");
				adminNode.setRectHeight(3f);
			}else if(adminlist.size()==1){
				Employee emp = adminlist.get(0);
				adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectPayAdmin()' style='cursor:hand;' value='"+htmlValue(emp.getEmpName())+"'>");
				adminHTML.append("<input id=noadmin type='hidden' value=0>");
				adminHTML.append("<input id=adminId name=adminId type=hidden value='P"+emp.getEmpId()+"'>");
				rectwidth = 12;
				adminNode.setCursor("hand");
				adminNode.setRectHeight(4f);
			}else{
				if(adminEmpId!=0&&empdao.isPayAdmin(adminEmpId)){
					Employee emp = empdao.findById(adminEmpId);
					adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectPayAdmin()' style='cursor:hand;' value='"+htmlValue(emp.getEmpName())+"'>");
					adminHTML.append("<input id=noadmin type='hidden' value=0>");
					adminHTML.append("<input id=adminId name=adminId type=hidden value='P"+emp.getEmpId()+"'>");
					rectwidth = 12;
					adminNode.setCursor("hand");
					adminNode.setRectHeight(4f);
				}else{
					adminHTML.append("<input type=input width=130 id=adminName name=adminName readonly onclick='selectPayAdmin()' style='cursor:hand;' value='<点击选择付款管理员>'>");
					adminHTML.append("<input id=noadmin type='hidden' value=0>");
					adminHTML.append("<input id=adminId name=adminId type='hidden'>");
					rectwidth = 12;
					adminNode.setCursor("hand");
					adminNode.setRectHeight(4f);
				}
			}
			adminHTML.append("</div>");
			adminNode.setHTML(true);
			adminNode.setTextStr(adminHTML.toString());
			adminNode.setImgSrc(iconPath+"/PERSON.gif");
			adminNode.setRectWidth(rectwidth);
			builder.getEndNodes().add(adminNode);
		}
		// Other trackType values add no administrator node.
		return builder.buildTrackSerial();
	}
	
	//姓名放在单引号的属性值中，转义其中的HTML字符
	private static String htmlValue(String value){
		// "A&B's" becomes "A&amp;B&#39;s"; & is replaced first so the entities added later stay
		// intact.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}
}
