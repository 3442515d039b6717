/*
 * Checks the HTML that ContractUtil builds for a contract's payment clause and for its signature
 * footer.
 */
package com.welvitor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysadmin.domain.SellCorp;

import org.britenor.cc.domain.Provider;
import org.junit.Test;

public class ContractUtilTest {

	@Test
	public void payListsTotalPayTypeAndEachInstalment() {
		// Instalments are passed joined by <br><br>, each one written as
		// date@@@condition@@@amount@@@memo. With indent 2 and title type "2", titles are numbered
		// as （n） and each instalment sits at 4em, while with indent 0 the instalments below sit at
		// 2em.
		String html = ContractUtil.getContractPay("300000.00", "叁拾万元整", "银行转账", "CNY",
				"2024年1月10日@@@签约后@@@100000.00@@@首付<br><br>2024年6月30日@@@验收后@@@200000.00@@@尾款",
				"宋体", "12pt", 2, "2");

		assertTrue(html, html.contains("（1）应付总额：￥<u>300000.00</u>元　　大写：<u>叁拾万元整</u>"));
		assertTrue(html, html.contains("（2）结算方式：银行转账。"));
		assertTrue(html, html.contains("（3）支付形式："));
		// each instalment: date, condition, money, memo, indented two more em than the titles
		assertTrue(html, html.contains("margin-left:4em;'><span style='font:12pt 宋体;'>2024年1月10日签约后<u>￥100000.00</u>元首付"));
		assertTrue(html, html.contains("margin-left:4em;'><span style='font:12pt 宋体;'>2024年6月30日验收后<u>￥200000.00</u>元尾款"));
		// Counting with split and limit -1 confirms there are exactly two instalment paragraphs.
		assertEquals(2, html.split("margin-left:4em;", -1).length - 1);

		// 无备注的明细照常显示；没有明细时只有三项标题
		html = ContractUtil.getContractPay("8000", "捌仟元整", "现金", "CNY", "2026年12月30日@@@签约后@@@8000@@@", "宋体", "12pt", 0, "1");
		assertTrue(html, html.endsWith("margin-left:2em;'><span style='font:12pt 宋体;'>2026年12月30日签约后<u>￥8000</u>元</span></p></div>"));
		html = ContractUtil.getContractPay("0", "零元整", "现金", "CNY", "", "宋体", "12pt", 0, "1");
		// Title type "1" numbers titles as 3．, and an empty instalment string leaves the
		// payment-form title as the last thing in the output.
		assertTrue(html, html.endsWith("3．支付形式：</span></p></div>"));
	}

	@Test
	public void footShowsBuyerLeftAndSellerRight() {
		SellCorp buyer = new SellCorp();
		buyer.setCorpName("甲公司");
		buyer.setJuriPerson("张三");
		buyer.setCorpAddr("北京市海淀区");
		buyer.setOpenBank("工商银行");
		buyer.setAccount("6222001");
		Provider seller = new Provider();
		seller.setCorpName("上海宏达电子有限公司");
		seller.setLegalPerson("刘宏达");
		seller.setAddress("上海市徐汇区");
		seller.setBank("中国银行");
		seller.setBankAccount("4567890");

		// Splitting on </td> leaves three pieces: the buyer cell, the seller cell, and whatever
		// follows the last cell.
		String[] cells = ContractUtil.getContractFoot(buyer, seller).split("</td>");

		assertEquals(3, cells.length);
		// The buyer comes from SellCorp fields and the seller from Provider fields, which use
		// different property names for the same five items.
		for (String part : new String[] { "甲方：甲公司", "法人代表：张三", "地址：北京市海淀区", "开户银行：工商银行", "账号：6222001" }) {
			assertTrue(part, cells[0].contains(part + "</span>"));
		}
		for (String part : new String[] { "乙方：上海宏达电子有限公司", "法人代表：刘宏达", "地址：上海市徐汇区", "开户银行：中国银行", "账号：4567890" }) {
			assertTrue(part, cells[1].contains(part + "</span>"));
		}
	}
}
