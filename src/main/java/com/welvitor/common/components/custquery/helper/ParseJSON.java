/*
 * Converts the query builder's JSON into HQL fragments and persistent template objects, and turns
 * stored pages and templates back into JSON for the client. The parsing methods take a bare JSON
 * array and wrap it as the value of a single key so org.json can read it as an object. They then
 * resolve attribute, condition and group ids through the Hibernate DAOs. getPageJSON and
 * getTemplateJSON go the other way, copying DAO entities into the custquery domain beans and
 * serializing them with JSONObject's bean constructor.
 */
package com.welvitor.common.components.custquery.helper;

import com.welvitor.common.components.custquery.domain.Attribute;
import com.welvitor.common.components.custquery.domain.AttributeType;
import com.welvitor.common.components.custquery.domain.Group;
import com.welvitor.common.components.custquery.domain.OrderBy;
import com.welvitor.common.components.custquery.domain.Page;
import com.welvitor.common.components.custquery.domain.QueryItem;
import com.welvitor.common.components.custquery.domain.TypeCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.talvador.dao.hibernate.QueryAttributeDAO;
import com.talvador.dao.hibernate.QueryGroupDAO;
import com.talvador.dao.hibernate.QueryPageDAO;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.dao.hibernate.QueryTypeConditionDAO;
import com.talvador.domain.QueryAttribute;
import com.talvador.domain.QueryAttributeType;
import com.talvador.domain.QueryGroup;
import com.talvador.domain.QueryPage;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.QueryTemplateOrderby;
import com.talvador.domain.QueryTypeCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParseJSON {

	/**
	 * Builds a condition fragment to append to an existing where clause. Each item renders its own
	 * piece through toHQL, and the pieces are joined in array order. Returns "" when the items
	 * produce only whitespace, and null when the JSON cannot be parsed.
	 */
	public String parseJsonToHQL(String queryJSON) {

		try {
			String hql = "";
			// The key is unquoted, which org.json's lenient parser accepts.
			queryJSON = "{items:" + queryJSON + "}";
			JSONObject jsonobj = new JSONObject(queryJSON);
			JSONArray jsonarray = jsonobj.getJSONArray("items");
			QueryAttributeDAO attributedao = new QueryAttributeDAO();
			QueryTypeConditionDAO conditiondao = new QueryTypeConditionDAO();
			QueryGroupDAO groupdao = new QueryGroupDAO();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = (JSONObject) jsonarray.get(i);

				// Every key must be present; a missing key throws JSONException and the whole call
				// returns null.
				int itemNo = obj.getInt("itemNo");
				int logicType = obj.getInt("logicType");
				int leftBracket = obj.getInt("leftBracket");
				int groupId = obj.getInt("groupId");
				int attributeId = obj.getInt("attributeId");
				int conditionId = obj.getInt("conditionId");
				String attributeValue = obj.getString("attributeValue");
				int rightBracket = obj.getInt("rightBracket");
				QueryTemplateItem item = new QueryTemplateItem();
				item.setItemNo(itemNo);
				item.setAttribute(attributedao.findById(attributeId));
				item.setCondition(conditiondao.findById(conditionId));
				item.setAttributeValue(attributeValue);
				item.setLeftBracket((short)leftBracket);
				item.setRightBracket((short)rightBracket);
				item.setLogicType((short)logicType);
				item.setGroup(groupdao.findById(groupId));
				hql += item.toHQL();
			}
			// drop the logic operator in front of the first condition
			hql = hql.replaceFirst("^(and|or) ", "");
			// For example, pieces that join to "and A or B" become "A or B" and then "and (A or
			// B)". The parentheses stop an or inside the fragment from binding to the outer
			// clause.
			if(hql.trim().length()==0){
				hql = "";
			}else{
				hql = "and ("+hql+")";
			}
			return hql;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds a comma-separated order by list from each entry's attribute script; sortType above 0
	 * means asc, and 0 or below means desc. For example, entries for scripts s1 (sortType 1) and
	 * s2 (sortType 0) give "s1 asc,s2 desc". On a JSON error the text built so far is returned.
	 */
	public String parseJsonToOrderby(String orderbyJSON){
		String orderby = "";
		QueryAttributeDAO attributedao = new QueryAttributeDAO();
		try {
			orderbyJSON = "{orderbys:"+orderbyJSON+"}";
			JSONObject jsonobj = new JSONObject(orderbyJSON);
			JSONArray orderbyarray = jsonobj.getJSONArray("orderbys");
			for(int i = 0;i<orderbyarray.length();i++){
				JSONObject obj = (JSONObject) orderbyarray.get(i);
				int sortType = obj.getInt("sortType");
				int attributeId = obj.getInt("attributeId");
				QueryAttribute attribute = attributedao.findById(attributeId);
				orderby += attribute.getAttributeScript() +" "+(sortType>0?"asc":"desc");
				if(i<orderbyarray.length()-1){
					orderby +=",";
				}
			}
			return orderby;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderby;
	}
	
	/**
	 * Keeps the raw attribute id and sort type for saving a template, without the DAO lookup that
	 * parseJsonToOrderby does. Parse errors propagate.
	 */
	public List<QueryTemplateOrderby> parseJsonToOrderbys(String orderbyJSON) throws JSONException{
		List<QueryTemplateOrderby> list = new ArrayList<QueryTemplateOrderby>();
		orderbyJSON = "{orderbys:"+orderbyJSON+"}";
		JSONObject jsonobj = new JSONObject(orderbyJSON);
		JSONArray orderbyarray = jsonobj.getJSONArray("orderbys");
		for(int i = 0;i<orderbyarray.length();i++){
			JSONObject obj = (JSONObject) orderbyarray.get(i);
			int sortType = obj.getInt("sortType");
			int attributeId = obj.getInt("attributeId");
			QueryTemplateOrderby orderby = new QueryTemplateOrderby();
			orderby.setAttributeId(attributeId);
			orderby.setSortType((short)sortType);
			list.add(orderby);
		}
		return list;
	}
	
	/**
	 * Resolves each item the same way as parseJsonToHQL but returns the items for saving instead
	 * of rendering them. Each item also carries attributeText, so that key is required here, and
	 * parse errors propagate.
	 */
	public List<QueryTemplateItem> parseJsonToItems(String queryJSON) throws JSONException{
	
		List<QueryTemplateItem> list = new ArrayList<QueryTemplateItem>();
		queryJSON = "{items:"+queryJSON+"}";
		JSONObject jsonobj = new JSONObject(queryJSON);
		JSONArray jsonarray = jsonobj.getJSONArray("items");
		QueryAttributeDAO attributedao = new QueryAttributeDAO();
		QueryTypeConditionDAO conditiondao = new QueryTypeConditionDAO();
		QueryGroupDAO groupdao = new QueryGroupDAO();
		for(int i = 0;i<jsonarray.length();i++){
			JSONObject obj = (JSONObject)jsonarray.get(i);
			
			int itemNo = obj.getInt("itemNo");
			int logicType = obj.getInt("logicType");
			int leftBracket = obj.getInt("leftBracket");
			int groupId = obj.getInt("groupId");
			int attributeId = obj.getInt("attributeId");
			int conditionId = obj.getInt("conditionId");
			String attributeValue = obj.getString("attributeValue");
			String attributeText = obj.getString("attributeText");
			int rightBracket = obj.getInt("rightBracket");
			QueryTemplateItem item = new QueryTemplateItem();
			item.setItemNo(itemNo);
			item.setAttribute(attributedao.findById(attributeId));
			item.setCondition(conditiondao.findById(conditionId));
			item.setAttributeValue(attributeValue);
			item.setLeftBracket((short)leftBracket);
			item.setRightBracket((short)rightBracket);
			item.setLogicType((short)logicType);
			item.setGroup(groupdao.findById(groupId));
			item.setAttributeText(attributeText);
			list.add(item);
		}
		return list;
	}
	
	/**
	 * Builds the JSON description of a query page from its comma-separated list of group ids. Any
	 * failure is logged and yields the empty string.
	 */
	public String getPageJSON(Integer pageId){
		String pageJSON = "";
		try{
			QueryPageDAO pagedao = new QueryPageDAO();
			QueryGroupDAO groupdao = new QueryGroupDAO();
			QueryAttributeDAO attributedao = new QueryAttributeDAO();
			QueryPage querypage = pagedao.findById(pageId);
			Page _page = new Page();
			// Ids are parsed with Integer.valueOf, so an empty or non-numeric entry throws and the
			// method returns "".
			String[] groupstrs = querypage.getGroupString().split(",");
			for(String groupid: groupstrs){
				QueryGroup group = groupdao.findById(Integer.valueOf(groupid));
				// Only groups and attributes whose useStatus is 0 are included. An included group
				// is added even when none of its attributes are.
				if(group.getUseStatus().shortValue()==0){
					Group _group = new Group();
					_group.setGroupId(group.getGroupId());
					_group.setGroupCode(group.getGroupCode());
					_group.setGroupName(group.getGroupName());
					String[] attributestrs = group.getAttributeString().split(",");
					for(String attributeid: attributestrs){
						QueryAttribute attribute = attributedao.findById(Integer.valueOf(attributeid));
						if(attribute.getUseStatus().shortValue()==0){
							QueryAttributeType type = attribute.getAttributeType();
							AttributeType _type = new AttributeType();
							_type.setTypeId(type.getTypeId());
							_type.setTypeCode(type.getTypeCode());
							_type.setTypeName(type.getTypeName());
							// Each attribute carries its own copy of its type's conditions.
							Iterator<QueryTypeCondition> iter = type.getTypeConditions().iterator();
							while(iter.hasNext()){
								QueryTypeCondition condition = iter.next();
								TypeCondition _condition = new TypeCondition();
								_condition.setConditionCode(condition.getConditionCode());
								_condition.setConditionId(condition.getConditionId());
								_condition.setConditionName(condition.getConditionName());
								_condition.setConditionValue(condition.getConditionValue());
								_type.getConditions().add(_condition);
							}
							Attribute _attribute = new Attribute();
							_attribute.setAttributeId(attribute.getAttributeId());
							_attribute.setAttributeCode(attribute.getAttributeCode());
							_attribute.setAttributeName(attribute.getAttributeName());
							_attribute.setAttributeType(_type);
							// stored adapter class names use the old package prefix
							_attribute.setInputHTML(InputHelper.
									getInstance().
									getInputHTML(
											attribute.getAttributeId(),
											attribute.getAttributeValueAdapter().replaceFirst("com.drasario.common", "com.welvitor.common.components")
									));
							_attribute.setAttributeScript(attribute.getAttributeScript());
							_group.getAttributes().add(_attribute);
							// Sortable attributes are also listed at page level as order by
							// choices, in the order groups and attributes are visited.
							if(attribute.getIsSortable().shortValue()==1){
								OrderBy orderby = new OrderBy();
								orderby.setAttributeId(attribute.getAttributeId());
								orderby.setOrderbyName(attribute.getAttributeName());
								_page.getOrderbys().add(orderby);
							}
						}
					}
					_page.getGroups().add(_group);
				}
			}
			pageJSON = new JSONObject(_page).toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return pageJSON;
	}

	/**
	 * Rebuilds a saved template's items and order by entries as the client-side QueryTemplate
	 * bean, flattening related entities to their ids. Any exception is logged and null is
	 * returned.
	 */
	public String getTemplateJSON(Integer templateId) {
		
		try{
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			QueryTemplate template = templatedao.findById(templateId);
			com.welvitor.common.components.custquery.domain.QueryTemplate _template = new com.welvitor.common.components.custquery.domain.QueryTemplate();
			Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
			while(iter.hasNext()){
				QueryTemplateItem item = iter.next();
				QueryItem _item = new QueryItem();
				_item.setItemNo(item.getItemNo());
				_item.setAttributeId(item.getAttribute().getAttributeId());
				_item.setAttributeValue(item.getAttributeValue());
				_item.setAttributeText(item.getAttributeText());
				_item.setConditionId(item.getCondition().getConditionId());
				_item.setGroupId(item.getGroup().getGroupId());
				// The entity's Short bracket and logic values are converted to the bean's ints.
				_item.setLeftBracket(item.getLeftBracket().intValue());
				_item.setRightBracket(item.getRightBracket().intValue());
				_item.setLogicType(item.getLogicType().intValue());
				_template.getItems().add(_item);
			}
			Iterator<QueryTemplateOrderby> orderiter = template.getOrderbys().iterator();
			while(orderiter.hasNext()){
				QueryTemplateOrderby orderby = orderiter.next();
				OrderBy _orderby = new OrderBy();
				_orderby.setOrderbyId(orderby.getOrderbyId());
				_orderby.setAttributeId(orderby.getAttributeId());
				_orderby.setSortType(orderby.getSortType());
				_template.getOrderbys().add(_orderby);
			}
			return new JSONObject(_template).toString();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
