/*
 * Records an audit trail attached to another record, which is named by a type string and a numeric
 * id, with a title, description, status, two text summaries, timestamps and its creator. Its steps
 * are the TrackInstance objects in trackInstances, and each of them points back through its own
 * track field. Neither side's setter updates the other, so both sides must be set to keep the link
 * consistent.
 */
package org.britenor.cp.domain;

import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 轨迹明细
 * 
 * 
 */
public class Track implements Serializable {
	/**
	 * 轨迹ID
	 */
	private Long trackId;
	// 轨迹状态
	private Short trackStatus;
	// 轨迹标题
	private String trackTitle;
	// 轨迹描述
	private String trackDesc;
	// 对象类型
	private String relaObject;
	// 轨迹时间
	private Date createTime;
	// 修改时间
	private Date modifyTime;
	// 创建人
	private Employee createEmp;
	// 对象ID
	private Long relaObjectId;
	// 轨迹String
	private String trackStr;
	// 管理员轨迹
	private String adminTrackStr;
	// 轨迹明细
	private Set<TrackInstance> trackInstances = new HashSet<TrackInstance>();
	// 1:财务稽核审核的轨迹
	private Short tagFlag;

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public Short getTrackStatus() {
		return trackStatus;
	}

	public void setTrackStatus(Short trackStatus) {
		this.trackStatus = trackStatus;
	}

	public Employee getCreateEmp() {
		return createEmp;
	}

	public void setCreateEmp(Employee createEmp) {
		this.createEmp = createEmp;
	}

	public Long getRelaObjectId() {
		return relaObjectId;
	}

	/**
	 * The target record is named only by this id and the relaObject string, and no reference to it
	 * is held.
	 */
	public void setRelaObjectId(Long relaObjectId) {
		this.relaObjectId = relaObjectId;
	}

	public String getTrackStr() {
		return trackStr;
	}

	public void setTrackStr(String trackStr) {
		this.trackStr = trackStr;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}

	public String getTrackDesc() {
		return trackDesc;
	}

	public void setTrackDesc(String trackDesc) {
		this.trackDesc = trackDesc;
	}

	public String getRelaObject() {
		return relaObject;
	}

	public void setRelaObject(String relaObject) {
		this.relaObject = relaObject;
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

	/**
	 * Returns the live set, so steps added through it become part of this trail without any copy;
	 * the HashSet keeps no order, so sort on trackNo when order matters.
	 */
	public Set<TrackInstance> getTrackInstances() {
		return trackInstances;
	}

	public void setTrackInstances(Set<TrackInstance> trackInstances) {
		this.trackInstances = trackInstances;
	}

	public String getAdminTrackStr() {
		return adminTrackStr;
	}

	public void setAdminTrackStr(String adminTrackStr) {
		this.adminTrackStr = adminTrackStr;
	}

	public Short getTagFlag() {
		return tagFlag;
	}

	public void setTagFlag(Short tagFlag) {
		this.tagFlag = tagFlag;
	}

}
