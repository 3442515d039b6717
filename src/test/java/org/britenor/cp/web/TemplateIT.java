/*
 * Tests template save, rename, authorize and delete through template.do, checking the plain-text
 * responses and reading the stored rows back with JDBC. Names carry a System.nanoTime suffix so
 * each run works on fresh names and duplicate checks never meet rows from earlier runs. Personal
 * templates use templateType 1 and system ones 11; a deleted template stays in the table with
 * useStatus 1, which is why id() only looks at useStatus=0.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 流程模板：保存个人、系统流程，改名，授权，删除
 */
public class TemplateIT {

	private static final String PERSONAL_REPEAT = "已存在同样名称的个人流程，流程名称不可以重复！";
	private static final String SYSTEM_REPEAT = "已存在同样名称的系统流程，流程名称不可以重复！";

	/**
	 * Flow type, track and admin are fixed, so saved rows differ only in type, name and the
	 * signed-in employee.
	 */
	private static String save(WebClient client, String templateType, String name) throws Exception {
		return client.post("template.do?actionmethod=save", "flowType", "1", "templateType", templateType,
				"templateName", name, "trackStr", "P2,P3,", "adminEmpId", "P4");
	}

	/** 某人在用模板的id */
	private static String id(String name, int templateType, int empId) throws Exception {
		// String.valueOf turns a missing row into the text null, so a following row() call finds
		// no row and get(0) throws.
		return String.valueOf(WebClient.value("select templateId from cp_tbl_track_template where useStatus=0 and templateType="
				+ templateType + " and empId=" + empId + " and templateName='" + name + "'"));
	}

	private static String row(String id) throws Exception {
		Object[] row = WebClient.rows("select templateName, templateType, flowType, trackStr, adminEmpId, empId, relaEmps, useStatus"
				+ " from cp_tbl_track_template where templateId=" + id).get(0);
		// Each column is followed by |, so expected strings list the eight columns in select
		// order.
		StringBuilder text = new StringBuilder();
		for (Object value : row)
			text.append(value).append('|');
		return text.toString();
	}

	@Test
	public void saveUpdateAuthorizeAndDelete() throws Exception {
		String name = "采购审批" + System.nanoTime();
		WebClient zhangsan = WebClient.login("zhangsan");
		assertEquals("success", save(zhangsan, "1", name));
		String personal = id(name, 1, 1);
		// The admin P4 is stored as 4, empId is the saver's id 1, relaEmps is blank and useStatus
		// is 0.
		assertEquals(name + "|1|1|P2,P3,|4|1||0|", row(personal));
		assertEquals("success", save(zhangsan, "11", name));
		String system = id(name, 11, 1);
		assertEquals(name + "|11|1|P2,P3,|4|1||0|", row(system));

		// 他人的个人流程不可以改名、授权、删除
		WebClient lisi = WebClient.login("lisi");
		// Another user is refused rename, authorize and delete on a personal template, each with
		// its own message.
		assertEquals("您无权修改他人的个人流程！", lisi.post("template.do?actionmethod=update", "templateId", personal, "templateName", "他人"));
		assertEquals("您无权修改他人的个人流程！", lisi.post("template.do?actionmethod=authorize", "templateId", personal, "empstr", "P2,"));
		assertEquals("您无权删除他人的个人流程！", lisi.post("template.do?actionmethod=del", "templateId", personal));
		assertEquals("success", zhangsan.post("template.do?actionmethod=update", "templateId", personal, "templateName", name + "改"));
		// Authorizing the system template stores the posted string as it is in relaEmps.
		assertEquals("success", zhangsan.post("template.do?actionmethod=authorize", "templateId", system, "empstr", "P2,D3,I1,"));
		assertEquals("success", zhangsan.post("template.do?actionmethod=del", "templateId", personal));
		// Deleting keeps the row with its new name and only sets useStatus to 1.
		assertEquals(name + "改|1|1|P2,P3,|4|1||1|", row(personal));
		assertEquals(name + "|11|1|P2,P3,|4|1|P2,D3,I1,|0|", row(system));
	}

	@Test
	public void repeatedNamesAreRefused() throws Exception {
		String name = "日常报销" + System.nanoTime();
		WebClient zhangsan = WebClient.login("zhangsan");
		WebClient lisi = WebClient.login("lisi");
		// 个人流程只在本人的流程中查重，系统流程在全部系统流程中查重
		assertEquals("success", save(zhangsan, "1", name));
		assertEquals(PERSONAL_REPEAT, save(zhangsan, "1", name));
		// The same personal name is allowed for a different employee.
		assertEquals("success", save(lisi, "1", name));
		assertEquals("success", save(zhangsan, "11", name));
		// System names are unique across all employees, so the second user's save is refused.
		assertEquals(SYSTEM_REPEAT, save(lisi, "11", name));
		// Confirms the refused save wrote no second system row.
		assertEquals(1L, ((Number) WebClient.value("select count(*) from cp_tbl_track_template where templateName='" + name
				+ "' and templateType=11")).longValue());

		// 改名：同名的在用流程拒绝，名称不变时不查重
		assertEquals("success", save(zhangsan, "1", name + "B"));
		String personal = id(name + "B", 1, 1);
		// Renaming to the name of another in-use personal template of the same employee is
		// refused.
		assertEquals(PERSONAL_REPEAT, zhangsan.post("template.do?actionmethod=update", "templateId", personal, "templateName", name));
		assertEquals("success", zhangsan.post("template.do?actionmethod=update", "templateId", personal, "templateName", name + "B"));
		assertEquals("success", save(lisi, "11", name + "B"));
		// id(name + "B", 11, 2) is the second user's system template, which clashes with the first
		// user's system name.
		assertEquals(SYSTEM_REPEAT, lisi.post("template.do?actionmethod=update", "templateId", id(name + "B", 11, 2), "templateName", name));

		// 删除后名称可以再用
		assertEquals("success", zhangsan.post("template.do?actionmethod=del", "templateId", id(name, 1, 1)));
		// The deleted row still holds the name, yet saving succeeds, so duplicate checks skip
		// deleted rows.
		assertEquals("success", save(zhangsan, "1", name));
	}
}
