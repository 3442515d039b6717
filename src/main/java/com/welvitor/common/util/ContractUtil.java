/*
 * Builds HTML fragments for contract documents and turns numeric or keyword codes into display
 * labels. getContractPay renders the numbered payment clause from a delimited installment string.
 * getContractFoot renders the two-column signature block from the buyer and seller records. The
 * parse methods come in pairs: one maps codes to fixed Chinese labels, and the other looks the
 * code up in a ResourceBundle.
 */
package com.welvitor.common.util;

import com.sysadmin.domain.SellCorp;

import java.util.ResourceBundle;

import org.britenor.cc.domain.Provider;

public class ContractUtil {

	/**
	 * to get the pay condition div in the contract
	 */
	public static String getContractPay(String outMoney, String outMoneyDX,
			String payType, String currencyNo, String docContent,
			String fontType, String fontSize, int indentNum, String payTitleType) {
		// Default heading numbers for the three payment paragraphs. payTitleType "2", "3" or "4"
		// switches to another numbering style, and any other value, including null, keeps the
		// default.
		String yi = "1．";
		String er = "2．";
		String san = "3．";

		if ("2".equals(payTitleType)) {
			yi = "（1）";
			er = "（2）";
			san = "（3）";
		} else if ("3".equals(payTitleType)) {
			yi = "一，";
			er = "二，";
			san = "三，";
		} else if ("4".equals(payTitleType)) {
			yi = "（一）";
			er = "（二）";
			san = "（三）";
		}

		// 段落开始
		String pStr = new StringBuilder(
				"<p style='margin-top:10px;margin-bottom:10px;margin-left:")
				.append(indentNum).append("em;'>").toString();

		// style class
		String spanStr = new StringBuilder("<span style='font:").append(
				fontSize).append(" ").append(fontType).append(";'>")
				.toString();

		// Each "<br><br>"-separated piece of docContent is one installment whose fields are joined
		// by "@@@".
		String[] contractSubArray = docContent.split("<br><br>");

		StringBuffer contractPay = new StringBuffer("<div>");

		// Three fixed paragraphs come first: the total amount with its amount in words, the
		// settlement method, and the heading for the installment list. All values are inserted as
		// given.
		contractPay
				.append(pStr)
				.append(
						new StringBuilder(spanStr).append(yi).append(
								"应付总额：￥").append("<u>").append(outMoney).append(
								"</u>元　　大写：<u>").append(outMoneyDX)
								.append("</u></span></p>").toString())
				.append(pStr).append(
						new StringBuilder(spanStr).append(er).append("结算方式：")
								.append(payType).append("。</span></p>")
								.toString())
				.append(pStr).append(
						new StringBuilder(spanStr).append(san).append(
								"支付形式：</span></p>").toString());

		for (int i = 0; i < contractSubArray.length; i++) {
			String contractSubStr = contractSubArray[i];
			// 保留末尾的空备注；内容为空或不足四项的明细不显示
			String[] contractSubStrArray = contractSubStr.split("@@@", -1);
			// With limit -1, "date@@@cond@@@100@@@" still yields four entries with an empty memo
			// and is shown. Pieces with more than four fields use only the first four.
			if (contractSubStrArray.length < 4) {
				continue;
			}
			String payDateTime = contractSubStrArray[0];
			String payCondition = contractSubStrArray[1];
			String payMoney = contractSubStrArray[2];
			String payMemo = contractSubStrArray[3];
			// Each installment paragraph is indented two em further than the headings. Its fields
			// appear in the order date, condition, underlined amount with currency sign, memo.
			contractPay
					.append(
							new StringBuilder(
									"<p style='margin-top:10px;margin-bottom:10px;margin-left:")
									.append(2 + indentNum).append("em;'>")
									.toString()).append(spanStr).append(
							new StringBuilder(payDateTime).append(payCondition)
									.append("<u>￥").append(payMoney).append(
											"</u>元").append(payMemo).append(
											"</span></p>").toString());
		}
		contractPay.append("</div>");
		return contractPay.toString();
	}

	/**
	 * get the tail div in the contract body
	 */
	public static String getContractFoot(SellCorp buyer, Provider seller) {
		// Word-style inline styling shared by every label span in the footer.
		String spanStr = "<span style='font-size:12.0pt;font-family:宋体;mso-ascii-font-family:\"Times New Roman\";mso-hansi-font-family:\"Times New Roman\"'>";
		String pStr = "<p class=MsoNormal align=left style='text-align:left'>";

		StringBuffer foot = new StringBuffer(
				"<div class=Section1 style='layout-grid:15.6pt'>");

		// Two equal-width cells: the buyer's fields come from SellCorp getters and the seller's
		// from Provider getters, which use different names for the same fields. The agent line is
		// always left empty. Each side ends with a hidden span holding a literal confirm-date
		// marker, and nothing here fills that marker in.
		foot
				.append(
						"<table class=MsoTableGrid border=0 cellspacing=0 cellpadding=0 width=100% style='border-collapse:collapse;mso-yfti-tbllook:480;mso-padding-alt:0cm 5.4pt 0cm 5.4pt'>")
				.append(
						"<tr style='mso-yfti-irow:0;mso-yfti-firstrow:yes;mso-yfti-lastrow:yes;height:116.1pt'>")
				.append(
						"<td width=50% valign=top style='width:50%;padding:0cm 5.4pt 0cm 5.4pt;height:116.1pt'>")
				// buyer
				.append(pStr).append(
						new StringBuilder(spanStr).append("甲方：").toString())
				.append(buyer.getCorpName()).append(
						"</span>").append("</p>").append(pStr).append(
						new StringBuilder(spanStr).append("法人代表：").toString())
				.append(buyer.getJuriPerson()).append("</span>").append("</p>")
				.append(pStr).append(
						new StringBuilder(spanStr).append("委托代理人：")
								.toString()).append("").append("</span>")
				.append("</p>").append(pStr).append(
						new StringBuilder(spanStr).append("地址：").toString())
				.append(buyer.getCorpAddr()).append("</span>").append("</p>")
				.append(pStr).append(
						new StringBuilder(spanStr).append("开户银行：")
								.toString()).append(buyer.getOpenBank()).append(
						"</span>").append("</p>").append(pStr).append(
						new StringBuilder(spanStr).append("账号：").toString())
				.append(buyer.getAccount()).append("</span>").append("</p>")
				.append("<span style='display:none'>buyerConfirmDate</span>")
				.append("</td>").append(
						"<td width=50% valign=top style='width:50%;padding:0cm 5.4pt 0cm 5.4pt;height:116.1pt'>")
				// seller
				.append(pStr).append(
						new StringBuilder(spanStr).append("乙方：").toString())
				.append(seller.getCorpName()).append("</span>").append("</p>")
				.append(pStr).append(
						new StringBuilder(spanStr).append("法人代表：").toString())
				.append(seller.getLegalPerson()).append("</span>").append(
						"</p>").append(pStr).append(
						new StringBuilder(spanStr).append("委托代理人：")
								.toString()).append("").append("</span>")
				.append("</p>").append(pStr).append(
						new StringBuilder(spanStr).append("地址：").toString())
				.append(seller.getAddress()).append("</span>").append("</p>")
				.append(pStr).append(
						new StringBuilder(spanStr).append("开户银行：")
								.toString()).append(seller.getBank()).append(
						"</span>").append("</p>").append(pStr).append(
						new StringBuilder(spanStr).append("账号：").toString())
				.append(seller.getBankAccount()).append("</span>").append("</p>")
				.append("<span style='display:none'>sellerConfirmDate</span>")
				.append("</td>").append("</tr></table></div>");
		return foot.toString();
	}

	/*
	 *  parse the contract's status
	 */
	public static String parseContractStatus(short status) {
		// Codes without a branch, such as 2, 5 or 7, return the empty string.
		String result = "";
		if (status == 0)
			result = "初始状态";
		else if (status == 1)
			result = "审批中";
		else if (status == 3)
			result = "未终止";
		else if (status == 4)
			result = "因履行终止";
		else if (status == 6)
			result = "因解除终止";
		else if (status == 8)
			result = "删除";
		return result;

	}

	/*
	 *  parse the track type
	 */
	public static String parseTrackType(String trackType) {
		String type = "";
		// The literal comes first in each equals call, so a null or unknown trackType returns the
		// empty string rather than throwing.
		if ("contract".equals(trackType))
			type = "合同审批";
		else if ("contractpay".equals(trackType))
			type = "合同支出";
		else if ("expense".equals(trackType))
			type = "直接支出";
		else if ("loan".equals(trackType))
			type = "借款审批";

		return type;
	}

	/*
	 *  parse the contract's pay sheet type
	 */
	public static String parsePaySheetType(Short sheetType) {
		String type = "";
		// sheetType must not be null, because shortValue throws NullPointerException. Values other
		// than 1 to 3 return the empty string.
		if (sheetType.shortValue() == 1)
			type = "合同支出";
		else if (sheetType.shortValue() == 2)
			type = "直接支出";
		else if (sheetType.shortValue() == 3)
			type = "借款审批";

		return type;
	}

	/*
	 *  parse the contract's pay status
	 */
	public static String parsePayStatus(Short status) {
		String result = "";
		// Codes 4 and any other unlisted value return the empty string.
		if (status.shortValue() == 1)
			result = "审批中";
		else if (status.shortValue() == 2)
			result = "可付款";
		else if (status.shortValue() == 3)
			result = "已付款";
		else if (status.shortValue() == 5)
			result = "已还款";
		else if (status.shortValue() == 6)
			result = "已作废";
		return result;
	}

	/*
	 *  parse the contract's track status
	 */
	public static String parseTrackStatus(Short status) {
		String result = "";
		// Switching on a Short unboxes it, so null throws NullPointerException. Codes 1 and 3 give
		// the same label, and unlisted codes give the empty string.
		switch (status) {
		case 0:
			result = "待发";
			break;
		case 1:
			result = "已发送";
			break;
		case 12:
			result = "已撤销";
			break;
		case 4:
			result = "被退回";
			break;
		case 3:
			result = "已发送";
			break;
		}
		return result;
	}

	/*
	 *  parse the contract's track instance status
	 */
	public static String parseTrackInstanceStatus(Short status) {
		String result = "";
		// Codes 0 and 1 share one label. Any other unlisted code returns the empty string.
		switch (status) {
		case 2:
			result = "已浏览";
			break;
		case 3:
			result = "审核通过";
			break;
		case 0:
			result = "未处理";
			break;
		case 1:
			result = "未处理";
			break;
		case 4:
			result = "退回申请";
			break;
		}
		return result;
	}
	
	/*
	 *  parse the contract's status
	 */
	public static String parseContractStatus(short status, ResourceBundle bundle) {
		// The key is the prefix plus the code, so status 3 looks up "contract.status.3". Unlike
		// the fixed-label version, a missing key makes ResourceBundle.getString throw
		// MissingResourceException instead of returning the empty string.
		return bundle.getString("contract.status." + status);
	}
	
	/*
	 *  parse the track type
	 */
	public static String parseTrackType(String trackType, ResourceBundle bundle) {
		// For example, "loan" looks up "common.flow.type.loan". A null trackType becomes the text
		// "null" in the key.
		return bundle.getString("common.flow.type." + trackType);
	}
	
	/*
	 *  parse the contract's pay sheet type
	 */
	public static String parsePaySheetType(Short sheetType, ResourceBundle bundle) {
		// The Short is concatenated through its string form, so 2 gives "paysheet.type.2" and null
		// gives "paysheet.type.null".
		return bundle.getString("paysheet.type." + sheetType);
	}
	
	/*
	 *  parse the contract's pay status
	 */
	public static String parsePayStatus(Short status, ResourceBundle bundle) {
		return bundle.getString("paysheet.status." + status);
	}
	
	/*
	 *  parse the contract's track status
	 */
	public static String parseTrackStatus(Short status, ResourceBundle bundle) {
		return bundle.getString("common.flow.trackstatus." + status);
	}
	
	/*
	 *  parse the contract's track instance status
	 */
	public static String parseTrackInstanceStatus(Short status, ResourceBundle bundle) {
		return bundle.getString("common.flow.instancestatus." + status);
	}
}
