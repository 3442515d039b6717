/*
 * Renders a flowchart node box as an absolutely positioned VML rect with no stroke or fill, and
 * nests the HTML produced by its Text inside a textbox.
 */
package com.welvitor.common.components.flowchart.domain;

/**流程图节点名称框（VML rect + textbox）
 * left/top 以像素计，width/height 以字宽（em）计
 */
public class Rect {
	private float left;
	private float top;
	private float width;
	private float height;
	private Text text;
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		// The floats print through StringBuffer.append(float), so a left of 12 gives "12.0px". A
		// null text leaves the textbox empty rather than printing "null".
		strBuffer.append("<v:rect style=\"position:absolute;left:").append(left).append("px;top:").append(top)
		.append("px;width:").append(width).append("em;height:").append(height).append("em;\"")
		.append(" stroked=\"false\" filled=\"false\">")
		.append("<v:textbox>").append(text == null ? "" : text.toString()).append("</v:textbox>")
		.append("</v:rect>");
		return strBuffer.toString();
	}
	
	public void setLeft(float left) {
		this.left = left;
	}
	public void setTop(float top) {
		this.top = top;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public void setText(Text text) {
		this.text = text;
	}
}
