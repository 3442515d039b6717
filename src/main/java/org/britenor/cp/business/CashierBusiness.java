/*
 * Moves a payment sheet through the cashier stages: checkpay approves or returns a sheet under
 * approval, dopay records the payment or returns it, repay marks a paid loan as repaid, and unpay
 * voids a paid or repaid sheet. Each method reads the role and employee from the HTTP session,
 * loads the sheet by the paySheetId parameter and checks its payStatus before changing anything.
 * All changes, including the linked track, contract detail and a MessageTip for the applicant, are
 * saved through one Hibernate session and committed once at the end. The normal status path is 1 →
 * 2 → 3, then 5 or 6; returns set it to 0.
 */
package org.britenor.cp.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.ContractUtil;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;

import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.britenor.cp.dao.hibernate.ContractSubDAO;
import org.britenor.cp.dao.hibernate.PaySheetDAO;
import org.britenor.cp.dao.hibernate.TrackDAO;
import org.britenor.cp.domain.CPRole;
import org.britenor.cp.domain.ContractSub;
import org.britenor.cp.domain.PaySheet;
import org.britenor.cp.domain.Track;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CashierBusiness extends AbstractBusiness {
	/**
	 * Keeps the request and response in the base class, which the action methods read parameters
	 * from and write their plain-text replies to.
	 */
	public CashierBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);

	}

	/**
	 * Cashier review: on opinionStatus "3" the sheet moves from status 1 to 2, on "4" it goes back
	 * to 0, and the caller gets "success", "fail" or a message.
	 */
	public void checkpay() {

		try {

			// If the session holds no role, this throws and the catch block answers "fail".
			CPRole _role = (CPRole) request.getSession().getAttribute(
					"session_role");
			if (!_role.getIsCashier()) {
				this.renderText("本功能只能由出纳执行，您没有权限使用本功能！");
				return;
			}
			Employee _emp = (Employee) request.getSession().getAttribute(
					"session_employee");
			// One timestamp is reused for the check time, the track time and the message times, so
			// they all match exactly.
			Date _current = new Date();

			PaySheetDAO _payDAO = new PaySheetDAO();
			Session _ss = _payDAO.getSession();
			// The transaction is opened before validation, so the early returns below leave
			// without reaching commit.
			Transaction tx = _ss.beginTransaction();

			String paySheetId = request.getParameter("paySheetId");
			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");

			// A paySheetId that is missing or not numeric makes Long.valueOf throw, which ends in
			// "fail".
			PaySheet _payment = _payDAO.findById(Long.valueOf(paySheetId));

			// 付款状态：0 退回/撤销，1 审批中，2 出纳审核通过
			if (_payment.getPayStatus() != 1) {
				if (_payment.getPayStatus() == 0) {
					// The return branches below store the cashier's id in checkEmpId before
					// setting status 0, so a zero here means the applicant withdrew the sheet
					// rather than a cashier returning it.
					if (_payment.getCheckEmpId() == 0) {
						this.renderText("申请人已撤销申请，不能执行审核！");
						return;
					} else {
						this.renderText("该申请已被退回，不能执行审核！");
						return;
					}
				} else if (_payment.getPayStatus() == 2) {
					this.renderText("本申请出纳已审核通过，不能再执行审核！");
					return;
				} else {
					this.renderText("仅审批中的付款但才可执行出纳审核！");
					return;
				}
			}

			// These fields are set before opinionStatus is checked, so they are written only when
			// a branch reaches commit.
			_payment.setCheckEmpId(_emp.getEmpId());
			_payment.setCheckTime(_current);
			_payment.setCheckOpinion(opinion);

			TrackDAO _trackDAO = new TrackDAO();
			Track _track = _trackDAO.findById(_payment.getTrackId());
			_track.setModifyTime(_current);

			// String.equals on the literal tolerates a missing parameter: null matches neither
			// branch and gets the prompt to choose.
			if ("3".equals(opinionStatus)) {// 通过
				// Approval sets three status fields together: check status 3, pay status 2
				// (payable) and track status 3.
				_payment.setCheckStatus((short) 3);
				_payment.setPayStatus((short) 2);
				_track.setTrackStatus((short) 3);

				// Only type 1 sheets are tied to a contract detail, whose own payStatus is kept in
				// step with the sheet (2 here).
				if (_payment.getPaySheetType() == 1) {
					// 完成了的合同明细付款需要转换合同明细的付款状态
					ContractSubDAO subdao = new ContractSubDAO();
					ContractSub sub = subdao.findById(_payment
							.getContractSubId());
					sub.setPayStatus((short) 2);
					_ss.save(sub);
				}

				_ss.save(_payment);
				_ss.save(_track);

				// 消息提醒设置
				MessageTip _msgtip = new MessageTip();
				_msgtip.setLastSendTime(_current);
				_msgtip.setTipContent("出纳" + _emp.getEmpName()
						+ "已审核通过了您的"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType())
						+ "申请【" + _payment.getPaysheetTitle() + "】，现在可以付款");
				// In this method the message points at the track, not at the sheet.
				_msgtip.setTipRelaId(_track.getTrackId().toString());
				
				_msgtip.setTipKey("cashier.message.HaveApprovedYourRequest");
				// The parameters are the cashier name, the sheet type label and the title, joined
				// by CRLF in that order, next to the message key.
				_msgtip.setTipParams(_emp.getEmpName() + "\r\n"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType()) + "\r\n"
						+ _payment.getPaysheetTitle());
				
				_msgtip.setTipCreateTime(_current);
				// The receiver is the employee who owns the sheet; the sender is the cashier.
				_msgtip.setTipRecieverId(_payment.getEmployee().getEmpId());
				_msgtip.setTipSendCount(Integer.valueOf("0"));
				_msgtip.setTipSenderId(_emp.getEmpId());
				_msgtip.setTipStatus((short) 0);
				_msgtip.setTipType((short) 23);
				_msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				_ss.save(_msgtip);
			} else if ("4".equals(opinionStatus)) {
				// A return resets pay status to 0 so the sheet can no longer be paid, and the
				// contract detail goes back to 0 as well.
				_payment.setCheckStatus((short) 4);
				_payment.setPayStatus((short) 0);
				_track.setTrackStatus((short) 4);
				
				if (_payment.getPaySheetType() == 1) {
					// 完成了的合同明细付款需要转换合同明细的付款状态
					ContractSubDAO subdao = new ContractSubDAO();
					ContractSub sub = subdao.findById(_payment
							.getContractSubId());
					sub.setPayStatus((short) 0);
					_ss.save(sub);
				}

				_ss.save(_payment);
				_ss.save(_track);

				// 消息提醒设置
				MessageTip _msgtip = new MessageTip();
				_msgtip.setLastSendTime(_current);
				_msgtip.setTipContent("出纳" + _emp.getEmpName()
						+ "退回了您的"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType())
						+ "申请【" + _payment.getPaysheetTitle() + "】");
				_msgtip.setTipRelaId(_track.getTrackId().toString());

				_msgtip.setTipKey("cashier.message.HaveReturnedYourRequest");
				_msgtip.setTipParams(_emp.getEmpName() + "\r\n"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType()) + "\r\n"
						+ _payment.getPaysheetTitle());

				_msgtip.setTipCreateTime(_current);
				_msgtip.setTipRecieverId(_payment.getEmployee().getEmpId());
				_msgtip.setTipSendCount(Integer.valueOf("0"));
				_msgtip.setTipSenderId(_emp.getEmpId());
				_msgtip.setTipStatus((short) 0);
				_msgtip.setTipType((short) 24);
				_msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				_ss.save(_msgtip);
			} else {
				this.renderText("请选择是否审批通过！");
				return;
			}
			// Everything saved in either branch is committed together; an exception before this
			// point skips the commit and reports "fail".
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Cashier payment: only a sheet in status 2 can be paid (to 3) or returned (to 0).
	 */
	public void dopay() {

		try {
			// The session bundle is passed only to the type-label calls that build the message
			// parameters; the readable content uses the plain label.
			ResourceBundle _bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			CPRole _role = (CPRole) request.getSession().getAttribute(
					"session_role");
			if (!_role.getIsCashier()) {
				this.renderText("本功能只能由出纳执行，您没有权限使用本功能！");
				return;
			}
			Employee _emp = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date _current = new Date();

			PaySheetDAO _payDAO = new PaySheetDAO();
			Session _ss = _payDAO.getSession();
			Transaction tx = _ss.beginTransaction();

			String paySheetId = request.getParameter("paySheetId");
			String opinionStatus = request.getParameter("opinionStatus");
			String opinion = request.getParameter("opinion");

			PaySheet _payment = _payDAO.findById(Long.valueOf(paySheetId));

			// 付款状态：0 退回/撤销，2 出纳审核通过，3 已付款
			if (_payment.getPayStatus() != 2) {
				if (_payment.getPayStatus() == 0) {
					// checkEmpId is set by the cashier review, so a status-0 sheet with a nonzero
					// value was returned at review or at payment.
					if (_payment.getCheckEmpId() == 0) {
						this.renderText("申请人已撤销申请，不能执行审核！");
						return;
					} else {
						this.renderText("该申请已被退回，不能执行审核！");
						return;
					}
				} else if (_payment.getPayStatus() == 3) {
					this.renderText("本申请已完成了出纳付款，不可以再执行本操作！");
					return;
				} else {
					this.renderText("仅可付款的付款单但才可执行出纳付款！");
					return;
				}
			}

			// The payer and the real pay time are recorded for both outcomes.
			_payment.setPayEmpId(_emp.getEmpId());
			_payment.setRealPayTime(_current);

			_payment.setPayOpinion(opinion);

			if ("3".equals(opinionStatus)) {// 通过
				// Paying sets both the real pay status and the sheet status to 3, and the contract
				// detail of a type 1 sheet also moves to 3; the track is left unchanged.
				_payment.setRealPayStatus((short) 3);// 实际付款通过
				_payment.setPayStatus((short) 3);
				_ss.save(_payment);

				if (_payment.getPaySheetType() == 1) {
					// 完成了的合同明细付款需要转换合同明细的付款状态
					ContractSubDAO subdao = new ContractSubDAO();
					ContractSub sub = subdao.findById(_payment
							.getContractSubId());
					sub.setPayStatus((short) 3);
					_ss.save(sub);
				}

				// 消息提醒设置
				MessageTip _msgtip = new MessageTip();
				_msgtip.setLastSendTime(_current);
				_msgtip.setTipContent("出纳" + _emp.getEmpName()
						+ "已支付了您的"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType())
						+ "申请【" + _payment.getPaysheetTitle() + "】");
				// A paid message points at the sheet id, while the return branch below points at
				// the track id.
				_msgtip.setTipRelaId(_payment.getPaysheetId().toString());
				_msgtip.setTipKey("cashier.message.HavePayedYourRequest");
				_msgtip.setTipParams(_emp.getEmpName() + "\r\n"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType(),_bundle) + "\r\n"
						+ _payment.getPaysheetTitle());
				
				_msgtip.setTipCreateTime(_current);
				_msgtip.setTipRecieverId(_payment.getEmployee().getEmpId());
				_msgtip.setTipSendCount(Integer.valueOf("0"));
				_msgtip.setTipSenderId(_emp.getEmpId());
				_msgtip.setTipStatus((short) 0);
				_msgtip.setTipType((short) 3);
				_msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				_ss.save(_msgtip);
			} else if ("4".equals(opinionStatus)) {
				// A return at payment also closes the track with status 4, as at review.
				_payment.setRealPayStatus((short) 4);// 实际付款不通过
				_payment.setPayStatus((short) 0);
				TrackDAO _trackDAO = new TrackDAO();
				Track _track = _trackDAO.findById(_payment.getTrackId());
				_track.setTrackStatus((short) 4);
				_track.setModifyTime(_current);

				if (_payment.getPaySheetType() == 1) {
					// 完成了的合同明细付款需要转换合同明细的付款状态
					ContractSubDAO subdao = new ContractSubDAO();
					ContractSub sub = subdao.findById(_payment
							.getContractSubId());
					sub.setPayStatus((short) 0);
					_ss.save(sub);
				}

				_ss.save(_payment);
				_ss.save(_track);

				// 消息提醒设置
				MessageTip _msgtip = new MessageTip();
				_msgtip.setLastSendTime(_current);
				_msgtip.setTipContent("出纳" + _emp.getEmpName()
						+ "退回了您的"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType())
						+ "申请【" + _payment.getPaysheetTitle() + "】");
				_msgtip.setTipRelaId(_track.getTrackId().toString());

				_msgtip.setTipKey("cashier.message.HaveReturnedYourRequest");
				_msgtip.setTipParams(_emp.getEmpName() + "\r\n"
						+ ContractUtil.parsePaySheetType(_payment.getPaySheetType(),_bundle) + "\r\n"
						+ _payment.getPaysheetTitle());

				_msgtip.setTipCreateTime(_current);
				_msgtip.setTipRecieverId(_payment.getEmployee().getEmpId());
				_msgtip.setTipSendCount(Integer.valueOf("0"));
				_msgtip.setTipSenderId(_emp.getEmpId());
				_msgtip.setTipStatus((short) 0);
				_msgtip.setTipType((short) 34);
				_msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
				_ss.save(_msgtip);
			} else {
				this.renderText("请选择是否审批通过！");
				return;
			}
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Voids a sheet that is paid (3) or repaid (5), moving it to 6; only a role with the pay admin
	 * flag may do this.
	 */
	public void unpay() {

		try {
			ResourceBundle _bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			CPRole _role = (CPRole) request.getSession().getAttribute(
					"session_role");
			if (!_role.getIsPayAdmin()) {
				this.renderText("本功能只能由付款管理员执行，您没有权限使用本功能！");
				return;
			}
			Employee _emp = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date _current = new Date();

			PaySheetDAO _payDAO = new PaySheetDAO();
			Session _ss = _payDAO.getSession();
			Transaction tx = _ss.beginTransaction();

			String paySheetId = request.getParameter("paySheetId");
			String opinion = request.getParameter("opinion");

			PaySheet _payment = _payDAO.findById(Long.valueOf(paySheetId));

			// 付款状态：3 已付款，5 已还款，6 已作废
			if (_payment.getPayStatus() != 3 && _payment.getPayStatus() != 5) {
				// Status 6 gets its own message so a second void is reported as a repeat rather
				// than as a wrong state.
				if (_payment.getPayStatus() == 6) {
					this.renderText("该已付款项已经执行作废，不可以重复执行！");
					return;
				} else {
					this.renderText("仅付过款的付款单才可以作废！");
					return;
				}
			}

			// The voiding employee, time and opinion are stored in the undo fields; the payer
			// fields stay as they were.
			_payment.setPayStatus((short) 6);// 付款作废
			_payment.setUndoEmpId(_emp.getEmpId());
			_payment.setUndoTime(_current);
			_payment.setUndoOpinion(opinion);
			_ss.save(_payment);

			// A type 1 sheet's contract detail goes back to status 0, so that detail counts as
			// unpaid again.
			if (_payment.getPaySheetType() == 1) {
				// 完成了的合同明细付款需要转换合同明细的付款状态
				ContractSubDAO subdao = new ContractSubDAO();
				ContractSub sub = subdao.findById(_payment.getContractSubId());
				sub.setPayStatus((short) 0);
				_ss.save(sub);
			}

			// 消息提醒设置
			MessageTip _msgtip = new MessageTip();
			_msgtip.setLastSendTime(_current);
			_msgtip.setTipContent(_emp.getEmpName()
					+ "作废了您的"
					+ ContractUtil.parsePaySheetType(_payment.getPaySheetType())
					+ "申请【" + _payment.getPaysheetTitle() + "】");
			// The notice points at the sheet id and uses the same CRLF-joined parameter layout as
			// the other notices.
			_msgtip.setTipRelaId(_payment.getPaysheetId().toString());

			_msgtip.setTipKey("cashier.message.HaveUndoneYourRequest");
			_msgtip.setTipParams(_emp.getEmpName() + "\r\n"
					+ ContractUtil.parsePaySheetType(_payment.getPaySheetType(),_bundle) + "\r\n"
					+ _payment.getPaysheetTitle());

			_msgtip.setTipCreateTime(_current);
			_msgtip.setTipRecieverId(_payment.getEmployee().getEmpId());
			_msgtip.setTipSendCount(Integer.valueOf("0"));
			_msgtip.setTipSenderId(_emp.getEmpId());
			_msgtip.setTipStatus((short) 0);
			_msgtip.setTipType((short) 0);
			_msgtip.setSystemCode(Constants.SYSTEM_CONTRACT_ID.toString());
			_ss.save(_msgtip);

			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Marks a paid sheet (3) as repaid (5), recording who took the repayment and when; it changes
	 * no contract detail or track and sends no message.
	 */
	public void repay() {

		try {
			CPRole _role = (CPRole) request.getSession().getAttribute(
					"session_role");
			if (!_role.getIsCashier()) {
				this.renderText("本功能只能由出纳执行，您没有权限使用本功能！");
				return;
			}
			Employee _emp = (Employee) request.getSession().getAttribute(
					"session_employee");
			String opinion = request.getParameter("opinion");
			Date _current = new Date();

			PaySheetDAO _payDAO = new PaySheetDAO();
			Session _ss = _payDAO.getSession();
			Transaction tx = _ss.beginTransaction();

			String paySheetId = request.getParameter("paySheetId");
			PaySheet _payment = _payDAO.findById(Long.valueOf(paySheetId));

			// 付款状态：3 已付款，5 已还款，6 已作废
			if (_payment.getPayStatus() != 3) {
				// A sheet that is already repaid or voided gets a specific reason; any other
				// status gets the general one.
				if (_payment.getPayStatus() == 5) {
					this.renderText("这一笔借款已经还款，不可以重复执行！");
					return;
				} else if (_payment.getPayStatus() == 6) {
					this.renderText("这一笔借款已经被付款管理员指定为作废，不可以再执行还款！");
					return;
				} else {
					this.renderText("仅付款单为已付款的才可以还款！");
					return;
				}
			}

			// Once the status is 5 the sheet can still be voided through unpay, which accepts 5 as
			// well as 3.
			_payment.setPayStatus((short) 5);
			_payment.setRepayEmpId(_emp.getEmpId());
			_payment.setRepayTime(_current);
			_payment.setRepayOpinion(opinion);
			_ss.save(_payment);

			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

}
