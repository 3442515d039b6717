/*
 * Checks that a single query-template condition renders through toEXP into an expression that
 * JEval evaluates correctly once @contractTotal is replaced by a number. JEval returns "1.0" for
 * true and "0.0" for false.
 */
package com.talvador.domain;

import static org.junit.Assert.assertEquals;

import net.sourceforge.jeval.Evaluator;

import org.junit.Test;

public class QueryTemplateItemTest {

	private static QueryTemplateItem item(String condition, String value) {
		QueryAttribute attribute = new QueryAttribute();
		attribute.setAttributeScript("@contractTotal");
		QueryTypeCondition typeCondition = new QueryTypeCondition();
		typeCondition.setConditionValue(condition);
		QueryTemplateItem item = new QueryTemplateItem();
		item.setLogicType((short) 1);
		item.setLeftBracket((short) 0);
		item.setRightBracket((short) 0);
		item.setAttribute(attribute);
		item.setCondition(typeCondition);
		item.setAttributeValue(value);
		return item;
	}

	// as ContractBusiness builds and evaluates the business rule
	private static String evaluate(QueryTemplateItem item, Double contractTotal) throws Exception {
		String exp = "(1==1 " + item.toEXP() + ")";
		// Double.toString writes 150000d as 150000.0, and replaceAll puts that in place of
		// @contractTotal before JEval runs.
		return new Evaluator().evaluate(exp.replaceAll("@contractTotal", contractTotal.toString()));
	}

	@Test
	public void plainConditionEvaluatesAgainstContractTotal() throws Exception {
		QueryTemplateItem above = item(">", "100000");
		assertEquals("1.0", evaluate(above, 150000d));
		// A total equal to the bound is not above it, so the strict > gives false.
		assertEquals("0.0", evaluate(above, 100000d));
		assertEquals("0.0", evaluate(above, 50000d));

		QueryTemplateItem equal = item("=", "100000");
		assertEquals("1.0", evaluate(equal, 100000d));
		assertEquals("0.0", evaluate(equal, 150000d));
	}

	@Test
	public void bracketedConditionIsClosedForJeval() throws Exception {
		// Equal left and right bracket counts of 1 and then 2 must each still produce an
		// expression that JEval accepts and evaluates exactly as it would without brackets.
		for (short brackets = 1; brackets <= 2; brackets++) {
			QueryTemplateItem above = item(">", "100000");
			above.setLeftBracket(brackets);
			above.setRightBracket(brackets);
			assertEquals("1.0", evaluate(above, 150000d));
			assertEquals("0.0", evaluate(above, 50000d));
		}
	}
}
