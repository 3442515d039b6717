/*
 * Lets the signed-in employee, taken from "session_employee", change their password and personal
 * details. Each method reloads the employee by id, applies the request values, saves, and answers
 * with plain text through renderText: "success", "fail" on any exception, or an old-password
 * message.
 */
package com.welvitor.business;

import com.welvitor.common.util.MD5;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RelaEmpBusiness extends AbstractBusiness
{
   public RelaEmpBusiness(HttpServletRequest req, HttpServletResponse res)
   {
      super(req, res);
   }

   public void updatepassword()
   {
      try
      {
         Employee self =
            (Employee) request.getSession().getAttribute("session_employee");
         
         String oldPassword = request.getParameter("oldpassword");
         MD5 md5 = new MD5();
         // The old password is encoded exactly as login encodes it, "MD5" plus the digest, so it
         // can be compared with the stored value.
         String encodeoldpassword = new StringBuilder("MD5").append(md5.getMD5ofStr(oldPassword)).toString();
         
         String password = request.getParameter("newpassword");
         String encodepassword = new StringBuilder("MD5").append(md5.getMD5ofStr(password)).toString();
         
         String authorizeKey = request.getParameter("authorizeKey");

         EmployeeDAO empdao = new EmployeeDAO();
         Employee emp = empdao.findById(self.getEmpId());
         
        // The new password is set only when the old one matches; on a mismatch nothing is saved
        // and the reply reports a wrong old password.
        if(encodeoldpassword.equals(emp.getPassword()))
         {
            emp.setPassword(encodepassword);
            
            // The authorization key is replaced only when the parameter is not empty per isNull;
            // otherwise the stored key is kept.
            if(!ValidateUtil.isNull(authorizeKey)) //设置安全认证码
               emp.setAuthorizeKey(authorizeKey);
            empdao.save(emp);
            renderText("success");
         }
         else
         {
            renderText("旧密码输入错误！");
         }
      }
      catch (Exception e)
      {
         renderText("fail");
         e.printStackTrace();
      }
   }

   public void updatepersonalinfo()
   {
      try
      {
         Employee self =
            (Employee) request.getSession().getAttribute("session_employee");
         
         String sex = request.getParameter("sex");
         String email = request.getParameter("email");
         String telephone = request.getParameter("telephone");
         String homePhone = request.getParameter("homePhone");
         String mobilephone = request.getParameter("mobilephone");
         String homeAddress = request.getParameter("homeAddress");
         String remarks = request.getParameter("remarks");
         
         EmployeeDAO empdao = new EmployeeDAO();
         Employee emp = empdao.findById(self.getEmpId());
         // Short.valueOf throws on a missing or non-numeric sex value, so nothing is saved and the
         // reply is "fail".
         emp.setSex(Short.valueOf(sex));
         emp.setEmail(email);
         emp.setTelephone(telephone);
         emp.setHomePhone(homePhone);
         emp.setMobilephone(mobilephone);
         emp.setHomeAddress(homeAddress);
         emp.setRemarks(remarks);
         
         empdao.save(emp);
         //更新当前员工的个人资料
         request.getSession().setAttribute("session_employee",emp);
            
         renderText("success");
      }
      catch (Exception e)
      {
         renderText("fail");
         e.printStackTrace();
      }
   }
}
