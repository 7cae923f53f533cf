package unnamed;

/**
 * Per-object context that level files of format 1537 and later attach to bodies, joints and
 * events; it carries no data of its own and is duplicated along with its owner.
 */
public final class Context {
	public final Context create() {
		return new Context();
	}

	public final Context copy() {
		return new Context();
	}
}
