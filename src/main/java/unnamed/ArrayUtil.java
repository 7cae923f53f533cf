package unnamed;

import java.util.Vector;

/**
 * The physics world of one level: its bodies, the shape library they are built from, the joints,
 * the landscape and the level's events, plus the shared contact pool and the array helpers the
 * world's parts grow their arrays with. advance() moves it by one fixed step of 1/25 s.
 */
public class ArrayUtil {
	public static Contact[] contactPool = new Contact[64];
	public static int contactPoolSize = 0;

	// One step in seconds, 1/25 in fixed point.
	private static final int timeStep = 164;
	private static final int iterations = 4;
	// Below this closing speed (px/s) a contact does not bounce, so resting bodies settle.
	private static final int bounceThreshold = 40 << 12;
	// Overlap left alone, and the share of the rest corrected in one step.
	private static final int slop = 2048;
	private static final int correctionRate = 1638;
	// Speed kept per step by a body touching the landscape, so that a rolling ball stops.
	private static final int groundDamping = 3891;

	Contact[] contacts = new Contact[16];
	int contactCount = 0;
	private Vec2 gravity = new Vec2();
	private Body[] bodies = new Body[0];
	private int[] order = new int[0];
	private ItemList shapeLibrary = new ItemList();
	// The shapes that bodies made by events (kind 5) are built from: the shape library.
	ItemList bodyLibrary = shapeLibrary;
	private TickSource[] tickSources = new TickSource[0];
	private ContactGraph contactGraph = new ContactGraph();
	private ItemList events = new ItemList();

	private static Vec2 armA = new Vec2();
	private static Vec2 armB = new Vec2();
	private static Vec2 relative = new Vec2();
	private static Vec2 other = new Vec2();
	private static Vec2 impulse = new Vec2();

	public ArrayUtil() {
	}

	/**
	 * An independent world: bodies, joints, landscape and events are copied, the shapes shared.
	 */
	public ArrayUtil(ArrayUtil source) {
		gravity = new Vec2(source.gravity);
		shapeLibrary = new ItemList(source.shapeLibrary);
		bodyLibrary = shapeLibrary;
		bodies = new Body[source.bodies.length];
		order = new int[bodies.length];
		for (int i = 0; i < bodies.length; i++) {
			bodies[i] = source.bodies[i].copy();
			bodies[i].index = i;
		}
		tickSources = new TickSource[source.tickSources.length];
		for (int i = 0; i < tickSources.length; i++) {
			tickSources[i] = source.tickSources[i].withObjects(bodies);
		}
		contactGraph = new ContactGraph(source.contactGraph);
		Vector items = source.events.getItems();
		for (int i = 0; i < items.size(); i++) {
			events.add(((ContactEvent) items.elementAt(i)).copy(bodies));
		}
	}

	/**
	 * Reads a level: after the format number that DataReader takes, the gravity, the shapes (each
	 * behind a byte, 1 for a composite), the bodies, the joints, the landscape and the events,
	 * each list behind its count.
	 */
	public static ArrayUtil load(DataReader reader) {
		ArrayUtil world = new ArrayUtil();
		Context context = new Context();
		world.gravity = reader.readPoint();
		Vector shapes = world.shapeLibrary.getItems();
		for (int i = reader.readHeaderInt(); i > 0; i--) {
			if (reader.readByte() == 1) {
				Shape shape = CompositeShape.read(reader, context, shapes);
				shape.build();
				shape.computeMass();
				shapes.addElement(shape);
			} else {
				shapes.addElement(Shape.read(reader, context));
			}
		}
		world.bodies = new Body[reader.readHeaderInt()];
		world.order = new int[world.bodies.length];
		Vector bodyList = new Vector();
		for (int i = 0; i < world.bodies.length; i++) {
			world.bodies[i] = Body.read(reader, shapes, context);
			world.bodies[i].index = i;
			bodyList.addElement(world.bodies[i]);
		}
		world.tickSources = new TickSource[reader.readHeaderInt()];
		for (int i = 0; i < world.tickSources.length; i++) {
			world.tickSources[i] = DistanceJoint.read(reader, bodyList, context);
		}
		world.contactGraph = ContactGraph.read(reader);
		for (int i = reader.readHeaderInt(); i > 0; i--) {
			world.events.add(ContactEvent.read(reader, world, context));
		}
		reader.close();
		return world;
	}

	public final Body[] getBodies() {
		return bodies;
	}

	public final int getBodyCount() {
		return bodies.length;
	}

	public final ContactGraph getContactGraph() {
		return contactGraph;
	}

	public final ItemList getShapeLibrary() {
		return shapeLibrary;
	}

	public final TickSource[] getTickSources() {
		return tickSources;
	}

	/**
	 * One step: gravity on the active bodies, their bounds, the landscape contacts (bodies swept
	 * in order of their left edge), the body-body contacts, the joints, the contact impulses with
	 * the shapes' friction and restitution, and last the moves.
	 */
	public final void advance() {
		int dt = timeStep;
		contactGraph.compact();
		contactGraph.reset();
		contactCount = 0;
		for (int i = 0; i < bodies.length; i++) {
			bodies[i].releaseContacts();
			if (bodies[i].active) {
				bodies[i].pushVelocity(gravity, dt);
			}
			bodies[i].refresh(dt);
			order[i] = i;
			for (int k = i; k > 0 && bodies[order[k - 1]].minX > bodies[order[k]].minX; k--) {
				order[k] = order[k - 1];
				order[k - 1] = i;
			}
		}
		for (int i = 0; i < bodies.length; i++) {
			int first = contactCount;
			contactGraph.update(this, bodies[order[i]]);
			for (int k = first; k < contactCount; k++) {
				contactGraph.append(contacts[k]);
			}
		}
		int landscapeCount = contactCount;
		for (int i = 0; i < bodies.length; i++) {
			for (int j = i + 1; j < bodies.length; j++) {
				Body a = bodies[i];
				Body b = bodies[j];
				Contact c;
				if ((a.active || b.active) && (a.collisionMask & b.collisionMask) == 0 && a.minX <= b.maxX && b.minX <= a.maxX
						&& a.minY <= b.maxY && b.minY <= a.maxY && (c = Collider.collide(a, b)) != null) {
					c.bodyA.addContact(c);
					contacts = growContacts(contacts, contactCount);
					contacts[contactCount++] = c;
				}
			}
		}
		for (int i = 0; i < tickSources.length; i++) {
			tickSources[i].update(dt);
		}
		for (int pass = 0; pass < iterations; pass++) {
			boolean solved = true;
			for (int i = 0; i < tickSources.length; i++) {
				solved &= tickSources[i].solve(dt);
			}
			for (int i = 0; i < contactCount; i++) {
				solved &= !solve(contacts[i]);
			}
			if (solved) {
				break;
			}
		}
		for (int i = 0; i < contactCount; i++) {
			correct(contacts[i], dt);
			if (i < landscapeCount && contacts[i].depth > -slop) {
				contacts[i].bodyA.scale(groundDamping, groundDamping);
			}
		}
		for (int i = 0; i < bodies.length; i++) {
			bodies[i].advance(dt);
			bodies[i].settle(dt);
		}
	}

	/**
	 * Stops the two bodies closing along the normal faster than their gap closes in one step
	 * (bouncing back when they close fast) and lets friction take what it can of their sliding.
	 * Returns whether an impulse was applied.
	 */
	private static boolean solve(Contact c) {
		Body a = c.bodyA;
		Body b = c.bodyB;
		armA.setDifference(c.point, a.origin);
		armB.setDifference(c.point, b.origin);
		a.offsetInto(armA, relative);
		b.offsetInto(armB, other);
		relative.subtract(other);
		int closing = relative.dot(c.normal);
		int gapSpeed = c.depth < 0 ? (int) (((long) -c.depth << 12) / timeStep) : 0;
		long k = effectiveMass(a, armA, c.normal) + effectiveMass(b, armB, c.normal);
		if (closing + gapSpeed >= 0 || k == 0) {
			return false;
		}
		int j = (int) (((long) -(closing + gapSpeed) << 24) / k);
		if (-closing > bounceThreshold) {
			int restitution = a.shape.restitution * b.shape.restitution >> 12;
			j = (int) ((((long) -closing * (4096 + restitution) >> 12) << 24) / k);
		}
		apply(a, b, c.normal.x, c.normal.y, j);
		other.set(-c.normal.y, c.normal.x);
		k = effectiveMass(a, armA, other) + effectiveMass(b, armB, other);
		int limit = (int) ((long) j * (a.shape.friction * b.shape.friction >> 12) >> 12);
		int jt = (int) (((long) -relative.dot(other) << 24) / k);
		apply(a, b, other.x, other.y, Math.max(-limit, Math.min(limit, jt)));
		return true;
	}

	private static void apply(Body a, Body b, int x, int y, int magnitude) {
		impulse.set(x, y);
		impulse.multiply(magnitude);
		a.pushAgainst(impulse, armA);
		b.pullAgainst(impulse, armB);
	}

	// How hard the body resists an impulse along dir at arm, with 24 fraction bits.
	private static long effectiveMass(Body body, Vec2 arm, Vec2 dir) {
		long cross = (long) arm.x * dir.y - (long) arm.y * dir.x >> 12;
		return body.getInverseMass() + (cross * cross >> 12) * body.getInverseInertia();
	}

	// Moves overlapping bodies apart through their correction terms, which settle applies once.
	private static void correct(Contact c, int dt) {
		long k = c.bodyA.getInverseMass() + c.bodyB.getInverseMass();
		if (c.depth <= slop || k == 0) {
			return;
		}
		long speed = ((long) (c.depth - slop) * correctionRate >> 12 << 12) / dt;
		armA.setDifference(c.point, c.bodyA.origin);
		armB.setDifference(c.point, c.bodyB.origin);
		impulse.set(c.normal.x, c.normal.y);
		impulse.multiply((speed << 24) / k);
		c.bodyA.pushFrom(impulse, armA);
		c.bodyB.pullFrom(impulse, armB);
	}

	public static Vec2[] growPoints(Vec2[] array, int count) {
		if (count < array.length) {
			return array;
		}
		Vec2[] grown = new Vec2[array.length * 2 + 1];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	public static short[] growShorts(short[] array, int count) {
		if (count < array.length) {
			return array;
		}
		short[] grown = new short[array.length * 2 + 1];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	public static int[] growInts(int[] array, int count) {
		if (count < array.length) {
			return array;
		}
		int[] grown = new int[array.length * 2 + 1];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	public static Contact[] growContacts(Contact[] array, int count) {
		if (count < array.length) {
			return array;
		}
		Contact[] grown = new Contact[array.length * 2 + 1];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	// Moves the entries that are not -1 to the front and returns how many there are.
	public static int compactIndices(int[] map, int size) {
		int kept = 0;
		for (int i = 0; i < size; i++) {
			if (map[i] != -1) {
				map[kept++] = map[i];
			}
		}
		return kept;
	}
}
