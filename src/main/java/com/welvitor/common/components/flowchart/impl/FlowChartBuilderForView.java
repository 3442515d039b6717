/*
 * Renders a read-only flowchart of a track and returns it as a string. It loads the Track by id
 * and returns an empty string when ValidateUtil.isNull flags its track string. Otherwise it adds a
 * start node for the track's creator, then one end node per comma-separated token of the track and
 * admin track strings. doPersonalTrackNode sets each person node's text and its icon from the
 * employee status and that step's instance status, and FlowChartBuilder.buildTrackSerial produces
 * the final output.
 */
package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.TrackNode;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.util.Iterator;

import org.britenor.cp.dao.hibernate.TrackDAO;
import org.britenor.cp.domain.Track;
import org.britenor.cp.domain.TrackInstance;

public class FlowChartBuilderForView {
	
	public String buildFlow(Long trackId,Employee self,String iconPath){
		// A new DAO is created on each call; track must be found, since getTrackStr is called on
		// the result straight away.
		TrackDAO trackdao=new TrackDAO();
		Track track=trackdao.findById(trackId);
		
		if (ValidateUtil.isNull(track.getTrackStr())) {
			return "";
		}
		
		
		FlowChartBuilder builder=new FlowChartBuilder();
		
		EmployeeDAO empdao=new EmployeeDAO();
		
		TrackNode startNode=new TrackNode();
		// The start node always uses the PERSON.gif icon whatever the creator's status, while end
		// nodes vary it.
		startNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON.gif").toString());
		startNode.setTextStr(track.getCreateEmp().getEmpName());
		builder.setStartNode(startNode);
		
		
		// The admin track string is appended directly after the track string with no separator
		// inserted before splitting.
		String flowString=new StringBuilder().append(track.getTrackStr()).append(track.getAdminTrackStr()).toString();
		String[] strs=flowString.split(",");
		for (int i=0;i<strs.length;i++) {
			TrackNode endNode=new TrackNode();
			
			// Tokens that do not start with P are still added as end nodes, but with no text or
			// icon set.
			if(strs[i].startsWith("P")){
				// The token after the P prefix must parse as an integer, e.g. P15 gives id 15;
				// otherwise Integer.valueOf throws NumberFormatException.
				Employee emp=empdao.findById(Integer.valueOf(strs[i].substring(1,strs[i].length())));
				if(emp==null){//人员已删除，不画此结点
					continue;
				}
				// The 1-based token position is the step number matched against
				// TrackInstance.getTrackNo, e.g. the third token is step 3.
				doPersonalTrackNode(endNode,track,i+1,emp,iconPath);
			}
			builder.addEndNode(endNode);
		}

		
		return builder.buildTrackSerial();
	}
	
	
	private void doPersonalTrackNode(TrackNode endNode,Track track,int i,Employee emp,String iconPath){
		endNode.setOnImgClickJS("");
		endNode.setOnImgOverJS("");
		endNode.setTextStr(emp.getEmpName());
		
	    // Base icon by employee status: 0 gives PERSON, 1 gives PERSON_OUT, and any other status
	    // leaves the image unset.
	    if (emp.getEmpStatus() == 0) {
	      endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON.gif").toString());
	    } else if (emp.getEmpStatus() == 1) {
	      endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT.gif").toString());
	    }
	    
		 // Every instance is scanned with no break, so if several instances match this step and
		 // employee, the last one in iteration order decides the icon.
		 Iterator<TrackInstance> iterator=track.getTrackInstances().iterator();
		 while(iterator.hasNext()){
			TrackInstance instance=iterator.next();
			if(instance.getTrackNo()==i&&instance.getInstanceEmp().getEmpId().intValue()==emp.getEmpId().intValue()){
				if(instance.getInstanceStatus()==1){
					if (emp.getEmpStatus() == 0) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_NO.gif").toString());
					}else if (emp.getEmpStatus() == 1) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT_NO.gif").toString());
					}
				}else if(instance.getInstanceStatus()==2){
					if (emp.getEmpStatus() == 0) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_YIYUE.gif").toString());
					}else if (emp.getEmpStatus() == 1) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT_YIYUE.gif").toString());
					}
				}else if(instance.getInstanceStatus()==3){
					if (emp.getEmpStatus() == 0) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_YES.gif").toString());
					}else if (emp.getEmpStatus() == 1) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT_YES.gif").toString());
					}
				}else if(instance.getInstanceStatus()==4){
					if (emp.getEmpStatus() == 0) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_STOP.gif").toString());
					}else if (emp.getEmpStatus() == 1) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT_STOP.gif").toString());
					}
				}else if(instance.getInstanceStatus()==0){
					if (emp.getEmpStatus() == 0) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_NO.gif").toString());
					}else if (emp.getEmpStatus() == 1) {
						endNode.setImgSrc(new StringBuilder().append(iconPath).append("/PERSON_OUT_NO.gif").toString());
					}
				}
			}
		 }
		
	}
	
}
