// Stand-in for Create 6: com.simibubi.create.content.trains.graph.TrackGraph, only what dorvovo calls.
package com.simibubi.create.content.trains.graph;

public class TrackGraph {}
