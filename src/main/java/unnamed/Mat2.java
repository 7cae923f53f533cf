/*
 * Holds the cosine and sine of one angle, each scaled by 4096, and rotates vectors by them; until
 * setRotation runs, the matrix is the identity.
 */
package unnamed;

/**
 * 2x2 rotation matrix in 20.12 fixed point.
 */
public final class Mat2 {
	private int cos = 4096;
	private int sin = 0;

	public static Mat2 fromAngle(int angle) {
		Mat2 m = new Mat2();
		m.setRotation(angle);
		return m;
	}

	// angle is in fixed-point radians.
	public final void setRotation(int angle) {
		double radians = angle / 4096.0;
		cos = (int) (Math.cos(radians) * 4096);
		sin = (int) (Math.sin(radians) * 4096);
	}

	public final Vec2 rotate(Vec2 p) {
		Vec2 out = new Vec2();
		rotateInto(p, out);
		return out;
	}

	public final void rotateInto(Vec2 p, Vec2 out) {
		// rx is written last so that out may be p itself and both results still use the original
		// coordinates.
		int rx = (int) ((long) cos * p.x - (long) sin * p.y >> 12);
		out.y = (int) ((long) sin * p.x + (long) cos * p.y >> 12);
		out.x = rx;
	}
}
