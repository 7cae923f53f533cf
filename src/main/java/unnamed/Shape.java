package unnamed;

/**
 * A collision shape in local coordinates: a circle (one vertex, its centre, and a radius) or a
 * convex polygon (its vertices in order). Values are 20.12 fixed point; mass is area times density,
 * and a shape of mass 0 cannot be moved.
 */
public class Shape {
	protected Vec2[] points;
	// Vertex index pairs, one pair per polygon edge; build fills them.
	protected int[] indices = new int[0];
	protected int indexCount = 0;
	protected int radius = 0;
	// Largest distance of the outline from the local origin.
	protected int extent = 0;
	protected int area = 0;
	protected int density = 0;
	protected int mass = 0;
	protected long inertia = 0;
	protected long inverseMass = 0;
	protected long inverseInertia = 0;
	protected int friction = 0;
	protected int restitution = 0;

	Shape() {
	}

	public Shape(Vec2[] points) {
		this.points = points;
		build();
	}

	/**
	 * Format: vertex count, the vertices, radius, density, friction and restitution.
	 */
	public static Shape read(DataReader reader, Context context) {
		Vec2[] points = new Vec2[reader.readHeaderInt()];
		for (int i = 0; i < points.length; i++) {
			points[i] = reader.readPoint();
		}
		Shape shape = new Shape(points);
		shape.radius = reader.readSizeInt();
		shape.density = reader.readSizeInt();
		shape.friction = reader.readSizeInt();
		shape.restitution = reader.readSizeInt();
		shape.computeBounds();
		long twiceArea = 0;
		for (int i = 0; i < points.length; i++) {
			Vec2 a = points[i];
			Vec2 b = points[(i + 1) % points.length];
			twiceArea += (long) a.x * b.y - (long) b.x * a.y;
		}
		shape.setArea(points.length == 1 ? (int) (Math.PI * ((long) shape.radius * shape.radius >> 12))
				: (int) (Math.abs(twiceArea) >> 13));
		shape.computeMass();
		return shape;
	}

	final void computeBounds() {
		extent = radius;
		for (int i = 0; i < points.length; i++) {
			extent = Math.max(extent, points[i].length() + radius);
		}
	}

	final void setArea(int area) {
		this.area = area;
	}

	// Joins the vertices into a closed outline; a circle has no edges.
	void build() {
		indexCount = points.length > 1 ? points.length * 2 : 0;
		indices = new int[indexCount];
		for (int i = 0; i < points.length && indexCount > 0; i++) {
			indices[i * 2] = i;
			indices[i * 2 + 1] = (i + 1) % points.length;
		}
	}

	/**
	 * Inertia is kept with 24 fraction bits: a disc's is m * r * r / 2, a polygon's is taken as
	 * that of a disc of its extent.
	 */
	void computeMass() {
		mass = (int) ((long) area * density >> 12);
		inertia = ((long) mass * extent >> 12) * extent / 2;
		inverseMass = mass == 0 ? 0 : ((long) 65536 << 20) / mass;
		inverseInertia = inertia == 0 ? 0 : ((long) 65536 << 20) / inertia;
	}

	public final void transformVertices(Vec2 origin, Mat2 transform, Vec2[] out) {
		for (int i = 0; i < points.length; i++) {
			transform.rotateInto(points[i], out[i]);
			out[i].x += origin.x;
			out[i].y += origin.y;
		}
	}

	// 0 for a circle (the ball), 1 for a polygon (the pole).
	public final int getType() {
		return points.length == 1 ? 0 : 1;
	}
}
