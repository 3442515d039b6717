/*
 * Handles the servlet requests of a purchase-contract workflow: saving and deleting drafts,
 * sending contracts and installment payments through approval chains, approving or returning each
 * step, cancelling, deleting, terminating contracts, and streaming stored files. Each public
 * method reads request parameters and the session attributes "session_employee", "bundle" and
 * "session_role". It loads entities through DAOs, changes them inside one Hibernate transaction
 * and answers through renderText with "success", "fail" or a user message. An approval is a Track
 * that owns TrackInstance rows chained by parentId and ending in an admin instance. approvenew and
 * paynew build that chain, and approvereply and payreply advance it one instance per call. The
 * expected order is draftsave, then approvenew, then approvereply until the admin approves and the
 * contract reaches status 3, and only then paynew and payreply for each installment.
 */
package org.britenor.cp.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.sequence.SequenceNumberException;
import com.welvitor.common.util.ContractUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.MathUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.UUIDUtil;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.sysadmin.dao.hibernate.SellCorpDAO;
import com.sysadmin.domain.SellCorp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sourceforge.jeval.Evaluator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateUtils;
import org.britenor.cc.dao.ProviderDAO;
import org.britenor.cc.domain.Provider;
import org.britenor.cp.dao.hibernate.ContractAttachmentDAO;
import org.britenor.cp.dao.hibernate.ContractCategoryDAO;
import org.britenor.cp.dao.hibernate.ContractMainDAO;
import org.britenor.cp.dao.hibernate.ContractSubDAO;
import org.britenor.cp.dao.hibernate.PaySheetAttachmentDAO;
import org.britenor.cp.dao.hibernate.PaySheetDAO;
import org.britenor.cp.dao.hibernate.PayTypeDAO;
import org.britenor.cp.dao.hibernate.TrackDAO;
import org.britenor.cp.dao.hibernate.TrackInstanceDAO;
import org.britenor.cp.dao.hibernate.TrackRuleDAO;
import org.britenor.cp.domain.CPRole;
import org.britenor.cp.domain.ContractAttachment;
import org.britenor.cp.domain.ContractCategory;
import org.britenor.cp.domain.ContractMain;
import org.britenor.cp.domain.ContractSub;
import org.britenor.cp.domain.PaySheet;
import org.britenor.cp.domain.PaySheetAttachment;
import org.britenor.cp.domain.PayType;
import org.britenor.cp.domain.Track;
import org.britenor.cp.domain.TrackInstance;
import org.britenor.cp.domain.TrackRule;
import org.britenor.fi.dao.CurrencyDAO;
import org.britenor.fi.domain.Currency;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * A new instance is built for each request; the request and response passed to the constructor are
 * what every method below reads parameters from and writes its text or file reply to.
 */
public class ContractBusiness extends AbstractBusiness {
	public ContractBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Builds a new draft contract from the form and saves it with isDraft 1, status 0, trackId 0
	 * and an empty contract code. When contractId is given, the earlier draft is deleted in the
	 * same transaction and replaced by the new one, not updated. contractType "1" carries a
	 * payment schedule and a total that must agree with each other. Any other contract type is
	 * saved with total 0 and an empty amount-in-words field.
	 */
	public void draftsave() {
		try {
			String modelType = request.getParameter("modelType");
			String contractId = request.getParameter("contractId");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();

			ProviderDAO provdao = new ProviderDAO();
			SellCorpDAO selldao = new SellCorpDAO();
			ContractMainDAO maindao = new ContractMainDAO();
			ContractCategoryDAO categorydao = new ContractCategoryDAO();
			PayTypeDAO payTypeDao = new PayTypeDAO();
			CurrencyDAO currencydao = new CurrencyDAO();
			Session session = maindao.getSession();
			Transaction tx = session.beginTransaction();

			// A previous draft may be removed only by the employee it belongs to and only while it
			// is still a draft; a formal contract has isDraft 0 and is refused.
			if (!ValidateUtil.isNull(contractId)) {
				// 创建新的合同草稿时删除原有的合同
				ContractMain _contract = maindao.findById(Long.valueOf(contractId));
				if (_contract.getEmployee().getEmpId().intValue() != self.getEmpId().intValue()) {
					renderText("您无权删除此合同草稿！");
					return;
				}
				if (_contract.getIsDraft().shortValue() == 0) {
					renderText("正式合同不允许删除！");
					return;
				}
				// The delete is only queued in the session here. It reaches the database at the
				// commit further down, so an early return below leaves the old draft in place.
				session.delete(_contract);
			}

			String categoryId = request.getParameter("categoryId");
			// categoryId, sellerId and buyerId must parse as numbers. Bad or missing values throw,
			// and the catch block answers "fail".
			ContractCategory category = categorydao.findById(Integer.valueOf(categoryId));

			String sellerId = request.getParameter("sellerId");
			Provider sellerbean = provdao.findById(Long.valueOf(sellerId));

			String buyerId = request.getParameter("buyerId");
			SellCorp buyerbean = selldao.findById(Integer.valueOf(buyerId));

			String contractType = request.getParameter("contractType");

			ContractMain main = new ContractMain();
			main.setContractMainId(UUIDUtil.getLongId());
			main.setContractType(Short.valueOf(contractType));
			if ("1".equals(contractType)) {// 正常合同
				// 检查月明细的金额是否和总金额相等
				String docContent3 = request.getParameter("docContent3");
				// docContent3 holds the monthly schedule. Rows are separated by "<br><br>", and
				// each row has four "@@@"-separated fields: pay date, condition, amount and memo.
				String[] contractSubArray = docContent3.split("<br><br>");
				String outmoney = request.getParameter("outmoney");
				String outmoneyDX = request.getParameter("outmoneyDX").replaceAll(" ", "");
				String payType = request.getParameter("payType");
				String currencyId = request.getParameter("currencyId");
				double paymoneyTotal = 0;

				for (int i = 0; i < contractSubArray.length; i++) {
					ContractSub sub = new ContractSub();
					sub.setContractSubId(UUIDUtil.getLongId());
					String contractSubStr = contractSubArray[i];
					// The limit -1 keeps trailing empty fields. A row whose memo is empty, ending
					// in "@@@", still yields four elements; without it the array would have three
					// and index 3 would throw.
					String[] contractSubStrArray = contractSubStr.split("@@@", -1);
					String payDate = contractSubStrArray[0];
					// The date uses the Chinese year, month and day markers. The first two become
					// "-" and the day marker is dropped, which gives the y-m-d form that
					// java.sql.Date.valueOf below requires. Any other format throws
					// IllegalArgumentException and ends in "fail".
					payDate = payDate.replace("年", "-").replace("月", "-").replace("日", "");
					String payCondition = contractSubStrArray[1];
					String payMoney = contractSubStrArray[2];
					String payMemo = contractSubStrArray[3];

					sub.setContractMain(main);
					sub.setPayCondition(payCondition);
					sub.setPayDate(java.sql.Date.valueOf(payDate));
					sub.setPayMemo(payMemo);
					sub.setPayMoney(Double.valueOf(payMoney));
					sub.setPayStatus((short) 0);
					// The running total is used only for the equality check against outmoney after
					// the loop.
					paymoneyTotal = MathUtil.add(paymoneyTotal, Double.valueOf(payMoney));
					main.getContractSubs().add(sub);
				}

				main.setContractTotal(Double.valueOf(outmoney));
				main.setContractTotalCap(outmoneyDX);
				main.setContractType(Short.valueOf(contractType));

				PayType payTypeObj = payTypeDao.findById(Integer.valueOf(payType));
				Currency currency = currencydao.findById(Long.valueOf(currencyId));
				main.setPayType(payTypeObj);
				main.setCurrency(currency);
				// The comparison is exact. Rows of 300 and 700 against an outmoney of 1000 pass,
				// while 300 and 600 produce the mismatch message and return before anything is
				// saved or committed.
				if (paymoneyTotal != Double.valueOf(outmoney).doubleValue()) {
					renderText("总金额月明细金额不相等！");
					return;
				}

				// 如果是使用上传附件的合同草稿,检查合同附件是否上传
				if ("1".equals(modelType)) {
					// Attachments come from the UploadSessionManager stored in the HTTP session
					// under "upload_" plus the uuid parameter. When no such manager exists, the
					// list simply stays empty.
					String uuid = request.getParameter("uuid");
					UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);

					if (uploadmanager != null) {
						List<UploadFile> filelist = uploadmanager.getUploadfilelist();
						if (filelist.size() > 0) {
							for (UploadFile uploadFile : filelist) {
								ContractAttachment attach = new ContractAttachment();
								attach.setId(UUIDUtil.getLongId());
								// The absolute server path is stored as attachUrl. downloadattach
								// later opens exactly this path, so the file must stay where the
								// upload left it.
								attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
								attach.setAttachName(uploadFile.getRealFileName());
								attach.setCreateTime(now);
								attach.setContractMain(main);
								main.getContractAttachments().add(attach);
							}
						}
					}
					// A contract of modelType 1 is defined by its uploaded file, so saving without
					// at least one attachment is refused.
					if (main.getContractAttachments().size() == 0) {
						renderText("请上传合同文件！");
						return;
					}
				} else if ("2".equals(modelType)) {
					// 使用在线编辑的参数
					String fontType = request.getParameter("fontType");
					// Font and indentation settings only shape the generated schedule HTML.
					// indentNum must parse as an integer or the request fails.
					String fontSize = request.getParameter("fontSize");
					String indentNum = request.getParameter("indentNum");
					String payTitleType = request.getParameter("payTitleType");

					// 格式化合同抬头
					String contractTitle = request.getParameter("contractTitle");
					contractTitle = "<p align=center style='font-size:22px;'><b>" + contractTitle + "</b></p>";
					// 合同类别及合同编号
					String contractCategory = "<p align=right> 合同类别：" + category.getCategoryName() + "　　　合同编号：</p>";
					// 甲方名称
					String buyer = "甲方：" + buyerbean.getCorpName();
					// 乙方名称
					String seller = "乙方：" + sellerbean.getCorpName();

					// html格式的合同正文
					String docContent4 = "";
					String docContent1 = request.getParameter("docContent1");
					String docContent2 = request.getParameter("docContent2");

					// 替换合同月明细部分
					String contractPayHtml = "";
					// The raw docContent3 schedule and the totals are rendered into HTML by
					// ContractUtil. That HTML is stored as content3 and is also spliced into the
					// full contract text below.
					contractPayHtml = ContractUtil.getContractPay(outmoney, outmoneyDX, payTypeObj.getPayTypeName(), currency.getName(), docContent3,
							fontType, fontSize, Integer.valueOf(indentNum), payTitleType);

					// 生成合同甲乙方及落款部分
					String title = "<p><b>" + buyer + "</b></p>" + "<p><b>" + seller + "</b></p>";
					// The footer is built from both parties. It closes the main text and is also
					// appended to non-empty additional terms, so both documents end with the same
					// signature block.
					String contractFoot = ContractUtil.getContractFoot(buyerbean, sellerbean);

					// 生成合同的附加条款部分
					String docAttachContent = request.getParameter("docAttachContent");
					if (docAttachContent == null || "".equals(docAttachContent)) {
						docAttachContent = "";
					} else {
						// Editor filler is stripped only to test for real text; the stored value
						// keeps its markup. For example, "<p>&nbsp;</p><br>" strips to "" and is
						// saved as empty, while any visible text keeps the original HTML in
						// content4 and adds the footer to the attached content.
						String tmpContent = docAttachContent.replaceAll("&nbsp;", "").replaceAll("<br>", "").replaceAll("<p>", "").replaceAll("</p>", "");
						if ("".equals(tmpContent)) {
							docAttachContent = "";
						} else {
							docContent4 = docAttachContent;
							docAttachContent = docAttachContent + contractFoot;
						}
					}
					// The complete document is assembled in this fixed order: title, category
					// line, parties, content1, payment HTML, content2, footer. The category line
					// ends in an empty number label, and approvereply later inserts the generated
					// contract code after the first occurrence of that label.
					String htmlStr = contractTitle + contractCategory + title + docContent1 + contractPayHtml + docContent2 + contractFoot;
					main.setContractContentTotal(htmlStr);// 合同总内容
					main.setContractContent1(docContent1);
					main.setContractContent2(docContent2);
					main.setContractContent3(contractPayHtml);
					main.setContractContent4(docContent4);
					main.setContractAttachContent(docAttachContent);

				}
			} else {
				main.setContractTotal(Double.valueOf(0));
				main.setContractTotalCap("");
			}

			// modelType is parsed for every contract type, so a request without it throws and
			// answers "fail".
			main.setModelType(Short.valueOf(modelType));
			// trackId 0 marks a draft with no approval Track yet; approvenew sets the real Track
			// id on the formal copy.
			main.setTrackId(0l);
			main.setContractCode("");
			main.setBuyer(buyerbean);
			main.setSeller(sellerbean);
			main.setContractTitle(request.getParameter("contractTitle"));
			main.setContractCategory(category);
			main.setStatus((short) 0);
			main.setIsDraft((short) 1);
			main.setEmployee(self);
			main.setCreateEmployee(self);
			main.setDepartment(self.getOaTblDepartment());
			main.setCreateDepartment(self.getOaTblDepartment());
			main.setCreateTime(now);
			main.setModifyTime(now);
			main.setUndoCauseId(0);

			// Saving the new draft and the earlier delete become visible together at this single
			// commit.
			session.save(main);
			tx.commit();
			renderText("success");
		} catch (Exception e) {
			e.printStackTrace();
			renderText("fail");
		}
	}

	/**
	 * Marks a draft as deleted by setting status 8 and a new modify time; the row itself is kept.
	 * The ownership and still-a-draft checks match the ones draftsave applies before replacing a
	 * draft.
	 */
	public void draftdel() {
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String contractId = request.getParameter("contractId");
			ContractMainDAO contractdao = new ContractMainDAO();
			ContractMain contract = contractdao.findById(Long.valueOf(contractId));

			if (contract.getEmployee().getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText("您无权删除此合同草稿！");
				return;
			}
			if (contract.getIsDraft().shortValue() == 0) {
				renderText("正式合同不允许删除！");
				return;
			}
			contract.setStatus((short) 8);
			contract.setModifyTime(now);
			contractdao.save(contract);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Turns a draft or a returned contract into a formal contract under approval. It first checks
	 * the active approval rules against the chosen approvers. It then saves a copy of the contract
	 * with status 1, together with a new Track whose instance chain is built from trackStr and
	 * adminTrackStr. When trackId is given, this is a resubmission, and the source contract and
	 * its old Track are deleted in the same transaction.
	 */
	public void approvenew() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			String trackId = request.getParameter("trackId");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();

			TrackDAO trackdao = new TrackDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			TrackRuleDAO ruledao = new TrackRuleDAO();
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			ContractMainDAO maindao = new ContractMainDAO();
			// Step1.控制串、条件串验证
			String trackStr = request.getParameter("trackStr");
			String adminTrackStr = request.getParameter("adminTrackStr");
			String contractId = request.getParameter("contractId");
			String trackDesc = request.getParameter("trackDesc");

			ContractMain contract = maindao.findById(Long.valueOf(contractId));
			// Builds an HQL filter over the requester, every approver in trackStr and the admin.
			// Each comma-separated trackStr entry loses its first character before being parsed as
			// an employee id, so "x12,x34" yields ids 12 and 34. adminTrackStr holds one entry
			// treated the same way.
			String trackEmpCondition = "(emp.empId=" + self.getEmpId();
			for (String empId : trackStr.split(",")) {
				empId = empId.substring(1);
				trackEmpCondition = trackEmpCondition + " or emp.empId=" + Integer.valueOf(empId);
			}
			String adminId = adminTrackStr.substring(1);
			trackEmpCondition = trackEmpCondition + "or emp.empId=" + Integer.valueOf(adminId) + " )";

			// Only rules tied to 'contract' with useStatus 0 are checked, in ruleCode order. The
			// first rule that fails sends its name back as the reply, and nothing is committed.
			String hql_trackrule = "from org.britenor.cp.domain.TrackRule as rule where rule.relaObject='contract' and useStatus=0 order by ruleCode";
			List<TrackRule> rulelist = ruledao.queryByHQL(hql_trackrule);
			for (TrackRule rule : rulelist) {
				String bizExp = "";
				QueryTemplate biztemplate = templatedao.findById(rule.getBizTemplateId());
				Iterator<QueryTemplateItem> biziter = biztemplate.getTemplateItems().iterator();
				// The business condition is the AND-style chain of the template items' expressions
				// wrapped as "(1==1 ...)". The placeholders are then replaced with the requester's
				// department id, the contract total and the category id. A rule applies only when
				// jEval evaluates the result to the string "1.0", meaning true.
				bizExp = "(1==1 ";
				while (biziter.hasNext()) {
					QueryTemplateItem item = biziter.next();
					bizExp = bizExp + item.toEXP();
				}
				bizExp = bizExp + ")";
				bizExp = bizExp.replaceAll("@createDepartment.deptId", self.getOaTblDepartment().getDeptId().toString());
				bizExp = bizExp.replaceAll("@contractTotal", contract.getContractTotal().toString());
				bizExp = bizExp.replaceAll("@contractCategory.categoryId", contract.getContractCategory().getCategoryId().toString());

				Evaluator evaluator = new Evaluator();
				if ("1.0".equals(evaluator.evaluate(bizExp))) {
					String userHQL = "";
					QueryTemplate usertemplate = templatedao.findById(rule.getUserTemplateId());
					Iterator<QueryTemplateItem> useriter = usertemplate.getTemplateItems().iterator();
					userHQL = "(1=1 ";
					while (useriter.hasNext()) {
						QueryTemplateItem item = useriter.next();
						userHQL = userHQL + item.toHQL();
					}
					userHQL = userHQL + ") ";
					// 处理从主表HQL转换到人员表HQL时的别名问题
					userHQL = userHQL.replaceAll("empfile.oaTblEmployee", "emp");

					// Counts how many of the chain's employees, including the requester, satisfy
					// the rule's user template. The item HQL refers to an employee-file alias,
					// which is renamed to emp so that it fits this query on Employee.
					userHQL = "select count(*) from com.drasario.domain.Employee as emp where " + trackEmpCondition + " and " + userHQL;
					int userCount = empdao.queryCountByHQL(userHQL);
					// constraintType 1 means at least one chain member must match, so a count of 0
					// rejects the request. Any other type means no member may match, so any count
					// above 0 rejects it.
					if (rule.getConstraintType().shortValue() == 1) {
						// 按规则进行检查
						if (userCount == 0) {
							renderText(rule.getRuleName());
							return;
						}
					} else {
						// 反规则进行检查
						if (userCount > 0) {
							renderText(rule.getRuleName());
							return;
						}
					}
				}

			}

			// =========================================================
			// Step2:复制合同对象
			// =========================================================
			ContractMain _contract = new ContractMain();
			// Commons BeanUtils takes the destination first. The shallow copy would share the
			// source's child sets, so fresh sets replace them. Each schedule row and attachment is
			// then copied with a new id and pointed at the copy, leaving the source contract's
			// rows untouched.
			BeanUtils.copyProperties(_contract, contract);
			_contract.setContractMainId(UUIDUtil.getLongId());
			_contract.setCreateDepartment(self.getOaTblDepartment());
			_contract.setDepartment(self.getOaTblDepartment());
			_contract.setContractSubs(new HashSet<ContractSub>());
			_contract.setContractAttachments(new HashSet<ContractAttachment>(0));
			// The copy becomes the formal contract: status 1 and isDraft 0, owned by the
			// requester's current department.
			_contract.setStatus((short) 1);
			_contract.setIsDraft((short) 0);
			_contract.setModifyTime(now);
			for (ContractSub sub : contract.getContractSubs()) {
				ContractSub _sub = new ContractSub();
				BeanUtils.copyProperties(_sub, sub);
				_sub.setContractSubId(UUIDUtil.getLongId());
				_sub.setContractMain(_contract);
				_contract.getContractSubs().add(_sub);
			}
			for (ContractAttachment attach : contract.getContractAttachments()) {
				ContractAttachment _attach = new ContractAttachment();
				BeanUtils.copyProperties(_attach, attach);
				_attach.setId(UUIDUtil.getLongId());
				_attach.setContractMain(_contract);
				_contract.getContractAttachments().add(_attach);
			}

			// 生成申请对象、申请明细对象
			Track track = new Track();
			track.setCreateEmp(self);
			track.setCreateTime(now);
			track.setModifyTime(now);
			track.setTrackStr(trackStr);
			track.setAdminTrackStr(adminTrackStr);
			track.setRelaObject("contract");
			track.setTrackId(UUIDUtil.getLongId());
			track.setRelaObjectId(_contract.getContractMainId());
			track.setTrackTitle(contract.getContractTitle());
			track.setTrackDesc(trackDesc);
			track.setTrackStatus((short) 1);
			track.setTagFlag((short) 0);

			// Each trackStr entry becomes one instance. trackNo counts up from 1, and parentId
			// holds the previous instance's id, starting at 0. For "x12,x34" the result is x12
			// (no. 1, parent 0), x34 (no. 2, parent = x12's id), and then the admin instance (no.
			// 3, parent = x34's id). approvereply follows this link to find the next approver.
			int trackNo = 1;
			long parentId = 0;
			for (String empId : trackStr.split(",")) {
				empId = empId.substring(1);
				TrackInstance instance = new TrackInstance();
				instance.setInstanceId(UUIDUtil.getLongId());
				instance.setCreateTime(now);
				instance.setModifyTime(now);
				instance.setInstanceEmp(empdao.findById(Integer.valueOf(empId)));
				instance.setIsAdmin((short) 0);
				instance.setTrack(track);
				instance.setTrackNo(trackNo);
				instance.setParentId(parentId);
				instance.setTagFlag((short) 0);
				parentId = instance.getInstanceId();
				// Only the first entry satisfies this test, so only the first approver starts
				// active with status 1 and receives a message tip. Every later instance waits with
				// status 0 until the previous one approves.
				if (instance.getParentId().longValue() == 0 && instance.getTrackNo().intValue() == 1) {
					instance.setInstanceStatus((short) 1);
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(self.getEmpName() + "给您发送了采购合同申请【" + track.getTrackTitle() + "】，请处理 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("contract.message.HaveSentToYou");
					msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 1);
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
					session.save(msgtip);
				} else {
					instance.setInstanceStatus((short) 0);
				}
				track.getTrackInstances().add(instance);
				trackNo++;
			}
			// The admin instance always closes the chain with isAdmin 1. approvereply treats its
			// approval as final and gives the contract its code and dates there.
			TrackInstance instance = new TrackInstance();
			instance.setInstanceId(UUIDUtil.getLongId());
			instance.setCreateTime(now);
			instance.setModifyTime(now);
			instance.setInstanceEmp(empdao.findById(Integer.valueOf(adminId)));
			instance.setIsAdmin((short) 1);
			instance.setInstanceStatus((short) 0);
			instance.setTagFlag((short) 0);
			instance.setTrack(track);
			instance.setTrackNo(trackNo);
			instance.setParentId(parentId);
			track.getTrackInstances().add(instance);
			session.save(track);
			// The Track id is copied onto the contract so that the contract and its approval can
			// be found from each other.
			_contract.setTrackId(track.getTrackId());

			session.save(_contract);

			// =========================================================
			// Step3:重新提交时删除原合同及原申请，然后提交事务
			// =========================================================
			if (!ValidateUtil.isNull(trackId)) {
				Track _track = trackdao.findById(Long.valueOf(trackId));
				if (_track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()
						|| _track.getTrackStatus().shortValue() == 1 || _track.getTrackStatus().shortValue() == 3
						|| _track.getRelaObjectId().longValue() != contract.getContractMainId().longValue()) {
					renderText(bundle.getString("common.message.NoAuthToDel"));
					return;
				}
				session.delete(contract);
				session.delete(_track);
			}
			tx.commit();
			renderText("success");
			return;
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Resubmitting an edited contract follows exactly the same path as a first submission;
	 * approvenew tells them apart by whether a trackId parameter is present.
	 */
	public void approveupdate() {
		approvenew();
	}

	/**
	 * Records one approver's decision on a contract Track. "3" approves and "4" returns. Any other
	 * opinionStatus only updates the instance's modify time. An approval either activates the next
	 * instance in the chain or, when given by the admin, finalizes the contract with its dates,
	 * code and Track status 3.
	 */
	public void approvereply() {
		try {
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();

			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			Session session = instancedao.getSession();
			Transaction tx = session.beginTransaction();

			TrackInstance instance = instancedao.findById(Long.valueOf(instanceId));
			if (instance == null) {
				renderText("此申请已撤销后被删除！");
				return;
			}
			// Status 0 means the chain has not reached this instance yet. Together with the next
			// check, only an instance in status 1 or 2 that belongs to the current employee can
			// act.
			if (instance.getInstanceEmp().getEmpId().intValue() != self.getEmpId().intValue() || instance.getInstanceStatus().shortValue() == 0) {
				renderText("您无权处理此申请！");
				return;
			}
			if (instance.getInstanceStatus().shortValue() > 2) {
				renderText("此申请已处理完成，不允许重复处理！");
				return;
			}

			Track track = instance.getTrack();
			// A Track that was cancelled (12), returned (4) or finished (3) can no longer be acted
			// on, even when this instance is still open.
			if (track.getTrackStatus().shortValue() != 1) {
				renderText("该申请已被申请人撤销，不可以再处理！");
				return;
			}

			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");
			if ("3".equals(opinionStatus)) {
				instance.setOpinion(opinion);
				instance.setInstanceStatus((short) 3);

				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName() + "审批通过了您的采购合同申请【" + track.getTrackTitle() + "】，请查阅");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("contract.message.HaveApprovedYourRequest");
				msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);
				msgtip.setTipType((short) 2);
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

				session.save(msgtip);
			} else if ("4".equals(opinionStatus)) {
				// 如果是退回申请，还要处理申请单主表的状态
				instance.setOpinion(opinion);
				instance.setInstanceStatus((short) 4);
				// A return ends the whole Track with status 4, so later instances are never
				// activated. approvedel and a resubmission through approvenew accept a Track in
				// this state.
				track.setTrackStatus((short) 4);
				track.setModifyTime(now);
				session.save(track);

				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName() + "退回了您的采购合同申请【" + track.getTrackTitle() + "】 ");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("contract.message.HaveReturnedYourRequest");
				msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);
				msgtip.setTipType((short) 24);
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

				session.save(msgtip);
			}
			instance.setModifyTime(now);
			session.save(instance);

			// 如果审批通过，通知后续人员使用
			if (instance.getInstanceStatus().shortValue() == 3) {
				if (instance.getIsAdmin().shortValue() == 1) {
					// 如果是管理员同意，则确定合同各日期并生成合同编号
					String spanStr = "<span style='font-size:12.0pt;font-family:宋体;mso-ascii-font-family:\"Times New Roman\";mso-hansi-font-family:\"Times New Roman\"'>";
					String pStr = "<p class=MsoNormal align=left style='text-align:left'>";
					ContractMainDAO contractdao = new ContractMainDAO();

					// The four dates are expected in yyyy-mm-dd form for java.sql.Date.valueOf. An
					// empty stop date is replaced by a far-future sentinel, so the contract has no
					// practical end.
					String buyerConfirmDate = request.getParameter("buyerConfirmDate");
					String sellerConfirmDate = request.getParameter("sellerConfirmDate");
					String contractValidDate = request.getParameter("contractValidDate");
					String contractStopDate = request.getParameter("contractStopDate");
					ContractMain contract = contractdao.findById(instance.getTrack().getRelaObjectId());
					contract.setBuyerConfirmDate(java.sql.Date.valueOf(buyerConfirmDate));
					contract.setSellerConfirmDate(java.sql.Date.valueOf(sellerConfirmDate));
					contract.setContractValidDate(java.sql.Date.valueOf(contractValidDate));
					if (ValidateUtil.isNull(contractStopDate)) {
						contractStopDate = "9999-12-31";
					}
					contract.setContractStopDate(java.sql.Date.valueOf(contractStopDate));
					// Status 3 marks an approved contract. paynew accepts payment requests only in
					// this status, and stop accepts termination only in this status.
					contract.setStatus((short) 3);
					String contractCode = contractdao.generateContractCode();

					// Only online-edited contracts (modelType 2) have stored HTML. In that HTML
					// the hidden buyerConfirmDate and sellerConfirmDate marker spans are replaced
					// by visible signing-date paragraphs, in both the main text and any additional
					// terms.
					if (contract.getModelType().shortValue() == 2) {
						// 替换内容控制签订日期
						String contractHTML = contract.getContractContentTotal();
						contractHTML = contractHTML.replace("<span style='display:none'>buyerConfirmDate</span>",
								pStr + spanStr + "签订日期：" + FormatUtil.formatDate("yyyy年MM月dd日", contract.getBuyerConfirmDate()) + "</span></p>");
						contractHTML = contractHTML.replace("<span style='display:none'>sellerConfirmDate</span>",
								pStr + spanStr + "签订日期：" + FormatUtil.formatDate("yyyy年MM月dd日", contract.getSellerConfirmDate()) + "</span></p>");
						String attachContentHTML = contract.getContractAttachContent();
						if (!"".equals(attachContentHTML)) {
							attachContentHTML = attachContentHTML.replace("<span style='display:none'>buyerConfirmDate</span>",
									pStr + spanStr + "签订日期：" + FormatUtil.formatDate("yyyy年MM月dd日", contract.getBuyerConfirmDate()) + "</span></p>");
							attachContentHTML = attachContentHTML.replace("<span style='display:none'>sellerConfirmDate</span>",
									pStr + spanStr + "签订日期：" + FormatUtil.formatDate("yyyy年MM月dd日", contract.getSellerConfirmDate()) + "</span></p>");
							contract.setContractAttachContent(attachContentHTML);
						}

						// replaceFirst fills in the code after only the first contract-number
						// label, which is the one placed in the header line by draftsave.
						contractHTML = contractHTML.replaceFirst("合同编号：", "合同编号：" + contractCode);
						contract.setContractContentTotal(contractHTML);
					}
					contract.setContractCode(contractCode);
					session.save(contract);

					track.setTrackStatus((short) 3);
					track.setModifyTime(now);

					session.save(track);
				} else if (instance.getIsAdmin().shortValue() == 0) {
					// 如果不是管理员同意，则通知下一个人审批
					TrackInstance nextinstance = instancedao.findByUnique("parentId", instance.getInstanceId());
					nextinstance.setCreateTime(now);
					nextinstance.setInstanceStatus((short) 1);
					session.save(nextinstance);

					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName() + "给您发送了采购合同申请【" + track.getTrackTitle() + "】，请处理 ");
					msgtip.setTipRelaId(nextinstance.getInstanceId().toString());

					msgtip.setTipKey("contract.message.HaveSentToYou");
					msgtip.setTipParams(track.getCreateEmp().getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(nextinstance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 1);
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				}
			}
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Lets the requester cancel a contract Track that is still in progress (status 1), setting it
	 * to 12. Every instance that was active or already approved (status 1 to 3) gets a notice.
	 * Pending ones get tip type 1 and approved ones tip type 0. The contract itself keeps its
	 * status.
	 */
	public void approveundo() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String trackId = request.getParameter("trackId");

			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));

			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText(bundle.getString("common.message.NoAuthToCancel"));
				return;
			}

			// Each non-cancellable state gets its own localized message: 3 means the admin already
			// approved, 12 means already cancelled, and any other value, such as 4, means the
			// request is finished.
			if (track.getTrackStatus().shortValue() != 1) {
				if (track.getTrackStatus().shortValue() == 3) {
					renderText(bundle.getString("contract.message.ContractAmdinApprovedNotAllowCancle"));
					return;
				} else if (track.getTrackStatus().shortValue() == 12) {
					renderText(bundle.getString("common.message.NotAllowReaptCancel"));
					return;
				}else {
					renderText(bundle.getString("common.message.NotAllowFinishedRequestCancel"));
					return;
				}
			}

			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			track.setTrackStatus((short) 12);
			track.setModifyTime(now);
			session.save(track);
			for (TrackInstance instance : track.getTrackInstances()) {
				if (instance.getInstanceStatus().shortValue() == 1 || instance.getInstanceStatus().shortValue() == 2
						|| instance.getInstanceStatus().shortValue() == 3) {
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName() + "撤销了采购合同申请【" + track.getTrackTitle() + "】 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("contract.message.HaveCanceledHisRequest");
					msgtip.setTipParams(track.getCreateEmp().getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					if (instance.getInstanceStatus().shortValue() < 3) {
						msgtip.setTipType((short) 1);
					} else {
						msgtip.setTipType((short) 0);
					}
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				}
			}
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Hard-deletes a contract together with its Track. This is allowed only for the creator, and
	 * only when the Track is neither in progress (1) nor finished (3), for example after a return
	 * or a cancellation.
	 */
	public void approvedel() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String trackId = request.getParameter("trackId");

			TrackDAO trackdao = new TrackDAO();
			ContractMainDAO contractdao = new ContractMainDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));

			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}

			if (track.getTrackStatus().shortValue() == 1 || track.getTrackStatus().shortValue() == 3) {
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			ContractMain contract = contractdao.findById(track.getRelaObjectId());

			// 删除
			session.delete(contract);
			session.delete(track);

			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a payment request for one contract installment, the ContractSub identified by
	 * contractSubId. It marks the installment as requested (payStatus 1), builds a PaySheet that
	 * copies the seller's bank details and the contract's pay type and currency, and starts an
	 * approval Track whose chain is built exactly as in approvenew. On resubmission, the earlier
	 * PaySheet and its Track are deleted first, in the same transaction.
	 */
	public void paynew() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			String trackId = request.getParameter("trackId");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();

			TrackDAO trackdao = new TrackDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			PaySheetDAO sheetdao = new PaySheetDAO();
			TrackRuleDAO ruledao = new TrackRuleDAO();

			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			// =============================================
			// Step0.事务控制
			// =============================================
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			// =============================================
			// Step1.旧的数据删除
			// =============================================
			if (!ValidateUtil.isNull(trackId)) {
				// Unlike approvenew, the old request is removed before any validation runs. A
				// later refusal returns without committing, so the delete never reaches the
				// database.
				Track _track = trackdao.findById(Long.valueOf(trackId));
				if (_track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()
						|| _track.getTrackStatus().shortValue() == 1 || _track.getTrackStatus().shortValue() == 3) {
					renderText(bundle.getString("common.message.NoAuthToDel"));
					return;
				}
				PaySheet _sheet = sheetdao.findById(_track.getRelaObjectId());

				// 删除
				session.delete(_sheet);
				session.delete(_track);
			}

			// =============================================
			// Step2.控制串、条件串验证
			// =============================================
			ContractSubDAO subdao = new ContractSubDAO();
			String trackStr = request.getParameter("trackStr");
			String adminTrackStr = request.getParameter("adminTrackStr");
			String contractSubId = request.getParameter("contractSubId");
			ContractSub sub = subdao.findById(Long.valueOf(contractSubId));

			String trackEmpCondition = "(emp.empId=" + self.getEmpId();
			for (String empId : trackStr.split(",")) {
				empId = empId.substring(1);
				trackEmpCondition = trackEmpCondition + " or emp.empId=" + Integer.valueOf(empId);
			}
			String adminId = adminTrackStr.substring(1);
			trackEmpCondition = trackEmpCondition + "or emp.empId=" + Integer.valueOf(adminId) + " )";

			String hql_trackrule = "from org.britenor.cp.domain.TrackRule as rule where rule.relaObject='contractpay' and useStatus=0 order by ruleCode";
			List<TrackRule> rulelist = ruledao.queryByHQL(hql_trackrule);
			for (TrackRule rule : rulelist) {
				String bizExp = "";
				QueryTemplate biztemplate = templatedao.findById(rule.getBizTemplateId());
				Iterator<QueryTemplateItem> biziter = biztemplate.getTemplateItems().iterator();
				bizExp = "(1==1 ";
				while (biziter.hasNext()) {
					QueryTemplateItem item = biziter.next();
					bizExp = bizExp + item.toEXP();
				}
				bizExp = bizExp + ")";
				bizExp = bizExp.replaceAll("@createDepartment.deptId", self.getOaTblDepartment().getDeptId().toString());
				// Payment rules use the installment amount in place of the @payMoneyXx
				// placeholder. Otherwise they are evaluated exactly like the contract rules in
				// approvenew.
				bizExp = bizExp.replaceAll("@payMoneyXx", sub.getPayMoney().toString());

				Evaluator evaluator = new Evaluator();
				if ("1.0".equals(evaluator.evaluate(bizExp))) {
					String userHQL = "";
					QueryTemplate usertemplate = templatedao.findById(rule.getUserTemplateId());
					Iterator<QueryTemplateItem> useriter = usertemplate.getTemplateItems().iterator();
					userHQL = "(1=1 ";
					while (useriter.hasNext()) {
						QueryTemplateItem item = useriter.next();
						userHQL = userHQL + item.toHQL();
					}
					userHQL = userHQL + ") ";
					// 处理从主表HQL转换到人员表HQL时的别名问题
					userHQL = userHQL.replaceAll("empfile.oaTblEmployee", "emp");

					userHQL = "select count(*) from com.drasario.domain.Employee as emp where " + trackEmpCondition + " and " + userHQL;
					int userCount = empdao.queryCountByHQL(userHQL);

					if (rule.getConstraintType().shortValue() == 1) {
						// 按规则进行检查
						if (userCount == 0) {
							renderText(rule.getRuleName());
							return;
						}
					} else {
						// 反规则进行检查
						if (userCount > 0) {
							renderText(rule.getRuleName());
							return;
						}
					}
				}

			}

			// =============================================
			// Step3.付款计划时间验证、款项及合同状态验证
			// =============================================
			String payMemo = request.getParameter("payMemo");
			String payUsage = request.getParameter("payUsage");
			String payDate = request.getParameter("payDate");
			// The planned pay date is compared as text against today and today plus 90 days, both
			// in yyyy-MM-dd form. This works only when payDate uses the same zero-padded form.
			// Dates from today through day 90 are accepted, and anything outside that window is
			// refused.
			if (payDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", now)) < 0) {
				renderText(bundle.getString("contractpay.message.PayPlanDateLimt"));
				return;
			}
			if (payDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(now, 90))) > 0) {
				renderText(bundle.getString("contractpay.message.PayPlanDateLimt"));
				return;
			}

			String payMoneyDx = request.getParameter("payMoneyDx");
			// payStatus above 0 means another request already covers this installment. payundo and
			// a return in payreply reset it to 0 so that it can be requested again.
			if (sub.getPayStatus().shortValue() > 0) {
				renderText("这一笔款项已有人发出合同支出申请，不可以重复申请！");
				return;
			}
			// The parent contract must be exactly in status 3. Lower values are not yet approved,
			// and higher values are terminated or voided.
			if (sub.getContractMain().getStatus().shortValue() < 3) {
				renderText("合同未审批通过，不可以申请付款！");
				return;
			}
			if (sub.getContractMain().getStatus().shortValue() > 3) {
				renderText("合同已终止，不可以申请付款！");
				return;
			}
			sub.setPayStatus((short) 1);
			session.save(sub);

			PaySheet paysheet = new PaySheet();
			paysheet.setPaysheetId(UUIDUtil.getLongId());
			paysheet.setCashierEmpId(0);
			paysheet.setContractSubId(sub.getContractSubId());
			paysheet.setCreateDepartment(self.getOaTblDepartment());
			paysheet.setCreateDeptName(self.getOaTblDepartment().getDeptName());
			paysheet.setDepartment(self.getOaTblDepartment());
			paysheet.setEmployee(self);
			paysheet.setCreateEmployee(self);
			paysheet.setCreateTime(now);
			paysheet.setPlanPayDate(java.sql.Date.valueOf(payDate));
			paysheet.setPayMemo(payMemo);
			paysheet.setPayAccount(sub.getContractMain().getSeller().getBankAccount());
			paysheet.setPayBank(sub.getContractMain().getSeller().getBank());
			paysheet.setPayMoneyDx(payMoneyDx);
			paysheet.setPayMoneyXx(sub.getPayMoney());
			paysheet.setPaySellerName(sub.getContractMain().getSeller().getCorpName());
			paysheet.setPayStatus((short) 1);
			paysheet.setPayType(sub.getContractMain().getPayType());
			paysheet.setCurrency(sub.getContractMain().getCurrency());
			paysheet.setPayUsage(payUsage);
			paysheet.setPaySheetType((short) 1);
			// The sheet code comes from a daily sequence. When it runs out,
			// SequenceNumberException is caught below and reported as the daily limit message
			// instead of "fail".
			paysheet.setPaysheetCode(sheetdao.generatePaySheetCode());
			paysheet.setPaysheetTitle(sub.getContractMain().getContractTitle());
			paysheet.setCashierEmpId(0);
			paysheet.setCheckEmpId(0);
			paysheet.setRepayEmpId(0);
			paysheet.setCheckStatus((short) 0);
			paysheet.setRealPayStatus((short) 0);
			paysheet.setPayEmpId(0);
			paysheet.setUndoEmpId(0);

			// corpId is the sell corporation of the requester's department, not the contract's
			// buyer.
			paysheet.setCorpId(self.getOaTblDepartment().getSellCorp().getSellCorpId());

			String uuid = request.getParameter("uuid");
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);

			if (uploadmanager != null) {
				// Supporting files are taken from the same session upload manager that draftsave
				// uses, and their absolute paths are later served by downloadpayattach.
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if (filelist.size() > 0) {
					for (UploadFile uploadFile : filelist) {
						PaySheetAttachment attach = new PaySheetAttachment();
						attach.setId(UUIDUtil.getLongId());
						attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setCreateTime(now);
						attach.setPaySheet(paysheet);
						paysheet.getPaySheetAttachments().add(attach);
					}
				}
			}

			// 生成申请对象、申请明细对象
			Track track = new Track();
			track.setCreateEmp(self);
			track.setCreateTime(now);
			track.setModifyTime(now);
			track.setTrackStr(trackStr);
			track.setAdminTrackStr(adminTrackStr);
			track.setRelaObject("contractpay");
			track.setTrackId(UUIDUtil.getLongId());
			track.setRelaObjectId(paysheet.getPaysheetId());
			track.setTrackTitle(sub.getContractMain().getContractTitle());
			track.setTrackDesc(payMemo);
			track.setTrackStatus((short) 1);
			track.setTagFlag((short) 0);

			int trackNo = 1;
			long parentId = 0;
			for (String empId : trackStr.split(",")) {
				empId = empId.substring(1);
				TrackInstance instance = new TrackInstance();
				instance.setInstanceId(UUIDUtil.getLongId());
				instance.setCreateTime(now);
				instance.setModifyTime(now);
				instance.setInstanceEmp(empdao.findById(Integer.valueOf(empId)));
				instance.setIsAdmin((short) 0);
				instance.setTrack(track);
				instance.setTrackNo(trackNo);
				instance.setParentId(parentId);
				instance.setTagFlag((short) 0);
				parentId = instance.getInstanceId();
				if (instance.getParentId().longValue() == 0 && instance.getTrackNo().intValue() == 1) {
					instance.setInstanceStatus((short) 1);
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(self.getEmpName() + "给您发送了合同支出申请【" + track.getTrackTitle() + "】，请处理 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());

					msgtip.setTipKey("contractpay.message.HaveSentToYou");
					msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 1);
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				} else {
					instance.setInstanceStatus((short) 0);
				}
				track.getTrackInstances().add(instance);
				trackNo++;
			}
			TrackInstance instance = new TrackInstance();
			instance.setInstanceId(UUIDUtil.getLongId());
			instance.setCreateTime(now);
			instance.setModifyTime(now);
			instance.setInstanceEmp(empdao.findById(Integer.valueOf(adminId)));
			instance.setIsAdmin((short) 1);
			instance.setInstanceStatus((short) 0);
			instance.setTrack(track);
			instance.setTrackNo(trackNo);
			instance.setParentId(parentId);
			instance.setTagFlag((short) 0);
			track.getTrackInstances().add(instance);
			session.save(track);
			paysheet.setTrackId(track.getTrackId());

			session.save(paysheet);

			// =========================================================
			// Step4:提交事务
			// =========================================================
			tx.commit();
			renderText("success");
			return;
		}catch (SequenceNumberException sex) {
			renderText("每天提交的付款审批单数量不能超过999999个");
		} 
		catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Cancels a payment request that is still in progress and sets its Track to 12. It also resets
	 * both the PaySheet and the installment to payStatus 0 so that the installment can be
	 * requested again, and notifies every active or approved approver as approveundo does.
	 */
	public void payundo() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String trackId = request.getParameter("trackId");

			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));

			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText(bundle.getString("common.message.NoAuthToCancel"));
				return;
			}

			if (track.getTrackStatus().shortValue() != 1) {
				if (track.getTrackStatus().shortValue() == 3) {
					renderText(bundle.getString("cashier.message.CashierApprovedNotAllowCancle"));
					return;
				} else if (track.getTrackStatus().shortValue() == 12) {
					renderText(bundle.getString("common.message.NotAllowReaptCancel"));
					return;
				}else {
					renderText(bundle.getString("common.message.NotAllowFinishedRequestCancel"));
					return;
				}
			}

			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			track.setTrackStatus((short) 12);
			track.setModifyTime(now);
			session.save(track);
			PaySheetDAO sheetdao = new PaySheetDAO();
			ContractSubDAO subdao = new ContractSubDAO();

			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());

			paysheet.setPayStatus((short) 0);
			session.save(paysheet);

			ContractSub sub = subdao.findById(paysheet.getContractSubId());
			sub.setPayStatus((short) 0);
			session.save(sub);

			for (TrackInstance instance : track.getTrackInstances()) {
				if (instance.getInstanceStatus().shortValue() == 1 || instance.getInstanceStatus().shortValue() == 2
						|| instance.getInstanceStatus().shortValue() == 3) {
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName() + "撤销了合同支出申请【" + track.getTrackTitle() + "】 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("contractpay.message.HaveCanceledHisRequest");
					msgtip.setTipParams(track.getCreateEmp().getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					if (instance.getInstanceStatus().shortValue() < 3) {
						msgtip.setTipType((short) 1);
					} else {
						msgtip.setTipType((short) 0);
					}
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				}
			}

			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Hard-deletes a PaySheet and its Track for the creator when the Track is neither in progress
	 * (1) nor finished (3). The installment is not touched here, because the return and cancel
	 * paths that lead to a deletable state have already reset its payStatus.
	 */
	public void paydel() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String trackId = request.getParameter("trackId");

			TrackDAO trackdao = new TrackDAO();
			// 删除前检查权限
			Track track = trackdao.findById(Long.valueOf(trackId));

			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}

			if (track.getTrackStatus().shortValue() == 1 || track.getTrackStatus().shortValue() == 3) {
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}

			PaySheetDAO sheetdao = new PaySheetDAO();
			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();

			// 开始进行删除处理==============================
			session.delete(paysheet);
			session.delete(track);

			// 提交事务======================================
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Records one approver's decision on a payment Track, with the same preconditions as
	 * approvereply. A return ends the Track with status 4 and frees the installment and the sheet.
	 * Admin approval assigns the cashier from cashierEmpId and notifies them. Unlike the contract
	 * flow, the Track status is left unchanged at this point.
	 */
	public void payreply() {
		try {

			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();

			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			Session session = instancedao.getSession();
			Transaction tx = session.beginTransaction();

			TrackInstance instance = instancedao.findById(Long.valueOf(instanceId));
			if (instance == null) {
				renderText("此申请已撤销后被删除！");
				return;
			}
			if (instance.getInstanceEmp().getEmpId().intValue() != self.getEmpId().intValue() || instance.getInstanceStatus().shortValue() == 0) {
				renderText("您无权处理此申请！");
				return;
			}
			if (instance.getInstanceStatus().shortValue() > 2) {
				renderText("此申请已处理完成，不允许重复处理！");
				return;
			}

			Track track = instance.getTrack();
			if (track.getTrackStatus().shortValue() != 1) {
				renderText("该申请已被申请人撤销，不可以再处理！");
				return;
			}

			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");
			if ("3".equals(opinionStatus)) {
				instance.setOpinion(opinion);
				instance.setInstanceStatus((short) 3);

				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName() + "审批通过了您的合同支出申请【" + track.getTrackTitle() + "】，请查阅 ");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("contractpay.message.HaveApprovedYourRequest");
				msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);

				// The approval notice sent to the requester uses tip type 23 when the admin gave
				// it and 0 for an intermediate approver.
				if (instance.getIsAdmin().shortValue() == 1) {
					msgtip.setTipType((short) 23);
				} else {
					msgtip.setTipType((short) 0);
				}

				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

				session.save(msgtip);
			} else if ("4".equals(opinionStatus)) {
				// 如果是退回申请，还要处理申请单主表、付款单及合同款项的状态
				instance.setOpinion(opinion);
				instance.setInstanceStatus((short) 4);
				track.setTrackStatus((short) 4);
				track.setModifyTime(now);

				session.save(track);

				PaySheetDAO sheetdao = new PaySheetDAO();
				ContractSubDAO subdao = new ContractSubDAO();

				// A return also resets the sheet and the installment to payStatus 0, which is what
				// lets paynew accept the same installment again.
				PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
				paysheet.setPayStatus((short) 0);
				session.save(paysheet);

				ContractSub sub = subdao.findById(paysheet.getContractSubId());
				sub.setPayStatus((short) 0);
				session.save(sub);

				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName() + "退回了您的合同支出申请【" + track.getTrackTitle() + "】 ");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("contractpay.message.HaveReturnedYourRequest");
				msgtip.setTipParams(self.getEmpName() + "\r\n" + track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);
				msgtip.setTipType((short) 24);
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

				session.save(msgtip);
			}
			instance.setModifyTime(now);
			session.save(instance);

			// 如果审批通过，通知后续人员使用
			if (instance.getInstanceStatus().shortValue() == 3) {
				if (instance.getIsAdmin().shortValue() == 1) {
					// 如果是管理员同意，则要为申请单选择出纳使用
					PaySheetDAO sheetdao = new PaySheetDAO();
					PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
					String cashierEmpId = request.getParameter("cashierEmpId");
					// cashierEmpId must parse as an integer or the whole reply fails. The cashier
					// receives a tip of type 5 that refers to this admin instance.
					paysheet.setCashierEmpId(Integer.valueOf(cashierEmpId));
					session.save(paysheet);
					// 通知出纳处理
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName() + "给您发送了合同支出申请【" + track.getTrackTitle() + "】，请处理");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("contractpay.message.HaveSentToYou");
					msgtip.setTipParams(track.getCreateEmp().getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(paysheet.getCashierEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 5);
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				} else if (instance.getIsAdmin().shortValue() == 0) {
					// 如果不是管理员同意，则通知下一个人审批
					TrackInstance nextinstance = instancedao.findByUnique("parentId", instance.getInstanceId());
					nextinstance.setCreateTime(now);
					nextinstance.setInstanceStatus((short) 1);
					session.save(nextinstance);

					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName() + "给您发送了合同支出申请【" + track.getTrackTitle() + "】，请处理 ");
					msgtip.setTipRelaId(nextinstance.getInstanceId().toString());
					msgtip.setTipKey("contractpay.message.HaveSentToYou");
					msgtip.setTipParams(track.getCreateEmp().getEmpName() + "\r\n" + track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(nextinstance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 1);
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());

					session.save(msgtip);
				}
			}
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * For contract admins only: voids an approved contract that has not expired, setting status 6.
	 * Contracts in any other status are refused. So is a contract whose stop date lies before
	 * today, or one with an installment still in payStatus 1 or 2, meaning requested but not yet
	 * paid.
	 */
	@Deprecated
	public void handlestop() {
		try {
			CPRole role = (CPRole) request.getSession().getAttribute("session_role");
			if (!role.getIsContractAdmin()) {
				renderText("本功能只能由合同管理员执行，您没有权限使用本功能！");
				return;
			}
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String contractId = request.getParameter("contractId");

			ContractMainDAO maindao = new ContractMainDAO();

			Session session = maindao.getSession();
			Transaction tx = session.beginTransaction();
			ContractMain main = maindao.findById(Long.valueOf(contractId));
			if (main.getStatus().shortValue() != 3) {
				if (main.getStatus().shortValue() == 6) {
					renderText("该合同已作废，不可以再执行本操作！");
					return;
				} else {
					renderText("本合同已终止，不可以再执行本操作！");
					return;
				}
			}

			// The dates are compared as eight-digit yyyyMMdd integers, whose numeric order matches
			// date order. When FormatUtil returns "-", the expiry check is skipped entirely.
			String stopDateStr = FormatUtil.formatDate("yyyyMMdd", main.getContractStopDate());
			if (!"-".equals(stopDateStr)) {
				int stopDate = Integer.valueOf(stopDateStr).intValue();
				int nowDate = Integer.valueOf(FormatUtil.formatDate("yyyyMMdd", now)).intValue();
				if (stopDate < nowDate) {
					renderText("该合同已过期，请做过期作废");
					return;
				}
			}

			for (ContractSub sub : main.getContractSubs()) {
				if (sub.getPayStatus().shortValue() == 1 || sub.getPayStatus().shortValue() == 2) {
					renderText("本合同中存在已发出申请、但没有完成付款的合同支出申请，不可以作废！");
					return;
				}
			}
			main.setContractUndoTime(now);
			main.setStatus((short) 6);
			main.setEmployee(self);
			session.save(main);

			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * For contract admins only: the counterpart of handlestop for contracts whose stop date is
	 * already past. It sets status 4. The open-installment check runs here before the status
	 * check, the reverse of the order in handlestop.
	 */
	@Deprecated
	public void expiredstop() {
		try {
			CPRole role = (CPRole) request.getSession().getAttribute("session_role");
			if (!role.getIsContractAdmin()) {
				renderText("本功能只能由合同管理员执行，您没有权限使用本功能！");
				return;
			}
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String contractId = request.getParameter("contractId");

			ContractMainDAO maindao = new ContractMainDAO();

			Session session = maindao.getSession();
			Transaction tx = session.beginTransaction();

			ContractMain main = maindao.findById(Long.valueOf(contractId));
			for (ContractSub sub : main.getContractSubs()) {
				if (sub.getPayStatus().shortValue() == 1 || sub.getPayStatus().shortValue() == 2) {
					renderText("本合同中存在已发出申请、但没有完成付款的合同支出申请，不可以作废！");
					return;
				}
			}

			if (main.getStatus().shortValue() != 3) {
				if (main.getStatus().shortValue() == 6) {
					renderText("该合同已作废，不可以再执行本操作！");
					return;
				} else {
					renderText("本合同已终止，不可以再执行本操作！");
					return;
				}
			}

			String stopDateStr = FormatUtil.formatDate("yyyyMMdd", main.getContractStopDate());
			if (!"-".equals(stopDateStr)) {
				int stopDate = Integer.valueOf(stopDateStr).intValue();
				int nowDate = Integer.valueOf(FormatUtil.formatDate("yyyyMMdd", now)).intValue();
				if (stopDate >= nowDate) {
					renderText("该合同尚未过期，不允许过期作废");
					return;
				}
			}

			main.setContractUndoTime(now);
			main.setStatus((short) 4);
			main.setEmployee(self);
			session.save(main);
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Terminates one or more approved contracts given as comma-separated ids in a single
	 * transaction. The status becomes the numeric stopType, and the cause id, cause text, time and
	 * employee are recorded. The first contract that fails a check returns its message, and none
	 * of the contracts in the batch is committed.
	 */
	public void stop() {
		try {
			CPRole role = (CPRole) request.getSession().getAttribute("session_role");
			if (!role.getIsContractAdmin()) {
				renderText("本功能只能由合同管理员执行，您没有权限使用本功能！");
				return;
			}
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String contractIds = request.getParameter("contractId");
			String contractIdArray[] = contractIds.split(",");
			String stopType = request.getParameter("stopType");
			String undoCauseId = request.getParameter("undoCause");
			String undoCauseDesc = request.getParameter("undoCauseDesc");

			ContractMainDAO maindao = new ContractMainDAO();

			Session session = maindao.getSession();
			Transaction tx = session.beginTransaction();

			for (String contractId : contractIdArray) {
				ContractMain main = maindao.findById(Long.valueOf(contractId));
				// No installment may be requested and unpaid (payStatus 1 or 2). stopType "4",
				// which the inline comment describes as termination after performance, also
				// refuses any installment still at payStatus 0. A contract without installments
				// skips these checks entirely.
				for (ContractSub sub : main.getContractSubs()) {
					if (sub.getPayStatus().shortValue() == 1 || sub.getPayStatus().shortValue() == 2) {
						renderText(main.getContractCode() + "号合同中存在已发出申请、但没有完成付款的合同支出申请，不可以终止！");
						return;
					} else if ("4".equals(stopType)) {
						// 因履行结束
						if (sub.getPayStatus().shortValue() == 0) {
							renderText(main.getContractCode() + "号合同中存在未完成支付的款项，不可以选择因履行终止！");
							return;
						}
						main.setUndoCauseId(0);
					} else {
						main.setUndoCauseId(Integer.valueOf(undoCauseId));
					}
				}
				if (main.getStatus().shortValue() != 3) {
					renderText(main.getContractCode() + "号合同已终止，不可以再执行本操作！");
					return;
				}
				// This final assignment decides the stored cause: 0 for stopType "4", otherwise
				// the parsed undoCause. undoCause must therefore be numeric for every other stop
				// type, even when the contract has no installments.
				main.setUndoCauseId("4".equals(stopType) ? 0 : Integer.valueOf(undoCauseId));
				main.setContractUndoTime(now);
				main.setStatus(Short.valueOf(stopType));
				main.setUndoCauseDesc(undoCauseDesc);
				main.setEmployee(self);
				session.save(main);

			}
			tx.commit();
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Streams a payment-sheet attachment from the absolute path saved when it was uploaded,
	 * copying 128 bytes at a time. The file name is encoded as GBK bytes and read back as
	 * ISO-8859-1, so the header carries the raw GBK bytes unchanged. A missing file is only
	 * logged, and other IO errors are dropped silently.
	 */
	public void downloadpayattach() {
		PaySheetAttachmentDAO attachdao = new PaySheetAttachmentDAO();

		String attachId = request.getParameter("attachId");
		PaySheetAttachment attach = attachdao.findById(Long.valueOf(attachId));

		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();

		try {
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());

			byte[] readBytes = new byte[128];
			int buffflag = -1;

			try {
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}

				os.close();
			} finally {
				is.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	/**
	 * Streams a contract attachment exactly as downloadpayattach does, reading the path that
	 * draftsave stored from the upload manager.
	 */
	public void downloadattach() {
		ContractAttachmentDAO attachdao = new ContractAttachmentDAO();

		String attachId = request.getParameter("attachId");
		ContractAttachment attach = attachdao.findById(Long.valueOf(attachId));

		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();

		try {
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());

			byte[] readBytes = new byte[128];
			int buffflag = -1;

			try {
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}

				os.close();
			} finally {
				is.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	/**
	 * Looks up an active provider by corporation code. It answers "id,name" only when exactly one
	 * row matches; no match, several matches or an empty code all produce an empty reply.
	 */
	public void getSeller() {
		String sellerCode = request.getParameter("sellerCode");
		if (!ValidateUtil.isNull(sellerCode)) {
			ProviderDAO provdao = new ProviderDAO();
			// 转义单引号，防止HQL注入
			String hql = "from org.britenor.cc.domain.Provider where corpCode ='" + sellerCode.replace("'", "''") + "' and useStatus=0 ";
			List<Provider> sellerlist = provdao.queryByHQL(hql);
			if (sellerlist.size() == 1) {
				Provider seller = sellerlist.get(0);
				renderText(seller.getId() + "," + seller.getCorpName());
				return;
			}
		}
		renderText("");

	}

	/**
	 * Serves help.doc from the web application's root directory under a fixed localized download
	 * name, with the same header encoding and copy loop as the attachment downloads.
	 */
	public void downloadhelp() {
		try {
			String fileName = "付款审批及预算系统使用教程.doc";
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(request.getSession().getServletContext().getRealPath("/") + "help.doc");
			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());

			byte[] readBytes = new byte[128];
			int buffflag = -1;

			try {
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}

				os.close();
			} finally {
				is.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}
}
