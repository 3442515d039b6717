/*
 * Records one step within a Track: who acted, with what status and opinion, its sequence number,
 * an optional parent step id, and timestamps. It links to its trail by a direct Track reference,
 * and to a parent step only by id.
 */
package org.britenor.cp.domain;

import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作记录
 * 
 * 
 */
public class TrackInstance implements Serializable {

	// ID
	private Long instanceId;
	// 实例状态
	private Short instanceStatus;
	// 操作人
	private Employee instanceEmp;
	// 序号
	private Integer trackNo;
	// 父ID
	private Long parentId;
	// 操作意見
	private String opinion;
	// 所属轨迹
	private Track track;
	// 创建时间
	private Date createTime;
	// 修改时间
	private Date modifyTime;
	// "驳回到发起人节点"操作的标记:1是   0或其他，否
	private Short isAdmin;
	// 以家内发起新轨迹（1）
	private Short tagFlag;

	
	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public Short getInstanceStatus() {
		return instanceStatus;
	}

	public void setInstanceStatus(Short instanceStatus) {
		this.instanceStatus = instanceStatus;
	}

	public Employee getInstanceEmp() {
		return instanceEmp;
	}

	public void setInstanceEmp(Employee instanceEmp) {
		this.instanceEmp = instanceEmp;
	}

	public Integer getTrackNo() {
		return trackNo;
	}

	/**
	 * The sequence number is stored as given, and nothing here assigns it or checks for duplicates
	 * within the trail.
	 */
	public void setTrackNo(Integer trackNo) {
		this.trackNo = trackNo;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Short getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(Short isAdmin) {
		this.isAdmin = isAdmin;
	}

	public Track getTrack() {
		return track;
	}

	/**
	 * Sets only this side of the link, so the step is not added to track.getTrackInstances() by
	 * this call.
	 */
	public void setTrack(Track track) {
		this.track = track;
	}

	/**
	 * The parent is kept as a Long id, not an object, so following it needs a lookup.
	 */
	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Short getTagFlag() {
		return tagFlag;
	}

	public void setTagFlag(Short tagFlag) {
		this.tagFlag = tagFlag;
	}

}
