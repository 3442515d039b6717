package com.welvitor.common.util;

import com.sysadmin.dao.hibernate.SysConfDAO;

/**
 * deal with system configure (existing in action or logic)
 */
public class SysConfUtil {

	private static SysConfUtil singleton = null;

	private SysConfUtil() {
	}

	/**
	 * singleton mode
	 */
	public synchronized static SysConfUtil getInstance() {
		if (singleton == null) {
			singleton = new SysConfUtil();
			return singleton;
		} else {
			return singleton;
		}
	}

	/**
	 * get the page size configured system
	 */
	public int getPageSize() {
		// Every call reads configuration row 26 through a new DAO, with nothing cached. A
		// non-numeric value throws NumberFormatException.
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(26)).getConfValue());
	}

	/**
	 * get the attach size configured system
	 */
	public int getAttachSize() {
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(57)).getConfValue());
	}

	/**
	 * get the ip paras configured system
	 */
	public String[] getIpParas() {
		// Row 21 is split on semicolons. Trailing empty entries are dropped.
		return new SysConfDAO().findById(Integer.valueOf(21))
				.getConfValue().split(";");
	}

	/**
	 * get the out door user at work configured system
	 */
	public String getOutAccessEmpList() {
		return new SysConfDAO().findById(Integer.valueOf(22))
				.getConfValue();
	}

	/**
	 * get the tips type
	 */
	public int getTipType() {
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(30)).getConfValue());
	}

	/**
	 * get the deploy type
	 */
	public int getDeployType() {
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(33)).getConfValue());
	}
	
	/**
	 * get the contract model type
	 */
	public int getContractModelType() {
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(44)).getConfValue());
	}
	
	/**
	 * get the session max inactive interval
	 */
	public int getMaxInactiveInterval() {
		// Row 43 is read the same way as the other numeric settings: parsed on each call and
		// unboxed to int.
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(43)).getConfValue());
	}
	
	
	/**
	 * get the contract sheet format 's type
	 */
	public int getSheetFormatType() {
		return Integer.valueOf(new SysConfDAO().findById(
				Integer.valueOf(46)).getConfValue());
	}
}
