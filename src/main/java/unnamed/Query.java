package unnamed;

/**
 * A batch of rays for ContactGraph.query: ray i runs from (startX, startY) to (endX, endY) while
 * enabled[i] is above 0, and hits[i] keeps its landscape hit nearest to the start.
 */
public final class Query {
	int count;
	int[] enabled;
	int[] startX;
	int[] startY;
	int[] endX;
	int[] endY;
	Vec2[] hits;

	final void addHit(Vec2 point, int i) {
		if (hits[i] == null || distance(point, i) < distance(hits[i], i)) {
			hits[i] = point;
		}
	}

	private long distance(Vec2 point, int i) {
		return Math.abs((long) point.x - startX[i]) + Math.abs((long) point.y - startY[i]);
	}
}
