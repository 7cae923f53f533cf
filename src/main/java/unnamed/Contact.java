package unnamed;

/**
 * One touching point between bodyA (with its shape or segment indexA) and bodyB: normal is the
 * unit direction that pushes A out of B, depth how far they overlap. Contacts come from and go
 * back to ArrayUtil.contactPool; recycled is set while one lies there.
 */
public final class Contact {
	Body bodyA;
	Body bodyB;
	int indexA;
	int indexB;
	boolean recycled = false;
	final Vec2 point = new Vec2();
	final Vec2 normal = new Vec2();
	int depth;

	// Takes a contact from the pool, or makes one when the pool is empty.
	static Contact obtain(Body a, int indexA, Body b, int indexB) {
		Contact c = ArrayUtil.contactPoolSize > 0 ? ArrayUtil.contactPool[--ArrayUtil.contactPoolSize] : new Contact();
		c.recycled = false;
		c.bodyA = a;
		c.indexA = indexA;
		c.bodyB = b;
		c.indexB = indexB;
		return c;
	}
}
