/*
 * Holds one rigid body of the physics step. It keeps the pose (origin, angle and the matching
 * rotation transform), the velocities, a shape shared with its copies, and caches of world
 * vertices and edge normals that are rebuilt lazily after the pose changes. Solvers apply paired
 * impulses into the real velocity through pushAgainst and pullAgainst, or into the correction
 * terms through pushFrom and pullFrom. refresh recomputes bounds that cover both the current pose
 * and the pose one step ahead. Inactive or frozen bodies ignore every impulse and integration
 * call, and inactive ones report zero inverse mass. Up to eight contacts are tracked per body and
 * handed back to ArrayUtil's shared pool.
 */
package unnamed;

import java.util.Vector;

/**
 * Rigid body in 20.12 fixed point (4096 = 1.0). Origin and angle are the pose; velocity and
 * angularSpeed are integrated by advance, while pendingVelocity and pendingSpin hold a separate
 * correction that settle applies once and then clears.
 */
public final class Body {
	protected Vec2 origin=new Vec2();
	protected Vec2 velocity=new Vec2();
	private Vec2 pendingVelocity=new Vec2();
	protected int angle=0;
	protected int angularSpeed=0;
	private int pendingSpin=0;
	private Mat2 transform=Mat2.fromAngle(0);
	private boolean rotating=true;
	boolean active=true;
	boolean bounceX=true;
	boolean bounceY=true;
	protected Shape shape;
	/**
	 * World-space vertices; they match the pose only while pointsValid is true.
	 */
	private Vec2[] points;
	/**
	 * Each vertex's predicted displacement over the last refresh step, written by addShape.
	 */
	Vec2[] offsets;
	private boolean pointsValid=false;
	/**
	 * One unit edge normal per pair in shape.indices.
	 */
	private Vec2[] segments;
	private boolean segmentsValid=false;
	/**
	 * Bounds covering the body now and one step ahead, set by updatePoints.
	 */
	int minX=0;
	int maxX=0;
	int minY=0;
	int maxY=0;
	int collisionMask=0;
	private int contactCount=0;
	private Contact[] contacts=new Contact[8];
	/**
	 * Set by the public constructor and cleared by any setAngle call; while it is set, impulses
	 * and integration have no effect.
	 */
	private boolean frozen=false;
	protected int index=-1;
	private Context context=null;

	/**
	 * These scratch objects are shared by all bodies, so settle and addShape must not run
	 * concurrently.
	 */
	private static Vec2 scratch = new Vec2();
	private static Mat2 scratchTransform = new Mat2();

	/**
	 * Starts at the origin, inactive and frozen; it stays frozen until setAngle is called.
	 */
	public Body(int index, int flags, Shape shape, boolean gravity) {
		origin = new Vec2(0, 0);
		this.shape = shape;
		allocate();
		active = false;
		frozen = true;
	}

	/**
	 * Deep copy: vectors and the context are duplicated, the shape is shared. Joints, the bounds
	 * and the correction terms are not copied.
	 */
	private Body(Body other) {
		shape = other.shape;
		allocate();
		origin = new Vec2(other.origin);
		velocity = new Vec2(other.velocity);
		// setAngle also rebuilds the transform and clears frozen, so a copy is never frozen.
		setAngle(other.angle);
		angularSpeed = other.angularSpeed;
		collisionMask = other.collisionMask;
		active = other.active;
		rotating = other.rotating;
		bounceY = other.bounceY;
		bounceX = other.bounceX;
		if (other.context != null) {
			context = other.context.copy();
		}
	}

	private Body() {
	}

	public final Body copy() {
		return new Body(this);
	}

	/**
	 * The record length decides the optional fields: below 1280 a leading value is read and
	 * skipped, and above 1536 a string is read and discarded and a new context is created from the
	 * given one. Flag bit 1 sets active and bit 2 sets rotating, while bits 4 and 8 turn bouncing
	 * off. For example, flags 5 gives active, not rotating, bounceX false and bounceY true.
	 */
	public static Body read(DataReader reader, Vector shapes, Context context) {
		Body body = new Body();
		if (reader.getLength() < 1280) {
			reader.readCoordInt();
		}
		body.origin = reader.readPoint();
		body.velocity = reader.readPoint();
		body.setAngle(reader.readSizeInt());
		body.angularSpeed = reader.readSizeInt();
		body.shape = (Shape) shapes.elementAt(reader.readByte());
		int flags = reader.readByte();
		body.active = (flags & 1) != 0;
		body.rotating = (flags & 2) != 0;
		body.bounceX = (flags & 4) == 0;
		body.bounceY = (flags & 8) == 0;
		body.collisionMask = reader.readHeaderInt();
		if (reader.getLength() > 1536) {
			reader.readUtf8String();
			if (context != null) {
				body.context = context.create();
			}
		}
		// allocate sizes its arrays from the shape, so it must run after the shape is read.
		body.allocate();
		return body;
	}

	/**
	 * Must be called again whenever the shape changes. offsets covers every shape point, and
	 * segments gets one entry per index pair.
	 */
	private void allocate() {
		points = new Vec2[shape.points.length];
		offsets = new Vec2[shape.points.length];
		for (int idx = 0; idx < points.length; idx++) {
			points[idx] = new Vec2();
			offsets[idx] = new Vec2();
		}
		segments = new Vec2[shape.indexCount / 2];
		for (int idx = 0; idx < segments.length; idx++) {
			segments[idx] = new Vec2();
		}
		pointsValid = false;
		segmentsValid = false;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Zero makes an inactive body act as infinite mass, so impulse solvers leave it in place.
	 */
	public final long getInverseMass() {
		if (active) {
			return shape.inverseMass;
		}
		return 0L;
	}

	public final long getInverseInertia() {
		if (active) {
			return shape.inverseInertia;
		}
		return 0L;
	}

	public final void refresh(int dt) {
		pointsValid = false;
		segmentsValid = false;
		updatePoints(dt);
	}

	public final Vec2 transformPoint(Vec2 p) {
		Vec2 out = transform.rotate(p);
		out.x += origin.x;
		out.y += origin.y;
		return out;
	}

	public final void transformInto(Vec2 p, Vec2 out) {
		transform.rotateInto(p, out);
		out.x += origin.x;
		out.y += origin.y;
	}

	/**
	 * Velocity of the point at offset p: p passed through perpScale with angularSpeed, plus the
	 * linear velocity. applyOffset does the same with the correction terms.
	 */
	public final void offsetInto(Vec2 p, Vec2 out) {
		out.x = p.x;
		out.y = p.y;
		out.perpScale(angularSpeed);
		out.x += velocity.x;
		out.y += velocity.y;
	}

	protected final void applyOffset(Vec2 p, Vec2 out) {
		out.x = p.x;
		out.y = p.y;
		out.perpScale(pendingSpin);
		out.x += pendingVelocity.x;
		out.y += pendingVelocity.y;
	}

	public final Shape getShape() {
		return shape;
	}

	public final Vec2[] getPoints() {
		if (!pointsValid) {
			shape.transformVertices(origin, transform, points);
			pointsValid = true;
		}
		return points;
	}

	public final Vec2[] getSegments() {
		if (!segmentsValid) {
			if (!pointsValid) {
				getPoints();
			}
			// The loop stops at the first negative index, so any later segments keep their old
			// values.
			for (int idx = 0; idx < segments.length && shape.indices[idx << 1] >= 0; idx++) {
				segments[idx].setDifference(points[shape.indices[idx << 1]], points[shape.indices[(idx << 1) + 1]]);
				segments[idx].makePerpendicular();
				segments[idx].normalize();
			}
			segmentsValid = true;
		}
		return segments;
	}

	public final int getAngle() {
		return angle;
	}

	public final Mat2 getTransform() {
		return transform;
	}

	public final Vec2 getOrigin() {
		return origin;
	}

	/**
	 * Any pose change must go through here so the transform and both caches stay consistent.
	 */
	public final void setAngle(int angleIn) {
		angle = MathUtil.wrapAngle(angleIn);
		transform.setRotation(angle);
		pointsValid = false;
		segmentsValid = false;
		frozen = false;
	}

	public final void pushVelocity(Vec2 force, int dt) {
		if (active && !frozen) {
			velocity.addScaled(force, dt);
		}
	}

	/**
	 * The torque is the cross product r x dir, shifted back to 12 fraction bits and then scaled by
	 * inverseInertia. The linear part shifts by 24, so inverseMass carries 24 fraction bits: with
	 * inverseMass 1<<24 and dir.x 4096, velocity.x grows by 4096.
	 */
	public final void pushAgainst(Vec2 dir, Vec2 r) {
		if (active && !frozen) {
			if (rotating) {
				angularSpeed -= (int) (((long) r.x * dir.y - (long) r.y * dir.x >> 12) * shape.inverseInertia >> 12);
			}
			velocity.x += (int) (shape.inverseMass * dir.x >> 24);
			velocity.y += (int) (shape.inverseMass * dir.y >> 24);
		}
	}

	/**
	 * Equal and opposite to pushAgainst, for the other body of a pair: spin is added and velocity
	 * subtracted.
	 */
	final void pullAgainst(Vec2 dir, Vec2 r) {
		if (active && !frozen) {
			if (rotating) {
				angularSpeed += (int) (((long) r.x * dir.y - (long) r.y * dir.x >> 12) * shape.inverseInertia >> 12);
			}
			velocity.x += (int) (-shape.inverseMass * dir.x >> 24);
			velocity.y += (int) (-shape.inverseMass * dir.y >> 24);
		}
	}

	/**
	 * Same impulse as pushAgainst, but it goes into the correction terms, pendingVelocity and
	 * pendingSpin, instead of the real velocity.
	 */
	public final void pushFrom(Vec2 dir, Vec2 r) {
		if (active && !frozen) {
			if (rotating) {
				pendingSpin -= (int) (((long) r.x * dir.y - (long) r.y * dir.x >> 12) * shape.inverseInertia >> 12);
			}
			pendingVelocity.x += (int) (shape.inverseMass * dir.x >> 24);
			pendingVelocity.y += (int) (shape.inverseMass * dir.y >> 24);
		}
	}

	final void pullFrom(Vec2 dir, Vec2 r) {
		if (active && !frozen) {
			if (rotating) {
				pendingSpin += (int) (((long) r.x * dir.y - (long) r.y * dir.x >> 12) * shape.inverseInertia >> 12);
			}
			pendingVelocity.x += (int) (-shape.inverseMass * dir.x >> 24);
			pendingVelocity.y += (int) (-shape.inverseMass * dir.y >> 24);
		}
	}

	/**
	 * Linear impulse only; spin is unchanged.
	 */
	public final void addVelocity(Vec2 dir) {
		if (active && !frozen) {
			velocity.x += (int) (shape.inverseMass * dir.x >> 24);
			velocity.y += (int) (shape.inverseMass * dir.y >> 24);
		}
	}

	public final void spinBy(int dt) {
		if (active && rotating && !frozen) {
			angularSpeed -= (int) (shape.inverseInertia * dt >> 12);
		}
	}

	/**
	 * A positive angularSpeed lowers the angle, the same sign used by settle and addShape. With
	 * angularSpeed 4096 and dt 2048, the angle drops by 2048.
	 */
	public final void advance(int dt) {
		if (active && !frozen) {
			origin.addScaled(velocity, dt);
			setAngle(angle - (int) ((long) angularSpeed * dt >> 12));
		}
	}

	/**
	 * The correction moves the pose once and is then cleared, so unlike velocity it never carries
	 * into the next step.
	 */
	public final void settle(int dt) {
		if (active && !frozen) {
			scratch.x = pendingVelocity.x;
			scratch.y = pendingVelocity.y;
			scratch.multiply(dt);
			origin.x += scratch.x;
			origin.y += scratch.y;
			setAngle(angle - (int) ((long) pendingSpin * dt >> 12));
			pendingSpin = 0;
			pendingVelocity.set(0, 0);
		}
	}

	/**
	 * The bounds start at vertex 0. A composite shape extends them with each child over that
	 * child's slice of points, starting at childOffsets.
	 */
	protected final void updatePoints(int dt) {
		Vec2[] pts = getPoints();
		minX = maxX = pts[0].x;
		minY = maxY = pts[0].y;
		if (shape instanceof CompositeShape) {
			CompositeShape comp = (CompositeShape) shape;
			for (int idx = 0; idx < comp.children.length; idx++) {
				addShape(comp.children[idx], comp.childOffsets[idx], dt);
			}
		} else {
			addShape(shape, 0, dt);
		}
	}

	/**
	 * For polygons, each vertex's pose one step ahead is predicted from the predicted angle and
	 * origin, and offsets stores the predicted position minus the current one. A single-point
	 * shape is treated as a circle: with radius 4096, origin.x 0, velocity.x 8192 and scale 2048,
	 * dx is 4096, giving minX -4096 and maxX 8192.
	 */
	private final void addShape(Shape sh, int start, int scale) {
		Vec2[] pts = getPoints();
		if (sh.points.length > 1) {
			int ang = MathUtil.wrapAngle(angle - (int) ((long) angularSpeed * scale >> 12));
			scratchTransform.setRotation(ang);
			Vec2[] srcPts = sh.points;
			scratch.x = origin.x;
			scratch.y = origin.y;
			scratch.addScaled(velocity, scale);
			for (int idx = 0; idx < srcPts.length; idx++) {
				scratchTransform.rotateInto(srcPts[idx], offsets[start + idx]);
				offsets[start + idx].x += scratch.x;
				offsets[start + idx].y += scratch.y;
				offsets[start + idx].subtract(pts[start + idx]);
			}
			int end = start + sh.points.length;
			for (int idx = start; idx < end; idx++) {
				if (minX > pts[idx].x) {
					minX = pts[idx].x;
				}
				if (maxX < pts[idx].x) {
					maxX = pts[idx].x;
				}
				if (minY > pts[idx].y) {
					minY = pts[idx].y;
				}
				if (maxY < pts[idx].y) {
					maxY = pts[idx].y;
				}
				if (minX > pts[idx].x + offsets[idx].x) {
					minX = pts[idx].x + offsets[idx].x;
				}
				if (maxX < pts[idx].x + offsets[idx].x) {
					maxX = pts[idx].x + offsets[idx].x;
				}
				if (minY > pts[idx].y + offsets[idx].y) {
					minY = pts[idx].y + offsets[idx].y;
				}
				if (maxY < pts[idx].y + offsets[idx].y) {
					maxY = pts[idx].y + offsets[idx].y;
				}
			}
		} else {
			int dx = (int) ((long) velocity.x * scale >> 12);
			int dy = (int) ((long) velocity.y * scale >> 12);
			if (minX > origin.x - sh.radius) {
				minX = origin.x - sh.radius;
			}
			if (maxX < origin.x + sh.radius) {
				maxX = origin.x + sh.radius;
			}
			if (minY > origin.y - sh.radius) {
				minY = origin.y - sh.radius;
			}
			if (maxY < origin.y + sh.radius) {
				maxY = origin.y + sh.radius;
			}
			if (minX > origin.x - sh.radius + dx) {
				minX = origin.x - sh.radius + dx;
			}
			if (maxX < origin.x + sh.radius + dx) {
				maxX = origin.x + sh.radius + dx;
			}
			if (minY > origin.y - sh.radius + dy) {
				minY = origin.y - sh.radius + dy;
			}
			if (maxY < origin.y + sh.radius + dy) {
				maxY = origin.y + sh.radius + dy;
			}
			offsets[start].x = velocity.x;
			offsets[start].y = velocity.y;
			offsets[start].multiply(scale);
		}
	}

	/**
	 * Factors are fixed-point fractions of 4096; a factor below 4096 damps the value, and 4096 or
	 * more leaves it unchanged.
	 */
	protected final void scale(int linear, int angular) {
		if (linear < 4096) {
			velocity.multiply(linear);
		}
		if (angular < 4096) {
			angularSpeed = (int) ((long) angularSpeed * angular >> 12);
		}
	}

	/**
	 * Returns contacts to the shared pool while there is room. Contacts that are already pooled
	 * are skipped, so no contact is pooled twice. Every slot is cleared either way.
	 */
	protected final void releaseContacts() {
		for (int idx = 0; idx < contactCount; idx++) {
			if (!contacts[idx].recycled && ArrayUtil.contactPoolSize < ArrayUtil.contactPool.length) {
				ArrayUtil.contactPool[ArrayUtil.contactPoolSize++] = contacts[idx];
				contacts[idx].recycled = true;
			}
			contacts[idx] = null;
		}
		contactCount = 0;
	}

	protected final void addContact(Contact contact) {
		// Holds at most 8 contacts. Any contact past the eighth is dropped without notice.
		if (contactCount < 8) {
			contacts[contactCount] = contact;
			contactCount++;
		}
	}

	/**
	 * The scan ends at the first empty slot and returns the first contact that has the other body
	 * in either role.
	 */
	protected final Contact findContactWith(Body other) {
		for (int idx = 0; idx < contacts.length && contacts[idx] != null; idx++) {
			if (contacts[idx].bodyB == other || contacts[idx].bodyA == other) {
				return contacts[idx];
			}
		}
		return null;
	}

	/**
	 * Matches a contact in either orientation. When this body is bodyB, the two feature indices are
	 * swapped.
	 */
	protected final Contact findContact(int indexA, Body other, int indexB) {
		for (int idx = 0; idx < contacts.length && contacts[idx] != null; idx++) {
			if (contacts[idx].bodyB == other && contacts[idx].indexB == indexB && contacts[idx].indexA == indexA
					|| contacts[idx].bodyA == other && contacts[idx].indexA == indexB && contacts[idx].indexB == indexA) {
				return contacts[idx];
			}
		}
		return null;
	}

	/**
	 * Marks the body active; frozen is not changed, so the body still ignores impulses until
	 * setAngle runs.
	 */
	public final void activate(boolean flag) {
		active = true;
	}
}
