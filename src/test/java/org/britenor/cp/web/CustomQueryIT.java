/*
 * Checks the custom-query parser against four seeded pay sheets. Condition items and sort entries
 * in the page's JSON form go through ParseJSON into HQL fragments, which select() appends to a
 * title-filtered PaySheet query and turns into a digit string of matching sheets. The same parser
 * also turns item JSON into template objects and builds page and template JSON from stored rows,
 * which the tests read back with org.json. Every test relies on the rows inserted before it and
 * deleted after it.
 */
package org.britenor.cp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.QueryTemplateOrderby;
import com.welvitor.common.components.custquery.helper.ParseJSON;
import com.welvitor.common.components.custquery.query.QueryClassLoader;
import com.welvitor.dao.hibernate.HibernateSessionFactory;

import java.util.ArrayList;
import java.util.List;

import org.britenor.cp.dao.hibernate.PaySheetDAO;
import org.britenor.cp.domain.PaySheet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 自定义查询：页面发来的条件、排序转成HQL，页面和模板的JSON
 */
public class CustomQueryIT {

	/**
	 * Ids 66601 to 66604 let select() print each sheet as one digit from 1 to 4. Every result
	 * assertion assumes exactly these amounts, pay types and departments.
	 */
	@Before
	public void paySheets() throws Exception {
		// 付款单 1..4：标题、金额、申请时间、结算方式、申请部门
		WebClient.update("insert into cp_tbl_paysheet (paysheetId, paysheetTitle, payMoneyXx, createTime, payTypeId, createDepartmentId) values"
				+ " (66601, 'IT6差旅报销', 500, '2024-03-05 10:00:00', 1, 4), (66602, 'IT6办公用品', 3000, '2024-03-20 15:00:00', 2, 5),"
				+ " (66603, 'IT6会议费', 8000, '2024-04-02 09:00:00', 2, 2), (66604, 'IT6差旅借款', 1200, '2024-04-10 11:00:00', 1, 1)");
	}

	@After
	public void removePaySheets() throws Exception {
		// Deletes the same id range the setup used. Closing the session afterwards makes the next
		// test's DAO read fresh rows instead of entities cached by this one.
		WebClient.update("delete from cp_tbl_paysheet where paysheetId between 66601 and 66604");
		HibernateSessionFactory.closeSession();
	}

	/** 一个查询条件，如页面所发（付款单分组） */
	private static String item(int logicType, int leftBracket, int attributeId, int conditionId, String value, int rightBracket) {
		// The value is pasted between single quotes without escaping, so a caller whose value
		// holds a quote or backslash must pass it already escaped. itemNo and groupId are fixed;
		// only attribute, condition, logic and brackets vary.
		return "{itemNo:1,logicType:" + logicType + ",leftBracket:" + leftBracket + ",groupId:3,attributeId:" + attributeId + ",conditionId:"
				+ conditionId + ",attributeValue:'" + value + "',attributeText:'" + value + "',rightBracket:" + rightBracket + "}";
	}

	/** 条件和排序选出的付款单序号 */
	@SuppressWarnings("unchecked")
	private static String select(String condition, String orderby) {
		// The title filter keeps results to the seeded sheets. The parser's fragment follows it
		// directly, and an empty condition leaves only the filter, so sort-only checks see all
		// four sheets.
		List<PaySheet> sheets = new PaySheetDAO().queryByHQL("from org.britenor.cp.domain.PaySheet as paysheet where paysheet.paysheetTitle like 'IT6%' "
				+ condition + " order by " + orderby);
		StringBuilder numbers = new StringBuilder();
		for (PaySheet sheet : sheets)
			numbers.append(sheet.getPaysheetId() - 66600);
		return numbers.toString();
	}

	private static String where(String... items) {
		StringBuilder json = new StringBuilder("[");
		for (String item : items)
			json.append(json.length() == 1 ? "" : ",").append(item);
		// Ordering by id makes the string depend only on which sheets match. The comma test above
		// skips the separator while only "[" has been written.
		return select(new ParseJSON().parseJsonToHQL(json.append("]").toString()), "paysheet.paysheetId");
	}

	private static List<Object> values(JSONArray array, String key) {
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++)
			values.add(array.getJSONObject(i).get(key));
		return values;
	}

	@Test
	public void queryItemsOrderbysPageAndTemplate() throws Exception {
		ParseJSON parser = new ParseJSON();
		// (金额>1000 或 标题含“差旅”) 且 申请部门为采购部或其下级
		String items = "[" + item(1, 1, 6, 2, "1000", 0) + "," + item(2, 0, 5, 4, "差旅", 1) + "," + item(1, 0, 9, 6, "3", 0) + "]";
		// Amount over 1000 gives sheets 2, 3 and 4, and a title containing the travel word gives 1
		// and 4, so the bracketed OR covers all four. The department rule keeps 1 and 2, whose
		// departments 4 and 5 fall under 3.
		assertEquals("12", select(parser.parseJsonToHQL(items), "paysheet.paysheetId"));
		// sortType 0 becomes desc and 1 becomes asc. Attributes 6 and 5 map to the amount and
		// title properties under the paysheet alias that select() uses.
		String orderby = parser.parseJsonToOrderby("[{sortType:0,attributeId:6},{sortType:1,attributeId:5}]");
		assertEquals("paysheet.payMoneyXx desc,paysheet.paysheetTitle asc", orderby);
		// By amount descending, 8000, 3000, 1200 and 500 are sheets 3, 2, 4 and 1.
		assertEquals("3241", select("", orderby));

		// Parsing the same JSON into template items resolves the attribute, condition and group
		// ids to named objects. The second item is checked because it carries the OR and the
		// closing bracket.
		List<QueryTemplateItem> parsed = parser.parseJsonToItems(items);
		QueryTemplateItem second = parsed.get(1);
		assertEquals("3 单据标题 包含 差旅 差旅 2 0 1 付款单", parsed.size() + " " + second.getAttribute().getAttributeName() + " "
				+ second.getCondition().getConditionName() + " " + second.getAttributeValue() + " " + second.getAttributeText() + " "
				+ second.getLogicType() + " " + second.getLeftBracket() + " " + second.getRightBracket() + " " + second.getGroup().getGroupName());
		QueryTemplateOrderby first = parser.parseJsonToOrderbys("[{sortType:0,attributeId:6}]").get(0);
		assertEquals("6 0", first.getAttributeId() + " " + first.getSortType());

		// 页面：停用的分组和属性不出现，每个属性带条件和输入框
		JSONObject page = new JSONObject(parser.getPageJSON(1));
		JSONArray groups = page.getJSONArray("groups");
		assertEquals("[付款单]", values(groups, "groupName").toString());
		JSONArray attributes = groups.getJSONObject(0).getJSONArray("attributes");
		// Only attributes 5 to 9 of the single active group appear. Their input HTML is a text
		// box, a date picker, a select of pay types or a department picker. In the department
		// picker attributeText is the visible box, the reverse of the others.
		assertEquals("[5, 6, 7, 8, 9]", values(attributes, "attributeId").toString());
		assertEquals("<input type=text class=class_select_input id=attributeValue><input type=hidden id=attributeText>",
				attributes.getJSONObject(0).getString("inputHTML"));
		assertEquals("<input type=text class=class_select_input id=attributeValue contenteditable=false onclick=DoCal(this)><input type=hidden id=attributeText>",
				attributes.getJSONObject(2).getString("inputHTML"));
		assertEquals("<select class=class_select_select id=attributeValue><option value=\\\"1\\\">现金</option><option value=\\\"2\\\">银行转账</option>"
				+ "</select><input type=hidden id=attributeText>", attributes.getJSONObject(3).getString("inputHTML"));
		assertEquals("<input type=text class=class_select_input id=attributeText contenteditable=false onclick=selectDept(0,this.parentNode)>"
				+ "<input type=hidden id=attributeValue>", attributes.getJSONObject(4).getString("inputHTML"));
		assertEquals("[包含下级, 属于部门类别]", values(attributes.getJSONObject(4).getJSONObject("attributeType").getJSONArray("conditions"), "conditionName").toString());
		assertEquals("[5, 6]", values(page.getJSONArray("orderbys"), "attributeId").toString());
		assertEquals("[1, 3, 4]", values(new JSONObject(parser.getPageJSON(2)).getJSONArray("groups").getJSONObject(0).getJSONArray("attributes"), "attributeId").toString());

		JSONObject template = new JSONObject(parser.getTemplateJSON(1));
		JSONObject stored = template.getJSONArray("items").getJSONObject(0);
		// similar() compares keys and values regardless of key order.
		assertTrue(stored.toString(), stored.similar(new JSONObject("{itemNo:1,attributeId:1,logicType:1,conditionId:2,attributeValue:'100000',"
				+ "attributeText:'100000',groupId:1,leftBracket:0,rightBracket:0}")));
		assertEquals(0, template.getJSONArray("orderbys").length());

		QueryClassLoader loader = new QueryClassLoader();
		assertEquals("<input type=\"text\" name=\"obj_text_value\">", loader.getControlHtml("com.welvitor.common.components.custquery.query.DefaultQuery"));
		assertTrue(loader.getControlHtml("com.welvitor.common.components.custquery.query.DateQuery").endsWith("readonly onclick=\"DoCal(this)\">"));
	}

	@Test
	public void conditionsBracketsAndLogic() throws Exception {
		// The later bound covers its whole day: sheet 3 is timed that morning and still matches.
		assertEquals("23", where(item(1, 0, 7, 8, "2024-03-20", 0), item(1, 0, 7, 9, "2024-04-02", 0)));
		// 部门类别1：总经理办公室、财务部、行政部
		assertEquals("3", where(item(1, 0, 8, 10, "2", 0), item(1, 0, 9, 7, "1", 0)));
		// ((金额<2000 且 现金) 或 标题为会议费)
		assertEquals("134", where(item(1, 2, 6, 3, "2000", 0), item(1, 0, 8, 10, "1", 1), item(2, 0, 5, 5, "IT6会议费", 2)));
		// 金额<2000 且 (转账 或 标题为会议费)，去掉括号则不同
		assertEquals("", where(item(1, 0, 6, 3, "2000", 0), item(1, 1, 8, 10, "2", 0), item(2, 0, 5, 5, "IT6会议费", 1)));
		// Without brackets AND binds before OR: amount under 2000 with transfer is empty, and the
		// title adds sheet 3. The bracketed form above intersects 1 and 4 with 2 and 3 and finds
		// nothing.
		assertEquals("3", where(item(1, 0, 6, 3, "2000", 0), item(1, 0, 8, 10, "2", 0), item(2, 0, 5, 5, "IT6会议费", 0)));
		assertEquals("1234", where());
		// 第一个条件为“或”；取值中有引号、反斜杠
		assertEquals("14", where(item(2, 0, 6, 3, "2000", 0)));
		// After Java unescaping, the JSON holds an escaped quote and an escaped backslash. Neither
		// title matches, and only amount over 7000 selects sheet 3.
		assertEquals("3", where(item(1, 0, 5, 4, "IT6\\'s", 0), item(2, 0, 5, 5, "C:\\\\", 0), item(2, 0, 6, 2, "7000", 0)));
		// 页面上可排序的属性都能排序
		JSONArray orderbys = new JSONObject(new ParseJSON().getPageJSON(1)).getJSONArray("orderbys");
		// Each sortable attribute of page 1 must map to a property HQL can order by and return all
		// four sheets.
		for (int i = 0; i < orderbys.length(); i++)
			assertEquals(4, select("", new ParseJSON().parseJsonToOrderby("[{sortType:1,attributeId:" + orderbys.getJSONObject(i).getInt("attributeId") + "}]")).length());
	}

	@Test
	public void templateJsonKeepsItemOrderAndOrderbys() throws Exception {
		// The expected [6, 5] lists item 1 first, although its row is inserted second.
		WebClient.update("insert into hr_tbl_query_template (templateId) values (66701)");
		WebClient.update("insert into hr_tbl_query_template_item (itemId, itemNo, logicType, leftBracket, groupId, attributeId, conditionId,"
				+ " attributeValue, attributeText, rightBracket, templateId) values (66702, 2, 2, 0, 3, 5, 4, '差旅', '差旅', 1, 66701),"
				+ " (66701, 1, 1, 1, 3, 6, 2, '1000', '1000', 0, 66701)");
		WebClient.update("insert into hr_tbl_query_template_orderby (orderbyId, attributeId, sortType, templateId) values (66701, 6, 0, 66701)");
		try {
			JSONObject template = new JSONObject(new ParseJSON().getTemplateJSON(66701));
			assertEquals("[6, 5] [1, 0] [0, 1]", values(template.getJSONArray("items"), "attributeId") + " "
					+ values(template.getJSONArray("items"), "leftBracket") + " " + values(template.getJSONArray("items"), "rightBracket"));
			assertEquals("[66701] [6] [0]", values(template.getJSONArray("orderbys"), "orderbyId") + " "
					+ values(template.getJSONArray("orderbys"), "attributeId") + " " + values(template.getJSONArray("orderbys"), "sortType"));
		} finally {
			// Rows that reference the template by templateId are deleted before the template row.
			WebClient.update("delete from hr_tbl_query_template_orderby where templateId=66701");
			WebClient.update("delete from hr_tbl_query_template_item where templateId=66701");
			WebClient.update("delete from hr_tbl_query_template where templateId=66701");
		}
	}
}
