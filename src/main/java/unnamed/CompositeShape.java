package unnamed;

import java.util.Vector;

// A complex shape representing a combination of sub shapes.
public final class CompositeShape extends Shape
{
  // Array of the composite's sub shapes.
  protected Shape[] children;

  // Array of each child's shape index. This number indexes into the
  // definition or point array for each shape.
  protected int[] childOffsets;

  // Array of index starts for each shape index. This number indexes
  // into the index array for each shape.
  protected int[] childIndex;

  // Creates a new composite shape from the specified ones.
  private CompositeShape(Vector list) // Vector: is of type Shape
  {
    // Init the array of children and the offset definition array.
    this.children = new Shape[list.size()];
    // One extra entry stores the total, so child s spans the range from childOffsets[s] to
    // childOffsets[s + 1].
    childOffsets = new int[(list.size() + 1)];
    childIndex = new int[(list.size() + 1)];

    // Combine the points from the children into a single shape.
    int idCount = 0;
    // Child areas are added as int; any fractional part is lost in the sum.
    int area = 0;
    for (int s=0; s<list.size(); s++) {
      // Set the child information.
      children[s] = (Shape)list.elementAt(s);
      childOffsets[s] = idCount;
      idCount += children[s].points.length;
      area += children[s].area;
    }
    childOffsets[list.size()] = idCount;

    // Construct the definitions
    this.points = new Vec2[idCount];
    int index = 0;
    for (int s=0; s<list.size(); s++) {
      for (int i=0; i<children[s].points.length; i++) {
        // Points are shared with the children, not copied.
        this.points[index++] = children[s].points[i];
      }
    }

    // Compute the bounding box.
    computeBounds();

    // Compute the area
    setArea(area);
  }

  // Gets the child count.
  public final int getChildCount() { return children.length; }

  // Builds the combined index array from the children.
  final void build()
  {
    // Allocate the index array
    int count = 0;
    for (int i=0; i<children.length; i++) {
      count += children[i].indexCount;
    }

    // Build the index definition
    this.indexCount = count;
    indices = new int[count];
    int index = 0;
    for (int i=0; i<children.length; i++) {
      // Divided by 2 because indices come in pairs; childIndex counts pairs, not ints.
      childIndex[i] = index / 2;
      for (int j=0; j<children[i].indexCount; j++) {
        // Child indices are shifted by that child's point offset so they refer into the combined
        // points array.
        indices[index++] =
          (childOffsets[i] + children[i].indices[j]);
      }
    }
    childIndex[children.length] = index / 2;
  }

  // Compute the mass overall from this shape.
  final void computeMass()
  {
    // Init the mass and inertia
    mass = 0;
    inertia = 0;
    for (int i=0; i<children.length; i++) {
      mass += children[i].mass;
      inertia += children[i].inertia;
    }

    // Configure the inverse inertia
    if (inertia == 0) {
      // Zero inertia gives the largest int value as the inverse instead of dividing by zero.
      inverseInertia = (long)0x7fffffff;
    } else {
      // The numerator is 65536 << 20 = 2^36.
      inverseInertia = ((long)65536 << 20) / inertia;
    }
  }

  // Reads the shape from the data reader in.
  public static CompositeShape read(DataReader inStream,
                                    Context inCtx,
                                    Vector objects) // Vector: is of type Shape
  {
    int shapeCount = inStream.readByte();
    Vector list = new Vector();
    for (int i=0; i<shapeCount; i++) {
      // Each byte selects an already loaded shape from objects by its position.
      list.addElement(objects.elementAt(inStream.readByte()));
    }

    CompositeShape shape = new CompositeShape(list);
    // Unused Data
    inStream.readUtf8String();

    return shape;
  }
};
