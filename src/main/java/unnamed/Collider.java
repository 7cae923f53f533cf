package unnamed;

/**
 * Narrow phase: finds where a body touches a landscape segment or another body and fills a pooled
 * Contact with the point, the normal that pushes bodyA out and the depth.
 */
public final class Collider {
	// Contacts are reported up to this gap before touching, so that a fast body is stopped at the
	// surface instead of passing into it; depth is then negative.
	private static final int margin = 24 << 12;
	private static Vec2 closest = new Vec2();
	private static Vec2 delta = new Vec2();
	private static Vec2 face = new Vec2();
	private static Vec2 bestNormal = new Vec2();
	private static Vec2 bestPoint = new Vec2();
	private static int bestDepth;

	private Collider() {
	}

	public static Contact collide(Body body, ContactGraph graph, int segment) {
		return collideRange(body, 0, 0, body.getPoints().length, body.shape.radius, graph, segment);
	}

	public static Contact collideChild(Body body, int child, ContactGraph graph, int segment) {
		CompositeShape shape = (CompositeShape) body.shape;
		return collideRange(body, child, shape.childOffsets[child], shape.childOffsets[child + 1],
				shape.children[child].radius, graph, segment);
	}

	/**
	 * Vertices from..to of the body, each widened by radius, against one segment. Flag 1 makes the
	 * segment solid on the side of perp(B - A), flag 2 on the other side, flag 0 on the side where
	 * the body's origin lies. A vertex that has passed behind the face by less than the shape's
	 * extent is pushed back out.
	 */
	private static Contact collideRange(Body body, int index, int from, int to, int radius, ContactGraph graph,
			int segment) {
		Vec2 a = graph.pointsA[segment];
		Vec2 b = graph.pointsB[segment];
		face.set(b.y - a.y, a.x - b.x);
		face.normalize();
		delta.setDifference(body.origin, a);
		if (graph.flags[segment] == 2 || graph.flags[segment] == 0 && face.dot(delta) < 0) {
			face.set(-face.x, -face.y);
		}
		Vec2[] points = body.getPoints();
		bestDepth = -margin;
		for (int i = from; i < to; i++) {
			Vec2 p = points[i];
			int t = closestOnSegment(p, a, b);
			delta.setDifference(p, a);
			int side = face.dot(delta);
			if (t > 0 && t < 4096) {
				if (radius - side > bestDepth && side > -body.shape.extent) {
					bestDepth = radius - side;
					bestNormal.set(face.x, face.y);
					bestPoint.set(closest.x, closest.y);
				}
			} else if (side >= 0) {
				delta.setDifference(p, closest);
				int d = delta.length();
				if (d > 0 && radius - d > bestDepth) {
					bestDepth = radius - d;
					delta.divide(d);
					bestNormal.set(delta.x, delta.y);
					bestPoint.set(closest.x, closest.y);
				}
			}
		}
		return bestDepth > -margin ? fill(body, index, graph.getBody(), segment) : null;
	}

	/**
	 * Body against body: circle against circle, a circle against a polygon's outline, or the
	 * deepest vertex of one polygon inside the other. bodyA of the contact is the first body, or
	 * the circle when only one is a circle.
	 */
	public static Contact collide(Body first, Body second) {
		Shape s1 = first.shape;
		Shape s2 = second.shape;
		if (s1.getType() != 0 && s2.getType() == 0) {
			return collide(second, first);
		}
		bestDepth = -margin;
		Vec2[] p1 = first.getPoints();
		Vec2[] p2 = second.getPoints();
		if (s1.getType() == 0 && s2.getType() == 0) {
			delta.setDifference(p1[0], p2[0]);
			int d = delta.length();
			if (d > 0 && s1.radius + s2.radius - d > bestDepth) {
				bestDepth = s1.radius + s2.radius - d;
				delta.divide(d);
				bestNormal.set(delta.x, delta.y);
				bestPoint.set(p2[0].x + (int) ((long) delta.x * s2.radius >> 12),
						p2[0].y + (int) ((long) delta.y * s2.radius >> 12));
			}
		} else if (s1.getType() == 0) {
			intoPolygon(p1[0], s1.radius, p2, 1);
		} else {
			for (int i = 0; i < p1.length; i++) {
				intoPolygon(p1[i], 0, p2, 1);
			}
			for (int i = 0; i < p2.length; i++) {
				intoPolygon(p2[i], 0, p1, -1);
			}
		}
		return bestDepth > -margin ? fill(first, 0, second, 0) : null;
	}

	/**
	 * A point widened by radius against a convex outline. The sign is 1 when the point belongs to
	 * bodyA and -1 when it belongs to bodyB. Keeps the result when it is deeper than the best so
	 * far.
	 */
	private static void intoPolygon(Vec2 p, int radius, Vec2[] polygon, int sign) {
		int nearest = Integer.MAX_VALUE;
		int nearX = 0;
		int nearY = 0;
		boolean inside = true;
		int turn = 0;
		for (int i = 0; i < polygon.length; i++) {
			Vec2 a = polygon[i];
			Vec2 b = polygon[(i + 1) % polygon.length];
			long cross = (long) (b.x - a.x) * (p.y - a.y) - (long) (b.y - a.y) * (p.x - a.x);
			int s = cross > 0 ? 1 : -1;
			inside &= turn == 0 || s == turn;
			turn = s;
			closestOnSegment(p, a, b);
			delta.setDifference(p, closest);
			int d = delta.length();
			if (d < nearest) {
				nearest = d;
				nearX = closest.x;
				nearY = closest.y;
			}
		}
		int depth = inside ? radius + nearest : radius - nearest;
		if (depth <= bestDepth || nearest == 0) {
			return;
		}
		bestDepth = depth;
		bestNormal.set(p.x - nearX, p.y - nearY);
		bestNormal.divide(inside ? -nearest * sign : nearest * sign);
		bestPoint.set(nearX, nearY);
	}

	/**
	 * Puts the point of segment a-b nearest to p into closest and returns where it lies along the
	 * segment, 0 at a and 4096 at b.
	 */
	private static int closestOnSegment(Vec2 p, Vec2 a, Vec2 b) {
		long dx = b.x - a.x;
		long dy = b.y - a.y;
		long lengthSquared = dx * dx + dy * dy;
		long t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) * 4096 / lengthSquared;
		t = Math.max(0, Math.min(4096, t));
		closest.set(a.x + (int) (dx * t >> 12), a.y + (int) (dy * t >> 12));
		return (int) t;
	}

	private static Contact fill(Body a, int indexA, Body b, int indexB) {
		Contact c = Contact.obtain(a, indexA, b, indexB);
		c.normal.set(bestNormal.x, bestNormal.y);
		c.point.set(bestPoint.x, bestPoint.y);
		c.depth = bestDepth;
		return c;
	}

	// Where the ray from start to end crosses the segment, or null.
	public static Vec2 intersect(ContactGraph graph, int segment, int startX, int startY, int endX, int endY) {
		Vec2 a = graph.pointsA[segment];
		Vec2 b = graph.pointsB[segment];
		long rx = endX - startX;
		long ry = endY - startY;
		long sx = b.x - a.x;
		long sy = b.y - a.y;
		long denominator = rx * sy - ry * sx;
		if (denominator == 0) {
			return null;
		}
		long qx = a.x - startX;
		long qy = a.y - startY;
		long t = (qx * sy - qy * sx) * 4096 / denominator;
		long u = (qx * ry - qy * rx) * 4096 / denominator;
		if (t < 0 || t > 4096 || u < 0 || u > 4096) {
			return null;
		}
		return new Vec2(startX + (int) (rx * t >> 12), startY + (int) (ry * t >> 12));
	}
}
