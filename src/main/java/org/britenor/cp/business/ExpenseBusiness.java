/*
 * Handles the request actions for expense pay sheets: submitting a sheet with its usage lines,
 * item forms, attachments and approval route; deciding one approval step; cancelling or deleting a
 * submission; exporting queried sheets or contract payments as an XLS download; and recording a
 * print. approvenew builds a Track whose TrackInstance steps form a chain linked by parentId and
 * ending in an admin step. approvereply moves along that chain one step at a time, while
 * approveundo and approvedel act on the whole track. The approval methods read the signed-in
 * Employee stored as "session_employee" and the ResourceBundle stored as "bundle" from the HTTP
 * session; the exports need only the bundle, and logPrint only the employee. The writing methods
 * open a Hibernate transaction on a DAO's session and commit at the end, then answer through
 * renderText with "success", "fail", a rule name or a bundle message; the exports stream a file to
 * the response instead.
 */
package org.britenor.cp.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.sequence.SequenceNumberException;
import org.json.JSONArray;
import org.json.JSONObject;
import com.welvitor.common.util.CSVToXLS;
import com.welvitor.common.util.ConfigUtil;
import com.welvitor.common.util.ContractUtil;
import com.welvitor.common.util.AESUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.UUIDUtil;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sourceforge.jeval.Evaluator;

import org.apache.commons.lang.time.DateUtils;
import org.britenor.cp.dao.hibernate.ContractMainDAO;
import org.britenor.cp.dao.hibernate.PaySheetDAO;
import org.britenor.cp.dao.hibernate.PayTypeDAO;
import org.britenor.cp.dao.hibernate.PrintLogDAO;
import org.britenor.cp.dao.hibernate.TrackDAO;
import org.britenor.cp.dao.hibernate.TrackInstanceDAO;
import org.britenor.cp.dao.hibernate.TrackRuleDAO;
import org.britenor.cp.domain.ContractMain;
import org.britenor.cp.domain.ContractSub;
import org.britenor.cp.domain.FormEntertainment;
import org.britenor.cp.domain.FormHotel;
import org.britenor.cp.domain.FormOther;
import org.britenor.cp.domain.FormPhone;
import org.britenor.cp.domain.FormTraffic;
import org.britenor.cp.domain.PaySheet;
import org.britenor.cp.domain.PaySheetAttachment;
import org.britenor.cp.domain.PaySheetUsage;
import org.britenor.cp.domain.PayType;
import org.britenor.cp.domain.PrintLog;
import org.britenor.cp.domain.Track;
import org.britenor.cp.domain.TrackInstance;
import org.britenor.cp.domain.TrackRule;
import org.britenor.fi.dao.CurrencyDAO;
import org.britenor.fi.domain.Currency;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Keeps no fields of its own; each public method serves one request through the request and
 * response held by AbstractBusiness, so the methods share state only through the HTTP session and
 * the database.
 */
public class ExpenseBusiness extends AbstractBusiness {
	/**
	 * Passes the request and response to AbstractBusiness, where every method below reads its
	 * parameters and sends its reply.
	 */
	public ExpenseBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Saves a new expense pay sheet and its approval track in one transaction, or replaces an
	 * earlier unsent one when trackId is given. Before anything is built it checks the active
	 * track rules against the route and the planned pay date window; a failed check replies with
	 * the rule name or a bundle message. With saveType "send" the route steps are created and the
	 * first approver is notified; otherwise the sheet and track are stored with status 0 and no
	 * steps.
	 */
	public void approvenew() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			String saveType = request.getParameter("saveType");
			// The same value becomes the track status and the sheet payStatus: 1 only for exactly
			// "send", and 0 for any other or missing saveType. Only 1 creates approval steps
			// further down.
			short trackStatus = 0;
			if ("send".equals(saveType)) {
				trackStatus = 1;
			}
			String trackId = request.getParameter("trackId");

			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date now = new Date();
			TrackDAO trackdao = new TrackDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			PaySheetDAO sheetdao = new PaySheetDAO();
			TrackRuleDAO ruledao = new TrackRuleDAO();
			QueryTemplateDAO templatedao = new QueryTemplateDAO();

			// The deletes and saves below share this session and transaction, which is committed
			// only at the end of the method, so the removal of an earlier sheet and the new
			// records take effect together.
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			// A non-empty trackId means the sender is resubmitting: the old sheet and track are
			// deleted and everything is saved again with fresh ids rather than updated in place.
			if (ValidateUtil.isNull(trackId) == false) {
				Track _track = trackdao.findById(Long.valueOf(trackId));
				// Only the track's creator may replace it, and not while its status is 1 or 3;
				// status 1 is what a sent submission gets, so a sent submission cannot be
				// overwritten. The NoAuthToDel message is used for both refusals.
				if (_track.getCreateEmp().getEmpId().intValue() != self.getEmpId()
						.intValue()
						|| _track.getTrackStatus() == 1
						|| _track.getTrackStatus() == 3) {
					this.renderText(bundle.getString("common.message.NoAuthToDel"));
					return;
				}
				// The track stores the sheet's id in relaObjectId, which is how the sheet to
				// delete is found.
				PaySheet _sheet = sheetdao.findById(_track.getRelaObjectId());
				session.delete(_sheet);
				session.delete(_track);
			}

			String trackTitle = request.getParameter("trackTitle");
			String trackStr = request.getParameter("trackStr");
			String adminTrackStr = request.getParameter("adminTrackStr");
			// The amount arrives as text in payMoneyXx; a missing value or non-numeric text
			// throws, and the reply becomes fail before anything is saved.
			double payMoney = Double.valueOf(request
					.getParameter("payMoneyXx"));

			// Builds an HQL condition that matches the sender and every employee on the route, the
			// admin step included, so a rule can test the whole route. For example, sender 7,
			// trackStr "x12,x15" and adminTrackStr "x30" give a condition over ids 7, 12, 15 and
			// 30.
			String trackEmpCondition = new StringBuilder("(emp.empId=")
					.append(self.getEmpId()).toString();
			// Each comma-separated route entry carries one leading character before the numeric
			// id, which substring(1) drops. A null trackStr, or an empty entry such as the one an
			// empty string yields, throws here and the reply is fail.
			for (String empId : trackStr.split(",")) {
				empId = empId.substring(1);
				// the ids are spliced into HQL, so only numeric ids are accepted
				trackEmpCondition += " or emp.empId=" + Integer.valueOf(empId);
			}
			// adminTrackStr holds a single entry with the same one-character prefix; the same id
			// is used later for the admin step.
			String adminId = adminTrackStr.substring(1);
			trackEmpCondition += new StringBuilder("or emp.empId=")
					.append(Integer.valueOf(adminId)).append(" )").toString();

			// 查询流转规则
			String hql_trackrule = "from org.britenor.cp.domain.TrackRule as rule where rule.relaObject='expense' and useStatus=0 order by ruleCode";

			// Active expense rules (useStatus 0) are checked in ruleCode order. The first rule
			// that applies and fails its user check ends the request with that rule's name, so the
			// lower rule code wins when several would fail.
			List<TrackRule> rulelist = ruledao.queryByHQL(hql_trackrule);
			for (TrackRule rule : rulelist) {
				// The business condition becomes a JEval expression: "(1==1 " followed by each
				// template item's toEXP text and a closing bracket, so a template with no items
				// always applies.
				String bizExp = "";
				// 获取当前规则关联的业务条件
				QueryTemplate biztemplate = templatedao.findById(rule
						.getBizTemplateId());
				Iterator<QueryTemplateItem> biziter = biztemplate
						.getTemplateItems().iterator();
				bizExp = "(1==1 ";
				while (biziter.hasNext()) {
					QueryTemplateItem item = biziter.next();
					bizExp += item.toEXP();
				}
				bizExp += ")";
				// replaceAll treats its first argument as a regular expression, in which the dot
				// matches any character; the department id and the amount are put in as plain
				// text. The amount uses Double's text form, so 6000 becomes "6000.0" and 10000000
				// becomes "1.0E7".
				bizExp = bizExp.replaceAll("@createDepartment.deptId", self
						.getOaTblDepartment().getDeptId().toString());
				bizExp = bizExp.replaceAll("@payMoneyXx", payMoney + "");
				Evaluator evaluator = new Evaluator();
				// Only the exact result "1.0" counts as the rule applying; any other result moves
				// on to the next rule.
				if ("1.0".equals(evaluator.evaluate(bizExp))) {

					// The user condition becomes HQL: "(1=1 " plus each item's toHQL text. The
					// alias empfile.oaTblEmployee is renamed to emp so the condition fits a count
					// query over Employee that is limited to the route employees.
					String userHQL = "";
					// 获取当前规则关联的人员条件
					QueryTemplate usertemplate = templatedao.findById(rule
							.getUserTemplateId());
					Iterator<QueryTemplateItem> useriter = usertemplate
							.getTemplateItems().iterator();
					userHQL = "(1=1 ";
					while (useriter.hasNext()) {
						QueryTemplateItem item = useriter.next();
						userHQL += item.toHQL();
					}
					userHQL += ") ";
					userHQL = userHQL.replaceAll("empfile.oaTblEmployee", "emp");
					userHQL = new StringBuilder(
							"select count(*) from com.drasario.domain.Employee as emp where ")
							.append(trackEmpCondition).append(" and ").append(
									userHQL).toString();
					// The count is how many route employees, sender and admin included, satisfy
					// the rule's user condition.
					int userCount = empdao.queryCountByHQL(userHQL);
					// constraintType 1 demands at least one match on the route, and any other
					// value forbids every match. Either failure replies with the rule name; for
					// example, a type 1 rule whose query counts 0 stops the save.
					if (rule.getConstraintType().shortValue() == 1) {
						if (userCount == 0) {
							this.renderText(rule.getRuleName());
							return;
						}
					} else {
						if (userCount > 0) {
							this.renderText(rule.getRuleName());
							return;
						}
					}

				}
			}

			String payMemo = request.getParameter("payMemo");
			String payUsage = request.getParameter("payUsage");
			String payDate = request.getParameter("payDate");
			// The date window is checked by comparing yyyy-MM-dd strings, which sort the same way
			// as the dates because the fields are fixed width and largest first. A payDate of
			// today or of 90 days ahead passes, while yesterday or 91 days ahead gets
			// PayPlanDateLimt. A null payDate throws here.
			if (payDate.compareTo(FormatUtil
					.formatDate("yyyy-MM-dd", now)) < 0) {
				this.renderText(bundle
						.getString("expense.message.PayPlanDateLimt"));
				return;
			}
			if (payDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd",
					DateUtils.addDays(now, 90))) > 0) {
				this.renderText(bundle
						.getString("expense.message.PayPlanDateLimt"));
				return;
			}
			// These values are stored as given; payType and currencyId must parse as numbers, or
			// the reply is fail.
			String payMoneyDx = request.getParameter("payMoneyDx");
			String payAccount = request.getParameter("payAccount");
			String payBank = request.getParameter("payBank");
			String paySellerName = request.getParameter("paySellerName");
			String payTypeId = request.getParameter("payType");
			String currencyId = request.getParameter("currencyId");
			PayTypeDAO paytypedao = new PayTypeDAO();
			CurrencyDAO currencydao = new CurrencyDAO();
			PayType payType = paytypedao.findById(Integer.valueOf(payTypeId));
			Currency currency = currencydao.findById(Long.valueOf(currencyId));

			// 保存付款申请单

			PaySheet paysheet = new PaySheet();
			// Ids come from UUIDUtil.getLongId. The employee id fields set to 0 mark a role not
			// yet filled: exportAll prints "-" for them, and approvereply later fills in the
			// cashier.
			paysheet.setPaysheetId(UUIDUtil.getLongId());
			paysheet.setCashierEmpId(0);
			paysheet.setContractSubId(0l);
			paysheet.setCreateDepartment(self.getOaTblDepartment());
			paysheet.setCreateDeptName(self.getOaTblDepartment().getDeptName());
			paysheet.setDepartment(self.getOaTblDepartment());
			paysheet.setEmployee(self);
			paysheet.setCreateEmployee(self);
			paysheet.setCreateTime(now);
			// java.sql.Date.valueOf needs the yyyy-mm-dd form, so a payDate in another form that
			// got past the string comparison throws here.
			paysheet.setPlanPayDate(java.sql.Date.valueOf(payDate));
			paysheet.setPayMemo(payMemo);
			paysheet.setPayAccount(payAccount);
			paysheet.setPayBank(payBank);
			paysheet.setPayMoneyDx(payMoneyDx);
			paysheet.setPayMoneyXx(payMoney);
			paysheet.setPaySellerName(paySellerName);
			paysheet.setPayStatus(trackStatus);
			paysheet.setPayType(payType);
			paysheet.setCurrency(currency);
			paysheet.setPayUsage(payUsage);
			// Sheet type 2 is the value this method writes; the exports turn it into a label
			// through ContractUtil.parsePaySheetType.
			paysheet.setPaySheetType((short) 2);
			paysheet.setCashierEmpId(0);
			paysheet.setCheckEmpId(0);
			paysheet.setRepayEmpId(0);
			paysheet.setPayEmpId(0);
			paysheet.setUndoEmpId(0);
			paysheet.setCheckStatus((short) 0);
			paysheet.setRealPayStatus((short) 0);
			// generatePaySheetCode can throw SequenceNumberException, which has its own reply in
			// the catch below.
			paysheet.setPaysheetCode(sheetdao.generatePaySheetCode());
			paysheet.setPaysheetTitle(trackTitle);

			// corpId comes from the sell corporation of the sender's department; a department
			// without one throws a NullPointerException, which ends in fail.
			paysheet.setCorpId(self.getOaTblDepartment().getSellCorp()
					.getSellCorpId());

			// 保存附件
			String uuid = request.getParameter("uuid");
			// Files uploaded earlier in the same HTTP session are kept under "upload_" plus the
			// uuid parameter. If no manager is stored under that key, the sheet has no
			// attachments.
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession().getAttribute(
							new StringBuilder("upload_").append(uuid)
									.toString());

			if (uploadmanager != null) {
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if (filelist.size() > 0) {

					// Each uploaded file becomes an attachment that points at its absolute server
					// path and original file name. The attachments are only added to the sheet's
					// collection and are not passed to session.save here.
					for (UploadFile uploadFile : filelist) {
						PaySheetAttachment attach = new PaySheetAttachment();
						attach.setId(UUIDUtil.getLongId());
						attach.setAttachUrl(uploadFile.getServerFile()
								.getAbsolutePath());
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setCreateTime(now);
						attach.setPaySheet(paysheet);
						paysheet.getPaySheetAttachments().add(attach);
					}
				}
			}
			// 保存付款明细
			String usageJSON = request.getParameter("usageJSON");
			// usageJSON must be an object with a usageList array. Each entry needs categoryId,
			// categoryName, usageMoney, usageAttach, formType, orderNo and a usageItems array.
			// org.json's getters throw on a missing or mistyped key, which makes the reply fail.
			JSONObject jsonObj = new JSONObject(usageJSON);
			JSONArray jsonArray = jsonObj.getJSONArray("usageList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject usageobj = (JSONObject) jsonArray.get(i);
				PaySheetUsage usage = new PaySheetUsage();
				usage.setCategoryId(usageobj.getInt("categoryId"));
				usage.setCategoryName(usageobj.getString("categoryName"));
				usage.setId(UUIDUtil.getLongId());
				usage.setUsageMoney(usageobj.getDouble("usageMoney"));
				usage.setUsageAttach(usageobj.getInt("usageAttach"));
				usage.setFormType(usageobj.getInt("formType"));

				// Usages and item forms link to their parent by a stored id rather than by object
				// reference, and each is saved directly in this session.
				usage.setPaySheetId(paysheet.getPaysheetId());
				usage.setOrderNo(usageobj.getInt("orderNo"));
				JSONArray itemArray = usageobj.getJSONArray("usageItems");
				// Every item needs money, memo and attachNum; its other keys depend on formType.
				for (int j = 0; j < itemArray.length(); j++) {
					JSONObject itemobj = (JSONObject) itemArray.get(j);
					double money = itemobj.getDouble("money");
					String memo = itemobj.getString("memo");
					int attachNum = itemobj.getInt("attachNum");
					// formType chooses the form: 1 traffic, 2 entertainment, 3 hotel, 4 phone. Any
					// other value, 0 included, gets the other form with its cause field.
					if (usage.getFormType() == 1) {
						// 车船费
						FormTraffic traffic = new FormTraffic();
						traffic.setId(UUIDUtil.getLongId());
						traffic.setBegPlace(itemobj.getString("begPlace"));
						traffic.setEndPlace(itemobj.getString("endPlace"));
						// The client sends minute precision, so ":00" is appended to reach the
						// yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf needs; "yyyy-mm-dd
						// 08:30" becomes "yyyy-mm-dd 08:30:00". A value that already has seconds
						// gains a second ":00" and fails to parse.
						traffic.setBegTime(Timestamp.valueOf(itemobj
								.getString("begTime")
								+ ":00"));
						traffic.setEndTime(Timestamp.valueOf(itemobj
								.getString("endTime")
								+ ":00"));
						traffic.setVehicle(itemobj.getInt("vehicle"));
						traffic.setVehicleName(itemobj.getString("vehicleName"));
						traffic.setOrderNo(itemobj.getInt("orderNo"));
						traffic.setIsSpecial(itemobj.getBoolean("isSpecial"));
						traffic.setMoney(money);
						traffic.setAttachNum(attachNum);
						traffic.setMemo(memo);
						traffic.setUsageId(usage.getId());
						session.save(traffic);
					} else if (usage.getFormType() == 2) {
						// 招待费
						FormEntertainment entertainment = new FormEntertainment();
						entertainment.setId(UUIDUtil.getLongId());
						entertainment.setCustomers(itemobj
								.getString("customers"));
						entertainment.setTheDate(Timestamp.valueOf(itemobj
								.getString("theDate")
								+ ":00"));
						entertainment.setPlace(itemobj.getString("place"));
						entertainment.setOrderNo(itemobj.getInt("orderNo"));
						entertainment
								.setIsSpecial(itemobj.getBoolean("isSpecial"));
						entertainment.setMoney(money);
						entertainment.setAttachNum(attachNum);
						entertainment.setMemo(memo);
						entertainment.setUsageId(usage.getId());
						session.save(entertainment);
					} else if (usage.getFormType() == 3) {
						// 住宿费
						FormHotel hotel = new FormHotel();
						hotel.setId(UUIDUtil.getLongId());
						hotel.setBegTime(Timestamp.valueOf(itemobj
								.getString("begTime")
								+ ":00"));
						hotel.setEndTime(Timestamp.valueOf(itemobj
								.getString("endTime")
								+ ":00"));
						hotel.setDayNum(itemobj.getDouble("dayNum"));
						hotel.setPlace(itemobj.getString("place"));
						hotel.setOrderNo(itemobj.getInt("orderNo"));
						hotel.setIsSpecial(itemobj.getBoolean("isSpecial"));
						hotel.setMoney(money);
						hotel.setAttachNum(attachNum);
						hotel.setMemo(memo);
						hotel.setUsageId(usage.getId());
						session.save(hotel);
					} else if (usage.getFormType() == 4) {
						// 通讯费
						FormPhone phone = new FormPhone();
						phone.setId(UUIDUtil.getLongId());
						// month is read as an int and narrowed to short; receiptTime must be a
						// plain yyyy-mm-dd date.
						phone.setMonth((short) itemobj.getInt("month"));
						phone.setReceiptDate(java.sql.Date.valueOf(itemobj
								.getString("receiptTime")));

						phone.setOrderNo(itemobj.getInt("orderNo"));
						phone.setIsSpecial(itemobj.getBoolean("isSpecial"));
						phone.setMoney(money);
						phone.setAttachNum(attachNum);
						phone.setMemo(memo);
						phone.setUsageId(usage.getId());
						session.save(phone);
					} else {
						// 其他
						FormOther other = new FormOther();
						other.setId(UUIDUtil.getLongId());
						other.setCause(itemobj.getString("cause"));
						other.setOrderNo(itemobj.getInt("orderNo"));
						other.setIsSpecial(itemobj.getBoolean("isSpecial"));
						other.setMoney(money);
						other.setAttachNum(attachNum);
						other.setMemo(memo);
						other.setUsageId(usage.getId());
						session.save(other);
					}
				}
				// The usage row is saved after all its item rows; the items already hold
				// usage.getId(), because the id was assigned before the loop.
				session.save(usage);
			}

			// 保存流转轨迹
			Track track = new Track();
			// The track refers to the sheet by relaObjectId, and the sheet gets the track's id at
			// the end, so each can find the other.
			track.setCreateEmp(self);
			track.setCreateTime(now);
			track.setModifyTime(now);
			track.setTrackStr(trackStr);
			track.setAdminTrackStr(adminTrackStr);
			track.setRelaObject("expense");
			track.setTrackId(UUIDUtil.getLongId());
			track.setRelaObjectId(paysheet.getPaysheetId());
			track.setTrackTitle(paysheet.getPaysheetTitle());
			track.setTrackDesc(payMemo);
			track.setTrackStatus(trackStatus);
			track.setTagFlag((short) 0);
			// Only a sent submission gets steps. One TrackInstance is created per route entry, in
			// order, with trackNo 1, 2 and so on; each step's parentId is the previous step's id,
			// and the first step's is 0. The steps therefore form a chain that approvereply
			// follows by parentId.
			if (trackStatus == 1) {
				String[] trackStrs = trackStr.split(",");
				int trackNo = 1;
				long parentId = 0l;
				for (String empId : trackStrs) {
					empId = empId.substring(1);
					TrackInstance instance = new TrackInstance();
					instance.setInstanceId(UUIDUtil.getLongId());
					instance.setCreateTime(now);
					instance.setModifyTime(now);
					instance.setInstanceEmp(empdao.findById(Integer
							.valueOf(empId)));
					instance.setIsAdmin((short) 0);
					instance.setTrack(track);
					instance.setTrackNo(trackNo);
					instance.setParentId(parentId);
					instance.setTagFlag((short) 0);
					// parentId for the next pass is taken after this step's own parentId was set,
					// so the check below still sees the previous value.
					parentId = instance.getInstanceId();

					// Only the first step passes this check, since only it has parentId 0 and
					// trackNo 1. It becomes active with status 1 and its employee is notified,
					// while later steps wait at status 0.
					if (instance.getParentId() == 0
							&& instance.getTrackNo().intValue() == 1) {
						instance
								.setInstanceStatus((short) 1);
						// The notice goes to the first approver with tipType 1; tipRelaId holds
						// the step's id, and tipParams holds the sender's name and the title
						// separated by CRLF.
						MessageTip msgtip = new MessageTip();
						msgtip.setLastSendTime(now);
						msgtip
								.setTipContent(new StringBuilder().append(self
										.getEmpName()).append(
										"给您发送了直接支出申请【").append(
										track.getTrackTitle()).append(
										"】，请处理 ").toString());
						msgtip.setTipRelaId(instance.getInstanceId().toString());
						msgtip.setTipKey("expense.message.HaveSentToYou");
						msgtip.setTipParams(new StringBuilder().append(self.getEmpName())
								.append("\r\n").append(track.getTrackTitle())
								.toString());
						msgtip.setTipCreateTime(now);
						msgtip.setTipRecieverId(instance.getInstanceEmp()
								.getEmpId());
						msgtip.setTipSendCount(0);
						msgtip.setTipSenderId(self.getEmpId());
						msgtip.setTipStatus((short) 0);
						msgtip
								.setTipType((short) 1);
						msgtip
								.setSystemCode(Constants.SYSTEM_CONTRACT_ID
										.toString());
						session.save(msgtip);
					} else {
						instance
								.setInstanceStatus((short) 0);
					}
					track.getTrackInstances().add(instance);
					trackNo++;
				}
				// 保存财务审批轨迹
				TrackInstance instance = new TrackInstance();
				// The admin step is always appended last, with isAdmin 1, status 0 and the last
				// route step as its parent. For example, route "x12,x15" and admin "x30" give step
				// 1 (employee 12, active), step 2 (employee 15, child of step 1) and step 3
				// (employee 30, admin, child of step 2).
				instance.setInstanceId(UUIDUtil.getLongId());
				instance.setCreateTime(now);
				instance.setModifyTime(now);
				instance.setInstanceEmp(empdao.findById(Integer
						.valueOf(adminId)));
				instance.setIsAdmin((short) 1);
				instance
						.setInstanceStatus((short) 0);
				instance.setTrack(track);
				instance.setTrackNo(trackNo);
				instance.setParentId(parentId);
				instance.setTagFlag((short) 0);
				track.getTrackInstances().add(instance);
			}
			// The steps are only added to the track's collection. The track is saved before the
			// sheet, and setTrackId uses the id assigned when the track was built.
			session.save(track);
			paysheet.setTrackId(track.getTrackId());
			session.save(paysheet);
			tx.commit();
			this.renderText("success");
		} catch (SequenceNumberException sex) {
			this.renderText("每天提交的付款审批单数量不能超过999999个");
		} catch (Exception ex) {
			this.renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Records the current employee's decision on one approval step: opinionStatus "3" approves and
	 * "4" returns, each with the opinion text. The step must exist, belong to this employee and be
	 * active (not status 0), it must not be decided already, and its track must still have status
	 * 1. An approval then activates the next step, or on the admin step stores the chosen cashier
	 * and notifies that cashier; a return ends the whole track.
	 */
	public void approvereply() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date now = new Date();
			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			Session session = instancedao.getSession();
			Transaction tx = session.beginTransaction();
			TrackInstance instance = instancedao.findById(Long
					.valueOf(instanceId));
			// When no step is found, the reply is the HaveCancledAndDel message.
			if (instance == null) {
				this.renderText(bundle
						.getString("common.message.HaveCancledAndDel"));
				return;
			}
			// Status 0 marks a step the chain has not reached yet, so only the employee of the
			// currently active step may act.
			if (instance.getInstanceEmp().getEmpId().intValue() != self
					.getEmpId().intValue()
					|| instance.getInstanceStatus() == 0) {
				this.renderText(bundle.getString("common.message.NoAuthToDo"));
				return;
			}
			// Any status above 2, including the decisions 3 and 4 written below, is refused, so a
			// step can be decided only once.
			if (instance.getInstanceStatus() > 2) {
				this.renderText(bundle
						.getString("common.message.NotAllowReaptApprove"));
				return;
			}
			Track track = instance.getTrack();
			// This check comes after the step checks: once the track has been returned (4) or
			// cancelled (12), none of its steps may be decided, even one that is still active.
			if (track.getTrackStatus() != 1) {
				this.renderText(bundle
						.getString("common.message.HaveCancledByApplier"));
				return;
			}
			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");
			// Any opinionStatus other than "3" or "4" changes nothing but the modify time below,
			// and the reply is still success.
			if ("3".equals(opinionStatus)) {
				instance.setOpinion(opinion);

				instance
						.setInstanceStatus((short) 3);
				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(new StringBuilder().append(self.getEmpName())
						.append("审批通过了您的直接支出【").append(
								track.getTrackTitle()).append("】，请处理。 ")
						.toString());
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("expense.message.HaveApprovedYourRequest");
				msgtip.setTipParams(new StringBuilder().append(self.getEmpName()).append(
						"\r\n").append(track.getTrackTitle()).toString());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);
				// The approval notice to the creator uses tipType 23 when the admin step approves,
				// and 0 for an ordinary step.
				if (instance.getIsAdmin().shortValue() == 1) {
					msgtip
							.setTipType((short) 23);
				} else {
					msgtip.setTipType((short) 0);
				}
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				session.save(msgtip);

			} else if ("4".equals(opinionStatus)) {
				instance.setOpinion(opinion);
				instance
						.setInstanceStatus((short) 4);

				// A return ends the track with status 4 and resets the sheet payStatus to 0. Later
				// steps stay at status 0, and approvedel then allows the track to be deleted.
				track.setTrackStatus((short) 4);
				track.setModifyTime(now);
				session.save(track);

				PaySheetDAO sheetdao = new PaySheetDAO();
				PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
				paysheet.setPayStatus((short) 0);
				session.save(paysheet);

				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(new StringBuilder().append(self.getEmpName())
						.append("退回了您的直接支出申请【").append(track.getTrackTitle())
						.append("】 ").toString());
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("expense.message.HaveReturnedYourRequest");
				msgtip.setTipParams(new StringBuilder().append(self.getEmpName()).append(
						"\r\n").append(track.getTrackTitle()).toString());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short) 0);
				// tipType 24 marks the return notice sent to the creator.
				msgtip.setTipType((short) 24);
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				session.save(msgtip);
			}
			// The step's modify time is saved whatever the decision.
			instance.setModifyTime(now);
			session.save(instance);

			// Only an approval moves the process on; a returned step needs nothing more.
			if (instance.getInstanceStatus() == 3) {
				// 如果当前财务审批，需要通知出纳去付款。
				if (instance.getIsAdmin().shortValue() == 1) {
					// On the admin step the cashierEmpId parameter is required; it is stored on
					// the sheet, and that cashier gets a tipType 5 notice naming the creator. A
					// missing value throws, the reply is fail and nothing is committed. The track
					// status is not changed here.
					PaySheetDAO sheetdao = new PaySheetDAO();
					PaySheet paysheet = sheetdao.findById(track
							.getRelaObjectId());// 填写的付款审批单

					String cashierEmpId = request.getParameter("cashierEmpId");
					paysheet.setCashierEmpId(Integer.valueOf(cashierEmpId));
					session.save(paysheet);

					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(new StringBuilder().append(track
							.getCreateEmp().getEmpName()).append("给您发送了直接支出申请【")
							.append(track.getTrackTitle()).append(
									"】，请处理 ").toString());
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("expense.message.HaveSentToYou");
					msgtip.setTipParams(new StringBuilder().append(track.getCreateEmp()
							.getEmpName()).append("\r\n").append(
							track.getTrackTitle()).toString());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(paysheet.getCashierEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 5);
					msgtip
							.setSystemCode(Constants.SYSTEM_CONTRACT_ID
									.toString());
					session.save(msgtip);
				} else if (instance.getIsAdmin().shortValue() == 0) {

					// The next step is the unique one whose parentId is this step's id; in tracks
					// built by approvenew every ordinary step has such a child, and the last
					// ordinary step's child is the admin step. The next step becomes active with
					// status 1 and a fresh create time, and its employee gets a tipType 1 notice.
					TrackInstance nextinstance = instancedao.findByUnique(
							"parentId", instance.getInstanceId());
					nextinstance.setCreateTime(now);
					nextinstance
							.setInstanceStatus((short) 1);
					session.save(nextinstance);

					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(new StringBuilder().append(track
							.getCreateEmp().getEmpName()).append("给您发送了直接支出申请【")
							.append(track.getTrackTitle()).append(
									"】，请处理 ").toString());
					msgtip.setTipRelaId(nextinstance.getInstanceId().toString());
					msgtip.setTipKey("expense.message.HaveSentToYou");
					msgtip.setTipParams(new StringBuilder().append(track.getCreateEmp()
							.getEmpName()).append("\r\n").append(
							track.getTrackTitle()).toString());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(nextinstance.getInstanceEmp()
							.getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					msgtip.setTipType((short) 1);
					msgtip
							.setSystemCode(Constants.SYSTEM_CONTRACT_ID
									.toString());
					session.save(msgtip);
				}
			}
			tx.commit();
			this.renderText("success");
		} catch (Exception ex) {
			this.renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Lets the creator cancel a submission while its track has status 1. The track gets status 12,
	 * the sheet payStatus goes back to 0, and everyone on an active or decided step is told.
	 */
	public void approveundo() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date now = new Date();
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));

			// These checks run before the transaction is opened, so a refused request writes
			// nothing.
			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId()
					.intValue()) {
				this.renderText(bundle
						.getString("common.message.NoAuthToCancel"));
				return;
			}
			// Statuses 3 and 12 have their own messages; any other status besides 1, such as 0 or
			// 4, gets the finished-request message.
			if (track.getTrackStatus() != 1) {// ！=流程进行中
				if (track.getTrackStatus() == 3) {
					this.renderText(bundle
							.getString("cashier.message.CashierApprovedNotAllowCancle"));
					return;
				}
				if (track.getTrackStatus() == 12) {
					this.renderText(bundle
							.getString("common.message.NotAllowReaptCancel"));
					return;
				}
				this.renderText(bundle
						.getString("common.message.NotAllowFinishedRequestCancel"));
				return;
			}
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			track.setTrackStatus((short) 12);
			track.setModifyTime(now);
			session.save(track);

			PaySheetDAO sheetdao = new PaySheetDAO();
			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
			paysheet.setPayStatus((short) 0);
			session.save(paysheet);

			// 发送流程通知消息
			for (TrackInstance instance : track.getTrackInstances()) {
				// Steps at status 0 were never reached and returned steps (4) are not told. Steps
				// at 1 or 2 get tipType 1, and approved steps (3) get tipType 0.
				if (instance.getInstanceStatus() == 1
						|| instance.getInstanceStatus() == 2
						|| instance.getInstanceStatus() == 3) {
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(new StringBuilder().append(track.getCreateEmp()
							.getEmpName()).append("撤销了直接支出申请【").append(
							track.getTrackTitle()).append("】 ").toString());
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("expense.message.HaveCanceledHisRequest");
					msgtip.setTipParams(new StringBuilder().append(track.getCreateEmp()
							.getEmpName()).append("\r\n").append(
							track.getTrackTitle()).toString());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp()
							.getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short) 0);
					if (instance.getInstanceStatus() < 3) {
						msgtip.setTipType((short) 1);
					} else {
						msgtip
								.setTipType((short) 0);
					}
					msgtip
							.setSystemCode(Constants.SYSTEM_CONTRACT_ID
									.toString());
					session.save(msgtip);
				}
			}

			tx.commit();
			this.renderText("success");
		} catch (Exception ex) {
			this.renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes a submission and its sheet for the creator unless the track has status 1 or 3, so
	 * unsent, returned (4) and cancelled (12) tracks can be deleted. Both refusals use the
	 * NoAuthToDel message.
	 */
	public void approvedel() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));

			if (track.getCreateEmp().getEmpId().intValue() != self.getEmpId()
					.intValue()) {
				this.renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}
			if (track.getTrackStatus() == 1
					|| track.getTrackStatus() == 3) {
				this.renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}

			PaySheetDAO sheetdao = new PaySheetDAO();
			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			// The sheet is deleted before the track, in the same order approvenew uses when it
			// replaces a submission.
			session.delete(paysheet);
			session.delete(track);
			tx.commit();
			this.renderText("success");
		} catch (Exception ex) {
			this.renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * Exports the pay sheets selected by the encrypted queryHQL parameter. It decrypts and runs
	 * the query, writes a CSV to a temporary file, converts that file to XLS and streams it as a
	 * download. Failures are only printed, and no text reply is sent.
	 */
	public void exportPayed() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			// Both temporary files are named by the current millisecond count under the pay sheet
			// attachment directory; FileWriter opens this one in append mode.
			File tempfile = new File(new StringBuilder().append(ConfigUtil.getInstance()
					.getPaySheetAttachmentDir())
					.append(System.currentTimeMillis()).toString());
			String queryHQL = AESUtil.doDecrypt(request.getParameter("queryHQL"));
			PaySheetDAO dao = new PaySheetDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			Writer writer = new FileWriter(tempfile, true);
			StringBuffer elementbuffer = new StringBuffer();
			StringBuffer titlebuffer = new StringBuffer();
			// The header labels come from the bundle in the same order as the row values below:
			// type, code, title, currency, amount, settle type, sender, payee, planned pay date,
			// real pay date and cashier.
			titlebuffer.append(bundle.getString("common.query.paysheet.Type"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Code"))
					.append(",").append(
							bundle.getString("common.query.condition.Title"))
					.append(",").append(bundle.getString("paysheet.Currency"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Money"))
					.append(",").append(
							bundle.getString("common.query.paysheet.SettleType"))
					.append(",").append(
							bundle.getString("common.query.condition.Sender"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Payee"))
					.append(",").append(
							bundle.getString("common.query.paysheet.AdvancePayDate"))
					.append(",").append(
							bundle.getString("common.query.paysheet.RealPayDate"))
					.append(",").append(
							bundle.getString("common.query.paysheet.PayCashier"))
					.append(",");
			writer.write(titlebuffer.toString());
			writer.write("\n");
			writer.flush();
			// The query text is whatever AESUtil.doDecrypt returns for the parameter, and it is
			// run as HQL over PaySheet.
			List<PaySheet> querylist = dao.queryByHQL(queryHQL);
			for (PaySheet paySheet : querylist) {
				// Text fields are put in double quotes so that a comma inside them stays in one
				// cell; the type, code, amount and dates are written bare. The amount goes through
				// FormatUtil.formatDouble with 2 as its second argument.
				elementbuffer.append(
						ContractUtil.parsePaySheetType(paySheet
								.getPaySheetType(), bundle)).append(",");
				elementbuffer.append(paySheet.getPaysheetCode()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getPaysheetTitle()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getCurrency()
								.getCurrencyNo()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						FormatUtil.formatDouble(paySheet.getPayMoneyXx(), 2))
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getPayType()
								.getPayTypeName()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getCreateEmployee().getEmpName()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								paySheet.getPaySellerName()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd", paySheet
								.getPlanPayDate())).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd", paySheet
								.getRealPayTime())).append(",");
				// The cashier's name is looked up by id for every row, one lookup per sheet.
				elementbuffer.append(
						new StringBuilder("\"").append(
								empdao.findById(paySheet.getCashierEmpId())
										.getEmpName()).append("\"").toString());
				elementbuffer.append("\n");
			}
			// All rows are built in memory and written once, after the loop.
			writer.write(elementbuffer.toString());
			writer.flush();
			writer.close();
			// CSVToXLS writes the XLS under a second millisecond-count name, and both files are
			// deleted after streaming.
			File xlsfile = CSVToXLS.getInstance().convert(
					tempfile,
					new StringBuilder().append(ConfigUtil.getInstance().getPaySheetAttachmentDir())
							.append(System.currentTimeMillis()).toString());
			// The download name is the bundle label, an underscore, the current time as
			// yyyyMMddHHmmss and ".xls". Encoding it as GBK and reading the bytes back as
			// ISO-8859-1 turns each byte into one header character, so the header carries the GBK
			// bytes unchanged.
			String fileName = new StringBuilder(bundle
					.getString("common.menu.query.Payed")).append("_").append(
					FormatUtil.formatDate("yyyyMMddHHmmss", new Date()))
					.append(".xls").toString();
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition",
					new StringBuilder("attachment; filename=\"").append(
							new String(fileName.getBytes("GBK"), "ISO-8859-1"))
							.append("\"").toString());

			DataInputStream is = new DataInputStream(new FileInputStream(
					xlsfile));
			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());
			// Copies the XLS to the response in 128-byte chunks until read returns -1.
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
			tempfile.delete();
			xlsfile.delete();
			// Marks the export as finished in the request attribute progress_status.
			request.setAttribute("progress_status", "end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same export flow as exportPayed, but its last columns are the pay status and the
	 * send date instead of the real pay date and the cashier, and it does no employee lookups.
	 */
	public void exportTopay() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			File tempfile = new File(new StringBuilder().append(ConfigUtil.getInstance()
					.getPaySheetAttachmentDir())
					.append(System.currentTimeMillis()).toString());
			String queryHQL = AESUtil.doDecrypt(request.getParameter("queryHQL"));
			PaySheetDAO dao = new PaySheetDAO();
			Writer writer = new FileWriter(tempfile, true);
			StringBuffer elementbuffer = new StringBuffer();
			StringBuffer titlebuffer = new StringBuffer();
			titlebuffer.append(bundle.getString("common.query.paysheet.Type"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Code"))
					.append(",").append(
							bundle.getString("common.query.condition.Title"))
					.append(",").append(bundle.getString("paysheet.Currency"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Money"))
					.append(",").append(
							bundle.getString("common.query.paysheet.SettleType"))
					.append(",").append(
							bundle.getString("common.query.condition.Sender"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Payee"))
					.append(",").append(
							bundle.getString("common.query.paysheet.AdvancePayDate"))
					.append(",").append(
							bundle.getString("common.query.condition.Status"))
					.append(",").append(
							bundle.getString("common.query.condition.SendDate"))
					.append(",");
			writer.write(titlebuffer.toString());
			writer.write("\n");
			writer.flush();
			List<PaySheet> querylist = dao.queryByHQL(queryHQL);
			for (PaySheet paySheet : querylist) {
				elementbuffer.append(
						ContractUtil.parsePaySheetType(paySheet
								.getPaySheetType(), bundle)).append(",");
				elementbuffer.append(paySheet.getPaysheetCode()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getPaysheetTitle()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getCurrency()
								.getCurrencyNo()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						FormatUtil.formatDouble(paySheet.getPayMoneyXx(), 2))
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getPayType()
								.getPayTypeName()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getCreateEmployee().getEmpName()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								paySheet.getPaySellerName()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd", paySheet
								.getPlanPayDate())).append(",");
				// ContractUtil.parsePayStatus turns the pay status into a label, so the status
				// values written by the approval methods appear as bundle text.
				elementbuffer.append(
						ContractUtil.parsePayStatus(paySheet.getPayStatus(),
								bundle)).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd", paySheet
								.getCreateTime())).append(",");
				elementbuffer.append("\n");
			}
			writer.write(elementbuffer.toString());
			writer.flush();
			writer.close();
			File xlsfile = CSVToXLS.getInstance().convert(
					tempfile,
					new StringBuilder().append(ConfigUtil.getInstance().getPaySheetAttachmentDir())
							.append(System.currentTimeMillis()).toString());
			String fileName = new StringBuilder(bundle
					.getString("common.menu.query.PayRecent")).append("_")
					.append(FormatUtil.formatDate("yyyyMMddHHmmss", new Date()))
					.append(".xls").toString();
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition",
					new StringBuilder("attachment; filename=\"").append(
							new String(fileName.getBytes("GBK"), "ISO-8859-1"))
							.append("\"").toString());

			DataInputStream is = new DataInputStream(new FileInputStream(
					xlsfile));
			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
			tempfile.delete();
			xlsfile.delete();
			request.setAttribute("progress_status", "end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same export flow with fifteen columns, adding the department, send time, status,
	 * assigned cashier, checker with check time, and paying cashier with pay time; times use
	 * yyyy-MM-dd HH:mm.
	 */
	public void exportAll() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			File tempfile = new File(new StringBuilder().append(ConfigUtil.getInstance()
					.getPaySheetAttachmentDir())
					.append(System.currentTimeMillis()).toString());
			String queryHQL = AESUtil.doDecrypt(request.getParameter("queryHQL"));
			PaySheetDAO dao = new PaySheetDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			Writer writer = new FileWriter(tempfile, true);
			StringBuffer elementbuffer = new StringBuffer();
			StringBuffer titlebuffer = new StringBuffer();
			titlebuffer.append(bundle.getString("common.query.paysheet.Type"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Code"))
					.append(",").append(
							bundle.getString("common.query.condition.Title"))
					.append(",").append(bundle.getString("paysheet.Currency"))
					.append(",").append(
							bundle.getString("common.query.paysheet.Money"))
					.append(",").append(
							bundle.getString("common.query.paysheet.SettleType"))
					.append(",").append(
							bundle.getString("common.query.condition.Sender"))
					.append(",").append(
							bundle.getString("common.query.condition.SendDept"))
					.append(",").append(
							bundle.getString("common.query.condition.SendDate"))
					.append(",").append(
							bundle.getString("common.query.condition.Status"))
					.append(",").append(
							bundle.getString("common.query.paysheet.PointCashier"))
					.append(",").append(
							bundle.getString("common.query.paysheet.ApproveCashier"))
					.append(",").append(
							bundle.getString("common.query.paysheet.ApproveDate"))
					.append(",").append(
							bundle.getString("common.query.paysheet.PayCashier"))
					.append(",").append(
							bundle.getString("common.query.paysheet.PayDate"))
					.append(",");
			writer.write(titlebuffer.toString());
			writer.write("\n");
			writer.flush();
			List<PaySheet> querylist = dao.queryByHQL(queryHQL);
			for (PaySheet paySheet : querylist) {
				elementbuffer.append(
						ContractUtil.parsePaySheetType(paySheet
								.getPaySheetType(), bundle)).append(",");
				elementbuffer.append(paySheet.getPaysheetCode()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getPaysheetTitle()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getCurrency()
								.getCurrencyNo()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						FormatUtil.formatDouble(paySheet.getPayMoneyXx(), 2))
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet.getPayType()
								.getPayTypeName()).append("\"").toString())
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(paySheet
								.getCreateEmployee().getEmpName()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								paySheet.getCreateDepartment().getDeptName())
								.append("\"").toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd HH:mm", paySheet
								.getCreateTime())).append(",");
				elementbuffer.append(
						ContractUtil.parsePayStatus(paySheet.getPayStatus(),
								bundle)).append(",");
				// An employee id of 0, which approvenew writes for unfilled roles, prints as "-";
				// any other id is looked up by name, one query per cell.
				elementbuffer
						.append(new StringBuilder(
								"\"")
								.append(
										paySheet.getCashierEmpId() == 0 ? "-"
												: empdao.findById(
														paySheet
																.getCashierEmpId())
														.getEmpName()).append(
										"\"").toString()).append(",");
				elementbuffer
						.append(new StringBuilder(
								"\"")
								.append(
										paySheet.getCheckEmpId() == 0 ? "-"
												: empdao.findById(
														paySheet
																.getCheckEmpId())
														.getEmpName()).append(
										"\"").toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd HH:mm", paySheet
								.getCheckTime())).append(",");
				elementbuffer
						.append(new StringBuilder(
								"\"")
								.append(
										paySheet.getPayEmpId() == 0 ? "-"
												: empdao.findById(
														paySheet.getPayEmpId())
														.getEmpName()).append(
										"\"").toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd HH:mm", paySheet
								.getRealPayTime())).append(",");
				elementbuffer.append("\n");
			}
			writer.write(elementbuffer.toString());
			writer.flush();
			writer.close();
			File xlsfile = CSVToXLS.getInstance().convert(
					tempfile,
					new StringBuilder().append(ConfigUtil.getInstance().getPaySheetAttachmentDir())
							.append(System.currentTimeMillis()).toString());
			String fileName = new StringBuilder(bundle
					.getString("common.menu.query.All")).append("_").append(
					FormatUtil.formatDate("yyyyMMddHHmmss", new Date()))
					.append(".xls").toString();
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition",
					new StringBuilder("attachment; filename=\"").append(
							new String(fileName.getBytes("GBK"), "ISO-8859-1"))
							.append("\"").toString());

			DataInputStream is = new DataInputStream(new FileInputStream(
					xlsfile));
			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
			tempfile.delete();
			xlsfile.delete();
			request.setAttribute("progress_status", "end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports contract payments rather than pay sheets: the decrypted query runs through
	 * ContractMainDAO and each result is read as a ContractSub. The main contract supplies the
	 * code, title, currency, category, creator, pay type and seller, and the sub row supplies the
	 * amount and the pay date.
	 */
	public void exportTopayContract() {
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession()
					.getAttribute("bundle");
			File tempfile = new File(new StringBuilder().append(ConfigUtil.getInstance()
					.getPaySheetAttachmentDir())
					.append(System.currentTimeMillis()).toString());
			String queryHQL = AESUtil.doDecrypt(request.getParameter("queryHQL"));
			ContractMainDAO dao = new ContractMainDAO();
			Writer writer = new FileWriter(tempfile, true);
			StringBuffer elementbuffer = new StringBuffer();
			StringBuffer titlebuffer = new StringBuffer();

			// The header has ten labels, matching the ten values written for each row below.
			titlebuffer.append(
					bundle.getString("common.query.contract.ContractCode"))
					.append(",");
			titlebuffer
					.append(
							bundle
									.getString("common.query.contract.ContractTitle"))
					.append(",");
			titlebuffer.append(bundle.getString("paysheet.Currency")).append(
					",");
			titlebuffer.append(
					bundle.getString("common.query.contract.PayMoney"))
					.append(",");
			titlebuffer.append(
					bundle.getString("common.query.contract.ContractCategory"))
					.append(",");
			titlebuffer
					.append(bundle.getString("common.query.condition.Sender"))
					.append(",");
			titlebuffer.append(
					bundle.getString("common.query.paysheet.SettleType"))
					.append(",");
			titlebuffer.append(
					bundle.getString("common.query.paysheet.PayDate")).append(
					",");
			titlebuffer.append(
					bundle.getString("common.query.contract.SellerCode"))
					.append(",");
			titlebuffer.append(
					bundle.getString("common.query.contract.SellerName"));
			writer.write(titlebuffer.toString());
			writer.write("\n");
			writer.flush();
			List<ContractSub> querylist = dao.queryByHQL(queryHQL);
			for (ContractSub sub : querylist) {
				ContractMain contract = sub.getContractMain();
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getContractCode()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getContractTitle()).append("\"")
								.toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getCurrency().getCurrencyNo()).append(
								"\"").toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDouble(sub.getPayMoney(), 2))
						.append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getContractCategory().getCategoryName())
								.append("\"").toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getCreateEmployee().getEmpName())
								.append("\"").toString()).append(",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getPayType().getPayTypeName()).append(
								"\"").toString()).append(",");
				elementbuffer.append(
						FormatUtil.formatDate("yyyy-MM-dd", sub.getPayDate()))
						.append(",");

				// The seller code is written without quotes, unlike the seller name.
				elementbuffer.append(contract.getSeller().getCorpCode()).append(
						",");
				elementbuffer.append(
						new StringBuilder("\"").append(
								contract.getSeller().getCorpName()).append("\"")
								.toString()).append(",");
				elementbuffer.append("\n");
			}

			writer.write(elementbuffer.toString());
			writer.flush();
			writer.close();
			File xlsfile = CSVToXLS.getInstance().convert(
					tempfile,
					new StringBuilder().append(ConfigUtil.getInstance().getPaySheetAttachmentDir())
							.append(System.currentTimeMillis()).toString());
			String fileName = new StringBuilder(bundle
					.getString("common.menu.query.ToPayContract")).append("_")
					.append(FormatUtil.formatDate("yyyyMMddHHmmss", new Date()))
					.append(".xls").toString();
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition",
					new StringBuilder("attachment; filename=\"").append(
							new String(fileName.getBytes("GBK"), "ISO-8859-1"))
							.append("\"").toString());

			DataInputStream is = new DataInputStream(new FileInputStream(
					xlsfile));
			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
			tempfile.delete();
			xlsfile.delete();
			request.setAttribute("progress_status", "end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records that the current employee printed the object with the given id, together with the
	 * print time. It saves through the DAO directly, sends no reply, and does not catch the
	 * NumberFormatException that a missing or non-numeric id causes.
	 */
	public void logPrint() {
		PrintLogDAO logdao = new PrintLogDAO();
		String id = request.getParameter("id");
		Employee self = (Employee) request.getSession().getAttribute(
				"session_employee");
		Date now = new Date();
		PrintLog log = new PrintLog();
		log.setId(UUIDUtil.getLongId());
		log.setRelaId(Long.valueOf(id));
		log.setPrintEmpId(self.getEmpId());
		log.setPrintTime(now);
		logdao.save(log);
	}
}
