/*
 * Runs the contract workflow end to end through HTTP calls made by WebClient sessions logged in as
 * different users, and checks the results both in the responses and by querying the database
 * directly. Helpers build the fixtures the tests share: draft saves a contract with an uploaded
 * file, approved takes a draft through three approval steps, and instance finds one approval step
 * by track and position. Titles carry System.nanoTime so each run finds its own rows by title. The
 * tests rely on accounts, sellers, categories and configuration rows that already exist.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * 附件上传、合同草稿、合同审批、合同付款申请、合同终止
 */
public class ContractIT {

	private static final String PARTS = "2026年12月20日@@@签约后@@@60000@@@首付<br><br>2027年3月20日@@@验收后@@@90000@@@尾款";

	private static String day(int days) {
		// The long literal makes the product a long: day(91) is 7,862,400,000 ms, which is past
		// the int maximum of 2,147,483,647. The method adds whole 24-hour periods to the current
		// time.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** 保存一份上传合同文件的草稿，返回合同ID */
	private static String draft(WebClient applicant, String title, String total, String parts) throws Exception {
		// A fresh uuid keys a new upload session, so the file uploaded next is the one saved with
		// this draft.
		String uuid = "d" + System.nanoTime();
		applicant.upload("upload.do?actionmethod=uploadforpay&uuid=" + uuid, "合同.doc", "合同正文".getBytes("UTF-8"));
		String answer = applicant.post("contract.do?actionmethod=savedraft", "modelType", "1", "uuid", uuid, "categoryId", "2",
				"sellerId", "1", "buyerId", "1", "contractType", "1", "outmoney", total, "outmoneyDX", "壹拾伍万元整", "payType", "2",
				"currencyId", "1", "contractTitle", title, "docContent3", parts);
		assertEquals("success", answer);
		// Looks the draft up by title and draft flag, so callers must pass a title that no other
		// draft uses.
		return WebClient.value("select contractMainId from cp_tbl_contract_main where isDraft=1 and contractTitle='" + title + "'").toString();
	}

	private static String instance(String trackId, int trackNo) throws Exception {
		// trackNo is the 1-based position of the step in the approval chain, as the approval loop
		// uses it.
		return WebClient.value("select instanceId from cp_tbl_track_instance where trackId=" + trackId + " and trackNo=" + trackNo).toString();
	}

	/** 李四、王五、合同管理员赵六依次同意，返回生效的合同ID */
	private static String approved(WebClient applicant, String title) throws Exception {
		String draftId = draft(applicant, title, "150000", PARTS);
		// Two approvers plus an administrator step give three instances, which the loop below
		// answers in order.
		assertEquals("success", applicant.post("contract.do?actionmethod=approvenew", "contractId", draftId, "trackStr", "P2,P3,", "adminTrackStr", "P4", "trackDesc", "请审批"));
		String trackId = WebClient.value("select trackId from cp_tbl_track where trackStatus=1 and trackTitle='" + title + "'").toString();
		String[] approvers = { "lisi", "wangwu", "zhaoliu" };
		for (int i = 0; i < 3; i++) {
			// Each step answers with status 3, the value these tests use for agreeing, and
			// supplies today's date for the confirm and valid dates.
			assertEquals("success", WebClient.login(approvers[i]).post("contract.do?actionmethod=approvereply", "instanceId", instance(trackId, i + 1),
					"opinionStatus", "3", "opinion", "同意", "buyerConfirmDate", day(0), "sellerConfirmDate", day(0), "contractValidDate", day(0), "contractStopDate", ""));
		}
		// After the last step, the contract is found by status 3 rather than by the draft flag.
		return WebClient.value("select contractMainId from cp_tbl_contract_main where status=3 and contractTitle='" + title + "'").toString();
	}

	@Test
	public void uploadProgressDownloadRemove() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		// Files under one uuid are numbered from 1 in upload order, so the two uploads get fileId
		// 1 and fileId 2.
		client.upload("upload.do?actionmethod=uploadforpay&uuid=u1", "一.txt", "第一个文件".getBytes("UTF-8"));
		assertTrue(client.get("upload.do?actionmethod=getprogress&uuid=u1").contains("\"isfinish\":1"));
		client.upload("upload.do?actionmethod=uploadforpay&uuid=u1", "二.txt", "第二个文件".getBytes("UTF-8"));
		assertTrue(client.get("upload.do?actionmethod=getlastuploadfile&uuid=u1").contains("\"realFileName\":\"二.txt\""));
		assertEquals("第一个文件", new String(client.send("upload.do?actionmethod=downloadfile&uuid=u1&fileId=1", null, null), "UTF-8"));
		assertEquals("第二个文件", new String(client.send("upload.do?actionmethod=downloadfile&uuid=u1&fileId=2", null, null), "UTF-8"));
		// After fileId 2 is removed, the last file reported falls back to fileId 1.
		assertEquals("success", client.get("upload.do?actionmethod=removefile&uuid=u1&fileId=2&flag=true"));
		assertTrue(client.get("upload.do?actionmethod=getlastuploadfile&uuid=u1").contains("\"fileId\":1"));
		// 一次提交几个小文件，各存一份
		String files = "";
		// Builds a raw multipart body with boundary b. Each part opens with --b, then its headers,
		// a blank line and its content, and --b-- closes the body.
		for (int i = 1; i <= 5; i++)
			files += "--b\r\nContent-Disposition: form-data; name=\"f" + i + "\"; filename=\"" + i + ".txt\"\r\n\r\n文件" + i + "\r\n";
		client.send("upload.do?actionmethod=uploadforpay&uuid=u3", (files + "--b--\r\n").getBytes("UTF-8"), "multipart/form-data; boundary=b");
		for (int i = 1; i <= 5; i++)
			assertEquals("文件" + i, new String(client.send("upload.do?actionmethod=downloadfile&uuid=u3&fileId=" + i, null, null), "UTF-8"));
		try {
			// Lowering this configuration value to 0 makes even this 12-byte UTF-8 text too large.
			// The finally block restores 10 so that later uploads work even if the assertion
			// fails.
			WebClient.update("update sys_tbl_sys_conf set confValue='0' where confId=57");
			client.upload("upload.do?actionmethod=uploadforpay&uuid=u2", "大.txt", "超过大小".getBytes("UTF-8"));
			assertTrue(client.get("upload.do?actionmethod=getprogress&uuid=u2").contains("上传失败，文件超过最大上传长度！"));
		} finally {
			WebClient.update("update sys_tbl_sys_conf set confValue='10' where confId=57");
		}
	}

	@Test
	public void sellerByCode() throws Exception {
		// The reply is the seller's id and name, joined by a comma.
		assertEquals("2,北京远航物流有限公司", WebClient.login("zhangsan").post("contract.do?actionmethod=getseller", "sellerCode", "S002"));
	}

	@Test
	public void draftsOfBothModelsAndDelete() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		String id = draft(client, "草稿一" + System.nanoTime(), "150000", PARTS);
		// The two instalments in PARTS become two sub rows, and the file uploaded in draft becomes
		// the contract's attachment.
		assertEquals(2L, ((Number) WebClient.value("select count(*) from cp_tbl_contract_sub where contractMainId=" + id)).longValue());
		assertEquals("合同.doc", WebClient.value("select attachName from cp_tbl_contract_attachment where contractMainId=" + id));
		// A 140000 total set against instalments of 60000 + 90000 = 150000 is refused with the
		// mismatch message.
		assertEquals("总金额月明细金额不相等！", client.post("contract.do?actionmethod=savedraft", "modelType", "2", "categoryId", "3", "sellerId", "2",
				"buyerId", "1", "contractType", "1", "outmoney", "140000", "outmoneyDX", "x", "payType", "1", "currencyId", "1", "contractTitle", "错误", "docContent3", PARTS));
		String title = "在线合同" + System.nanoTime();
		// The online model also takes font, indent, title type and body pieces. Its stored
		// contractContentTotal must contain the body text, the seller's name and the amount.
		assertEquals("success", client.post("contract.do?actionmethod=savedraft", "modelType", "2", "categoryId", "3", "sellerId", "2", "buyerId", "1",
				"contractType", "1", "outmoney", "8000", "outmoneyDX", "捌仟元整", "payType", "1", "currencyId", "1", "contractTitle", title,
				"docContent3", "2026年12月30日@@@签约后@@@8000@@@", "fontType", "宋体", "fontSize", "14", "indentNum", "2", "payTitleType", "1",
				"docContent1", "<p>第一条 服务内容</p>", "docContent2", "<p>第三条 违约责任</p>", "docAttachContent", ""));
		String html = (String) WebClient.value("select contractContentTotal from cp_tbl_contract_main where contractTitle='" + title + "'");
		assertTrue(html.contains("第一条 服务内容") && html.contains("北京远航物流有限公司") && html.contains("8000"));
		assertEquals("您无权删除此合同草稿！", WebClient.login("lisi").post("contract.do?actionmethod=draftdel", "contractId", id));
		// 重存草稿只替换本人的草稿
		String[] again = { "modelType", "1", "categoryId", "2", "sellerId", "1", "buyerId", "1", "contractType", "2", "contractTitle", title, "contractId" };
		assertEquals("您无权删除此合同草稿！", WebClient.login("lisi").post("contract.do?actionmethod=savedraft", concat(again, id)));
		String online = WebClient.value("select contractMainId from cp_tbl_contract_main where contractTitle='" + title + "'").toString();
		assertEquals("success", client.post("contract.do?actionmethod=savedraft", concat(again, online)));
		assertEquals(0L, ((Number) WebClient.value("select count(*) from cp_tbl_contract_main where contractMainId=" + online)).longValue());
		assertEquals("success", client.post("contract.do?actionmethod=draftdel", "contractId", id));
		// Deleting a draft keeps its row and sets its status to 8.
		assertEquals(8, ((Number) WebClient.value("select status from cp_tbl_contract_main where contractMainId=" + id)).intValue());
	}

	@Test
	public void approvalRuleAgreeReturnUndoDelete() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		String title = "审批合同" + System.nanoTime();
		String draftId = draft(client, title, "150000", PARTS);
		// 规则：超过10万元的合同审批人中须有王五
		assertEquals("合同金额超过10万元须经王五审批", client.post("contract.do?actionmethod=approvenew", "contractId", draftId, "trackStr", "P2,", "adminTrackStr", "P4"));
		String id = approved(client, title);
		String code = (String) WebClient.value("select ContractCode from cp_tbl_contract_main where contractMainId=" + id);
		// Contract codes are today's date as yyyyMMdd followed by six digits, 14 characters in
		// all.
		assertTrue(code, code.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{6}"));
		// The confirm date, sent as yyyy-MM-dd, is stored at midnight and read back as a timestamp
		// ending in .0.
		assertEquals(day(0) + " 00:00:00.0", WebClient.value("select buyerConfirmDate from cp_tbl_contract_main where contractMainId=" + id).toString());
		String trackId = WebClient.value("select trackId from cp_tbl_track where trackStatus=3 and trackTitle='" + title + "'").toString();
		// 下一位审批人收到的提醒指向自己的审批明细
		assertEquals(instance(trackId, 2), WebClient.value("select tipRelaId from oa_tbl_message_tip where tipRecieverId=3 and tipKey='contract.message.HaveSentToYou' and tipRelaId in (select instanceId from cp_tbl_track_instance where trackId=" + trackId + ")"));
		// Once the administrator step has agreed, undoing the request is refused.
		assertEquals("合同管理员已审核的申请不允许撤销！", client.post("contract.do?actionmethod=approveundo", "trackId", trackId));

		// 退回后删除；撤销后不能再撤销
		assertEquals("success", client.post("contract.do?actionmethod=approveupdate", "contractId", draftId, "trackStr", "P2,P3,", "adminTrackStr", "P4"));
		String returned = WebClient.value("select trackId from cp_tbl_track where trackStatus=1 and trackTitle='" + title + "'").toString();
		// An approver may answer only the step assigned to them, and only once the flow reaches
		// it, so both of these attempts are refused.
		assertEquals("您无权处理此申请！", WebClient.login("wangwu").post("contract.do?actionmethod=approvereply", "instanceId", instance(returned, 1), "opinionStatus", "4"));
		// 流程尚未到达王五
		assertEquals("您无权处理此申请！", WebClient.login("wangwu").post("contract.do?actionmethod=approvereply", "instanceId", instance(returned, 2), "opinionStatus", "3"));
		assertEquals("success", WebClient.login("lisi").post("contract.do?actionmethod=approvereply", "instanceId", instance(returned, 1), "opinionStatus", "4", "opinion", "金额有误"));
		// Returning the request with status 4 moves the track to status 4.
		assertEquals(4, ((Number) WebClient.value("select trackStatus from cp_tbl_track where trackId=" + returned)).intValue());
		String returnedContract = WebClient.value("select relaObjectId from cp_tbl_track where trackId=" + returned).toString();
		assertEquals("您无权删除该申请！", WebClient.login("lisi").post("contract.do?actionmethod=approveupdate", "contractId", returnedContract, "trackId", returned, "trackStr", "P2,P3,", "adminTrackStr", "P4"));
		assertEquals("您无权删除该申请！", WebClient.login("lisi").post("contract.do?actionmethod=approvedel", "trackId", returned));
		// Only the applicant may delete the returned request, and deleting it removes its step
		// instances.
		assertEquals("success", client.post("contract.do?actionmethod=approvedel", "trackId", returned));
		assertEquals(0L, ((Number) WebClient.value("select count(*) from cp_tbl_track_instance where trackId=" + returned)).longValue());
		assertEquals("success", client.post("contract.do?actionmethod=approvenew", "contractId", draftId, "trackStr", "P2,P3,", "adminTrackStr", "P4"));
		String undone = WebClient.value("select trackId from cp_tbl_track where trackStatus=1 and trackTitle='" + title + "'").toString();
		// A request can be undone once. Afterwards, approveupdate with its trackId removes the
		// track row.
		assertEquals("success", client.post("contract.do?actionmethod=approveundo", "trackId", undone));
		assertEquals("该申请已撤销，不允许重复撤销！", client.post("contract.do?actionmethod=approveundo", "trackId", undone));
		String undoneContract = WebClient.value("select relaObjectId from cp_tbl_track where trackId=" + undone).toString();
		assertEquals("success", client.post("contract.do?actionmethod=approveupdate", "contractId", undoneContract, "trackId", undone, "trackStr", "P2,P3,", "adminTrackStr", "P4"));
		assertEquals(0L, ((Number) WebClient.value("select count(*) from cp_tbl_track where trackId=" + undone)).longValue());
	}

	@Test
	public void payRequestApprovedUndoneDeletedAndAttachments() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		String title = "付款合同" + System.nanoTime();
		String id = approved(client, title);
		// The two sub rows are told apart by amount, 60000 and 90000.
		String first = WebClient.value("select contractSubId from cp_tbl_contract_sub where payMoney=60000 and contractMainId=" + id).toString();
		String second = WebClient.value("select contractSubId from cp_tbl_contract_sub where payMoney=90000 and contractMainId=" + id).toString();
		client.upload("upload.do?actionmethod=uploadforpay&uuid=p1", "发票.txt", "发票扫描件".getBytes("UTF-8"));
		// pay ends with the payDate key for concat to complete. Index 13 holds the contractSubId
		// value, which is later swapped for the second instalment.
		String[] pay = { "trackStr", "P2,", "adminTrackStr", "P5", "payMemo", "首付", "payUsage", "设备款", "payMoneyDx", "陆万元整", "uuid", "p1", "contractSubId", first, "payDate" };
		// A planned date 91 days ahead is refused and one 10 days ahead is accepted. A second
		// request on the same instalment is refused, and the instalment's payStatus becomes 1.
		assertEquals("计划付款日期超出允许的范围！", client.post("contract.do?actionmethod=paynew", concat(pay, day(91))));
		assertEquals("success", client.post("contract.do?actionmethod=paynew", concat(pay, day(10))));
		assertEquals("这一笔款项已有人发出合同支出申请，不可以重复申请！", client.post("contract.do?actionmethod=paynew", concat(pay, day(10))));
		assertEquals(1, ((Number) WebClient.value("select payStatus from cp_tbl_contract_sub where contractSubId=" + first)).intValue());
		String trackId = WebClient.value("select trackId from cp_tbl_paysheet where contractSubId=" + first).toString();
		// Step 2 cannot be answered before step 1. The final step also names the cashier, which is
		// stored as cashierEmpId 6.
		assertEquals("您无权处理此申请！", WebClient.login("qianqi").post("contract.do?actionmethod=payreply", "instanceId", instance(trackId, 2), "opinionStatus", "3", "cashierEmpId", "6"));
		assertEquals("success", WebClient.login("lisi").post("contract.do?actionmethod=payreply", "instanceId", instance(trackId, 1), "opinionStatus", "3", "opinion", "同意"));
		assertEquals("success", WebClient.login("qianqi").post("contract.do?actionmethod=payreply", "instanceId", instance(trackId, 2), "opinionStatus", "3", "opinion", "同意", "cashierEmpId", "6"));
		assertEquals(6, ((Number) WebClient.value("select cashierEmpId from cp_tbl_paysheet where contractSubId=" + first)).intValue());
		// The invoice uploaded under uuid p1 is saved as the pay sheet's attachment and downloads
		// unchanged, as does the contract file saved with the draft.
		String attachId = WebClient.value("select a.id from cp_tbl_pay_sheet_attachment a join cp_tbl_paysheet p on p.paysheetId=a.paySheetId where p.contractSubId=" + first).toString();
		assertEquals("发票扫描件", new String(client.send("contract.do?actionmethod=downloadpayattach&attachId=" + attachId, null, null), "UTF-8"));
		String contractAttach = WebClient.value("select id from cp_tbl_contract_attachment where contractMainId=" + id).toString();
		assertEquals("合同正文", new String(client.send("contract.do?actionmethod=downloadattach&attachId=" + contractAttach, null, null), "UTF-8"));

		pay[13] = second;
		assertEquals("success", client.post("contract.do?actionmethod=paynew", concat(pay, day(10))));
		String undone = WebClient.value("select trackId from cp_tbl_paysheet where contractSubId=" + second).toString();
		// Undoing the request sets the instalment's payStatus back to 0.
		assertEquals("success", client.post("contract.do?actionmethod=payundo", "trackId", undone));
		assertEquals(0, ((Number) WebClient.value("select payStatus from cp_tbl_contract_sub where contractSubId=" + second)).intValue());
		// resend appends the trackId key, so passing the undone track resubmits it. Another user
		// is refused, and the owner's resubmission gets a new trackId, which is read again before
		// the undo and delete.
		String[] resend = concat(concat(pay, day(10)), "trackId");
		assertEquals("您无权删除该申请！", WebClient.login("lisi").post("contract.do?actionmethod=paynew", concat(resend, undone)));
		assertEquals("success", client.post("contract.do?actionmethod=paynew", concat(resend, undone)));
		undone = WebClient.value("select trackId from cp_tbl_paysheet where contractSubId=" + second).toString();
		assertEquals("success", client.post("contract.do?actionmethod=payundo", "trackId", undone));
		assertEquals("success", client.post("contract.do?actionmethod=paydel", "trackId", undone));
		// After the delete, no pay sheet remains for the instalment.
		assertEquals(0L, ((Number) WebClient.value("select count(*) from cp_tbl_paysheet where contractSubId=" + second)).longValue());
	}

	/**
	 * Returns a new array one element longer and leaves params unchanged, so shared key lists such
	 * as pay can be reused with different last values.
	 */
	private static String[] concat(String[] params, String last) {
		String[] all = new String[params.length + 1];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = last;
		return all;
	}

	@Test
	public void stopContractsAndHelp() throws Exception {
		WebClient client = WebClient.login("zhangsan");
		WebClient admin = WebClient.login("zhaoliu");
		String paying = approved(client, "终止合同一" + System.nanoTime());
		String sub = WebClient.value("select contractSubId from cp_tbl_contract_sub where payMoney=60000 and contractMainId=" + paying).toString();
		assertEquals("success", client.post("contract.do?actionmethod=paynew", "contractSubId", sub, "trackStr", "P2,", "adminTrackStr", "P5", "payDate", day(5), "payMoneyDx", "陆万元整"));
		// Only a contract administrator may stop a contract.
		assertEquals("本功能只能由合同管理员执行，您没有权限使用本功能！", client.post("contract.do?actionmethod=stop", "contractId", paying, "stopType", "6", "undoCause", "1"));
		// A pay request that has been sent but not yet paid blocks termination of its contract.
		assertTrue(admin.post("contract.do?actionmethod=stop", "contractId", paying, "stopType", "6", "undoCause", "1").endsWith("号合同中存在已发出申请、但没有完成付款的合同支出申请，不可以终止！"));
		String free = approved(client, "终止合同二" + System.nanoTime());
		// A contract without open pay requests stops: its status becomes 6 and the cause id and
		// text are stored, and stopping it again is refused.
		assertEquals("success", admin.post("contract.do?actionmethod=stop", "contractId", free, "stopType", "6", "undoCause", "2", "undoCauseDesc", "双方协商解除"));
		Object[] row = WebClient.rows("select status, undoCauseId, undoCauseDesc from cp_tbl_contract_main where contractMainId=" + free).get(0);
		assertEquals("6 2 双方协商解除", row[0] + " " + row[1] + " " + row[2]);
		assertTrue(admin.post("contract.do?actionmethod=stop", "contractId", free, "stopType", "6", "undoCause", "2").endsWith("号合同已终止，不可以再执行本操作！"));
		// 没有付款明细的合同也记下终止原因
		long bare = System.nanoTime() % 1000000000000L * 10;
		// The row is inserted straight into the table with status 3, so the stop call sees an
		// effective contract that has no instalment rows.
		WebClient.update("insert into cp_tbl_contract_main (contractMainId, contractTitle, ContractCode, contractTotal, contractTotalCap, createTime, contractType, payTypeId, currencyId, modifyTime, status, sellerId, contractCategoryId, buyerId, employeeId, createEmployeeId, departmentId, createDepartmentId, isDraft, modelType, trackId, undoCauseId) values ("
				+ bare + ", '无明细合同', 'HT" + bare + "', 0, '', now(), 2, 2, 1, now(), 3, 1, 2, 1, 1, 1, 4, 4, 0, 1, 0, 0)");
		assertEquals("success", admin.post("contract.do?actionmethod=stop", "contractId", String.valueOf(bare), "stopType", "6", "undoCause", "3"));
		assertEquals(3, ((Number) WebClient.value("select undoCauseId from cp_tbl_contract_main where contractMainId=" + bare)).intValue());
		assertTrue(new String(client.send("contract.do?actionmethod=downloadhelp", null, null), "UTF-8").contains("付款审批及预算系统使用教程"));
	}
}
