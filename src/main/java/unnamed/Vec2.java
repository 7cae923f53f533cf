package unnamed;

/**
 * 2D vector in 20.12 fixed point (4096 = 1.0); on screen one unit is one pixel.
 */
public final class Vec2 {
	public int x;
	public int y;

	public Vec2() {
	}

	public Vec2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vec2(Vec2 other) {
		x = other.x;
		y = other.y;
	}

	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Whole pixels, rounded toward negative infinity.
	public final int getIntX() {
		return x >> 12;
	}

	public final int getIntY() {
		return y >> 12;
	}

	public final void setDifference(Vec2 a, Vec2 b) {
		x = a.x - b.x;
		y = a.y - b.y;
	}

	public final void subtract(Vec2 v) {
		x -= v.x;
		y -= v.y;
	}

	// this += v * s, with s in fixed point.
	public final void addScaled(Vec2 v, int s) {
		x += (int) ((long) v.x * s >> 12);
		y += (int) ((long) v.y * s >> 12);
	}

	// Fixed-point product with the scalar s.
	public final void multiply(long s) {
		x = (int) (x * s >> 12);
		y = (int) (y * s >> 12);
	}

	// Fixed-point quotient by d; a zero d leaves the vector as it is.
	public final void divide(int d) {
		if (d != 0) {
			x = (int) (((long) x << 12) / d);
			y = (int) (((long) y << 12) / d);
		}
	}

	/**
	 * The perpendicular (y, -x) times s: the velocity that a spin of s adds at this offset, with the
	 * sign Body uses (a positive spin turns toward smaller angles).
	 */
	public final void perpScale(long s) {
		int px = (int) (y * s >> 12);
		y = (int) (-x * s >> 12);
		x = px;
	}

	public final void makePerpendicular() {
		int px = -y;
		y = x;
		x = px;
	}

	public final int dot(Vec2 v) {
		return (int) ((long) x * v.x + (long) y * v.y >> 12);
	}

	public final int length() {
		return (int) Math.sqrt((double) x * x + (double) y * y);
	}

	public final void normalize() {
		divide(length());
	}
}
