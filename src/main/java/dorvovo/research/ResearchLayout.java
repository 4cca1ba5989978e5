/*
 * Assigns grid positions to the research of the DORVOVO category. Nodes are bucketed into named
 * groups and joined by an undirected link graph. pack stacks each group as a block along a
 * skyline, places nodes near neighbours that are already placed, and swaps pairs that shorten
 * links. space then stretches that grid onto a larger target chosen by link length, aspect ratio
 * and density. apply tries a range of packing widths with three block shapes each, keeps the
 * lowest score, and writes positions shifted toward zero.
 */
package dorvovo.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ResearchLayout {
	/**
	 * Density is node count divided by target width times target height. space rejects any target
	 * whose density falls outside MIN_DENSITY to MAX_DENSITY (49/240, about 0.204).
	 */
	public static final double MIN_DENSITY = 0.14646464646464646;
	public static final double MAX_DENSITY = 49.0 / 240.0;
	/**
	 * space adds 80 times the distance from this density to its score, so a density of 0.2 costs
	 * 2.0.
	 */
	private static final double TARGET_DENSITY = 0.175;

	private ResearchLayout() {
	}

	/**
	 * Rewrites displayColumn and displayRow of every research in the DORVOVO category so
	 * the layout is centred near zero; other categories are untouched. Duplicate keys keep the
	 * last entry.
	 */
	public static void apply(JsonArray categories) {
		// Sorted keys fix the iteration order that grouping and packing depend on, so the same
		// input gives the same layout.
		TreeMap<String, JsonObject> nodes = new TreeMap<>();
		for (JsonElement element : categories) {
			JsonObject category = element.getAsJsonObject();
			if (!CollaborationResearch.CATEGORY.equals(category.get("key").getAsString())) continue;
			for (JsonElement item : category.getAsJsonArray("research")) {
				JsonObject entry = item.getAsJsonObject();
				nodes.put(entry.get("key").getAsString(), entry);
			}
		}
		// Returning here avoids the exception below. With no nodes, every target in space has
		// density 0, which is below MIN_DENSITY, so no placement would be found.
		if (nodes.isEmpty()) return;

		TreeMap<String, List<JsonObject>> grouped = new TreeMap<>();
		nodes.values().forEach(entry -> grouped.computeIfAbsent(group(entry), ignored -> new ArrayList<>()).add(entry));
		// Largest groups go first, with name breaking ties, so big blocks claim the skyline before
		// small ones fill in.
		List<Group> groups = grouped.entrySet().stream()
			.map(entry -> new Group(entry.getKey(), entry.getValue()))
			.sorted(Comparator.comparingInt((Group group) -> -group.nodes.size()).thenComparing(Group::name))
			.toList();
		Map<String, Set<String>> graph = links(nodes);
		Placement best = null;

		// Try several packing widths and group shapes, keeping the lowest-scoring placement.
		int size = nodes.size();
		// Widths run from half to twice the side of a square holding all nodes: 20 nodes give
		// ceil(sqrt 20) = 5, so widths 2 through 10 are tried.
		for (int width = Math.max(2, (int) Math.ceil(Math.sqrt(size)) / 2); width <= Math.max(3, (int) Math.ceil(Math.sqrt(size)) * 2); width++) {
			// The seed shifts each group's block width by -1, 0 or +1 around the square root of
			// the group's size.
			for (int seed = 0; seed < 3; seed++) {
				Map<String, Point> layout = pack(groups, graph, width, seed);
				Placement placement = space(layout, graph);
				// space returns null when no target size meets the density bounds; on a tie the
				// earlier attempt is kept.
				if (placement != null && (best == null || placement.score < best.score)) best = placement;
			}
		}
		if (best == null) throw new IllegalStateException("Cannot lay out Omniverse research: " + size);
		// Scaled points start at zero, so subtracting half the maximum centres them: a maximum
		// column of 9 gives 4, putting columns at -4 through 5.
		int column = best.points.values().stream().mapToInt(Point::x).max().orElse(0) / 2;
		int row = best.points.values().stream().mapToInt(Point::y).max().orElse(0) / 2;
		for (java.util.Map.Entry<String, JsonObject> entry : nodes.entrySet()) {
			Point point = best.points.get(entry.getKey());
			entry.getValue().addProperty("displayColumn", point.x - column);
			entry.getValue().addProperty("displayRow", point.y - row);
		}
	}

	/**
	 * Rules are checked in order. First comes an explicit omniverse_layout_group, then the segment
	 * after the enchant prefix (dorvovo:ENCHANT/a/b gives a). Next is the first mod of a non-empty
	 * omniverse_requires, else of omniverse_requires_any, and finally dorvovo.
	 */
	public static String group(JsonObject entry) {
		if (entry.has("omniverse_layout_group")) return entry.get("omniverse_layout_group").getAsString();
		String key = entry.get("key").getAsString();
		String prefix = "dorvovo:ENCHANT/";
		if (key.startsWith(prefix)) return key.substring(prefix.length()).split("/", 2)[0];
		for (String field : List.of("omniverse_requires", "omniverse_requires_any"))
			if (entry.has(field) && !entry.getAsJsonArray(field).isEmpty()) return entry.getAsJsonArray(field).get(0).getAsString();
		return "dorvovo";
	}

	/**
	 * Every node gets a set, even with no links, so later graph.get calls on node keys never
	 * return null. Links are stored both ways. A parentMirrors entry renames the referenced key
	 * first, and self-links or keys outside the category are ignored.
	 */
	private static Map<String, Set<String>> links(Map<String, JsonObject> nodes) {
		TreeMap<String, Set<String>> result = new TreeMap<>();
		nodes.keySet().forEach(key -> result.put(key, new TreeSet<>()));
		nodes.forEach((key, entry) -> {
			for (String field : List.of("parents", "parentsAny", "siblings")) {
				if (!entry.has(field)) continue;
				for (JsonElement value : entry.getAsJsonArray(field)) {
					String other = value.getAsString();
					if (entry.has("parentMirrors") && entry.getAsJsonObject("parentMirrors").has(other))
						other = entry.getAsJsonObject("parentMirrors").get(other).getAsString();
					if (other.equals(key) || !nodes.containsKey(other)) continue;
					result.get(key).add(other);
					result.get(other).add(key);
				}
			}
		});
		return result;
	}

	/**
	 * skyline holds the first free row of each column above blocks already placed. points is
	 * shared across groups, so later groups see earlier groups' nodes as neighbours.
	 */
	private static Map<String, Point> pack(List<Group> groups, Map<String, Set<String>> graph, int width, int seed) {
		TreeMap<String, Point> points = new TreeMap<>();
		int[] skyline = new int[width];
		for (Group group : groups) {
			int size = group.nodes.size();
			// Block width is ceil(sqrt(size)) + seed - 1, kept between 1 and width; 7 nodes with
			// seed 0 give width 2 and height ceil(7/2) = 4.
			int cellWidth = Math.min(width, Math.max(1, (int) Math.ceil(Math.sqrt(size)) + seed - 1));
			int cellHeight = (size + cellWidth - 1) / cellWidth;
			// Place the group's block at the lowest position along the skyline.
			int origin = 0;
			int base = Integer.MAX_VALUE;
			// The block goes where the tallest covered column is lowest, leftmost on ties. Its
			// bottom row sits on that tallest column, so blocks never overlap.
			for (int x = 0; x + cellWidth <= width; x++) {
				int floor = 0;
				for (int column = x; column < x + cellWidth; column++) floor = Math.max(floor, skyline[column]);
				if (floor < base) {
					origin = x;
					base = floor;
				}
			}
			for (int x = origin; x < origin + cellWidth; x++) skyline[x] = base + cellHeight;

			// cellHeight rounds up, so the block has at least as many cells as nodes and the cell
			// search below always finds one.
			ArrayList<Point> cells = new ArrayList<>();
			for (int y = 0; y < cellHeight; y++)
				for (int x = 0; x < cellWidth; x++) cells.add(new Point(origin + x, base + y));
			TreeSet<String> remaining = new TreeSet<>();
			group.nodes.forEach(entry -> remaining.add(entry.get("key").getAsString()));
			while (!remaining.isEmpty()) {
				// The next node is the one with the most neighbours already placed, then the most
				// neighbours overall, then the first by key order.
				String key = remaining.stream()
					.min(Comparator.comparingInt((String candidate) -> -(int) graph.get(candidate).stream().filter(points::containsKey).count())
						.thenComparingInt(candidate -> -graph.get(candidate).size())
						.thenComparing(candidate -> candidate))
					.orElseThrow();
				List<Point> anchors = graph.get(key).stream().filter(points::containsKey).map(points::get).toList();
				Point center = new Point(origin + (cellWidth - 1) / 2, base + (cellHeight - 1) / 2);
				// The cell with the smallest summed distance to placed neighbours wins, or the
				// cell nearest the block centre if none are placed. Ties favour the lower row,
				// then the lower column.
				Point point = cells.stream()
					.min(Comparator.comparingDouble((Point candidate) -> anchors.isEmpty() ? candidate.distance(center) : anchors.stream().mapToDouble(candidate::distance).sum())
						.thenComparingInt(Point::y)
						.thenComparingInt(Point::x))
					.orElseThrow();
				points.put(key, point);
				// Removing the used cell keeps two nodes of a group from sharing a point.
				cells.remove(point);
				remaining.remove(key);
			}

			// Swap pairs within the group while it shortens their links.
			List<String> groupKeys = group.nodes.stream().map(entry -> entry.get("key").getAsString()).toList();
			for (int pass = 0; pass < 4; pass++) {
				boolean changed = false;
				for (int left = 0; left < groupKeys.size(); left++) {
					for (int right = left + 1; right < groupKeys.size(); right++) {
						String first = groupKeys.get(left);
						String second = groupKeys.get(right);
						// Two unlinked nodes cost zero wherever they sit, so swapping them can
						// change nothing.
						if (graph.get(first).isEmpty() && graph.get(second).isEmpty()) continue;
						double before = cost(first, points, graph) + cost(second, points, graph);
						Point firstPoint = points.get(first);
						Point secondPoint = points.get(second);
						points.put(first, secondPoint);
						points.put(second, firstPoint);
						// A swap is kept only if it lowers the pair's squared link length by more
						// than 0.001, which stops rounding noise from counting as progress.
						// Otherwise both points are restored.
						if (cost(first, points, graph) + cost(second, points, graph) + 1.0e-3 < before) changed = true;
						else {
							points.put(first, firstPoint);
							points.put(second, secondPoint);
						}
					}
				}
				// At most four passes run, and a pass with no kept swap ends the loop early.
				if (!changed) break;
			}
		}
		return points;
	}

	/**
	 * Sum of squared distances from key to each neighbour that already has a point.
	 */
	private static double cost(String key, Map<String, Point> points, Map<String, Set<String>> graph) {
		return graph.get(key).stream().filter(points::containsKey).mapToDouble(other -> {
			double distance = points.get(key).distance(points.get(other));
			return distance * distance;
		}).sum();
	}

	/**
	 * The packed grid's bounding box sets the target sizes searched: a span of 3 tries 6 through
	 * 11, and a span of 0 tries 2 through 8. A single node skips scaling and scores 0.
	 */
	private static Placement space(Map<String, Point> points, Map<String, Set<String>> graph) {
		int minX = points.values().stream().mapToInt(Point::x).min().orElse(0);
		int minY = points.values().stream().mapToInt(Point::y).min().orElse(0);
		int width = points.values().stream().mapToInt(Point::x).max().orElse(0) - minX;
		int height = points.values().stream().mapToInt(Point::y).max().orElse(0) - minY;
		if (points.size() == 1) return new Placement(points, 0);

		Placement best = null;
		for (int targetWidth = Math.max(2, width * 2); targetWidth <= Math.max(8, width * 3 + 2); targetWidth++) {
			for (int targetHeight = Math.max(2, height * 2); targetHeight <= Math.max(8, height * 3 + 2); targetHeight++) {
				double density = points.size() / (double) (targetWidth * targetHeight);
				// 20 nodes on a 10 by 10 target give density 0.2 and are kept; on 12 by 12 they
				// give about 0.139 and are skipped.
				if (density < MIN_DENSITY || density > MAX_DENSITY) continue;
				double linkCost = 0;
				for (java.util.Map.Entry<String, Set<String>> link : graph.entrySet()) {
					for (String other : link.getValue()) {
						Point first = scale(points.get(link.getKey()), minX, minY, width, height, targetWidth, targetHeight);
						Point second = scale(points.get(other), minX, minY, width, height, targetWidth, targetHeight);
						double distance = first.distance(second);
						// The graph is symmetric, so each link is counted twice, and the sum is
						// divided by node count.
						linkCost += distance * distance / points.size();
					}
				}
				// The middle term penalises non-square targets; a 10 by 10 target at density 0.2
				// adds 0 for shape and 2.0 for density.
				double score = linkCost + Math.abs(Math.log(targetWidth / (double) targetHeight)) * 3.0 + Math.abs(density - TARGET_DENSITY) * 80.0;
				if (best == null || score < best.score) {
					TreeMap<String, Point> scaled = new TreeMap<>();
					// Scaled points are built only for a new best, which needs a strictly lower
					// score.
					for (java.util.Map.Entry<String, Point> entry : points.entrySet()) scaled.put(entry.getKey(), scale(entry.getValue(), minX, minY, width, height, targetWidth, targetHeight));
					best = new Placement(scaled, score);
				}
			}
		}
		return best;
	}

	/**
	 * Maps the box's minimum to 0 and its maximum to the target size, with truncating integer
	 * division: x 2 in a box from 0 to 4 scaled to 10 gives 5. A zero-width box takes its x from
	 * the y offset and a zero-height box its y from the x offset, so a single line is spread
	 * diagonally.
	 */
	private static Point scale(Point point, int minX, int minY, int width, int height, int targetWidth, int targetHeight) {
		return new Point(
			width == 0 ? (point.y - minY) * targetWidth / Math.max(1, height) : (point.x - minX) * targetWidth / width,
			height == 0 ? (point.x - minX) * targetHeight / Math.max(1, width) : (point.y - minY) * targetHeight / height
		);
	}

	private record Point(int x, int y) {
		double distance(Point other) {
			return Math.hypot(x - other.x, y - other.y);
		}
	}

	private record Group(String name, List<JsonObject> nodes) {
	}

	private record Placement(Map<String, Point> points, double score) {
	}
}
