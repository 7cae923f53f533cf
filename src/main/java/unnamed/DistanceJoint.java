package unnamed;

import java.util.Vector;

// Bodies joint together with a rigid rod of predefined length.
//
// Distance joints provide a mechanism to keep two bodies at a given
// distance. This may either be rigidly enforced or elastically enforced.
// If the stiffness for the joint is 0, the joint will be rigid.
public final class DistanceJoint implements TickSource
{
  // The bodies being joined together.
  private Body bodyA;
  private Body bodyB;

  // Anchor points in local space for each body.
  private Vec2 anchorA;
  private Vec2 anchorB;

  // Joint rest length and stiffness.
  private int restLength;
  private int stiffness = 0;

  // Joint context.
  private Context extra = null;

  // Joint state information.
  private long crossA;
  private long crossB;
  private Vec2 axis = new Vec2();
  private int distance;
  private Vec2 offsetA = new Vec2();
  private Vec2 offsetB = new Vec2();
  private long mass;
  private int accumulated = 0;

  // Copies the given joint.
  private DistanceJoint(DistanceJoint other,
                        Body[] world)
  {
    if (world == null) {
      this.bodyA = other.bodyA;
      this.bodyB = other.bodyB;
    }
    else {
      // Bodies are remapped by their index into the given world array; a null world keeps the same
      // bodies.
      this.bodyA = world[other.bodyA.index];
      this.bodyB = world[other.bodyB.index];
    }
    this.anchorA = new Vec2(other.anchorA);
    this.anchorB = new Vec2(other.anchorB);
    this.restLength = other.restLength;

    // Stiffness
    this.stiffness = other.stiffness;

    // And Context
    if (other.extra != null) {
      this.extra = other.extra.copy();
    }
  }

  // Copies this joint, remapping its bodies through the given array.
  public final TickSource withObjects(Body[] world)
  {
    return new DistanceJoint(
                             this,
                             world
                            );
  }

  // Constructor for creating a new distance joint.
  private DistanceJoint()
  {
  }

  // Reads a new distance joint from the given stream.
  public static DistanceJoint read(DataReader inStream,
                                   Vector bodies,
                                   Context inCtx)
  {
    DistanceJoint joint = new DistanceJoint();
    joint.bodyA = (Body)bodies.elementAt(inStream.readByte());
    joint.anchorA = inStream.readPoint();
    joint.bodyB = (Body)bodies.elementAt(inStream.readByte());
    joint.anchorB = inStream.readPoint();
    joint.restLength = inStream.readCoordInt();

    // Stiffness
    joint.stiffness = inStream.readCoordInt();

    // Read optional context data
    if (inStream.getLength() > 1792) {
      inStream.readUtf8String();
      if (inCtx != null) {
        joint.extra = inCtx.create();
      }
    }

    return joint;
  }

  // Scratch: joint global point A
  private static Vec2 worldAnchorA = new Vec2();

  // Scratch: joint global point B
  private static Vec2 worldAnchorB = new Vec2();

  // Prepares the joint for this step; elastic joints apply their spring
  // impulse here.
  public final void update(long dt)
  {
    // Update the current global anchor points and direction
    bodyA.transformInto(anchorA,
                             worldAnchorA);
    bodyB.transformInto(anchorB,
                             worldAnchorB);
    axis.setDifference(worldAnchorB,
                       worldAnchorA);

    // Compute the current distance.
    distance = axis.length();
    // With coincident anchors there is no direction, and mass is not recomputed, so solve uses
    // the value left from the last step.
    if (distance == 0) {
      // Degenerate joint
      return;
    }
    bodyA.getTransform().rotateInto(anchorA, offsetA);
    bodyB.getTransform().rotateInto(anchorB, offsetB);
    // Makes axis a unit vector, which the impulse math below depends on.
    axis.divide(distance);

    // Calculate the ratio of each join point to the rotor along the
    // given axis. This provides for the denominator for deriving the
    // correct constraint impulse to apply to the two bodies.
    crossA = -((long)axis.x * offsetA.y - (long)axis.y * offsetA.x >> 12);
    crossB = -((long)axis.x * offsetB.y - (long)axis.y * offsetB.x >> 12);

    // Compute the contact applied mass b/t the two points. This is achieved
    // by dot product of the one body's applied mass using the world inertia and the
    // point in local space (with respect to the center of mass).
    int rotationalA = (int)(bodyA.getInverseInertia() * (crossA * crossA >> 12) >> 12);
    int rotationalB = (int)(bodyB.getInverseInertia() * (crossB * crossB >> 12) >> 12);
    // The effective mass is each body's inverse mass plus its rotational term.
    this.mass = bodyA.getInverseMass() + rotationalA +
                bodyB.getInverseMass() + rotationalB;

    // If this joint is elastic, solve the constraint.
    if (stiffness > 0) {
      // Hooke's law.
      int springImpulse =
      -(int)(((long)stiffness * (restLength - distance) << 12) / dt >> 12);

      // Constrain the axis so it matches the position.
      impulseVec.x = axis.x;
      impulseVec.y = axis.y;
      impulseVec.multiply(springImpulse);
      bodyA.pushAgainst(impulseVec,
                            offsetA);
      // Equal and opposite impulse on the second body.
      impulseVec.multiply(-1);
      bodyB.pushAgainst(impulseVec,
                            offsetB);
    }
  }

  // Scratch: joint impulse
  private static Vec2 impulseVec = new Vec2();

  // Performs one constraint solve step and returns true once the applied
  // correction is small enough.
  public final boolean solve(long dt)
  {
    // Elastic or degenerate joints need no solve.
    if (stiffness > 0 || mass == 0) {
      return true;
    }

    // Compute the corrective impulse
    int correctiveImpulse =
    -(int)(((((long)bodyA.velocity.x *
              (long)axis.x +
              (long)bodyA.velocity.y *
              (long)axis.y >> 12) -
             (bodyA.angularSpeed * crossA >> (12 + 12)) -
             (((long)bodyB.velocity.x *
               (long)axis.x +
               (long)bodyB.velocity.y *
               (long)axis.y >> 12)) +
             (bodyB.angularSpeed * crossB >> (12 + 12)) +
             ((1024L * (restLength - distance) >> 12) * dt >> 12)
             << 24) /
           mass));
    // Back off the joint, keeping it within the length restriction.
    impulseVec.x = axis.x;
    impulseVec.y = axis.y;
    impulseVec.multiply(correctiveImpulse);
    bodyA.pushAgainst(impulseVec,
                              offsetA);
    impulseVec.multiply(-1);
    bodyB.pushAgainst(impulseVec,
                              offsetB);

    // Accumulate the applied impulse
    accumulated += correctiveImpulse;

    // Solved once the correction is small.
    if (Math.abs(correctiveImpulse) < 16) {
      return true;
    }
    return false;
  }
}
