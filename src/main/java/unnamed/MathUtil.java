package unnamed;

/**
 * Angle helpers; angles are radians in 20.12 fixed point.
 */
public final class MathUtil {
	// 2 * pi in fixed point.
	public static final int FULL_TURN = 25736;

	private MathUtil() {
	}

	// Brings the angle into 0 .. FULL_TURN.
	public static int wrapAngle(int angle) {
		angle %= FULL_TURN;
		return angle < 0 ? angle + FULL_TURN : angle;
	}

	public static int toDegrees(long angle) {
		return (int) (angle * 360 / FULL_TURN);
	}
}
