/*
 * End-to-end checks against the running web app: each test drives HTTP through WebClient and reads
 * or changes the database directly to set up and verify state. Tests that alter shared rows
 * (system status, config entries, message tips, an employee's password, a department) put them
 * back afterwards, mostly in finally blocks, so later tests see the seeded data. Login-based tests
 * assume seeded employees with different roles who all accept the password that WebClient.login
 * sends.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * 登录、退出、会话过滤、首页、刷新、个人信息、部门树
 */
public class SignInIT {

	/**
	 * Marker written just before the refusal message on the login page.
	 */
	private static final String DENIED = "id=\"validuser\">";

	private String refusal(String loginId, String password) throws Exception {
		String page = new WebClient().post("login.do", "loginId", loginId, "password", password);
		// The message runs from just after the first marker to the first </p> after it, so the
		// page must contain the marker.
		return page.substring(page.indexOf(DENIED) + DENIED.length(), page.indexOf("</p>", page.indexOf(DENIED)));
	}

	@Test
	public void signInShowsEmployeeAndMenuAndLogsIt() throws Exception {
		// Counts sign-in log rows (logType=1) for employee 1 first, so the check only needs the
		// count to grow by one, whatever earlier runs logged.
		long before = ((Number) WebClient.value("select count(*) from oa_tbl_sys_log where logType=1 and oaTblEmployeeId=1")).longValue();
		WebClient client = new WebClient();
		// Fetching login.jsp first gives the client a session cookie before signing in.
		client.get("login.jsp");
		// The cookie field is private, so reflection reads it to compare the session before and
		// after login.
		Field cookie = WebClient.class.getDeclaredField("cookie");
		cookie.setAccessible(true);
		Object preLogin = cookie.get(client);
		String page = client.post("login.do", "loginId", "zhangsan", "password", "123456");
		assertTrue(page.contains("张三") && page.contains("采购一科"));
		// 登录后换用新会话
		assertFalse(preLogin.equals(cookie.get(client)));
		// The exact string pins both the order and the nesting of the contract menu items.
		assertTrue(page.contains("<li>合同管理<ul><li>合同起草</li><li>合同查询</li></ul></li>"));
		// The cashier payment item belongs to another role, so this user must not see it.
		assertFalse(page.contains("出纳付款"));
		assertEquals(before + 1, ((Number) WebClient.value("select count(*) from oa_tbl_sys_log where logType=1 and oaTblEmployeeId=1")).longValue());
		// 再次打开首页，菜单仍按角色生成
		assertTrue(client.get("index.jsp").contains("流程模板"));
		// A user with the cashier role does get the payment item, which shows the menu depends on
		// the role.
		assertTrue(WebClient.login("sunba").get("index.jsp").contains("<li>出纳付款</li>"));
	}

	@Test
	public void signInRefusals() throws Exception {
		// Each refusal uses a fresh client; the three users fail on a wrong password, missing
		// system permission and a stopped post.
		assertEquals("用户名或密码错误！", refusal("zhangsan", "wrong"));
		assertEquals("您没有使用本系统的权限！", refusal("zhoujiu", "123456"));
		assertEquals("您的岗位已停用，不允许登录任何系统，请与管理员联系！", refusal("wushi", "123456"));
		WebClient client = WebClient.login("zhangsan");
		// A client that already holds a signed-in session is refused a second login, even as
		// another user.
		assertTrue(client.post("login.do", "loginId", "lisi", "password", "123456").contains("同一浏览器中不允许重复登录"));
		try {
			// System 3 is checked not yet enabled first, then enabled but locked; the finally
			// block restores useStatus=1, lockStatus=0 even if an assertion fails.
			WebClient.update("update sys_tbl_system set useStatus=0 where systemId=3");
			assertEquals("系统尚未启用！", refusal("zhangsan", "123456"));
			WebClient.update("update sys_tbl_system set useStatus=1, lockStatus=1 where systemId=3");
			assertEquals("系统已被管理员锁定，请稍后再登录！", refusal("zhangsan", "123456"));
		} finally {
			WebClient.update("update sys_tbl_system set useStatus=1, lockStatus=0 where systemId=3");
		}
		try {
			// 只允许10.0.0.*网段登录，张三列为例外员工
			WebClient.update("update sys_tbl_sys_conf set confValue='10.0.0.*' where confId=21");
			assertEquals("您所在的IP地址不允许登录本系统！", refusal("lisi", "123456"));
			// With the exception list set, the exempt user signs in from the same host whose
			// address was just refused.
			WebClient.update("update sys_tbl_sys_conf set confValue='P1,' where confId=22");
			assertTrue(WebClient.login("zhangsan").get("index.jsp").contains("张三"));
		} finally {
			// Both config rows are reset together.
			WebClient.update("update sys_tbl_sys_conf set confValue='' where confId in (21, 22)");
		}
	}

	@Test
	public void sessionEndsWithSignOutLog() throws Exception {
		WebClient client = WebClient.login("lisi");
		// Counts sign-out log rows (logType=2) for employee 2 after signing in, so only the
		// session end is measured.
		long before = ((Number) WebClient.value("select count(*) from oa_tbl_sys_log where logType=2 and oaTblEmployeeId=2")).longValue();
		try {
			// 系统被锁定时刷新会结束会话
			WebClient.update("update sys_tbl_system set lockStatus=1 where systemId=3");
			// The response is ignored; only the ended session and its log row matter.
			client.get("refresh.do");
		} finally {
			// Unlocking in finally keeps later tests able to sign in.
			WebClient.update("update sys_tbl_system set lockStatus=0 where systemId=3");
		}
		assertEquals(before + 1, ((Number) WebClient.value("select count(*) from oa_tbl_sys_log where logType=2 and oaTblEmployeeId=2")).longValue());
		client.get("index.jsp");
		// location holds the raw Location header, because send does not follow redirects.
		assertEquals("/cp/login.jsp", client.location);
	}

	@Test
	public void filterRedirects() throws Exception {
		WebClient anonymous = new WebClient();
		// A protected action without a session redirects to the login page, while login.jsp itself
		// is served with 200.
		anonymous.get("contract.do?actionmethod=getseller");
		assertEquals("/cp/login.jsp", anonymous.location);
		anonymous.get("login.jsp");
		assertEquals(200, anonymous.status);
		WebClient cashier = WebClient.login("sunba");
		cashier.get("jsp/contract/new/contractnew.jsp");
		// A signed-in user without the contract role is sent to the authorization error page
		// instead.
		assertEquals("/cp/autherror.jsp", cashier.location);
		cashier.get("refresh.do");
		// refresh.do is open to any signed-in user, whatever the role.
		assertEquals(200, cashier.status);
		// 路径参数（URL重写的会话号）不影响判断
		assertTrue(new WebClient().post("login.do;jsessionid=0", "loginId", "zhangsan", "password", "123456").contains("张三"));
	}

	@Test
	public void refreshGivesOnlineCountAndTips() throws Exception {
		WebClient client = WebClient.login("wangwu");
		// Clears employee 3's tips so the flag starts at 0.
		WebClient.update("delete from oa_tbl_message_tip where tipRecieverId=3");
		assertTrue(client.get("refresh.do").contains("HasMessageTip=\"0\""));
		// One unsent tip row (tipStatus 0) is enough to turn the flag to 1.
		WebClient.update("insert into oa_tbl_message_tip (tipRecieverId, systemCode, tipSendCount, tipStatus) values (3, '1003', 0, 0)");
		String xml = client.get("refresh.do");
		// The xml is passed as the failure message so a mismatch shows the whole response.
		assertTrue(xml, xml.contains("<RefreshInfo OnlineCount=\"") && xml.contains("HasMessageTip=\"1\""));
		WebClient.update("delete from oa_tbl_message_tip where tipRecieverId=3");
	}

	@Test
	public void updatePasswordAndPersonalInfo() throws Exception {
		WebClient client = WebClient.login("qianqi");
		// The response body is the bare message text, with no page around it.
		assertEquals("旧密码输入错误！", client.post("relaemp.do?actionmethod=updatepassword", "oldpassword", "bad", "newpassword", "654321"));
		assertEquals("success", client.post("relaemp.do?actionmethod=updatepassword", "oldpassword", "123456", "newpassword", "654321", "authorizeKey", "k1"));
		// The query joins the stored password and the authorize key with a space; the stored
		// password keeps an MD5 prefix before a hex string.
		assertEquals("MD5C33367701511B4F6020EC61DED352059 k1", WebClient.value("select concat(password, ' ', authorizeKey) from oa_tbl_employee where empId=5"));
		assertEquals("success", client.post("relaemp.do?actionmethod=updatepersonalinfo", "sex", "1", "email", "qq@example.com",
				"telephone", "021-1", "homePhone", "021-2", "mobilephone", "139", "homeAddress", "上海市长宁区", "remarks", "备注"));
		// Only four of the seven posted fields are read back.
		Object[] row = WebClient.rows("select sex, email, homeAddress, remarks from oa_tbl_employee where empId=5").get(0);
		assertEquals("1 qq@example.com 上海市长宁区 备注", row[0] + " " + row[1] + " " + row[2] + " " + row[3]);
		// Writes back a fixed password value and clears the key so later logins as this user keep
		// working.
		WebClient.update("update oa_tbl_employee set password='MD2C868A9EB4537CF296036F88C183D66BD', authorizeKey=null where empId=5");
	}

	@Test
	public void departmentTree() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		// parentId=0 asks for the top level: one named department appears and another does not.
		String top = client.get("xloadtree.do?actionmethod=dept&parentId=0");
		assertTrue(top.contains("text=\"财务部\"") && !top.contains("行政部"));
		// Child nodes load lazily from src URLs, with & escaped as &amp; and isWithStop=0 as the
		// default.
		assertTrue(top.contains("src=\"/cp/xloadtree.do?actionmethod=dept&amp;parentId=3&amp;isWithStop=0"));
		// A stopped department is hidden unless isWithStop=1, and then shown with the undo.gif
		// icon.
		assertFalse(client.get("xloadtree.do?actionmethod=dept&parentId=3").contains("采购二科"));
		String withStopped = client.get("xloadtree.do?actionmethod=dept&parentId=3&isWithStop=1");
		assertTrue(withStopped.contains("text=\"采购二科\"") && withStopped.contains("undo.gif"));
		// The new department's name holds an apostrophe, doubled to escape it in SQL; useStatus is
		// 0.
		WebClient.update("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, sellCorpId, categoryId)"
				+ " values (66601, '0303', 'O''Neill组', 3, 0, 1, 2)");
		try {
			// In the tree output the apostrophe appears as a backslash-escaped &apos; inside an
			// &apos;-quoted value.
			assertTrue(client.get("xloadtree.do?actionmethod=dept&parentId=3").contains("&apos;O\\&apos;Neill组&apos;"));
		} finally {
			// Removed whether or not the assertion passes.
			WebClient.update("delete from oa_tbl_department where deptId=66601");
		}
	}
}
