/*
 * Handles the loan-request approval flow: creating or replacing a request, recording an approver's
 * decision, withdrawing a request and deleting it. Each request is a PaySheet of type 3 paired
 * with a Track whose relaObjectId holds the sheet id and whose TrackInstance rows form a chain of
 * approvers linked by parentId. approvenew builds that chain, and approvereply walks it one step
 * per approval until the main reviewer hands the sheet to a cashier. Every public method reads the
 * logged-in Employee and the ResourceBundle from the HTTP session and answers with renderText.
 * Database changes go through one Hibernate transaction per call and are committed only at the end
 * of the success path.
 */
package org.britenor.cp.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.sequence.SequenceNumberException;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.UUIDUtil;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sourceforge.jeval.Evaluator;

import org.apache.commons.lang.time.DateUtils;
import org.britenor.cp.dao.hibernate.PaySheetDAO;
import org.britenor.cp.dao.hibernate.PayTypeDAO;
import org.britenor.cp.dao.hibernate.TrackDAO;
import org.britenor.cp.dao.hibernate.TrackInstanceDAO;
import org.britenor.cp.dao.hibernate.TrackRuleDAO;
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
 * 借款业务处理
 *
 */
public class LoanBusiness extends AbstractBusiness{

	/**
	 * Passes the request and response to the base class; the methods below read request parameters
	 * and session attributes through the inherited request field.
	 */
	public LoanBusiness(HttpServletRequest request,HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 新建借款审批申请
	 */
	public void approvenew(){
		// The steps run in a fixed order: optionally remove the request being edited, check every
		// enabled loan rule, check the planned pay date, build the sheet and track, then save
		// both. Any failed check writes a message and returns before tx.commit, so nothing from
		// this call is committed.
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			//送出提交为1，直接保存提交为0
			String saveType = request.getParameter("saveType");
			// trackStatus is 1 only for "send". Any other saveType, including a missing one,
			// stores the request unsubmitted with status 0 and builds no approver chain.
			short trackStatus = 0;
			if("send".equals(saveType)){
				trackStatus = 1;
			}
			String trackId = request.getParameter("trackId");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now =new Date();
			TrackDAO trackdao = new TrackDAO();
			PaySheetDAO sheetdao = new PaySheetDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			TrackRuleDAO ruledao = new TrackRuleDAO();
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			//编辑状态，删除原审批单，新修改的作为新的审批单提交
			//之前未提交的直接作废
			if(!ValidateUtil.isNull(trackId)){
				// Editing resubmits the request as a new one. The old sheet and track are deleted
				// in the same transaction that later saves the replacement, so they disappear only
				// if the whole call commits. Statuses 1 and 3 are in process or finished and
				// cannot be replaced.
				Track _track = trackdao.findById(Long.valueOf(trackId));
				//只能替换本人未在处理中的申请
				if(_track.getCreateEmp().getEmpId().intValue()!=self.getEmpId().intValue()||_track.getTrackStatus()==1||_track.getTrackStatus()==3){
					renderText(bundle.getString("common.message.NoAuthToDel"));
					return;
				}
				PaySheet _sheet = sheetdao.findById(_track.getRelaObjectId());
				session.delete(_sheet);
				session.delete(_track);
			}
			String trackTitle = request.getParameter("trackTitle");
			String trackStr = request.getParameter("trackStr");
			String adminTrackStr = request.getParameter("adminTrackStr");
			String payMoneyXx = request.getParameter("payMoneyXx");
			//审批人条件，包含自己、所有审批人和主审核人
			String trackEmpCondition = "(emp.empId=" + self.getEmpId();
			for(String empId : trackStr.split(",")){
				empId = empId.substring(1);//去掉前缀
				trackEmpCondition += " or emp.empId=" + Integer.valueOf(empId);
			}
			String adminId = adminTrackStr.substring(1);//去掉前缀
			trackEmpCondition += "or emp.empId=" + Integer.valueOf(adminId) + " )";
			//按规则编号依次检查所有启用的审批规则
			String hql_trackrule ="from org.britenor.cp.domain.TrackRule as rule where rule.relaObject='loan' and useStatus=0 order by ruleCode";
			//执行HQL，获取借款审批规则列表
			List<TrackRule> rulelist = ruledao.queryByHQL(hql_trackrule);
			// Rules are checked in ruleCode order. The first rule whose user constraint fails
			// returns its name, so later rules are never evaluated for that request.
			for (TrackRule rule : rulelist) {
				/****************************
				 * 检查业务条件是否符合 begin
				 */
				String bizExp = "";
				QueryTemplate biztemplate = templatedao.findById(rule.getBizTemplateId());
				Iterator<QueryTemplateItem> biziter = biztemplate.getTemplateItems().iterator();
				// Starting with an always-true term and closing the parenthesis keeps the
				// expression valid even when the template has no items. Each item's toEXP fragment
				// is appended after it.
				bizExp = "(1==1 ";//保证bizExp不会出错误
				while(biziter.hasNext()){
					QueryTemplateItem item = biziter.next();
					bizExp += item.toEXP();
				}
				bizExp += ")";
				//替换创建部门
				bizExp = bizExp.replaceAll("@createDepartment.deptId", self.getOaTblDepartment().getDeptId().toString());
				//替换支付金额(小写)
				bizExp = bizExp.replaceAll("@payMoneyXx", Double.valueOf(payMoneyXx) + "");
				//执行表达式
				Evaluator evaluator = new Evaluator();
				//结果如果为1.0，表示符合条件
				if("1.0".equals(evaluator.evaluate(bizExp))){
					/****************************
					 * 检查用户条件是否符合 begin
					 */
					String userHQL = "";
					QueryTemplate usertemplate = templatedao.findById(rule.getUserTemplateId());
					Iterator<QueryTemplateItem> useriter = usertemplate.getTemplateItems().iterator();
					// The user template is turned into an HQL fragment in the same way, starting
					// from an always-true term so that an empty template still yields a valid
					// query.
					userHQL = "(1=1 ";//保证userHQL一定可以执行
					while(useriter.hasNext()){
						QueryTemplateItem item = useriter.next();
						userHQL += item.toHQL();
					}
					userHQL += ") ";
					//变更为employee对象
					userHQL = userHQL.replaceAll("empfile.oaTblEmployee", "emp");
					userHQL = "select count(*) from com.drasario.domain.Employee as emp where " + trackEmpCondition + " and " + userHQL;
					int userCount = empdao.queryCountByHQL(userHQL);
					//约束类型为1，判断存在
					if(rule.getConstraintType()==1){
						//符合条件的用户数应该大于0，才合理
						if(userCount==0){
							renderText(rule.getRuleName());//返回约束类型不符合的规则名称
							return;
						}
					}
					//约束类型为0，判断不存在
					else{
						if(userCount>0){
							renderText(rule.getRuleName());//返回约束类型不符合的规则名称
							return;
						}
					}
				}
			}
			String payMemo = request.getParameter("payMemo");
			String payUsage = request.getParameter("payUsage");
			String payDate = request.getParameter("payDate");
			//判断付款计划时间是否符合规定,今天之前不能选，也不能比今天+90天还要晚
			if(payDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", now))<0){
				renderText(bundle.getString("loan.message.PayPlanDateLimt"));
				return;
			}else if(payDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(now, 90)))>0){
				renderText(bundle.getString("loan.message.PayPlanDateLimt"));
				return;
			}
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
			//创建付款申请单
			PaySheet paysheet = new PaySheet();
			// Ids come from UUIDUtil.getLongId rather than the database, so the track can point at
			// the sheet id before anything is saved.
			paysheet.setPaysheetId(UUIDUtil.getLongId());
			paysheet.setCashierEmpId(0);
			paysheet.setContractSubId(0L);
			paysheet.setCreateDepartment(self.getOaTblDepartment());
			paysheet.setCreateDeptName(self.getOaTblDepartment().getDeptName());
			paysheet.setDepartment(self.getOaTblDepartment());
			paysheet.setEmployee(self);
			paysheet.setCreateEmployee(self);
			paysheet.setCreateTime(now);
			paysheet.setPlanPayDate(java.sql.Date.valueOf(payDate));
			paysheet.setPayMemo(payMemo);
			paysheet.setPayAccount(payAccount);
			paysheet.setPayBank(payBank);
			paysheet.setPayMoneyDx(payMoneyDx);
			paysheet.setPayMoneyXx(Double.valueOf(payMoneyXx));
			paysheet.setPaySellerName(paySellerName);
			paysheet.setPayStatus(trackStatus);
			paysheet.setPayType(payType);
			paysheet.setCurrency(currency);
			paysheet.setPayUsage(payUsage);
			// Type 3 marks the sheet as a loan. The zeroed employee ids and statuses mean no
			// cashier, checker or payer has been assigned yet.
			paysheet.setPaySheetType((short)3);//借款类型
			// The code generator can throw SequenceNumberException; that exception is caught below
			// with its own message instead of the generic "fail".
			paysheet.setPaysheetCode(sheetdao.generatePaySheetCode());
			paysheet.setPaysheetTitle(trackTitle);
			paysheet.setCashierEmpId(0);
			paysheet.setCheckEmpId(0);
			paysheet.setRepayEmpId(0);
			paysheet.setPayEmpId(0);
			paysheet.setUndoEmpId(0);
			paysheet.setCheckStatus((short)0);
			paysheet.setRealPayStatus((short)0);
			paysheet.setCorpId(self.getOaTblDepartment().getSellCorp().getSellCorpId());
			//获取上传文件列表
			String uuid = request.getParameter("uuid");
			// Uploaded files are kept in the session under "upload_" plus the client-supplied
			// uuid. If no manager is found, the sheet is saved without attachments. Each
			// attachment points back to the sheet and is added to the sheet's collection, so both
			// sides of the link are set.
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			if(uploadmanager!=null){
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if(filelist.size()>0){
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
			Track track = new Track();
			track.setCreateEmp(self);
			track.setCreateTime(now);
			track.setModifyTime(now);
			track.setTrackStr(trackStr);
			track.setAdminTrackStr(adminTrackStr);
			track.setRelaObject("loan");
			track.setTrackId(UUIDUtil.getLongId());
			//关联付款单信息
			track.setRelaObjectId(paysheet.getPaysheetId());
			track.setTrackTitle(paysheet.getPaysheetTitle());
			track.setTrackDesc(payMemo);
			track.setTrackStatus(trackStatus);
			track.setTagFlag((short)0);
			// The approval chain is built only when sending. For trackStr "a12,a15" the result is:
			// instance 1 for employee 12 with parentId 0 and status 1; instance 2 for employee 15
			// with status 0 and parentId equal to instance 1's id; then the main reviewer as
			// trackNo 3 with parentId equal to instance 2's id.
			if(trackStatus==1){
				//生成审批单明细
				String[] trackStrs = trackStr.split(",");
				int trackNo = 1;
				long parentId = 0;
				for(String empId : trackStrs){
					empId = empId.substring(1);
					TrackInstance instance = new TrackInstance();
					instance.setInstanceId(UUIDUtil.getLongId());
					instance.setCreateTime(now);
					instance.setModifyTime(now);
					instance.setInstanceEmp(empdao.findById(Integer.valueOf(empId)));
					//非主审核人
					instance.setIsAdmin((short)0);
					instance.setTrack(track);
					instance.setTrackNo(trackNo);
					instance.setParentId(parentId);
					instance.setTagFlag((short)0);
					// parentId is advanced after the current instance has stored the previous
					// value. This makes each new instance point at the one before it, which is the
					// link approvereply follows through findByUnique("parentId").
					parentId = instance.getInstanceId();
					//如果是第一条记录，状态设置为处理中
					if(instance.getParentId()==0 && instance.getTrackNo()==1){
						instance.setInstanceStatus((short)1);
						//发送处理提醒消息
						MessageTip msgtip = new MessageTip();
						msgtip.setLastSendTime(now);
						msgtip.setTipContent(self.getEmpName()+"给您发送了借款申请【"+track.getTrackTitle()+"】，请处理");
						msgtip.setTipRelaId(instance.getInstanceId().toString());
						msgtip.setTipKey("loan.message.HaveSentToYou");
						msgtip.setTipParams(self.getEmpName()+"\r\n"+track.getTrackTitle());
						msgtip.setTipCreateTime(now);
						msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
						msgtip.setTipSendCount(0);
						msgtip.setTipSenderId(self.getEmpId());
						msgtip.setTipStatus((short)0);
						msgtip.setTipType((short)1);//待处理消息类型
						msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
						session.save(msgtip);
					}else{
						instance.setInstanceStatus((short)0);
					}
					track.getTrackInstances().add(instance);
					trackNo ++;
				}
				//添加主审核人-审批完成后才到财务处理
				TrackInstance instance = new TrackInstance();
				instance.setInstanceId(UUIDUtil.getLongId());
				instance.setCreateTime(now);
				instance.setModifyTime(now);
				instance.setInstanceEmp(empdao.findById(Integer.valueOf(adminId)));
				//主审核人
				instance.setIsAdmin((short)1);
				//状态为待处理
				instance.setInstanceStatus((short)0);
				instance.setTrack(track);
				instance.setTrackNo(trackNo);
				instance.setParentId(parentId);
				instance.setTagFlag((short)0);
				track.getTrackInstances().add(instance);
			}
			// The track is saved first and the sheet then records its trackId. The commit writes
			// the track, its instances, the sheet, its attachments and any messages together.
			session.save(track);
			paysheet.setTrackId(track.getTrackId());
			session.save(paysheet);
			tx.commit();
			renderText("success");
		} catch(SequenceNumberException sex){
			renderText("每天提交的付款审批单数量不能超过999999个");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * 保存审批结果
	 */
	public void approvereply(){
		// Records the current user's decision on one approval instance and, on approval, moves the
		// flow to the next person or to finance.
		try{
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			Session session= instancedao.getSession();
			Transaction tx = session.beginTransaction();
			TrackInstance instance = instancedao.findById(Long.valueOf(instanceId));
			if(instance==null){
				renderText("此申请已撤销后被删除！");
				return;
			}
			//判断当前用户是否为指定审批人，且流程已到达此环节
			if(instance.getInstanceEmp().getEmpId().intValue()!=self.getEmpId().intValue()||instance.getInstanceStatus()==0){
				renderText("您无权处理此申请！");
				return;
			}
			//判断当前流程实例是否尚未处理完成
			if(instance.getInstanceStatus()>2){
				renderText("此申请已处理完成，不允许重复处理！");
				return;
			}
			//获取主单
			Track track = instance.getTrack();
			//判断主单是否撤销
			if(track.getTrackStatus()!=1){
				renderText("该申请已被申请人撤销，不可以再处理！");
				return;
			}
			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");
			//审批通过
			if("3".equals(opinionStatus)){
				instance.setOpinion(opinion);
				instance.setInstanceStatus((short)3);
				//发送处理提醒消息
				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName()+"审批通过了您的借款申请【"+track.getTrackTitle()+"】，请查阅 ");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("loan.message.HaveApprovedYourRequest");
				msgtip.setTipParams(self.getEmpName()+"\r\n"+track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short)0);
				// The creator's approval notice from the main reviewer uses tip type 23; approvals
				// from other approvers use tip type 0.
				if(instance.getIsAdmin()==1){
					msgtip.setTipType((short)23);//代处理消息-审批到财务完成
				}else{
					msgtip.setTipType((short)0);//其它消息类型
				}
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				session.save(msgtip);
			}
			//退回
			else if("4".equals(opinionStatus)){
				//将申请退回，标识整个申请退回
				instance.setOpinion(opinion);
				// Returning ends the whole request: the track becomes 4 and the sheet goes back to
				// pay status 0, so approvedel can later delete it.
				instance.setInstanceStatus((short)4);
				//将主表也标识为退回
				track.setTrackStatus((short)4);
				track.setModifyTime(now);
				session.save(track);
				//将付款单变更为未处理
				PaySheetDAO sheetdao = new PaySheetDAO();
				PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
				paysheet.setPayStatus((short)0);
				session.save(paysheet);
				//发送退回提醒消息
				MessageTip msgtip = new MessageTip();
				msgtip.setLastSendTime(now);
				msgtip.setTipContent(self.getEmpName()+"退回了您的借款申请【"+track.getTrackTitle()+"】 ");
				msgtip.setTipRelaId(instance.getInstanceId().toString());
				msgtip.setTipKey("loan.message.HaveReturnedYourRequest");
				msgtip.setTipParams(self.getEmpName()+"\r\n"+track.getTrackTitle());
				msgtip.setTipCreateTime(now);
				msgtip.setTipRecieverId(track.getCreateEmp().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(self.getEmpId());
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)24);//退回消息类型
				msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				session.save(msgtip);
			}
			instance.setModifyTime(now);
			session.save(instance);
			//处理成功后判断是否需要更新下一流程实例的状态
			if(instance.getInstanceStatus()==3){
				//如果是主审批人，到财务处理
				if(instance.getIsAdmin()==1){
					//更新付款单，财务ID编号
					PaySheetDAO sheetdao = new PaySheetDAO();
					PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
					String cashierEmpId = request.getParameter("cashierEmpId");
					// The cashier id comes from the request. A missing or non-numeric value
					// throws, so the call answers "fail" and nothing is committed.
					paysheet.setCashierEmpId(Integer.valueOf(cashierEmpId));
					session.save(paysheet);
					//财务收到，给其发送消息
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName()+"给您发送了借款申请【"+track.getTrackTitle()+"】，请处理。 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("loan.message.HaveSentToYou");
					msgtip.setTipParams(track.getCreateEmp().getEmpName()+"\r\n"+track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(paysheet.getCashierEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short)0);
					msgtip.setTipType((short)5);//财务处理
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
					session.save(msgtip);
				}
				else if(instance.getIsAdmin()==0){
					//将下一个流程设置为处理中，然后发送消息给下一个审批人处理
					TrackInstance nextinstance = instancedao.findByUnique("parentId", instance.getInstanceId());
					nextinstance.setCreateTime(now);
					nextinstance.setInstanceStatus((short)1);
					session.save(nextinstance);
					//发送处理提醒消息
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName()+"给您发送了借款申请【"+track.getTrackTitle()+"】，请处理。 ");
					msgtip.setTipRelaId(nextinstance.getInstanceId().toString());
					msgtip.setTipKey("loan.message.HaveSentToYou");
					msgtip.setTipParams(track.getCreateEmp().getEmpName()+"\r\n"+track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(nextinstance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short)0);
					msgtip.setTipType((short)1);//待处理消息类型
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
					session.save(msgtip);
				}
			}
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * 撤销申请
	 */
	public void approveundo(){
		// Withdraws a request in process. Only the creator may do this, and only while the track
		// status is 1.
		try{
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			Date now = new Date();
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));
			//判断当前登录的是否主单创建者
			if(track.getCreateEmp().getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText(bundle.getString("common.message.NoAuthToCancel"));
				return;
			}
			//只有处理中的申请单可以撤销
			if(track.getTrackStatus()!=1){
				// The refusal message depends on the status: 3 has already reached finance, 12 was
				// already withdrawn, and any other status is treated as finished.
				if(track.getTrackStatus()==3){
					renderText(bundle.getString("cashier.message.CashierApprovedNotAllowCancle"));
				}else if(track.getTrackStatus()==12){
					renderText(bundle.getString("common.message.NotAllowReaptCancel"));
				}else{
					renderText(bundle.getString("common.message.NotAllowFinishedRequestCancel"));
				}
				return;
			}
			// The transaction is opened only after the checks pass, so a refused withdrawal never
			// starts one.
			Session session= trackdao.getSession();
			Transaction tx = session.beginTransaction();
			//将整个申请标识为已撤销
			track.setTrackStatus((short)12);
			track.setModifyTime(now);
			session.save(track);
			//将付款单变更为未处理
			PaySheetDAO sheetdao = new PaySheetDAO();
			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
			paysheet.setPayStatus((short)0);
			session.save(paysheet);
			//遍历所有明细，给状态为1、2、3的审批人发送撤销消息
			for(TrackInstance instance : track.getTrackInstances()){
				if(instance.getInstanceStatus()==1||instance.getInstanceStatus()==2||instance.getInstanceStatus()==3){
					//发送撤销提醒消息
					MessageTip msgtip = new MessageTip();
					msgtip.setLastSendTime(now);
					msgtip.setTipContent(track.getCreateEmp().getEmpName()+"撤销了借款申请【"+track.getTrackTitle()+"】 ");
					msgtip.setTipRelaId(instance.getInstanceId().toString());
					msgtip.setTipKey("loan.message.HaveCanceledHisRequest");
					msgtip.setTipParams(track.getCreateEmp().getEmpName()+"\r\n"+track.getTrackTitle());
					msgtip.setTipCreateTime(now);
					msgtip.setTipRecieverId(instance.getInstanceEmp().getEmpId());
					msgtip.setTipSendCount(0);
					msgtip.setTipSenderId(self.getEmpId());
					msgtip.setTipStatus((short)0);
					//如果流程实例状态为待处理或处理中，那么为待做信息，其它为普通信息
					if(instance.getInstanceStatus()<3){
						msgtip.setTipType((short)1);//待处理消息
					}else{
						msgtip.setTipType((short)0);//普通消息类型
					}
					msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
					session.save(msgtip);
				}
			}
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * 删除申请
	 */
	public void approvedel(){
		// Deletes a request together with its sheet. Only the creator may do this, and not while
		// the track is in process (1) or finished (3); saved-only, returned or withdrawn requests
		// can be deleted.
		try{
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee) request.getSession().getAttribute("session_employee");
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Long.valueOf(trackId));
			//判断当前登录的是否主单创建者
			if(track.getCreateEmp().getEmpId().intValue()!=self.getEmpId().intValue()){
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}
			//处理中的和已处理的申请单不能删除
			if(track.getTrackStatus()==1||track.getTrackStatus()==3){
				renderText(bundle.getString("common.message.NoAuthToDel"));
				return;
			}
			//获取付款单
			PaySheetDAO sheetdao = new PaySheetDAO();
			PaySheet paysheet = sheetdao.findById(track.getRelaObjectId());
			Session session= trackdao.getSession();
			Transaction tx = session.beginTransaction();
			// Sheet and track are deleted in one transaction, so either both are removed or, if an
			// exception occurs before commit, neither is.
			session.delete(paysheet);
			session.delete(track);
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			renderText("fail");
			ex.printStackTrace();
		}
	}
	
}
