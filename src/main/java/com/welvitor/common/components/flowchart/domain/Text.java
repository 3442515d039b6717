/*
 * Builds the HTML div that a Rect places in its textbox. The font size, the size in em and an
 * optional cursor go into the style attribute, and optional click and mouseover scripts become
 * event attributes. The text itself is appended without escaping.
 */
package com.welvitor.common.components.flowchart.domain;

/**流程图节点文字，放在 Rect 的 textbox 中
 * 文字可以是 HTML（管理员节点），原样输出
 */
public class Text {
	private String text;
	private int fontsize;
	private int width;
	private int height;
	private String cursor;
	private String onclickscript;
	private String onmouseoverscript;
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("<div style=\"font-size:").append(fontsize).append("pt;width:").append(width)
		.append("em;height:").append(height).append("em;");
		// The cursor is emitted only when it is non-empty. It and both scripts pass through attr,
		// so a double quote inside them cannot end the attribute value early.
		if(cursor != null && cursor.length() > 0){
			strBuffer.append("cursor:").append(attr(cursor)).append(";");
		}
		strBuffer.append("\"");
		if(onclickscript != null && onclickscript.length() > 0){
			strBuffer.append(" onclick=\"").append(attr(onclickscript)).append("\"");
		}
		if(onmouseoverscript != null && onmouseoverscript.length() > 0){
			strBuffer.append(" onmouseover=\"").append(attr(onmouseoverscript)).append("\"");
		}
		// A null text gives an empty div.
		strBuffer.append(">").append(text == null ? "" : text).append("</div>");
		return strBuffer.toString();
	}
	
	/**
	 * Replaces & first, so the entities produced by the later replacements are not escaped a
	 * second time. For example, a"b becomes a&quot;b and not a&amp;quot;b.
	 */
	private static String attr(String value){
		return value.replaceAll("&", "&amp;").replaceAll("\"", "&quot;")
		.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
	
	public void setText(String text) {
		this.text = text;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
	public void setOnclickscript(String onclickscript) {
		this.onclickscript = onclickscript;
	}
	public void setOnmouseoverscript(String onmouseoverscript) {
		this.onmouseoverscript = onmouseoverscript;
	}
}
