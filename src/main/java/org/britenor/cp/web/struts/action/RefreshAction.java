/*
 * Returns a small XML document with the online user count and the number of message tips for the
 * employee stored in the session. It first reads the system record with id 3. If that record's
 * lock status is 1, the session is invalidated and nothing is written. The XML goes straight to
 * the response stream, so execute returns null and Struts performs no forward.
 */
package org.britenor.cp.web.struts.action;

import com.welvitor.Constants;
import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.Employee;
import com.sysadmin.dao.hibernate.SystemDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 刷新顶图信息
 */
public class RefreshAction extends Action{
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        try {
            //获取用户session
            Employee self = (Employee)request.getSession().
                                    getAttribute("session_employee");
            //锁屏判断
            SystemDAO sysdao = new SystemDAO();
            com.sysadmin.domain.System sys = sysdao.findById(3);
            // When the lock status is 1, the session is ended and returning null leaves the
            // response body empty.
            if(sys.getLockStatus()==1){
                request.getSession().invalidate();
                return null;
            }
            MessageTipDAO msgtipdao = new MessageTipDAO();
            // The tip count is scoped to this employee and the system contract id constant.
            int msgtipcount = msgtipdao.hasMessageTip(self.getEmpId(), Constants.SYSTEM_CONTRACT_ID.toString());
            
            Document doc = DocumentHelper.createDocument();
            Element root = DocumentHelper.createElement("RefreshInfo");
            // Attribute values are strings, so each count is joined with an empty string. For
            // example, 12 online users become OnlineCount="12".
            root.addAttribute("OnlineCount", OnlineUserManager.getInstance().getOnlineCount()+"");
            root.addAttribute("HasMessageTip", msgtipcount+"");
            doc.add(root);
            OutputFormat format = OutputFormat.createPrettyPrint();
            // The encoding set on the format controls both the XML declaration and the bytes
            // written to the raw output stream.
            format.setEncoding("UTF-8"); 
            response.setContentType("application/xml"); 
            XMLWriter xmlwriter =new XMLWriter(response.getOutputStream(), format); 
            
            xmlwriter.write(doc);  
        }catch (Exception e) { 
            // Every exception is printed and swallowed, so the client never receives an error
            // status from this action.
            e.printStackTrace(); 
        } 
        return null;
    }

}
