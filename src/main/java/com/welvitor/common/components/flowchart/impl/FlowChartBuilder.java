/*
 * Lays out a start node and its end nodes, then joins their rendered markup with connecting Line
 * elements into one string. The parallel layout links a single end node with a straight line and
 * fans several out with zigzag lines. The serial layout puts the end nodes in a row 200 units
 * apart. The build methods overwrite the nodes' top and left values, so positions set beforehand
 * mostly do not survive.
 */
package com.welvitor.common.components.flowchart.impl;

import com.welvitor.common.components.flowchart.domain.Line;
import com.welvitor.common.components.flowchart.domain.TrackNode;

import java.util.ArrayList;
import java.util.List;

public class FlowChartBuilder {
	
	private TrackNode startNode;
	
	private List<TrackNode> endNodes = new ArrayList<TrackNode>();
	
	public String buildTrackParallel(){
		String trackStr = "";
		// Fewer than 10 end nodes use a fixed 1500-unit height; otherwise it is 200 per node, so
		// 12 nodes give 2400. With no end nodes, buildMany renders only the start node.
		int num = endNodes.size();
		int height = 1500;
		if(num < 10){
			height = 1500;
		}else{
			height = 200 * num;
		}
		
		if(num == 1){
			trackStr = buildOne(startNode,endNodes.get(0),height);
		}else{
			trackStr = buildMany(startNode, endNodes,height);
		}
		return trackStr;
	}
	
	public String buildTrackSerial(){
		int height = 80;
		return buildSerial(startNode, endNodes,height);
	}
	
	/**
	 * Returns x,y pairs joined by commas. With more than two nodes it draws a zigzag from (50,
	 * h/2+50) to (300, spacing*num+50), where spacing = h/(nodesize-2). For example, h=1500,
	 * nodesize 4 and num 2 give spacing 750 and end at (300,1550). Otherwise it draws a straight
	 * line at y = h/2+50.
	 */
	public static String calcLinePoints(int nodesize,float wholeheight,int num){
		float node1left = 0;
		float node1top = 0;
		float jiange = 0;
		if(nodesize > 2){
			node1top = wholeheight/2;
			jiange = wholeheight / (nodesize-2);
			float node2left = node1left + 200;
			float node2top = node1top + 50;
			
			float nodeleft3 = node1left + 200;
			float nodetop = jiange * num + 50;
			
			float nodeleft4 = node1left + 300;
			
			return new StringBuilder().append(node1left+50).append(",")
						.append(node2top).append(",")
						.append(node2left).append(",")
						.append(node2top).append(",")
						.append(nodeleft3).append(",")
						.append(nodetop).append(",")
						.append(nodeleft4).append(",")
						.append(nodetop).toString();
		}else{
			node1top = wholeheight/2;
			return new StringBuilder().append(node1left+50).append(",")
			.append(node1top+50).append(",")
			.append(node1left+300).append(",")
			.append(node1top+50).toString();
		}
	}
	
	/**
	 * Same points as the other overload, but in the zigzag case it also moves the node to left
	 * 300, top spacing*num. In the straight case it leaves the node as it is and draws at y=50.
	 */
	public static String calcLinePoints(int nodesize,float wholeheight,int num,TrackNode node){
		float node1left = 0;
		float node1top = 0;
		float jiange = 0;
		if(nodesize > 2){
			node1top = wholeheight/2;
			jiange = wholeheight / (nodesize-2);
			node.setLeft(node1left+300);
			node.setTop(jiange * num);
			float node2left = node1left + 200;
			float node2top = node1top + 50;
			
			float nodeleft3 = node1left + 200;
			float nodetop = jiange * num + 50;
			
			float nodeleft4 = node1left + 300;
			
			return new StringBuilder().append(node1left+50).append(",")
						.append(node2top).append(",")
						.append(node2left).append(",")
						.append(node2top).append(",")
						.append(nodeleft3).append(",")
						.append(nodetop).append(",")
						.append(nodeleft4).append(",")
						.append(nodetop).toString();
		}else{
			return new StringBuilder().append(node1left+50).append(",")
			.append(node1top+50).append(",")
			.append(node1left+300).append(",")
			.append(node1top+50).toString();
		}
	}
	/**
	 * 节点之间用直线并行相连
	 * @param node1
	 * @param node2
	 * @param height
	 * @return
	 */
	public String buildOne(TrackNode node1,TrackNode node2,float height){
		Line line = new Line();
		// Passing nodesize 2 selects the straight branch, at y = height/2+50, which lines up with
		// the node top of height/2 set below.
		line.setPoints(calcLinePoints(2, height,0));
		
		node1.setTop(height/2);
		
		node2.setLeft(node1.getLeft() + 300);
		node2.setTop(node1.getTop());
		
		return new StringBuilder().append(node1.toString())
									.append(node2.toString())
									.append(line.toString()).toString();
	}
	
	/**
	 * 串行线画法
	 * @param node1
	 * @param nodes
	 * @param height
	 * @return
	 */
	public String buildSerial(TrackNode node1,List<TrackNode> nodes,float height){
		StringBuffer strbuffer = new StringBuffer();
		// buildTrackSerial passes 80, so serial nodes share top 40.
		node1.setTop(height/2);
		strbuffer.append(node1);
		
		float nextLeft = node1.getLeft();
		for(TrackNode element : nodes){
			nextLeft += 200;
			element.setLeft(nextLeft);
			element.setTop(node1.getTop());
			strbuffer.append(element);
			
			Line line = new Line();
			// Each segment runs from the previous node's left+60 to the current node's left+20.
			// For a start at left 0 and top 40, the first segment is 60,90,220,90.
			line.setPoints(new StringBuilder().append(nextLeft-200+60)
											  .append(",").append(node1.getTop()+50)
											  .append(",").append(nextLeft+20)
											  .append(",").append(node1.getTop()+50).toString());
			strbuffer.append(line);
		}
		return strbuffer.toString();
	}
	
	/**
	 * 节点之间用锯齿线相连
	 * @param node1
	 * @param nodes
	 * @param wholeheight
	 * @return
	 */
	public String buildMany(TrackNode node1,List<TrackNode> nodes,float wholeheight){
		StringBuffer strBuffer = new StringBuffer();
		// The start node is reset to the left edge, matching calcLinePoints, whose lines always
		// begin at x=50.
		node1.setLeft(0);
		node1.setTop(wholeheight/2);
		
		strBuffer.append(node1);
		
		int num = 0;
		for(TrackNode element : nodes){
			Line line = new Line();
			// size+1 counts the start node, so with two or more end nodes the divisor nodesize-2
			// equals size-1 and the zigzag branch is always taken.
			line.setPoints(calcLinePoints(nodes.size()+1,wholeheight,num,element));
			strBuffer.append(element).append(line);
			num++;
		}
		return strBuffer.toString();
	}
	
	public List<TrackNode> getEndNodes() {
		return endNodes;
	}
	public void setEndNodes(List<TrackNode> endNodes) {
		this.endNodes = endNodes;
	}
	public TrackNode getStartNode() {
		return startNode;
	}

	public void setStartNode(TrackNode startNode) {
		this.startNode = startNode;
	}
	
	/**
	 * Appends to whatever list is current, including one handed in through setEndNodes, so the
	 * caller's list is changed as well.
	 */
	public void addEndNode(TrackNode endNode){
		endNodes.add(endNode);
	}
}
