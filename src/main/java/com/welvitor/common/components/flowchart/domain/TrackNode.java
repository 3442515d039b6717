/*
 * Holds one flowchart node's label, icon, position and script hooks, and renders it as an Image at
 * (left, top) followed by a Rect carrying a Text, placed 100 units lower. For a plain label, the
 * rect width is estimated from its characters and the text is escaped. When isHTML is set, the
 * label goes in as markup and the stored rectWidth and rectHeight are used. The layout builders
 * set left and top before calling toString.
 */
package com.welvitor.common.components.flowchart.domain;

import java.io.UnsupportedEncodingException;

public class TrackNode {
	private String nodeId;
	private String textStr;
	private String imgSrc;
	private float left;
	private float top;
	private String onImgOverJS;
	private String onImgClickJS;
	private String cursor;
	/**
	 * Switches toString between escaped text with an estimated width and raw markup with the
	 * stored rect size.
	 */
	private boolean isHTML = false;
	private float rectWidth;
	private float rectHeight;
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		float length = 0f;
		try {
			char[] chars = textStr.toCharArray();
			double restLength = 0d;
			for(char ch : chars){
				// Encodes the single character as gb2312 and reads the bytes back as iso-8859-1,
				// so the length equals the byte count; 2 marks a double-byte character.
				int charLength = new String(String.valueOf(ch).getBytes("gb2312"),"iso-8859-1").length();
				if(charLength == 2){
					length += 1;
					// This is assigned, not added, so the extra 1.2 is counted once if any
					// double-byte character appears: a two-character Chinese label gives 1+1+1.2 =
					// 3.2, while "Ab" gives 0.7+0.4 = 1.1.
					restLength = 1.2;
				}else if(ch >= 'A' && ch <= 'Z' && ch != 'I'){
					length += 0.7;
				}else if(ch >= 'a' && ch <= 'z'){
					length += 0.4;
				}else if(ch == 'I' || ch == '.'){
					length += 0.3;
				}else{
					length += 0.5;
				}
			}//end for
			length += restLength;
		} catch (UnsupportedEncodingException e) {
			// If gb2312 is unavailable, the partial sum is discarded and each character counts as
			// one unit.
			length = textStr.length();
		}
		
		Rect rect = new Rect();
		Text text = new Text();
		text.setFontsize(9);
		text.setHeight(3);
		text.setWidth(30);
		// & is replaced first, so the &lt; and &gt; entities added after it are not escaped a
		// second time.
		text.setText(isHTML ? textStr : textStr.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		text.setOnclickscript(onImgClickJS);
		text.setOnmouseoverscript(onImgOverJS);
		text.setCursor(cursor);
		if(isHTML){
			rect.setHeight(rectHeight);
			rect.setWidth(rectWidth);
		}else{
			rect.setHeight(3);
			rect.setWidth(length);
		}
		rect.setLeft(left);
		// The label box sits 100 units below the icon's top.
		rect.setTop(top+100f);
		rect.setText(text);
		
		Image image = new Image();
		image.setHeight(3);
		image.setWidth(2);
		image.setSrc(imgSrc);
		// The tooltip always gets the raw label, even when it is HTML.
		image.setTitle(textStr);
		image.setLeft(left);
		image.setTop(top);
		image.setOnmouseoverscript(onImgOverJS);
		image.setOnclickscript(onImgClickJS);
		image.setCursor(cursor);
		
		strBuffer.append(image).append(rect);
		return strBuffer.toString();
	}
	public String getImgSrc() {
		return imgSrc;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public float getLeft() {
		return left;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	public float getTop() {
		return top;
	}
	public void setTop(float top) {
		this.top = top;
	}
	public String getTextStr() {
		return textStr;
	}
	public void setTextStr(String textStr) {
		this.textStr = textStr;
	}
	public String getOnImgOverJS() {
		return onImgOverJS;
	}
	public void setOnImgOverJS(String onImgOverJS) {
		this.onImgOverJS = onImgOverJS;
	}
	public String getOnImgClickJS() {
		return onImgClickJS;
	}
	public void setOnImgClickJS(String onImgClickJS) {
		this.onImgClickJS = onImgClickJS;
	}
	public String getCursor() {
		return cursor;
	}
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
	public boolean isHTML() {
		return isHTML;
	}
	public void setHTML(boolean isHTML) {
		this.isHTML = isHTML;
	}
	public float getRectWidth() {
		return rectWidth;
	}
	public void setRectWidth(float rectWidth) {
		this.rectWidth = rectWidth;
	}
	public float getRectHeight() {
		return rectHeight;
	}
	public void setRectHeight(float rectHeight) {
		this.rectHeight = rectHeight;
	}
	
}
