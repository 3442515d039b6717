/*
 * Checks where FlowChartBuilder places nodes and how it draws the connecting lines in its VML
 * output, both for a serial chain and for a parallel fan-out from one start node.
 */
package com.welvitor.common.components.flowchart.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitor.common.components.flowchart.domain.TrackNode;

import org.junit.Test;

public class FlowChartBuilderTest {

	private static TrackNode node(String name) {
		TrackNode node = new TrackNode();
		node.setTextStr(name);
		node.setImgSrc("images/PERSON.gif");
		return node;
	}

	private static FlowChartBuilder builder(TrackNode start, TrackNode... ends) {
		FlowChartBuilder builder = new FlowChartBuilder();
		builder.setStartNode(start);
		for (TrackNode end : ends) {
			builder.addEndNode(end);
		}
		return builder;
	}

	// the builder places the node and renders it where it was placed
	private static void assertAt(String vml, TrackNode node, float left, float top) {
		// The zero delta means positions must match exactly, and the node's own rendering must
		// also appear in the output.
		assertEquals(node.getTextStr() + " left", left, node.getLeft(), 0f);
		assertEquals(node.getTextStr() + " top", top, node.getTop(), 0f);
		assertTrue(node.getTextStr(), vml.contains(node.toString()));
	}

	private static void assertLines(String vml, String... points) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the exact number of polylines, even when the text ends with one.
		assertEquals(points.length, vml.split("<v:polyline ", -1).length - 1);
		for (String p : points) {
			assertTrue(p, vml.contains("points=\"" + p + "\""));
		}
	}

	@Test
	public void serialPutsNodesOnOneRowChainedByStraightLines() {
		TrackNode start = node("Start"), a = node("A"), b = node("B");

		String vml = builder(start, a, b).buildTrackSerial();

		assertAt(vml, start, 0, 40);
		assertAt(vml, a, 200, 40);
		assertAt(vml, b, 400, 40);
		// Each line runs at top + 50 = 90, from 60 right of one node's left edge to 20 right of
		// the next node's left edge: 60 to 220, then 260 to 420.
		assertLines(vml, "60.0,90.0,220.0,90.0", "260.0,90.0,420.0,90.0");
	}

	@Test
	public void parallelStacksNodesInOneColumnFannedOutFromStart() {
		// one end node: same row as the start, one straight line
		TrackNode start = node("Start"), only = node("A");
		String vml = builder(start, only).buildTrackParallel();
		assertAt(vml, start, 0, 750);
		assertAt(vml, only, 300, 750);
		assertLines(vml, "50.0,800.0,300.0,800.0");

		// several end nodes: one column spread over the height, one elbow line each
		start = node("Start");
		TrackNode a = node("A"), b = node("B");
		vml = builder(start, a, b).buildTrackParallel();
		assertAt(vml, start, 0, 750);
		assertAt(vml, a, 300, 0);
		// Two end nodes fill the height: the first at top 0 and the last at 1500, while the start
		// stays at 750. Each elbow line turns at x 200 and ends at its node's top + 50.
		assertAt(vml, b, 300, 1500);
		assertLines(vml, "50.0,800.0,200.0,800.0,200.0,50.0,300.0,50.0",
				"50.0,800.0,200.0,800.0,200.0,1550.0,300.0,1550.0");
	}
}
