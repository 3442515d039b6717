/*
 * Renders one flowchart connector as a VML polyline through toString, copying the stored points
 * string unchanged into the points attribute and ending the line with a classic arrow.
 */
package com.welvitor.common.components.flowchart.domain;

/**流程图连线（VML polyline，终点带箭头）
 * points 为 "x1,y1,x2,y2[,...]"，以像素计
 */
public class Line {
	private String points;
	
	public String toString(){
		return new StringBuffer().append("<v:polyline points=\"").append(points)
		.append("\" filled=\"false\" style=\"position:absolute;left:0px;top:0px;\">")
		.append("<v:stroke endarrow=\"classic\"/>")
		.append("</v:polyline>").toString();
	}
	
	public void setPoints(String points) {
		this.points = points;
	}
}
