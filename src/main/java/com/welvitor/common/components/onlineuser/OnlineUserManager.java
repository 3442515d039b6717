/*
 * Keeps one process-wide map from session id to the id of the logged-in employee, shared through
 * the singleton that getInstance returns. addUserForLogin registers the pair at login, and
 * checkSessionId and isValidUser consult it. removeUserForLogout drops the pair when the session
 * ends.
 */
package com.welvitor.common.components.onlineuser;

import com.drasario.domain.Employee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * 在线用户登记：HttpSession的id -> 登录员工的编号
 */
public class OnlineUserManager {

	private static final OnlineUserManager instance = new OnlineUserManager();

	/**
	 * ConcurrentHashMap lets concurrent callers update the map without extra locking. There is one
	 * entry per session id, so a second put for the same session overwrites the first.
	 */
	private final Map<String, Integer> onlineUsers = new ConcurrentHashMap<String, Integer>();

	private OnlineUserManager() {
	}

	public static OnlineUserManager getInstance() {
		return instance;
	}

	/**
	 * 登录成功后登记本会话的用户
	 */
	public void addUserForLogin(HttpSession session, Employee emp) {
		onlineUsers.put(session.getId(), emp.getEmpId());
	}

	/**
	 * 本会话是否已有登录用户（有则不允许在同一会话再登录）
	 */
	public boolean checkSessionId(HttpSession session) {
		return onlineUsers.containsKey(session.getId());
	}

	/**
	 * 会话中的用户是否仍是本会话登记的用户
	 */
	public boolean isValidUser(HttpSession session, Employee emp) {
		if (emp == null || emp.getEmpId() == null) {
			return false;
		}
		// A missing entry gives null, which never equals a non-null id, so a session that was
		// never registered is rejected.
		return emp.getEmpId().equals(onlineUsers.get(session.getId()));
	}

	/**
	 * 会话结束时注销
	 */
	public void removeUserForLogout(Integer empId, String sessionId) {
		if (sessionId == null) {
			return;
		}
		if (empId == null) {
			onlineUsers.remove(sessionId);
		} else {
			// The two-argument remove deletes the entry only while the session still maps to this
			// employee, so an entry re-registered for another employee stays in place.
			onlineUsers.remove(sessionId, empId);
		}
	}

	/**
	 * 在线（已登录的会话）数
	 */
	public int getOnlineCount() {
		return onlineUsers.size();
	}
}
