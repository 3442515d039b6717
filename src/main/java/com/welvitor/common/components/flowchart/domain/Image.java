/*
 * Renders a flowchart node icon as a VML v:image element string. The setters fill the fields, and
 * toString builds the markup, escaping every text value through attr. Position uses the float left
 * and top in px and the int width and height in em. The title is skipped only when null, while
 * cursor and the two scripts are skipped when null or empty.
 */
package com.welvitor.common.components.flowchart.domain;

/**流程图节点图标（VML image）
 * left/top 以像素计，width/height 以字宽（em）计
 */
public class Image {
	private String src;
	private String title;
	private float left;
	private float top;
	private int width;
	private int height;
	private String cursor;
	private String onclickscript;
	private String onmouseoverscript;
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		// src is always written; a null src yields an empty attribute through attr.
		strBuffer.append("<v:image src=\"").append(attr(src)).append("\"");
		if(title != null){
			strBuffer.append(" title=\"").append(attr(title)).append("\"");
		}
		// Floats print with a decimal part: left 10, top 20, width 2 and height 3 give
		// left:10.0px;top:20.0px;width:2em;height:3em;.
		strBuffer.append(" style=\"position:absolute;left:").append(left).append("px;top:").append(top)
		.append("px;width:").append(width).append("em;height:").append(height).append("em;");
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
		strBuffer.append("></v:image>");
		return strBuffer.toString();
	}
	
	private static String attr(String value){
		if(value == null){
			return "";
		}
		// Replacing & first keeps the later entities intact. For example, a"b&c becomes a"b&amp;c
		// and then a&quot;b&amp;c, whereas replacing & last would turn &quot; into &amp;quot;.
		return value.replaceAll("&", "&amp;").replaceAll("\"", "&quot;")
		.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	public void setTop(float top) {
		this.top = top;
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
