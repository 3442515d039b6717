/*
 * Calls page components directly in the test JVM, the way pages call them: menu and lookup tree
 * builders, flow chart builders, employee-select helpers, JSP tags and shared utilities, all
 * against seeded reference rows. The servlet session and request they need are JDK dynamic proxies
 * from fake(). shape() and images() reduce built trees and VML to compact strings that the tests
 * compare with expected text. Tests add rows with ids in the 66xxx range and delete them in
 * finally blocks. The tag checks write a JSP into the running container's deployed app and fetch
 * it through WebClient.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.welvitor.common.components.flowchart.helper.FlowChartHelper;
import com.welvitor.common.components.flowchart.impl.FlowChartBuilderForNew;
import com.welvitor.common.components.flowchart.impl.FlowChartBuilderForView;
import com.welvitor.common.components.selectemp.SelectBuilder;
import com.welvitor.common.components.selectemp.SelectUtil;
import com.welvitor.common.components.tree.xtree.domain.TreeNode;
import com.welvitor.common.components.tree.xtree.domain.TreeRoot;
import com.welvitor.common.components.tree.xtree.impl.CPTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.ContractCategoryTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.CurrencyTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.DataDicItemTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.DeptTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.ExpenseCategoryTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.PayTypeTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.TemplateTreeBuilder;
import com.welvitor.common.components.tree.xtree.impl.TitleTreeBuilder;
import com.welvitor.common.sequence.MysqlSequenceNumber;
import com.welvitor.common.sequence.SequenceNumber;
import com.welvitor.common.util.ContractUtil;
import com.welvitor.common.util.I18NUtil;
import com.welvitor.common.util.JDBCUtil;
import com.welvitor.common.util.TreeUtil;
import com.welvitor.dao.hibernate.HibernateSessionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.britenor.cp.dao.hibernate.CPRoleDAO;
import org.britenor.cp.dao.hibernate.ContractCategoryDAO;
import org.britenor.cp.dao.hibernate.ContractMainDAO;
import org.junit.After;
import org.junit.Test;

/**
 * 页面组件：树、流程图、人员选择、标签、工具类，在测试JVM中按页面的调用方式调用
 */
public class PageComponentsIT {

	/**
	 * Loaded from the classpath base name conf/i18n in the default locale and passed to the menu
	 * builder and the text utilities. The expected texts are therefore the bundle's Chinese
	 * strings.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("conf/i18n");

	@After
	public void freshSession() {
		// Closing the thread's session makes the next DAO call open a new one. Rows changed by
		// plain SQL in a test are then not hidden behind cached entities.
		HibernateSessionFactory.closeSession();
	}

	/** 页面给组件的会话、请求：只回答 getAttribute、getSession、getContextPath */
	private static <T> T fake(Class<T> type, final Map<String, Object> attributes, final Object session) {
		// One handler serves whatever interface is requested. getAttribute reads the map,
		// getSession returns the given object and getContextPath returns /cp. Every other method
		// returns null, which fails with a NullPointerException for any method returning a
		// primitive.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("getAttribute"))
					return attributes.get(args[0]);
				if (method.getName().equals("getSession"))
					return session;
				return method.getName().equals("getContextPath") ? "/cp" : null;
			}
		}));
	}

	/** 树的结构：id名称[子结点] */
	private static String shape(List<?> nodes) {
		StringBuilder text = new StringBuilder();
		for (Object element : nodes) {
			TreeNode node = (TreeNode) element;
			// Each node prints as id then name, with siblings separated by commas and children in
			// brackets. For example, pay type 2 with child 3 becomes 2银行转账[3电汇].
			text.append(text.length() == 0 ? "" : ",").append(node.getTreeNodeId()).append(node.getTreeNodeName());
			if (!node.getTreeNodes().isEmpty())
				text.append('[').append(shape(node.getTreeNodes())).append(']');
		}
		return text.toString();
	}

	/** 流程图中每个结点的图标和名称 */
	private static List<String> images(String vml) {
		List<String> list = new ArrayList<String>();
		// Captures the file after icons/ and the title of each image, in document order. It
		// matches only because every buildFlow call here passes icons as the image path.
		Matcher matcher = Pattern.compile("<v:image src=\"icons/([^\"]*)\" title=\"([^\"]*)\"").matcher(vml);
		while (matcher.find())
			list.add(matcher.group(1) + " " + matcher.group(2));
		return list;
	}

	/** 在已启动的程序中放一个用两个标签的页面，取回它的输出 */
	private static String renderTags() throws Exception {
		// The app is deployed from this Cargo Tomcat directory under context cp, so a JSP written
		// here is served by the running container at common/tags-it.jsp.
		File page = new File("target/cargo/configurations/tomcat9x/webapps/cp/common/tags-it.jsp");
		page.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(page);
		// The page declares UTF-8 and is written as UTF-8. The bar between the two tags shows
		// where one tag's output ends.
		out.write(("<%@ page contentType=\"text/html; charset=UTF-8\" %><%@ taglib uri=\"/WEB-INF/cp.tld\" prefix=\"cp\" %>"
				+ "<cp:contractCategory name=\"categoryId\" id=\"categoryId\" style=\"width:200px\" onchange=\"pick()\"/>|"
				+ "<cp:invoiceType name=\"typeId\" id=\"typeId\" style=\"width:90px\"/>").getBytes("UTF-8"));
		// Closed before the request so the container reads the complete file.
		out.close();
		try {
			return WebClient.login("zhangsan").get("common/tags-it.jsp");
		} finally {
			// Removed even when the request fails, so the page does not stay in the deployed app.
			page.delete();
		}
	}

	@Test
	public void treeBuildersFollowTheRows() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("bundle", BUNDLE);
		// The menu depends only on the role in the session: role 1 gets the contract, expense and
		// template branches, and role 5 gets only cashier payment.
		attributes.put("session_role", new CPRoleDAO().findById(1));
		TreeRoot menu = new CPTreeBuilder(fake(HttpSession.class, attributes, null)).buildTree();
		assertEquals("合同付款审批系统 1合同管理[2合同起草,3合同查询],4费用支出[5费用报销,6借款申请],8流程模板",
				menu.getTreeRootName() + " " + shape(menu.getTreeNodes()));
		attributes.put("session_role", new CPRoleDAO().findById(5));
		assertEquals("7出纳付款", shape(new CPTreeBuilder(fake(HttpSession.class, attributes, null)).buildTree().getTreeNodes()));

		// Only top-level departments are built. Department 3's children load later from an xmlSrc
		// built with the proxy's /cp context path.
		TreeRoot depts = new DeptTreeBuilder(fake(HttpServletRequest.class, attributes, null)).buildTree();
		assertEquals("1总经理办公室,2财务部,3采购部", shape(depts.getTreeNodes()));
		assertEquals("/cp/xloadtree.do?actionmethod=dept&parentId=3", depts.getTreeNodes().get(2).getXmlSrc());
		TreeRoot titles = new TitleTreeBuilder().buildTree();
		assertEquals("中汇实业集团有限公司 1经理,2职员", titles.getTreeRootName() + " " + shape(titles.getTreeNodes()));
		// With argument 0, pay type 4 and currency 3 are left out; with -1 they appear. Child 3
		// under 2 is nested in both cases.
		TreeRoot payTypes = new PayTypeTreeBuilder().buildTree((short) 0);
		assertEquals("1现金,2银行转账[3电汇]", shape(payTypes.getTreeNodes()));
		assertEquals("1现金,2银行转账[3电汇],4支票", shape(new PayTypeTreeBuilder().buildTree((short) -1).getTreeNodes()));
		assertEquals("1人民币(CNY),2美元(USD)", shape(new CurrencyTreeBuilder().buildTree((short) 0).getTreeNodes()));
		assertEquals("1人民币(CNY),2美元(USD),3日元(JPY)", shape(new CurrencyTreeBuilder().buildTree((short) -1).getTreeNodes()));
		TreeRoot items = new DataDicItemTreeBuilder().buildTree(1);
		assertEquals("学历 1本科,2研究生[3硕士,4博士]", items.getTreeRootName() + " " + shape(items.getTreeNodes()));
		assertEquals("1采购合同[2设备采购],3服务合同", shape(new ContractCategoryTreeBuilder().buildTree().getTreeNodes()));
		TreeRoot expenses = new ExpenseCategoryTreeBuilder().buildTree();
		assertEquals("1差旅费[2交通费,3住宿费],4业务招待费,5通讯费,6其他费用", shape(expenses.getTreeNodes()));
		// 费用类别结点把表单类型交给页面
		TreeNode hotel = (TreeNode) expenses.getTreeNodes().get(0).getTreeNodes().get(1);
		// The action gives selectthis the id, the name and two more fields, each in
		// backslash-escaped quotes for the page's script.
		assertEquals("javascript:selectthis(\\\"3\\\",\\\"住宿费\\\",\\\"0\\\",\\\"3\\\");", hotel.getTreeNodeAction());
		// 页面取到的是整棵树的脚本
		assertTrue(payTypes.toString().contains("treenode2.add(treenode3);   treeroot.add(treenode2);"));
	}

	@Test
	public void treeActionsKeepQuotesInNames() throws Exception {
		// One name holds a double quote. The other holds single quotes, written doubled in SQL and
		// stored single.
		WebClient.update("insert into cp_tbl_contract_category (categoryId, parentId, categoryCode, categoryName, useStatus) values (66601, 0, '99', '12\" 显示器', 0)");
		WebClient.update("insert into cp_tbl_pay_type (payTypeId, parentId, payTypeCode, payTypeName, useStatus) values (66601, 0, '99', '''校园''一卡通', 0)");
		try {
			// 页面还原动作中的\"后，名称仍在自己的字符串中
			List<?> categories = new ContractCategoryTreeBuilder().buildTree().getTreeNodes();
			// Index 2 because the new top-level row comes after categories 1 and 3. The stored
			// quote appears as three backslashes and a quote.
			assertEquals("javascript:selectthis(\\\"66601\\\",\\\"12\\\\\\\" 显示器\\\",\\\"0\\\");", ((TreeNode) categories.get(2)).getTreeNodeAction());
			List<?> payTypes = new PayTypeTreeBuilder().buildTree((short) 0).getTreeNodes();
			// Each single quote of the pay type name gets the same three backslashes.
			assertEquals("javascript:selectthis(\\\"66601\\\",\\\"\\\\\\'校园\\\\\\'一卡通\\\",\\\"0\\\");", ((TreeNode) payTypes.get(2)).getTreeNodeAction());
		} finally {
			WebClient.update("delete from cp_tbl_contract_category where categoryId=66601");
			WebClient.update("delete from cp_tbl_pay_type where payTypeId=66601");
		}
	}

	@Test
	public void templateTreeShowsOwnAndAuthorizedFlows() throws Exception {
		// 个人流程：本人的、在用的、本流程类型的；系统流程：授权给全员、本人、本部门或本职务的
		WebClient.update("insert into cp_tbl_track_template (templateId, templateName, templateType, flowType, trackStr, adminEmpId,"
				+ " relaEmps, empId, createTime, useStatus) values (66101, '本人流程', 1, 2, 'P2,', 4, '', 1, '2024-01-01', 0),"
				+ " (66102, '李四的流程', 1, 2, 'P3,', 4, '', 2, '2024-01-02', 0), (66103, '已删流程', 1, 2, 'P3,', 4, '', 1, '2024-01-03', 1),"
				+ " (66104, '付款流程', 1, 3, 'P3,', 5, '', 1, '2024-01-04', 0), (66105, '全员', 11, 2, 'P2,', 4, 'All', 5, '2024-01-05', 0),"
				+ " (66106, '指定本人', 11, 2, 'P2,', 4, 'P11,P1,', 5, '2024-01-06', 0), (66107, '本部门', 11, 2, 'P2,', 4, 'D4,', 5, '2024-01-07', 0),"
				+ " (66108, '本职务', 11, 2, 'P2,', 4, 'I2,', 5, '2024-01-08', 0), (66109, '他人', 11, 2, 'P2,', 4, 'P11,D3,I1,', 5, '2024-01-09', 0)");
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("session_employee", new EmployeeDAO().findById(1));
			// The request's getSession returns a session proxy over the same map, so the employee
			// is found through either object.
			HttpServletRequest request = fake(HttpServletRequest.class, attributes, fake(HttpSession.class, attributes, null));
			TreeRoot root = new TemplateTreeBuilder().buildTree(request, (short) 2);
			assertEquals("1个人流程[66101本人流程],1系统流程[66105全员,66106指定本人,66107本部门,66108本职务]", shape(root.getTreeNodes()));
			assertTrue(root.toString().contains("var systemNode1 = new WebFXTreeItem('1','系统流程',"));
		} finally {
			WebClient.update("delete from cp_tbl_track_template where templateId between 66101 and 66109");
		}
	}

	@Test
	public void flowChartsShowApproversAndTheirStates() throws Exception {
		Employee zhangsan = new EmployeeDAO().findById(1);
		// 合同审批申请的流程，如 ContractBusiness.approvenew 所建：李四已同意，王五已阅，合同管理员赵六未处理
		WebClient.update("insert into cp_tbl_track (trackId, trackStatus, trackTitle, trackDesc, relaObject, createTime, modifyTime,"
				+ " createEmpId, relaObjectId, trackStr, adminTrackStr, tagFlag) values (66201, 1, '服务器采购', '', 'contract', now(), now(), 1, 66202, 'P2,P3,', 'P4', 0)");
		// Instances chain through parentId. Statuses 3, 2 and 0 come out as the yes, read and no
		// icons.
		WebClient.update("insert into cp_tbl_track_instance (instanceId, instanceStatus, instanceEmpId, trackNo, parentId, trackId, createTime,"
				+ " modifyTime, isAdmin, tagFlag) values (66211, 3, 2, 1, 0, 66201, now(), now(), 0, 0),"
				+ " (66212, 2, 3, 2, 66211, 66201, now(), now(), 0, 0), (66213, 0, 4, 3, 66212, 66201, now(), now(), 1, 0)");
		try {
			// Employee 1 is both applicant and viewer and is drawn first with the plain icon.
			String view = new FlowChartBuilderForView().buildFlow(66201L, zhangsan, "icons");
			assertEquals(Arrays.asList("PERSON.gif 张三", "PERSON_YES.gif 李四", "PERSON_YIYUE.gif 王五", "PERSON_NO.gif 赵六"), images(view));
			// 流程中的人员已删除：不画他的结点
			WebClient.update("insert into cp_tbl_track (trackId, trackStatus, trackTitle, trackDesc, relaObject, createTime, modifyTime,"
					+ " createEmpId, relaObjectId, trackStr, adminTrackStr, tagFlag) values (66203, 1, '已删人员', '', 'contract', now(), now(), 1, 66204, 'P66999,P3,', 'P4', 0)");
			// Track 66203 has no instances, so every node drawn keeps the plain icon. The admin
			// still comes from adminTrackStr P4.
			assertEquals(Arrays.asList("PERSON.gif 张三", "PERSON.gif 王五", "PERSON.gif 赵六"), images(new FlowChartBuilderForView().buildFlow(66203L, zhangsan, "icons")));
		} finally {
			// Instances go before their track. Track 66203, inserted inside the try, is removed
			// here as well.
			WebClient.update("delete from cp_tbl_track_instance where trackId=66201");
			WebClient.update("delete from cp_tbl_track where trackId in (66201, 66203)");
		}

		// The last argument 0 names no chosen admin, so the default contract admin 赵六 (P4) is
		// filled in. A pay flow gets 钱七 (P5) through selectPayAdmin.
		String contract = new FlowChartBuilderForNew().buildFlow("P2,P3,", "contract", zhangsan, "icons", 0);
		assertEquals(Arrays.asList("PERSON.gif 张三", "PERSON.gif 李四", "PERSON.gif 王五"), images(contract).subList(0, 3));
		assertTrue(contract, contract.contains("onclick='selectContractAdmin()' style='cursor:hand;' value='赵六'>")
				&& contract.contains("id=adminId name=adminId type=hidden value='P4'>"));
		String pay = new FlowChartBuilderForNew().buildFlow("P3,", "pay", zhangsan, "icons", 0);
		assertTrue(pay, pay.contains("onclick='selectPayAdmin()' style='cursor:hand;' value='钱七'>") && pay.contains("value='P5'>"));
		// 选择串中的部门、职务不是流程结点；空选择串只有申请人和管理员
		assertEquals(Arrays.asList("PERSON.gif 张三", "PERSON.gif 李四", "PERSON.gif 王五"), images(new FlowChartBuilderForNew().buildFlow("P2,D3[采购部],I1,P3,", "pay", zhangsan, "icons", 0)).subList(0, 3));
		// An empty selection string still draws the applicant and the admin.
		assertEquals(2, images(new FlowChartBuilderForNew().buildFlow("", "pay", zhangsan, "icons", 0)).size());

		// 流程串中只取人员：1 全部接收人（不重复），3 只取第一个结点
		Map<String, Object> flow = new FlowChartHelper().parseFlowString("P2,D3,P3,I1,P2,", 1, (short) 1);
		assertEquals("P2,P3,P2, [李四, 王五]", flow.get("flowstringAll") + " " + names(flow.get("receiverlist")));
		assertEquals("[王五]", names(new FlowChartHelper().parseFlowString("P3,P2,", 1, (short) 3).get("receiverlist")));
		assertEquals("[]", names(new FlowChartHelper().parseFlowString("D3,P2,", 1, (short) 3).get("receiverlist")));
	}

	private static String names(Object employees) {
		List<String> names = new ArrayList<String>();
		// Each element is cast to Employee, so the list must hold only employees.
		for (Object emp : (List<?>) employees)
			names.add(((Employee) emp).getEmpName());
		return names.toString();
	}

	@Test
	public void newFlowWithSeveralContractAdminsOffersTheChosenOne() throws Exception {
		// Two extra employees with duty 3; the second name gets its apostrophe from doubled SQL
		// quotes.
		WebClient.update("insert into oa_tbl_employee (empId, empCode, empName, loginId, password, useStatus, empStatus, oaTblDutyId,"
				+ " oaTblDepartmentId, oaTblTitleId) values (66301, '0999', '郑管理', 'zhengguanli', '', 0, 0, 3, 1, 2), (66302, '0998', 'O''Neil', 'oneil', '', 0, 0, 3, 1, 2)");
		try {
			Employee zhangsan = new EmployeeDAO().findById(1);
			FlowChartBuilderForNew builder = new FlowChartBuilderForNew();
			// An accepted chosen id fills both the visible name and the hidden adminId as P plus
			// the id.
			assertTrue(builder.buildFlow("P2,", "contract", zhangsan, "icons", 66301).contains("value='郑管理'><input id=noadmin type='hidden' value=0><input id=adminId name=adminId type=hidden value='P66301'>"));
			// The apostrophe is written as &#39; inside the single-quoted value attribute.
			assertTrue(builder.buildFlow("P2,", "contract", zhangsan, "icons", 66302).contains("value='O&#39;Neil'>"));
			// 选的不是合同管理员：让页面去选
			String vml = builder.buildFlow("P2,", "contract", zhangsan, "icons", 2);
			assertTrue(vml, vml.contains("value='<点击选择合同管理员>'><input id=noadmin type='hidden' value=0><input id=adminId name=adminId type='hidden'>"));
		} finally {
			WebClient.update("delete from oa_tbl_employee where empId in (66301, 66302)");
		}
	}

	@Test
	public void selectDataAndTrackNames() throws Exception {
		// The second argument becomes thisDeptId. The output is script defining the company name
		// and arrays of departments, titles and employees.
		String select = new SelectBuilder().buildSelect(1, 4, "中汇实业集团有限公司");
		assertTrue(select, select.startsWith("var comName='中汇实业集团有限公司';var thisDeptId='4';var depts=[{id:1,parentId:0,code:'01',name:'总经理办公室'},"
				+ "{id:2,parentId:0,code:'02',name:'财务部'},{id:3,parentId:0,code:'03',name:'采购部'},{id:4,parentId:3,code:'0301',name:'采购一科'}];"
				+ "var titles=[{id:1,code:'01',name:'经理'},{id:2,code:'02',name:'职员'}];var emps=[{id:1,code:'0001',name:'张三',deptId:4,titleId:2},"));
		List<String> emps = new ArrayList<String>();
		// Only employee entries have deptId after the name, so the pattern collects employee names
		// alone.
		Matcher matcher = Pattern.compile("name:'([^']*)',deptId").matcher(select);
		while (matcher.find())
			emps.add(matcher.group(1));
		// 岗位没有角色的周九不在其中
		assertEquals("[张三, 李四, 王五, 赵六, 钱七, 孙八, 吴十]", emps.toString());

		// Each entry becomes its name plus two spaces: P2 an employee, D3[...] and D4 departments,
		// I1 a title. P99 adds nothing.
		assertEquals("李四  采购部  经理  采购一科  ", new SelectUtil().translateTrackStr("P2,D3[采购部],I1,P99,D4,"));
	}

	@Test
	public void tagsWriteCategoryTreeAndInvoiceTypesInUse() throws Exception {
		// The category tag indents children with four &nbsp; per level. The invoice tag's select
		// is wrapped in single quotes and starts with an empty selected option 0.
		assertEquals("<select name=\"categoryId\" id=\"categoryId\" style=\"width:200px\" onchange=\"pick()\"><option value=1>采购合同</option>"
				+ "<option value=2>&nbsp;&nbsp;&nbsp;&nbsp;设备采购</option><option value=3>服务合同</option></select>|"
				+ "'<select name=\"typeId\" id=\"typeId\" style=\"width:90px\"><option selected value='0'></option>"
				+ "<option value=1>增值税专用发票</option><option value=2>普通发票</option></select>'", renderTags());
		WebClient.update("insert into cp_tbl_contract_category (categoryId, parentId, categoryCode, categoryName, useStatus) values (66503, 0, '04', '小额<5万', 0)");
		try {
			// A < in a category name is HTML-escaped inside the option.
			assertTrue(renderTags().contains(">小额&lt;5万</option>"));
		} finally {
			WebClient.update("delete from cp_tbl_contract_category where categoryId=66503");
		}
	}

	@Test
	public void nestedRowsReachEveryLevel() throws Exception {
		// Category 66501 is in use and 66502 is disabled, both under category 2. Department 66501
		// goes under 4.
		WebClient.update("insert into cp_tbl_contract_category (categoryId, parentId, categoryCode, categoryName, useStatus) values"
				+ " (66501, 2, '010101', '服务器', 0), (66502, 2, '010102', '打印机', 1)");
		WebClient.update("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, sellCorpId, categoryId)"
				+ " values (66501, '030101', '采购一组', 4, 0, 1, 2)");
		try {
			// The tree skips disabled 66502 and nests 66501 at the third level. The tag indents it
			// with eight &nbsp;.
			assertEquals("1采购合同[2设备采购[66501服务器]],3服务合同", shape(new ContractCategoryTreeBuilder().buildTree().getTreeNodes()));
			assertTrue(renderTags().contains("设备采购</option><option value=66501>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;服务器</option><option value=3>"));
			// 查询条件的下级：停用的也算
			assertEquals(" or c.categoryId=2 or c.categoryId=66501 or c.categoryId=66502",
					JDBCUtil.parseSubContractCategoryWhere(1, "c.categoryId", new ContractCategoryDAO()));
			// Descendants come depth-first, 4 then 4's child 66501 then 5, each as an OR term on
			// the given variable.
			assertEquals(" || @dept==4 || @dept==66501 || @dept==5", JDBCUtil.parseSubDeptExp(3, "@dept", new DepartmentDAO()));
		} finally {
			WebClient.update("delete from cp_tbl_contract_category where categoryId in (66501, 66502)");
			WebClient.update("delete from oa_tbl_department where deptId=66501");
		}
	}

	@Test
	public void utilities() throws Exception {
		// 编号：当天已有编号时接着最大的编号，没有或只有前缀时从1开始
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		ContractMainDAO maindao = new ContractMainDAO();
		// The generator works on the JDBC connection of the DAO's Hibernate session.
		SequenceNumber sequence = new MysqlSequenceNumber(maindao.getSession().connection());
		// With no code under the prefix, numbering starts at 1, padded to 6 digits.
		assertEquals("20000101000001", sequence.getSequenceNumber_String("cp_tbl_contract_main", "ContractCode", "20000101", 6));
		WebClient.update("insert into cp_tbl_contract_main (contractMainId, ContractCode) values (66401, '" + today + "900041'), (66402, '20000101')");
		try {
			// A row equal to the bare prefix has no number part and leaves the count at 1.
			assertEquals("20000101000001", sequence.getSequenceNumber_String("cp_tbl_contract_main", "ContractCode", "20000101", 6));
			// Under today's date as prefix, the largest code 900041 is followed by 900042.
			// generateContractCode gives the same.
			assertEquals(today + "900042", sequence.getSequenceNumber_Date("cp_tbl_contract_main", "ContractCode", "", 6));
			assertEquals(today + "900042", maindao.generateContractCode());
		} finally {
			WebClient.update("delete from cp_tbl_contract_main where contractMainId in (66401, 66402)");
		}

		// parseSubDeptWhere appends an OR term for each department below 3, so the query returns 3
		// and its two children, ordered by code.
		List<?> depts = new DepartmentDAO().queryByHQL("select dept.deptName from com.drasario.domain.Department as dept where dept.deptId=3"
				+ JDBCUtil.parseSubDeptWhere(3, "dept.deptId", new DepartmentDAO()) + " order by dept.deptCode");
		assertEquals("[采购部, 采购一科, 采购二科]", depts.toString());
		// Only category 2 remains under 1 because rows 66501 and 66502 were deleted above.
		assertEquals(" || c==2", JDBCUtil.parseSubContractCategoryExp(1, "c", new ContractCategoryDAO()));

		// 权限串补上各级父结点
		assertEquals(",2,5,7,1,4,", new TreeUtil("2,5,7").getResult());
		assertEquals(",1,3,", new TreeUtil("1,3").getResult());

		// Each status or type code is mapped to its text in the bundle.
		assertEquals("未终止 合同支出 直接支出 已付款 被退回 审核通过", ContractUtil.parseContractStatus((short) 3, BUNDLE) + " "
				+ ContractUtil.parseTrackType("contractpay", BUNDLE) + " " + ContractUtil.parsePaySheetType((short) 2, BUNDLE) + " "
				+ ContractUtil.parsePayStatus((short) 3, BUNDLE) + " " + ContractUtil.parseTrackStatus((short) 4, BUNDLE) + " "
				+ ContractUtil.parseTrackInstanceStatus((short) 3, BUNDLE));
		// The argument fills the message's placeholder. An unknown key comes back as the key
		// itself, and the colon variant appends a full-width colon.
		assertEquals("您有5张待审核的付款单", I18NUtil.getLocText(BUNDLE, "desktop.checkpay.title", "5"));
		assertEquals("合同付款审批系统", I18NUtil.getLocText(BUNDLE, "login.Title"));
		assertEquals("no.such.key", I18NUtil.getLocText(BUNDLE, "no.such.key", "5"));
		assertEquals("币种：", I18NUtil.getLocTextWithColon(BUNDLE, "paysheet.Currency"));
	}
}
