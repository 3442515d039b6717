/*
 * Integration tests for the payment web actions: direct expenses, loans, the cashier's check, pay,
 * repay and void steps, contract part payments and the spreadsheet exports. Each test logs in as
 * fixed users through WebClient, posts form actions, and checks the response text and then the
 * database rows it reads back with SQL. The helpers turn query results into joined strings, so
 * each check compares one string. A typical sheet goes from applicant to approvers in track order,
 * then to a payment reviewer who names the cashier, then to the cashier, and the reviewer may void
 * it afterwards.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import com.welvitor.common.util.AESUtil;

/**
 * 直接支出、借款、出纳付款、合同支出的出纳环节及导出
 */
public class PaymentIT {

	/**
	 * Suffix added to every title a test creates, so title lookups find this run's rows and not
	 * those of earlier runs; for example 1700000123456 % 100000000 gives "-123456".
	 */
	private static final String RUN = "-" + System.currentTimeMillis() % 100000000;

	/**
	 * Action prefixes for expense and loan; callers append the method name, such as
	 * "approvereply".
	 */
	private static final String E = "expense.do?actionmethod=", L = "loan.do?actionmethod=";

	/** 交通费两条、招待费一条 */
	private static final String USAGES_SENT = "{usageList:[{categoryId:2,categoryName:'交通费',usageMoney:300.5,usageAttach:2,formType:1,orderNo:1,usageItems:["
			+ "{money:200.5,memo:'去程',attachNum:1,orderNo:1,isSpecial:false,begPlace:'上海',endPlace:'北京',begTime:'2026-12-01 08:00',endTime:'2026-12-01 13:30',vehicle:2,vehicleName:'高铁'},"
			+ "{money:100,memo:'返程',attachNum:1,orderNo:2,isSpecial:true,begPlace:'北京',endPlace:'上海',begTime:'2026-12-03 08:00',endTime:'2026-12-03 13:30',vehicle:2,vehicleName:'高铁'}]},"
			+ "{categoryId:4,categoryName:'业务招待费',usageMoney:199.5,usageAttach:1,formType:2,orderNo:2,usageItems:["
			+ "{money:199.5,memo:'招待',attachNum:1,orderNo:1,isSpecial:false,customers:'宏达刘总',theDate:'2026-12-02 18:00',place:'外滩'}]}]}";

	/** 住宿费、通讯费、其他费用各一条 */
	private static final String USAGES_SAVED = "{usageList:[{categoryId:3,categoryName:'住宿费',usageMoney:600,usageAttach:1,formType:3,orderNo:1,usageItems:["
			+ "{money:600,memo:'酒店',attachNum:1,orderNo:1,isSpecial:false,begTime:'2026-12-01 14:00',endTime:'2026-12-03 12:00',dayNum:2,place:'北京'}]},"
			+ "{categoryId:5,categoryName:'通讯费',usageMoney:100,usageAttach:1,formType:4,orderNo:2,usageItems:["
			+ "{money:100,memo:'话费',attachNum:1,orderNo:1,isSpecial:false,month:11,receiptTime:'2026-12-05'}]},"
			+ "{categoryId:6,categoryName:'其他费用',usageMoney:50,usageAttach:0,formType:5,orderNo:3,usageItems:["
			+ "{money:50,memo:'杂费',attachNum:0,orderNo:1,isSpecial:true,cause:'打印'}]}]}";

	/**
	 * Gives a date offset from today in days. The long literal keeps the product from overflowing
	 * int: 91 * 86400000 is 7862400000, which is above Integer.MAX_VALUE.
	 */
	private static String day(int days) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** 张三提交申请（expense 或 loan），extra 中的参数优先 */
	private static String apply(WebClient c, String path, String title, String... extra) throws Exception {
		// Name/value pairs for a normal submission that is sent at once. trackStr P2 makes one
		// approver and adminTrackStr P5 the payment reviewer; the assertions show these as
		// instance employees 2 and 5. The planned pay date is ten days ahead, which the refusal
		// tests show is inside the allowed range.
		String[] base = { "trackTitle", title, "saveType", "send", "trackStr", "P2", "adminTrackStr", "P5", "payMoneyXx", "500",
				"payMoneyDx", "伍佰元整", "payMemo", "备注", "payUsage", "用途", "payDate", day(10), "paySellerName", "张三",
				"payAccount", "6222", "payBank", "工行", "payType", "1", "currencyId", "1", "usageJSON", "{usageList:[]}" };
		// extra must hold whole name/value pairs, so its length must be even, or every later name
		// and value would be shifted.
		String[] all = new String[extra.length + base.length];
		System.arraycopy(extra, 0, all, 0, extra.length);
		System.arraycopy(base, 0, all, extra.length, base.length);
		// Returns the response body, which tests compare with "success" or with an exact refusal
		// message.
		return c.post(path + ".do?actionmethod=approvenew", all);
	}

	/** 各行各列以空格、各行以逗号连接 */
	private static String text(String sql) throws Exception {
		// Joins the cells of a row with spaces and the rows with commas; for example the rows
		// [交通费,1,300.5] and [业务招待费,2,199.5] give "交通费 1 300.5,业务招待费 2 199.5". No rows give "", and
		// a null cell prints as "null".
		StringBuilder sb = new StringBuilder();
		for (Object[] row : WebClient.rows(sql)) {
			for (int i = 0; i < row.length; i++)
				sb.append(i == 0 ? (sb.length() == 0 ? "" : ",") : " ").append(row[i]);
		}
		return sb.toString();
	}

	/**
	 * Expects a single numeric value, such as an id or a count(*).
	 */
	private static long id(String sql) throws Exception {
		return ((Number) WebClient.value(sql)).longValue();
	}

	/**
	 * The title is pasted into the SQL quoted, so it must not contain a quote; test titles are
	 * fixed text plus RUN.
	 */
	private static long sheet(String title) throws Exception {
		return sheetWhere("paysheetTitle='" + title + "'");
	}

	private static long sheetWhere(String condition) throws Exception {
		return id("select paysheetId from cp_tbl_paysheet where " + condition);
	}

	private static String sheetRow(long p, String cols) throws Exception {
		return text("select " + cols + " from cp_tbl_paysheet p left join cp_tbl_track t on t.trackId=p.trackId where p.paysheetId=" + p);
	}

	/**
	 * Finds the instance id of step trackNo on the sheet's track, returned as text so it can be
	 * posted as a parameter.
	 */
	private static String inst(long p, int trackNo) throws Exception {
		return String.valueOf(WebClient.value("select i.instanceId from cp_tbl_track_instance i join cp_tbl_paysheet p on p.trackId=i.trackId where p.paysheetId="
				+ p + " and i.trackNo=" + trackNo));
	}

	/**
	 * A single-row, single-column result, so text() returns just the track id.
	 */
	private static String track(long p) throws Exception {
		return text("select trackId from cp_tbl_paysheet where paysheetId=" + p);
	}

	/** 李四同意，付款审核人钱七同意并指定出纳孙八 */
	private static void approve(String action, long p) throws Exception {
		// Works only for sheets sent with the default single-approver track, where the reviewer is
		// step 2; with trackStr P2,P3 the reviewer would be step 3.
		assertEquals("success", WebClient.login("lisi").post(action, "instanceId", inst(p, 1), "opinionStatus", "3", "opinion", "同意"));
		assertEquals("success", WebClient.login("qianqi").post(action, "instanceId", inst(p, 2), "opinionStatus", "3", "opinion", "同意", "cashierEmpId", "6"));
	}

	/**
	 * Puts paySheetId first, then any extra pairs, and posts to the named cashier method.
	 */
	private static String cashier(WebClient c, String method, long p, String... extra) throws Exception {
		String[] all = new String[extra.length + 2];
		all[0] = "paySheetId";
		all[1] = String.valueOf(p);
		System.arraycopy(extra, 0, all, 2, extra.length);
		return c.post("cashier.do?actionmethod=" + method, all);
	}

	/** 合同（已生效）及两笔月明细 */
	private static long contract(String title) throws Exception {
		// Id taken from nanoTime and multiplied by 10, so c+1 and c+2 stay free for the two
		// monthly parts. The parts' amounts, 3000 and 2000, add up to contractTotal 5000.
		long c = System.nanoTime() % 1000000000000L * 10;
		WebClient.update("insert into cp_tbl_contract_main (contractMainId, contractTitle, ContractCode, contractTotal, contractTotalCap, createTime, contractType, payTypeId, currencyId, modifyTime, status, sellerId, contractCategoryId, buyerId, employeeId, createEmployeeId, departmentId, createDepartmentId, isDraft, modelType, trackId, undoCauseId) values ("
				+ c + ", '" + title + "', 'HT" + c + "', 5000, '伍仟元整', now(), 1, 2, 1, now(), 3, 1, 2, 1, 1, 1, 4, 4, 0, 1, 0, 0)");
		WebClient.update("insert into cp_tbl_contract_sub (contractSubId, contractMainId, payDate, payCondition, payMoney, payMemo, payStatus) values ("
				+ (c + 1) + ", " + c + ", '2026-12-20', '到货', 3000, '首付', 0), (" + (c + 2) + ", " + c + ", '2027-01-20', '验收', 2000, '尾款', 0)");
		return c;
	}

	/** 导出并用jxl读出各行，单元格以 | 连接 */
	private static List<String> export(String method, String hql) throws Exception {
		// Exports run as the payment reviewer.
		WebClient c = WebClient.login("qianqi");
		String queryHQL = AESUtil.doEncrypt(hql);
		// Encrypting the same HQL twice must give different text, so the encryption is randomized;
		// the first cipher text is still what gets sent.
		assertFalse(queryHQL.equals(AESUtil.doEncrypt(hql)));
		byte[] xls = c.send(E + method + "&queryHQL=" + queryHQL, null, null);
		// The content type is checked before parsing, so a page with an error fails here and not
		// inside jxl.
		assertEquals("application/x-msdownload", c.contentType);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		List<String> rows = new ArrayList<String>();
		// Row 0 is the header, so data rows start at index 1 in the callers.
		for (int r = 0; r < sheet.getRows(); r++) {
			StringBuilder sb = new StringBuilder();
			for (Cell cell : sheet.getRow(r))
				sb.append(sb.length() == 0 ? "" : "|").append(cell.getContents());
			rows.add(sb.toString());
		}
		return rows;
	}

	/**
	 * Sends an expense with two approvers and an attachment, checks the stored usage forms, walks
	 * all three steps, and logs a print.
	 */
	@Test
	public void expenseSentThroughApproversToPayAdminAndPrinted() throws Exception {
		String title = "差旅报销" + RUN;
		WebClient zhangsan = WebClient.login("zhangsan");
		// The upload is linked to the sheet later through the same uuid passed to apply.
		zhangsan.upload("upload.do?actionmethod=uploadforpay&uuid=e" + RUN, "发票.txt", "invoice".getBytes("UTF-8"));
		assertEquals("success", apply(zhangsan, "expense", title, "trackStr", "P2,P3,", "uuid", "e" + RUN, "usageJSON", USAGES_SENT));
		long p = sheet(title);
		// The code is checked only by its length, 14, since its content is not fixed.
		assertEquals("2 1 500.0 14 1 4 1 1 expense", sheetRow(p, "paySheetType, payStatus, payMoneyXx, length(PaySheetCode), employeeId, createDepartmentId, corpId, trackStatus, relaObject"));
		assertEquals("发票.txt", WebClient.value("select attachName from cp_tbl_pay_sheet_attachment where paySheetId=" + p));
		assertEquals("交通费 1 300.5,业务招待费 2 199.5", text("select categoryName, formType, usageMoney from cp_tbl_pay_sheet_usage where paySheetId=" + p + " order by orderNo"));
		String forms = " f join cp_tbl_pay_sheet_usage u on u.id=f.usageId where u.paySheetId=" + p + " order by f.orderNo";
		assertEquals("上海 北京 高铁 200.5 2026-12-01 13:30,北京 上海 高铁 100.0 2026-12-03 13:30",
				text("select begPlace, endPlace, vehicleName, money, date_format(endTime, '%Y-%m-%d %H:%i') from cp_tbl_form_traffic" + forms));
		assertEquals("宏达刘总 外滩 199.5", text("select customers, place, money from cp_tbl_form_entertainment" + forms));
		String instances = "select instanceEmpId, instanceStatus, isAdmin from cp_tbl_track_instance where trackId=" + track(p) + " order by trackNo";
		// trackStr P2,P3 plus admin P5 give instances for employees 2, 3 and 5. Only the first
		// starts active (status 1), and only the last has the admin flag.
		assertEquals("2 1 0,3 0 0,5 0 1", text(instances));
		assertEquals("expense.message.HaveSentToYou", WebClient.value("select tipKey from oa_tbl_message_tip where tipRecieverId=2 and tipRelaId='" + inst(p, 1) + "'"));

		String reply = E + "approvereply";
		assertEquals("success", WebClient.login("lisi").post(reply, "instanceId", inst(p, 1), "opinionStatus", "3", "opinion", "同意"));
		// Agreeing (opinionStatus 3) marks step 1 as 3 and moves status 1 to step 2.
		assertEquals("2 3 0,3 1 0,5 0 1", text(instances));
		assertEquals("3", text("select tipRecieverId from oa_tbl_message_tip where tipKey='expense.message.HaveSentToYou' and tipRelaId='" + inst(p, 2) + "'"));
		assertEquals("success", WebClient.login("wangwu").post(reply, "instanceId", inst(p, 2), "opinionStatus", "3"));
		// Only the reviewer's step takes cashierEmpId; the assertions then show the sheet holding
		// cashier 6.
		assertEquals("success", WebClient.login("qianqi").post(reply, "instanceId", inst(p, 3), "opinionStatus", "3", "cashierEmpId", "6"));
		assertEquals("2 3 0,3 3 0,5 3 1", text(instances));
		assertEquals("1 6 1", sheetRow(p, "payStatus, cashierEmpId, trackStatus"));
		assertEquals("5", text("select tipType from oa_tbl_message_tip where tipRecieverId=6 and tipRelaId='" + inst(p, 3) + "'"));

		// The response is not checked; the print log row is the evidence.
		zhangsan.post(E + "logPrint", "id", String.valueOf(p));
		assertEquals("1", text("select printEmpId from cp_tbl_print_log where relaId=" + p));
	}

	/**
	 * Runs the same draft, resubmit, return, delete, undo and delete sequence for expense and for
	 * loan; only the messages given after undo and after delete differ, taken from k[1] and k[2].
	 */
	@Test
	public void savedSentReturnedWithdrawnAndDeleted() throws Exception {
		WebClient zhangsan = WebClient.login("zhangsan");
		WebClient lisi = WebClient.login("lisi");
		// 支出与借款：撤销后审批、删除后审批时的答复
		String[][] cases = { { "expense", "该申请已被申请人撤销！", "该申请已被申请人撤销并删除！" }, { "loan", "该申请已被申请人撤销，不可以再处理！", "此申请已撤销后被删除！" } };
		for (String[] k : cases) {
			String path = k[0], a = path + ".do?actionmethod=", saved = "草稿" + path + RUN, sent = "送出" + path + RUN, undone = "撤销" + path + RUN;
			// A saved draft creates no track instances, which the count of 0 below shows.
			assertEquals("success", apply(zhangsan, path, saved, "saveType", "save", "usageJSON", USAGES_SAVED));
			long draft = sheet(saved);
			assertEquals("0 0 0", sheetRow(draft, "payStatus, trackStatus, (select count(*) from cp_tbl_track_instance i where i.trackId=t.trackId)"));
			if ("expense".equals(path)) {
				String forms = " f join cp_tbl_pay_sheet_usage u on u.id=f.usageId where u.paySheetId=" + draft;
				assertEquals("北京 2.0 600.0", text("select place, dayNum, money from cp_tbl_form_hotel" + forms));
				assertEquals("11 2026-12-05", text("select month, date_format(receiptDate, '%Y-%m-%d') from cp_tbl_form_phone" + forms));
				assertEquals("打印 50.0", text("select cause, money from cp_tbl_form_other" + forms));
			}
			// Resubmitting someone else's draft by its trackId is refused.
			assertEquals("您无权删除该申请！", apply(lisi, path, saved, "trackId", track(draft)));
			// 修改后送出：原单、原流程及其明细删除
			assertEquals("success", apply(zhangsan, path, sent, "trackId", track(draft), "usageJSON", USAGES_SAVED));
			assertEquals("0 0 0", text("select (select count(*) from cp_tbl_paysheet where paysheetId=" + draft + "), (select count(*) from cp_tbl_track where relaObjectId="
					+ draft + "), (select count(*) from cp_tbl_pay_sheet_usage where paySheetId=" + draft + ")"));
			long p = sheet(sent);
			assertEquals("您无权删除该申请！", zhangsan.post(a + "approvedel", "trackId", track(p)));
			// Opinion 4 returns the sheet: it goes back to payStatus 0 with trackStatus 4, and the
			// applicant is told.
			assertEquals("success", lisi.post(a + "approvereply", "instanceId", inst(p, 1), "opinionStatus", "4", "opinion", "金额不符"));
			assertEquals("0 4", sheetRow(p, "payStatus, trackStatus"));
			assertEquals("1", text("select tipRecieverId from oa_tbl_message_tip where tipKey='" + path + ".message.HaveReturnedYourRequest' and tipRelaId='" + inst(p, 1) + "'"));
			// Undo is refused once the sheet has been returned, but delete is then allowed.
			assertEquals("已审批完成的申请不允许撤销！", zhangsan.post(a + "approveundo", "trackId", track(p)));
			assertEquals("success", zhangsan.post(a + "approvedel", "trackId", track(p)));
			assertEquals("0", text("select count(*) from cp_tbl_paysheet where paysheetId=" + p));

			assertEquals("success", apply(zhangsan, path, undone));
			long u = sheet(undone);
			String trackId = track(u), first = inst(u, 1);
			// Only the applicant may undo; afterwards trackStatus is 12 and the first approver
			// (employee 2) is told.
			assertEquals("您无权撤销该申请！", lisi.post(a + "approveundo", "trackId", trackId));
			assertEquals("success", zhangsan.post(a + "approveundo", "trackId", trackId));
			assertEquals("0 12", sheetRow(u, "payStatus, trackStatus"));
			assertEquals("2", text("select tipRecieverId from oa_tbl_message_tip where tipKey='" + path + ".message.HaveCanceledHisRequest' and tipRelaId='" + first + "'"));
			assertEquals("该申请已撤销，不允许重复撤销！", zhangsan.post(a + "approveundo", "trackId", trackId));
			// An approver replying after the undo gets k[1]; after the delete the same reply gets
			// k[2].
			assertEquals(k[1], lisi.post(a + "approvereply", "instanceId", first, "opinionStatus", "3"));
			assertEquals("您无权删除该申请！", lisi.post(a + "approvedel", "trackId", trackId));
			assertEquals("success", zhangsan.post(a + "approvedel", "trackId", trackId));
			assertEquals("0 0", text("select (select count(*) from cp_tbl_paysheet where paysheetId=" + u + "), (select count(*) from cp_tbl_track_instance where trackId=" + trackId + ")"));
			assertEquals(k[2], lisi.post(a + "approvereply", "instanceId", first, "opinionStatus", "3"));
		}
	}

	/**
	 * Refusals: pay dates outside the range, users who don't own the current step, repeated
	 * approval, and rules that require a given approver.
	 */
	@Test
	public void expenseAndLoanRefusals() throws Exception {
		WebClient zhangsan = WebClient.login("zhangsan");
		String limit = "计划付款日期超出允许的范围！";
		for (String path : new String[] { "expense", "loan" }) {
			// Dates 91 days ahead and one day back are both refused, while day(10) elsewhere is
			// accepted.
			assertEquals(limit, apply(zhangsan, path, "超期" + RUN, "payDate", day(91)));
			assertEquals(limit, apply(zhangsan, path, "超期" + RUN, "payDate", day(-1)));
			// 修改被拒时原草稿仍在
			assertEquals("success", apply(zhangsan, path, "保留" + path + RUN, "saveType", "save"));
			long draft = sheet("保留" + path + RUN);
			// A refused edit must leave the existing draft as it was.
			assertEquals(limit, apply(zhangsan, path, "超期" + RUN, "trackId", track(draft), "payDate", day(91)));
			assertEquals("0", sheetRow(draft, "payStatus"));
		}
		// The refused submissions must not have created any sheet.
		assertEquals(0L, id("select count(*) from cp_tbl_paysheet where paysheetTitle='超期" + RUN + "'"));

		// trackStr without a trailing comma, unlike the first test, and it still makes two steps.
		assertEquals("success", apply(zhangsan, "expense", "重复审批" + RUN, "trackStr", "P2,P3"));
		long p = sheet("重复审批" + RUN);
		assertEquals("您无权处理该申请！", WebClient.login("wangwu").post(E + "approvereply", "instanceId", inst(p, 1), "opinionStatus", "3"));
		// 前一环节未审批时不能处理后续环节
		assertEquals("您无权处理该申请！", WebClient.login("wangwu").post(E + "approvereply", "instanceId", inst(p, 2), "opinionStatus", "3"));
		WebClient lisi = WebClient.login("lisi");
		// Step 1 belongs to employee 2, so only this user may answer it, and only once.
		assertEquals("success", lisi.post(E + "approvereply", "instanceId", inst(p, 1), "opinionStatus", "3"));
		assertEquals("该申请您已处理，不允许重复审批！", lisi.post(E + "approvereply", "instanceId", inst(p, 1), "opinionStatus", "3"));

		// 审批规则：金额超过1万元时审批人中须有王五
		try {
			// Rows with fixed ids 951 and 952 set up one template condition with value 10000 and
			// two rules that use it; the refusal text returned is the rule's name.
			WebClient.update("insert into hr_tbl_query_template (templateId) values (951)");
			WebClient.update("insert into hr_tbl_query_template_item (itemId, itemNo, logicType, leftBracket, groupId, attributeId, conditionId, attributeValue, attributeText, rightBracket, templateId) values (951, 1, 1, 0, 1, 4, 2, '10000', '10000', 0, 951)");
			WebClient.update("insert into cp_tbl_track_rule (ruleId, ruleCode, ruleName, relaObject, useStatus, constraintType, bizTemplateId, userTemplateId) values (951, '951', '支出须经王五', 'expense', 0, 1, 951, 2), (952, '952', '借款须经王五', 'loan', 0, 1, 951, 2)");
			assertEquals("支出须经王五", apply(zhangsan, "expense", "规则" + RUN, "payMoneyXx", "20000"));
			assertEquals("借款须经王五", apply(zhangsan, "loan", "规则" + RUN, "payMoneyXx", "20000"));
			// Adding P3 to the track meets the rule for the same 20000 amount; the 9000 loan is
			// below the threshold and passes with the default track.
			assertEquals("success", apply(zhangsan, "expense", "规则" + RUN, "payMoneyXx", "20000", "trackStr", "P3"));
			assertEquals("success", apply(zhangsan, "loan", "规则借款" + RUN, "payMoneyXx", "9000"));
			// Step 1 of that loan is still open, so the reviewer cannot act on step 2 yet.
			assertEquals("您无权处理此申请！", WebClient.login("qianqi").post(L + "approvereply", "instanceId", inst(sheet("规则借款" + RUN), 2), "opinionStatus", "3", "cashierEmpId", "6"));
		} finally {
			// Runs in finally, so the rule rows are removed even when an assertion above fails.
			WebClient.update("delete from cp_tbl_track_rule where ruleId in (951, 952)");
			WebClient.update("delete from hr_tbl_query_template_item where itemId=951");
			WebClient.update("delete from hr_tbl_query_template where templateId=951");
		}
	}

	/**
	 * Loan life cycle: approval, cashier check and pay, repay, then void by the reviewer.
	 */
	@Test
	public void loanPaidThenRepaidByCashier() throws Exception {
		String title = "出差借款" + RUN;
		WebClient zhangsan = WebClient.login("zhangsan");
		zhangsan.upload("upload.do?actionmethod=uploadforpay&uuid=l" + RUN, "借条.txt", "iou".getBytes("UTF-8"));
		assertEquals("success", apply(zhangsan, "loan", title, "payMoneyXx", "2000", "uuid", "l" + RUN));
		long p = sheet(title);
		// A loan stores paySheetType 3, where an expense stores 2.
		assertEquals("3 1 2000.0 1 loan", sheetRow(p, "paySheetType, payStatus, payMoneyXx, trackStatus, relaObject"));
		assertEquals("借条.txt", WebClient.value("select attachName from cp_tbl_pay_sheet_attachment where paySheetId=" + p));
		approve(L + "approvereply", p);
		// 发给付款审核人的提醒指向其本人的审批环节
		assertEquals("5", text("select tipRecieverId from oa_tbl_message_tip where tipKey='loan.message.HaveSentToYou' and tipType=1 and tipRelaId='" + inst(p, 2) + "'"));
		assertEquals("3 3 6", text("select (select instanceStatus from cp_tbl_track_instance where instanceId=" + inst(p, 1) + "), (select instanceStatus from cp_tbl_track_instance where instanceId="
				+ inst(p, 2) + "), cashierEmpId from cp_tbl_paysheet where paysheetId=" + p));

		WebClient sunba = WebClient.login("sunba");
		// Repay is refused until the loan has been paid.
		assertEquals("仅付款单为已付款的才可以还款！", cashier(sunba, "repay", p));
		assertEquals("success", cashier(sunba, "checkpay", p, "opinionStatus", "3"));
		assertEquals("success", cashier(sunba, "dopay", p, "opinionStatus", "3"));
		assertEquals("本功能只能由出纳执行，您没有权限使用本功能！", cashier(WebClient.login("qianqi"), "repay", p));
		assertEquals("success", cashier(sunba, "repay", p, "opinion", "已还清"));
		// Repay moves payStatus to 5 and records the cashier and the opinion.
		assertEquals("5 6 已还清", sheetRow(p, "payStatus, repayEmpId, repayOpinion"));
		assertEquals("这一笔借款已经还款，不可以重复执行！", cashier(sunba, "repay", p));
		// Void is still allowed after repay, and it leaves payStatus 6, so repay is then refused
		// for a different reason.
		assertEquals("success", cashier(WebClient.login("qianqi"), "unpay", p));
		assertEquals("这一笔借款已经被付款管理员指定为作废，不可以再执行还款！", cashier(sunba, "repay", p));
		assertEquals("6", sheetRow(p, "payStatus"));
	}

	/**
	 * Cashier check and pay on an expense, the tips sent to the applicant, and a void by the
	 * reviewer.
	 */
	@Test
	public void cashierChecksPaysAndPayAdminVoids() throws Exception {
		String title = "出纳付款" + RUN;
		assertEquals("success", apply(WebClient.login("zhangsan"), "expense", title));
		long p = sheet(title);
		approve(E + "approvereply", p);
		WebClient sunba = WebClient.login("sunba");
		assertEquals("success", cashier(sunba, "checkpay", p, "opinionStatus", "3", "opinion", "单据齐全"));
		assertEquals("2 3 6 单据齐全 3", sheetRow(p, "payStatus, checkStatus, checkEmpId, checkOpinion, trackStatus"));
		// Once the cashier has checked the sheet, the applicant can no longer undo it.
		assertEquals("出纳已审核的申请不允许撤销！", WebClient.login("zhangsan").post(E + "approveundo", "trackId", track(p)));
		assertEquals("success", cashier(sunba, "dopay", p, "opinionStatus", "3", "opinion", "已转账"));
		assertEquals("3 3 6 已转账 1", sheetRow(p, "payStatus, realPayStatus, payEmpId, payOpinion, realPayTime is not null"));
		// The check tip is keyed by track id and the pay tip by sheet id, so both ids go in the IN
		// list; ordering by tipId puts the check first.
		assertEquals("cashier.message.HaveApprovedYourRequest,cashier.message.HavePayedYourRequest", text("select tipKey from oa_tbl_message_tip where tipRecieverId=1 and tipRelaId in ('"
				+ track(p) + "', '" + p + "') order by tipId"));
		WebClient qianqi = WebClient.login("qianqi");
		assertEquals("success", cashier(qianqi, "unpay", p, "opinion", "重复付款"));
		assertEquals("6 5 重复付款", sheetRow(p, "payStatus, undoEmpId, undoOpinion"));
		// The void tip is found by its sender, the reviewer (employee 5).
		assertEquals("cashier.message.HaveUndoneYourRequest", WebClient.value("select tipKey from oa_tbl_message_tip where tipRelaId='" + p + "' and tipSenderId=5"));
		assertEquals("该已付款项已经执行作废，不可以重复执行！", cashier(qianqi, "unpay", p));
	}

	/**
	 * Role checks, step-order checks and returns in the cashier actions, then a check on a sheet
	 * the applicant has undone.
	 */
	@Test
	public void cashierRefusalsAndReturns() throws Exception {
		WebClient zhangsan = WebClient.login("zhangsan");
		WebClient sunba = WebClient.login("sunba");
		WebClient qianqi = WebClient.login("qianqi");
		assertEquals("success", apply(zhangsan, "expense", "出纳退回" + RUN));
		long p = sheet("出纳退回" + RUN);
		approve(E + "approvereply", p);
		assertEquals("本功能只能由出纳执行，您没有权限使用本功能！", cashier(zhangsan, "checkpay", p, "opinionStatus", "3"));
		assertEquals("本功能只能由出纳执行，您没有权限使用本功能！", cashier(qianqi, "dopay", p, "opinionStatus", "3"));
		assertEquals("本功能只能由付款管理员执行，您没有权限使用本功能！", cashier(sunba, "unpay", p));
		// Paying before the cashier's check is refused.
		assertEquals("仅可付款的付款单但才可执行出纳付款！", cashier(sunba, "dopay", p, "opinionStatus", "3"));
		// 未选择意见时不留下任何改动
		assertEquals("请选择是否审批通过！", cashier(sunba, "checkpay", p, "opinionStatus", ""));
		// After the empty-opinion refusal the sheet must still be unchecked and in the same state.
		assertEquals("1 0 1", sheetRow(p, "payStatus, checkEmpId, trackStatus"));
		assertEquals("success", cashier(sunba, "checkpay", p, "opinionStatus", "3"));
		assertEquals("本申请出纳已审核通过，不能再执行审核！", cashier(sunba, "checkpay", p, "opinionStatus", "3"));
		assertEquals("仅付过款的付款单才可以作废！", cashier(qianqi, "unpay", p));
		// A payment refused with opinion 4 returns the sheet to the applicant, and both check and
		// pay are then refused.
		assertEquals("success", cashier(sunba, "dopay", p, "opinionStatus", "4", "opinion", "账号有误"));
		assertEquals("0 4 4", sheetRow(p, "payStatus, realPayStatus, trackStatus"));
		assertEquals("34", text("select tipType from oa_tbl_message_tip where tipKey='cashier.message.HaveReturnedYourRequest' and tipRelaId='" + track(p) + "'"));
		assertEquals("该申请已被退回，不能执行审核！", cashier(sunba, "dopay", p, "opinionStatus", "3"));
		assertEquals("该申请已被退回，不能执行审核！", cashier(sunba, "checkpay", p, "opinionStatus", "3"));

		assertEquals("success", apply(zhangsan, "expense", "出纳撤销" + RUN));
		long u = sheet("出纳撤销" + RUN);
		assertEquals("success", zhangsan.post(E + "approveundo", "trackId", track(u)));
		assertEquals("申请人已撤销申请，不能执行审核！", cashier(sunba, "checkpay", u, "opinionStatus", "3"));
	}

	/**
	 * Contract part payments: each monthly part gets its own pay sheet, and the part's payStatus
	 * follows that sheet through check, return, pay and void.
	 */
	@Test
	public void contractPayCheckedAndPaidMovesMonthlyPart() throws Exception {
		// 合同由SQL写入（合同审批另行测试），付款申请走 contract.do
		long c = contract("合同付款" + RUN);
		WebClient zhangsan = WebClient.login("zhangsan");
		WebClient sunba = WebClient.login("sunba");
		// The ids c+1 and c+2 are the two parts that contract() inserted.
		for (long sub = c + 1; sub <= c + 2; sub++)
			assertEquals("success", zhangsan.post("contract.do?actionmethod=paynew", "contractSubId", String.valueOf(sub), "trackStr", "P2", "adminTrackStr", "P5",
					"payDate", day(10), "payMemo", "货款", "payUsage", "货款", "payMoneyDx", "大写"));
		long p1 = sheetWhere("contractSubId=" + (c + 1));
		long p2 = sheetWhere("contractSubId=" + (c + 2));
		String subStatus = "select payStatus from cp_tbl_contract_sub where contractSubId in (" + (c + 1) + ", " + (c + 2) + ") order by contractSubId";
		// Both parts read 1 once a pay request exists for them.
		assertEquals("1,1", text(subStatus));
		approve("contract.do?actionmethod=payreply", p1);
		approve("contract.do?actionmethod=payreply", p2);
		assertEquals("success", cashier(sunba, "checkpay", p1, "opinionStatus", "3"));
		assertEquals("success", cashier(sunba, "checkpay", p2, "opinionStatus", "4", "opinion", "发票缺失"));
		// Returning p2 at the check resets its part to 0, while p1's part moves to 2.
		assertEquals("2,0", text(subStatus));
		assertEquals("0 4", sheetRow(p2, "payStatus, trackStatus"));
		assertEquals("success", cashier(sunba, "dopay", p1, "opinionStatus", "3"));
		assertEquals("3,0", text(subStatus));
		// The amount comes from the part and the payee from the contract's seller record, since
		// the request posted neither.
		assertEquals("3 3000.0 上海宏达电子有限公司", sheetRow(p1, "payStatus, payMoneyXx, paySellerName"));
		assertEquals("success", cashier(WebClient.login("qianqi"), "unpay", p1));
		// Voiding the paid sheet resets its part to 0.
		assertEquals("0,0", text(subStatus));
	}

	/**
	 * Inserts two sheets directly, one paid and one pending, then checks the header and data rows
	 * of each export.
	 */
	@Test
	public void exportsGiveSpreadsheetsOfTheQuery() throws Exception {
		// The pending row has zero cashier, check and payer ids and null times, so the full export
		// must show those fields as "-".
		String cols = "insert into cp_tbl_paysheet (paysheetId, paysheetTitle, PaySheetCode, payTypeId, currencyId, payMoneyXx, payStatus, paySellerName, paySheetType, createTime, planPayDate, cashierEmpId, checkEmpId, checkTime, payEmpId, realPayTime, createEmployeeId, createDepartmentId, contractSubId) values ";
		long a = System.nanoTime() % 1000000000000L * 10;
		WebClient.update(cols + "(" + a + ", '导出已付" + RUN + "', 'X" + a + "', 2, 1, 1234.5, 3, '宏达', 2, '2026-12-01 09:30', '2026-12-10', 6, 6, '2026-12-02 10:00', 6, '2026-12-03 11:00', 1, 4, 0),"
				+ "(" + (a + 1) + ", '导出待付" + RUN + "', 'X" + (a + 1) + "', 1, 2, 88, 1, '张三', 3, '2026-12-04 08:00', '2026-12-20', 0, 0, null, 0, null, 1, 4, 0)");
		// The title pattern limits every export to the two rows this run inserted.
		String mine = "from org.britenor.cp.domain.PaySheet as paysheet where paysheet.paysheetTitle like '导出%" + RUN + "' ";
		List<String> payed = export("exportPayed", mine + "and paysheet.payStatus=3");
		assertEquals("类型|单据编号|标题|币种|金额|结算方式|发送人|收款人|计划付款日期|实际付款日期|付款出纳", payed.get(0));
		// The expected row shows ids turned into names and the amount printed with two decimals.
		assertEquals("[直接支出|X" + a + "|导出已付" + RUN + "|CNY|1234.50|银行转账|张三|宏达|2026-12-10|2026-12-03|孙八]", payed.subList(1, payed.size()).toString());
		List<String> topay = export("exportTopay", mine + "and paysheet.payStatus in (1, 2)");
		// One header plus one row: only the pending sheet has payStatus 1 or 2.
		assertEquals(2, topay.size());
		assertEquals("借款审批|X" + (a + 1) + "|导出待付" + RUN + "|USD|88.00|现金|张三|张三|2026-12-20|审批中|2026-12-04", topay.get(1));
		// Ordered by code, so "X"+a comes before "X"+(a+1).
		List<String> all = export("exportAll", mine + "order by paysheet.paysheetCode");
		assertEquals(3, all.size());
		assertEquals("直接支出|X" + a + "|导出已付" + RUN + "|CNY|1234.50|银行转账|张三|采购一科|2026-12-01 09:30|已付款|孙八|孙八|2026-12-02 10:00|孙八|2026-12-03 11:00", all.get(1));
		assertEquals("借款审批|X" + (a + 1) + "|导出待付" + RUN + "|USD|88.00|现金|张三|采购一科|2026-12-04 08:00|审批中|-|-|-|-|-", all.get(2));

		long c = contract("导出合同" + RUN);
		// The parts are ordered by payDate, so the 3000 part comes before the 2000 one.
		List<String> parts = export("exportTopayContract", "from org.britenor.cp.domain.ContractSub as sub where sub.contractMain.contractMainId=" + c + " order by sub.payDate");
		assertEquals("合同编号|合同标题|币种|付款金额|合同类别|发送人|结算方式|付款日期|供方编号|供方名称", parts.get(0));
		assertEquals("[HT" + c + "|导出合同" + RUN + "|CNY|3000.00|设备采购|张三|银行转账|2026-12-20|S001|上海宏达电子有限公司, HT" + c + "|导出合同" + RUN
				+ "|CNY|2000.00|设备采购|张三|银行转账|2027-01-20|S001|上海宏达电子有限公司]", parts.subList(1, parts.size()).toString());
	}
}
