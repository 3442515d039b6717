/*
 * Handles sign-in and sign-out for a web request. login picks a message bundle from the "lang"
 * parameter and runs checks in a fixed order: one login per session, optional verification code,
 * system enabled and unlocked, credentials, IP range, role and duty status. On the first failure
 * it sets the "validuser" and "LoginId" request attributes and returns "fail". On success it
 * replaces the session and fills it with the role, the URL allow-list from initAuth, the employee,
 * data-scope HQL fragments, locale and last-login details, then registers the online user and
 * saves a type 1 log row that logout pairs with a type 2 row.
 */
package com.welvitor.business;

import com.welvitor.Constants;
import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.welvitor.common.util.MD5;
import com.welvitor.common.util.SysConfUtil;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.common.util.WebUtil;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.SysLogDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;
import com.sysadmin.dao.hibernate.SystemDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.britenor.cp.dao.hibernate.CPActionDAO;
import org.britenor.cp.dao.hibernate.CPRoleDAO;
import org.britenor.cp.domain.CPAction;
import org.britenor.cp.domain.CPRole;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

public class LoginBusiness extends AbstractBusiness
{
   public LoginBusiness(HttpServletRequest req, HttpServletResponse res)
   {
      super(req, res);
   }

   public String login()
   {
      String forward = "success";
      
      String lang = request.getParameter("lang");
    	// Any lang value other than "en" or "zh_TW", including a missing parameter, falls back to
    	// Locale.CHINA; for example lang=fr gives Chinese messages.
    	Locale locale = Locale.CHINA;
      if("en".equals(lang))
      { 
      	locale = Locale.ENGLISH;
      }
      else if("zh_TW".equals(lang))
      {
      	locale = Locale.TAIWAN;
      }
      // The same bundle is later stored in the session, so pages after login keep the language
      // chosen here.
      ResourceBundle bundle = ResourceBundle.getBundle("/conf/i18n", locale, LoginBusiness.class.getClassLoader());
      
      HttpSession httpsession = request.getSession();
      
      String loginId = request.getParameter("loginId");
      String password = request.getParameter("password");

      // Runs before any database work: when checkSessionId returns true for this session, login is
      // refused with the NotAllowMultiUser message.
      if (OnlineUserManager.getInstance().checkSessionId(httpsession))
      {
         forward = "fail";
         request.setAttribute("validuser", bundle.getString("login.NotAllowMultiUser"));
         request.setAttribute("LoginId", loginId);
         return forward;
      }

      // 根据密码计算密文
      MD5 md5 = new MD5();
      // Stored passwords have the form "MD5" followed by the text from getMD5ofStr;
      // RelaEmpBusiness.updatepassword builds the same form, so the two must stay in step.
      String encodepassword = new StringBuilder("MD5").append(md5.getMD5ofStr(password)).toString();

      //验证系统安全码
      SystemDAO sysdao = new SystemDAO();
      // The System row with id 3 supplies every status flag read below: securityStatus, useStatus,
      // lockStatus and authorizeType.
      com.sysadmin.domain.System sys = sysdao.findById(Integer.valueOf(3));
      
      String remoteIp = WebUtil.getRemoteIP(request);
      if (sys.getSecurityStatus().shortValue() == 1)
      {
         String validata = request.getParameter("validata");
         String rand = (String) httpsession.getAttribute("rand");
         // 验证码只用一次
         httpsession.removeAttribute("rand");
         if (rand == null || !rand.equals(validata))
         {
            forward = "fail";
            request.setAttribute("validuser", bundle.getString("login.SecurityCodeError"));
            request.setAttribute("LoginId", loginId);
            return forward;
         }
      }

      //系统是否已启用
      if (sys.getUseStatus().shortValue() == 0)
      {
         forward = "fail";
         request.setAttribute("validuser", bundle.getString("login.SystemNotStart"));
         request.setAttribute("LoginId", loginId);
         return forward;
      }
      //系统是否被管理员锁定
      if (sys.getLockStatus().shortValue() == 1)
      {
         forward = "fail";
         request.setAttribute("validuser", bundle.getString("login.SystemStoppedByAdmin"));
         request.setAttribute("LoginId", loginId);
         return forward;
      }
      
      try
      {
         //验证用户ID和密码
         EmployeeDAO empdao = new EmployeeDAO();
         // Only rows with useStatus 0, the given loginId and the encoded password match; when
         // authorizeType is 1 the authorizeKey parameter must match as well.
         Criteria criteria = empdao
            .createCriteria()
            .add(Expression.eq("useStatus", new Short((short) 0)))
            .add(Expression.eq("loginId", loginId))
            .add(Expression.eq("password", encodepassword)); 
         
         if(sys.getAuthorizeType().shortValue() == 1)
         {
            String authorizeKey = request.getParameter("authorizeKey");
            criteria.add(Expression.eq("authorizeKey", authorizeKey));
         }
         List<Employee> emplist = criteria.list();
         // Exactly one match is required; zero or several matches fall to the else branch and get
         // the user/password error.
         if (emplist.size() == 1)
         {
            // The IP check runs only after credentials match. An address outside getIpParas is
            // still let in when the exception list contains "P" + empId + ","; for empId 42 that
            // is "P42,".
            Employee emp = emplist.get(0);
            // 判断IP地址权限
            if (!ValidateUtil.isIpAccessable(
               SysConfUtil.getInstance().getIpParas(),
               remoteIp))
            {
               // 判断员工是否属于例外员工
               if (SysConfUtil
                  .getInstance()
                  .getOutAccessEmpList()
                  .indexOf("P" + emp.getEmpId() + ",")
                  < 0)
               {
                  forward = "fail";
                  request.setAttribute("validuser", bundle.getString("login.IPLimitError"));
                  request.setAttribute("LoginId", loginId);
                  return forward;
               }
            }
            // 判断系统权限
            int roleId = emp.getOaTblDuty().getPbRoleId();
            // A duty whose role id is 0 has no system role and is refused with NoSystemAuth.
            if (roleId == 0)
            {
               forward = "fail";
               request.setAttribute("validuser", bundle.getString("login.NoSystemAuth"));
               request.setAttribute("LoginId", loginId);
               return forward;
            }

            //判断岗位是否停用
            if (emp.getOaTblDuty().getUseStatus() == 1)
            {
               // Unlike the other failures, this message is fixed text and not taken from the
               // bundle, so it ignores the chosen language.
               forward = "fail";
               request.setAttribute("validuser", "您的岗位已停用，不允许登录任何系统，请与管理员联系！");
               request.setAttribute("LoginId", loginId);
               return forward;
            }

            //以下执行成功登录业务
            
            // 登录前的会话作废，换用新会话
            httpsession.invalidate();
            // Everything from here writes to this new session. The old session object is
            // invalidated, and any further use of it would throw IllegalStateException, so the
            // reassignment must come right after invalidate.
            httpsession = request.getSession(true);

            //设置用户角色
            CPRoleDAO roledao = new CPRoleDAO();
            // initAuth loads the same role again by id to build the URL list; here only the role
            // object is kept as "session_role".
            CPRole role = roledao.findById(new Integer(roleId));
            httpsession.setAttribute("session_role", role);
            //设置用户权限列表
            initAuth(roleId);

            request.setAttribute("validuser", "success");
            httpsession.setAttribute("session_employee", emp);

            /*
             设置合同业务和费用业务的权限HQL语句
             合同业务的默认权限是(1=0),必须要求用户设置特定的合同数据查询条件，方可使用合同管理相关功能
             */
            String contractauthorizehql = "(1=0)";
            // Both fragments start as "(1=0)", which matches no rows. Data-auth type 1 widens this
            // to "(1=1)". Type 2 with a non-zero template id builds "(1=1 ", then each item's
            // toHQL() in iteration order, then ") ". Any other type, or type 2 with id 0, keeps
            // "(1=0)".
            String payauthorizehql = "(1=0)";
            if (emp.getOaTblDuty().getPbContractDataAuthType() == 1)
            {
               contractauthorizehql = "(1=1)";
            }
            else if (
               emp.getOaTblDuty().getPbContractDataAuthType() == 2
                  && emp.getOaTblDuty().getPbContractDataAuthId() != 0)
            {
               QueryTemplateDAO templatedao = new QueryTemplateDAO();
               QueryTemplate template =
                  templatedao.findById(
                     new Integer(emp.getOaTblDuty().getPbContractDataAuthId()));
               // The fragment is rebuilt from the template's items, so an empty item set yields
               // "(1=1 ) ", which matches all rows.
               Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
               contractauthorizehql = "(1=1 ";
               while (iter.hasNext())
               {
                  QueryTemplateItem item = iter.next();
                  contractauthorizehql += item.toHQL();
               }
               contractauthorizehql += ") ";
            }
            // Expense scope follows the same three cases as contract scope, using the duty's
            // expense type and template id.
            if (emp.getOaTblDuty().getPbExpenseDataAuthType() == 1)
            {
               payauthorizehql = "(1=1)";
            }
            else if (
               emp.getOaTblDuty().getPbExpenseDataAuthType() == 2
                  && emp.getOaTblDuty().getPbExpenseDataAuthId() != 0)
            {
               QueryTemplateDAO templatedao = new QueryTemplateDAO();
               QueryTemplate template =
                  templatedao.findById(
                     new Integer(emp.getOaTblDuty().getPbExpenseDataAuthId()));
               Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
               payauthorizehql = "(1=1 ";
               while (iter.hasNext())
               {
                  QueryTemplateItem item = iter.next();
                  payauthorizehql += item.toHQL();
               }
               payauthorizehql += ") ";
            }
            httpsession.setAttribute("contractauthorizehql", contractauthorizehql);
            httpsession.setAttribute("payauthorizehql", payauthorizehql);

            // 增加在线用户
            OnlineUserManager.getInstance().addUserForLogin(httpsession, emp);

            // 设置上次登录时间
            SysLogDAO syslogdao = new SysLogDAO();
            // Looked up before this login's own log row is saved further down; lastLoginTime and
            // lastLoginIp are set only when a previous record exists.
            SysLog lastlog = syslogdao.findLastLog(emp);
            if(lastlog != null)
            {
              httpsession.setAttribute("lastLoginTime", lastlog.getLogTime());
              httpsession.setAttribute("lastLoginIp", lastlog.getLogIp());
              // lastLogoutTime is set only when findLastOut returns a record for that earlier
              // login.
              SysLog lastout = syslogdao.findLastOut(lastlog);
              if(lastout != null)
              {
                httpsession.setAttribute("lastLogoutTime", lastout.getLogTime());
              }
            }
         
   			httpsession.setAttribute("bundle", bundle);
   			httpsession.setAttribute("locale", locale);
         	// The cookie holds the locale's toString, "en", "zh_TW" or "zh_CN", for 3600*24*365 =
         	// 31,536,000 seconds.
         	Cookie langCookie = new Cookie("Cookie_Lang_PB",locale.toString());
         	langCookie.setMaxAge(3600*24 * 365);
         	response.addCookie(langCookie);
         	
            // logout reads "remoteip" back for its own log row.
            httpsession.setAttribute("remoteip", remoteIp);
            httpsession.setAttribute("session_docnum", new Integer(0));

            // 注册日志
            SysLog syslog = new SysLog();
            // Login and logout rows both use the session id as logRelaId, which ties the pair
            // together.
            syslog.setLogRelaId(httpsession.getId());
            syslog.setLogTime(new Date());
            syslog.setLogType(new Short((short) 1));
            syslog.setOaTblEmployee(emp);
            syslog.setLogIp(remoteIp);
            syslog.setLogContent("登录系统");
            syslog.setLogSysCode(Constants.SYSTEM_CONTRACT_ID.toString());
            syslogdao.save(syslog);
            // The configured value is multiplied by 60, so it is in minutes; 30 gives a
            // 1800-second timeout.
            httpsession.setMaxInactiveInterval(
               SysConfUtil.getInstance().getMaxInactiveInterval()
                  * 60);
         }
         else
         {
            forward = "fail";
            String result = bundle.getString("login.UserOrPasswordError");
            // With authorizeType 1 the message also mentions the authorization code, because that
            // field took part in the query.
            if(sys.getAuthorizeType().shortValue() == 1)
            {
               result = bundle.getString("login.UserOrPasswordOrAuthCodeError");
            }
            request.setAttribute("validuser", result);
            request.setAttribute("LoginId", loginId);
         }
      }
      catch (Exception e)
      {
         // 登录未完成，清除已设置的登录信息
         httpsession.removeAttribute("session_role");
         // If the exception came after the session swap, httpsession already refers to the new
         // session. The online entry is removed by session id alone, with a null employee id.
         httpsession.removeAttribute("authlist");
         httpsession.removeAttribute("session_employee");
         OnlineUserManager.getInstance().removeUserForLogout(null, httpsession.getId());
         forward = "fail";
         request.setAttribute("validuser", bundle.getString("login.SystemInnerException"));
         request.setAttribute("LoginId", loginId);
         e.printStackTrace();
      }
      return forward;
   }

   /**
    * Acts only when "session_employee" is set, so calling it on an anonymous session does nothing.
    * Any exception is printed and not passed to the caller.
    */
   public void logout(HttpSession httpsession)
   {
      try
      {
         Employee emp = null;
         emp = (Employee) httpsession.getAttribute("session_employee");
         if (emp != null)
         {
            // Removes this employee's entry for this session id only.
            OnlineUserManager.getInstance().removeUserForLogout(
               emp.getEmpId(),
               httpsession.getId());

            // 注册日志
            SysLogDAO syslogdao = new SysLogDAO();
            SysLog syslog = new SysLog();
            syslog.setLogRelaId(httpsession.getId());
            syslog.setLogTime(new Date());
            // Type 2 is the sign-out counterpart of login's type 1 row and shares its session id
            // and stored IP.
            syslog.setLogType(new Short((short) 2));
            syslog.setOaTblEmployee(emp);
            syslog.setLogIp((String) httpsession.getAttribute("remoteip"));
            syslog.setLogContent("退出系统");
            syslog.setLogSysCode(Constants.SYSTEM_CONTRACT_ID.toString());
            syslogdao.save(syslog);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
     * 初始化用户可访问的URL权限列表，并保存到会话中
     */
   private void initAuth(Integer roleId)
   {
      // Builds the list from a fixed set of paths, each prefixed with the context path and "/"; a
      // context of "/app" gives entries such as "/app/index" and "/app/common/".
      List<String> myRes = new ArrayList<String>();
      String ctx = new StringBuilder().append(request.getContextPath()).append("/").toString();
      myRes.add(new StringBuilder(ctx).append("common/").toString());
      myRes.add(new StringBuilder(ctx).append("index").toString());
      myRes.add(new StringBuilder(ctx).append("autherror.jsp").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/desktop/").toString());
      myRes.add(new StringBuilder(ctx).append("help/").toString());
      myRes.add(new StringBuilder(ctx).append("refresh.do").toString());
      myRes.add(new StringBuilder(ctx).append("relaemp.do").toString());
      myRes.add(new StringBuilder(ctx).append("login.do").toString());
      myRes.add(new StringBuilder(ctx).append("template.do").toString());
      myRes.add(new StringBuilder(ctx).append("cashier.do").toString());
      myRes.add(new StringBuilder(ctx).append("contract.do").toString());
      myRes.add(new StringBuilder(ctx).append("upload.do").toString());
      myRes.add(new StringBuilder(ctx).append("expense.do").toString());
      myRes.add(new StringBuilder(ctx).append("xloadtree.do").toString());
      myRes.add(new StringBuilder(ctx).append("loan.do").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/contract/approve/view/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/contract/view/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/contract/pay/view/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/expense/approve/new/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/expense/approve/view/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/loan/approve/view/").toString());
      myRes.add(new StringBuilder(ctx).append("jsp/messagetip/view/").toString());

      // 设置用户权限列表
      CPRoleDAO roledao = new CPRoleDAO();
      CPActionDAO actiondao = new CPActionDAO();
      CPRole role = roledao.findById(roleId);
      // roleActions holds comma-separated action ids, and each action's actionDesc holds
      // comma-separated paths that are added under the same prefix. Ids with no matching action
      // are skipped. An id that is not a number throws NumberFormatException, which login's catch
      // turns into the internal-error message.
      String[] actionIds = role.getRoleActions().split(",");
      for (String actionId : actionIds)
      {
         CPAction action = actiondao.findById(Integer.valueOf(actionId));
         if (action != null)
         {
            String[] actionAuths = action.getActionDesc().split(",");
            for (String actionAuth : actionAuths)
            {
               myRes.add(new StringBuilder(ctx).append(actionAuth).toString());
            }
         }
      }
      // login calls this after the session swap, so request.getSession() returns the new session;
      // calling it earlier would store the list in the invalidated one.
      request.getSession().setAttribute("authlist", myRes);
   }
}
