/*
 * A query-template condition line that renders itself as a fragment of an HQL where clause (toHQL)
 * or of an expression string (toEXP). Each fragment opens with a connector chosen by logicType and
 * is wrapped in zero, one or two brackets on each side by leftBracket and rightBracket. The body
 * is built from the attribute's script, the condition's operator value and attributeValue. Some
 * conditions expand into department or contract-category id comparisons by querying through DAOs,
 * and the contract-expired condition compares against today at 23:59:59.
 */
package com.talvador.domain;

import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.JDBCUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.britenor.cp.dao.hibernate.ContractCategoryDAO;

/**
 * QueryTemplateItem entity.
 */

public class QueryTemplateItem implements Serializable {

	// Fields

	private Integer itemId;
	/**
	 * 1 renders as "and" or "&&", and any other value as "or" or "||"; the value is unboxed, so it
	 * must not be null.
	 */
	private Short logicType;
	/**
	 * 0 gives a space, 1 gives one opening bracket and any other value gives two; rightBracket
	 * mirrors this with closing brackets, and both must be non-null.
	 */
	private Short leftBracket;
	private QueryGroup group;
	private QueryAttribute attribute;
	private QueryTypeCondition condition;
	private String attributeValue;
	private String attributeText;
	private Short rightBracket;
	private Integer itemNo;
	private QueryTemplate template;

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public Short getLogicType() {
		return logicType;
	}

	public void setLogicType(Short logicType) {
		this.logicType = logicType;
	}

	public Short getLeftBracket() {
		return leftBracket;
	}

	public void setLeftBracket(Short leftBracket) {
		this.leftBracket = leftBracket;
	}

	public Short getRightBracket() {
		return rightBracket;
	}

	public void setRightBracket(Short rightBracket) {
		this.rightBracket = rightBracket;
	}

	public Integer getItemNo() {
		return itemNo;
	}

	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}

	public QueryTemplate getTemplate() {
		return template;
	}

	public void setTemplate(QueryTemplate template) {
		this.template = template;
	}

	public QueryGroup getGroup() {
		return group;
	}

	public void setGroup(QueryGroup group) {
		this.group = group;
	}

	public QueryAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(QueryAttribute attribute) {
		this.attribute = attribute;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}	


	public QueryTypeCondition getCondition() {
		return condition;
	}

	public void setCondition(QueryTypeCondition condition) {
		this.condition = condition;
	}	
	

	public String getAttributeText() {
		return attributeText;
	}

	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}

	/**
	 * Example: logicType 1, leftBracket 1, script c.amount, condition ">", value "100" and
	 * rightBracket 1 build "and ( " then "c.amount " then ">'100'" then " )", giving "and (
	 * c.amount >'100' )".
	 */
	public String toHQL(){
		String hql="";
		
		//添加逻辑类型
		hql = hql+ (this.logicType== 1 ? "and " : "or ");	
		//添加一个左括号
		hql = hql + (this.leftBracket == 0 ?  " " :(this.leftBracket==1?"( ":" ((" ));		
		//添加左边的内容
		String conditionvalue = this.getCondition().getConditionValue();
		String attributescript = this.getAttribute().getAttributeScript();
		// The #DateFormat token is replaced by a quoted year-month-day pattern only when it
		// appears after the first character of the script.
		if(attributescript.indexOf("#DateFormat")>0){
			attributescript = attributescript.replaceAll("#DateFormat", "\'%Y-%m-%d\'");
		}
		
		if("like".equals(conditionvalue)){
			hql = hql +  attributescript + " ";
			// The escaped value is wrapped in % on both sides, so "ab" becomes like '%ab%'.
			hql = hql +  "like \'%"+escapeHqlLiteral(this.attributeValue) + "%\' ";			
		}else if("containssub".equals(conditionvalue)){
			DepartmentDAO deptdao = new DepartmentDAO();
			// attributeValue must parse as an Integer department id; the helper's clause for its
			// subdepartments goes inside the same parentheses.
			hql = hql +"(" + attributescript + "="+this.attributeValue +" "+ JDBCUtil.parseSubDeptWhere(Integer.valueOf(this.attributeValue),attributescript,deptdao)+")";			
		}else if("deptcategory".equals(conditionvalue)){
			DepartmentDAO deptdao = new DepartmentDAO();
			String depthql = "from com.drasario.domain.Department as dept where dept.category.categoryId=:categoryId";
			List<Department> deptlist = deptdao.getSession().createQuery(depthql).setParameter("categoryId", Integer.valueOf(this.attributeValue)).list();
			// Starting with 1=2 keeps the group false when the category has no departments; each
			// department then adds an or-comparison plus its subdepartment clause, so departments
			// 3 and 7 give (1=2 or s=3 ... or s=7 ...).
			hql = hql +"(1=2 ";	
			for(Department dept:deptlist ){				
				hql = hql +"or "+attributescript + "="+dept.getDeptId() +" ";
				hql= hql+ JDBCUtil.parseSubDeptWhere(dept.getDeptId().intValue(),attributescript,deptdao);
			}
			hql = hql + ")";			
		}else if("contractcategory".equals(conditionvalue)){
			ContractCategoryDAO categorydao = new ContractCategoryDAO();
			hql = hql +"(" + attributescript + "="+this.attributeValue +" "+JDBCUtil.parseSubContractCategoryWhere(Integer.valueOf(this.attributeValue),attributescript,categorydao)+")";			
		}else if("contractexpired".equals(conditionvalue)){
			//获取当前系统时间
			String now = FormatUtil.formatDate("yyyy-MM-dd 23:59:59",new Date());
			
			// Today at 23:59:59 is the cutoff; a value other than "1" or "2" adds no comparison,
			// leaving only the connector and brackets.
			if("1".equals(this.attributeValue)){//未过期,取值>=当前系统时间
				hql = hql +  attributescript + " ";
				hql = hql + ">= \'"+now + "\' " ;
			}else if("2".equals(this.attributeValue)){//已过期,取值<当前系统时间
				hql = hql +  attributescript + " ";
				hql = hql + "< \'"+ now + "\' " ;
			}
			
			
		}else{
			hql = hql +  attributescript + " ";
			// Any other condition value is used as the operator itself, followed by the escaped
			// value in single quotes.
			hql = hql + conditionvalue + "\'"+escapeHqlLiteral(this.attributeValue)+"\'";
		}	
		//添加一个右括号
		hql = hql + (this.rightBracket == 0 ?" ": (this.rightBracket == 1?" )":" ))"));	
		return hql;		
	}	

	public String toEXP(){
		String exp="";
		//添加逻辑类型
		exp = exp+ (this.logicType== 1 ? "&& " : "|| ");	
		//添加一个左括号
		exp = exp + (this.leftBracket == 0 ?  " " :(this.leftBracket==1?"( ":" ((" ));		
		//添加左边的内容
		String conditionvalue = this.getCondition().getConditionValue();
		String attributescript = this.getAttribute().getAttributeScript();
		// Equality is rewritten to == for the expression syntax before the branch is chosen.
		if("=".equals(conditionvalue)){
			conditionvalue = "==";
		}
		if("containssub".equals(conditionvalue)){
			DepartmentDAO deptdao = new DepartmentDAO();
			exp = exp +"(" + attributescript + "=="+this.attributeValue +" "+ JDBCUtil.parseSubDeptExp(Integer.valueOf(this.attributeValue),attributescript,deptdao)+")";			
		}else if("contractcategory".equals(conditionvalue)){
			ContractCategoryDAO categorydao = new ContractCategoryDAO();
			exp = exp +"(" + attributescript + "=="+this.attributeValue +" "+ JDBCUtil.parseSubContractCategoryExp(Integer.valueOf(this.attributeValue),attributescript,categorydao)+")";			
		}else if("contractexpired".equals(conditionvalue)){
			//获取当前系统时间
			String now = FormatUtil.formatDate("yyyy-MM-dd 23:59:59",new Date());
			
			if("1".equals(this.attributeValue)){//未过期,取值>=当前系统时间
				exp = exp +  attributescript + " ";
				exp = exp + ">= \'"+now + "\' " ;
			}else if("2".equals(this.attributeValue)){//已过期,取值<当前系统时间
				exp = exp +  attributescript + " ";
				exp = exp + "< \'"+ now + "\' " ;
			}
			
			
		}else{		
			exp = exp +  attributescript + " ";
			// The value is parsed with Double.valueOf, so "100" renders as 100.0 and non-numeric
			// text throws NumberFormatException.
			exp = exp + conditionvalue + Double.valueOf(this.attributeValue);
		}
		//添加一个右括号
		exp = exp + (this.rightBracket == 0 ?" ": (this.rightBracket == 1?" )":" ))"));
		return exp;		
	}
	
	private static String escapeHqlLiteral(String value){
		// Backslashes are doubled and single quotes are doubled, so O'Brien becomes O''Brien; a
		// null value throws.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
