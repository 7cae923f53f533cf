package unnamed;

// Broadphase contact graph
//
// This is a simple broadphase using axis sweeping along the X axis
// to roughly determine when bodies are overlapping or near to the
// graph's segments. Each update step collects all found collisions into
// the provided collision list.
public final class ContactGraph
{
  // Our special 'body' used as a dummy to determine when to use the collider.
  private Body graphBody;
  private Shape graphShape;

  // Number of segments and associative arrays for each segment.
  protected int count = 0;
  /**
   * Parallel arrays indexed by segment: pointsA holds the lower-X end, pointsB the upper-X end,
   * and entries stay sorted by pointsA.x so the sweep can stop early.
   */
  protected Vec2[] pointsA = new Vec2[128];
  protected Vec2[] pointsB = new Vec2[128];
  protected short[] flags = new short[128];

  // Map indices for sweeping
  private int sweepIndex = 0;
  /**
   * Holds segment indices under sweep; -1 marks a freed slot that later insertions reuse.
   */
  private int[] activeMap = new int[32];
  private int activeMapSize = 0;
  /**
   * Number of non-free entries in activeMap; activeMapSize also counts the -1 slots.
   */
  private int activeCount = 0;

  // Contacts tracked by this graph.
  private int contactCount = 0;
  private Contact[] contacts = new Contact[32];

  public ContactGraph()
  {
    graphShape = new Shape(new Vec2[0]);
    graphBody = new Body(0, 0, graphShape, false);
  }

  public ContactGraph(ContactGraph toClone)
  {
    graphShape = new Shape(new Vec2[0]);
    graphBody = new Body(0, 0, graphShape, false);
    if (toClone == null) {
      return;
    }
    graphShape.friction = toClone.graphShape.friction;
    graphShape.restitution = toClone.graphShape.restitution;

    count = toClone.count;
    // Capacity is at least 128 even when the source has fewer segments, matching the default
    // allocation.
    pointsA = new Vec2[Math.max(128, count)];
    pointsB = new Vec2[Math.max(128, count)];
    flags = new short[Math.max(128, count)];
    for (int i=0; i<count; i++) {
      // Points are copied so edits to the clone's segments do not reach the source graph.
      pointsA[i] = new Vec2(toClone.pointsA[i]);
      pointsB[i] = new Vec2(toClone.pointsB[i]);
      flags[i] = toClone.flags[i];
    }
  }

  // Reads the graph from a data reader.
  public static ContactGraph read(DataReader inStream)
  {
    ContactGraph graph = new ContactGraph();
    int total = inStream.readHeaderInt();
    for (int i=0; i<total; i++) {
      graph.add(inStream.readPoint(),
               inStream.readPoint(),
               (short)inStream.readByte());
    }

    // Read in the shape
    graph.graphShape = Shape.read(inStream, null);
    // The body is rebuilt so it refers to the shape just read instead of the empty one from the
    // constructor.
    graph.graphBody = new Body(0, 0, graph.graphShape, false);
    return graph;
  }

  // Adds a segment to the contact graph.
  public final void add(Vec2 first,
                        Vec2 second,
                        short flag)
  {
    // Order so it is sorted
    Vec2 lower = (first.x < second.x ? first : second);
    Vec2 upper = (first.x < second.x ? second : first);
    // When the endpoints are swapped, a nonzero flag is switched between 1 and 2 so it still
    // matches the stored order; flag 0 is kept. Equal X counts as swapped here, yet the ternaries
    // above keep the original order.
    if (second.x <= first.x & flag != 0) {
      flag = (short)(flag == 2 ? 1 : 2);
    }

    // Expand the point and relevant arrays
    this.pointsA = ArrayUtil.growPoints(this.pointsA, count);
    this.pointsB = ArrayUtil.growPoints(this.pointsB, count);
    this.flags = ArrayUtil.growShorts(this.flags, count);
    this.pointsA[count] = lower;
    this.pointsB[count] = upper;
    this.flags[count] = flag;
    count ++;

    // Quick insertion sort along X axis.
    Vec2 t1;
    Vec2 t2;
    short tf;
    // A full pass on every add; since earlier entries are already sorted, only the new last entry
    // actually moves.
    for (int i=1; i<count; i++) {
      t1 = pointsA[i];
      t2 = pointsB[i];
      tf = flags[i];
      int k = i - 1;
      // The strict comparison keeps equal-X segments in insertion order.
      while (k >= 0 && pointsA[k].x > t1.x) {
        pointsA[k + 1] = pointsA[k];
        pointsB[k + 1] = pointsB[k];
        flags[k + 1] = flags[k];
        k --;
      }
      pointsA[k + 1] = t1;
      pointsB[k + 1] = t2;
      flags[k + 1] = tf;
    }
  }

  // Reset between each collision frame.
  protected final void reset()
  {
    // update relies on bodies coming in increasing minX order between resets; sweepIndex only
    // moves forward.
    sweepIndex = 0;
    activeMap = new int[32];
    activeMapSize = 0;
    activeCount = 0;
  }

  // Sweeps the given body against the graph and collects any contacts
  // into the list.
  protected final void update(ArrayUtil world,
                              Body body)
  {
    // Inactive bodies are skipped.
    if (body.active == false) {
      return;
    }

    // Bodies sharing a bit in this mask with the graph never collide.
    if ((body.collisionMask & graphBody.collisionMask) != 0) {
      return;
    }

    // Use a simple axis sweep to search for collision points along the
    // X axis that intersect with the provided body.
    //
    // First, eliminate any of the points which are now past the body
    // along the X axis.
    for (int i=0; i<activeMapSize; i++) {
      // Segments whose upper X lies left of the body are dropped; this is final only if later
      // bodies start no further left.
      if (activeMap[i] != -1 && pointsB[activeMap[i]].x < body.minX) {
        activeCount --;
        activeMap[i] = -1;
      }
    }

    // Next, expand the active maps to see if any new points can
    // intersect with the body along X. Free slots before 'slot' have
    // already been filled, so the search resumes from there.
    int slot = 0;
    while (sweepIndex < count &&
           pointsA[sweepIndex].x < body.maxX) {
      // Segments wholly left of the body are skipped forever, since sweepIndex never goes back
      // until reset.
      if (pointsB[sweepIndex].x < body.minX) {
        sweepIndex ++;
        continue;
      }

      // Allocate a new entry in the list.
      boolean noFreeSlot = true;
      for (; slot<activeMapSize; slot++) {
        if (activeMap[slot] == -1) {
          activeMap[slot] = sweepIndex;
          activeCount ++;
          noFreeSlot = false;
          break;
        }
      }
      // No free slot was found, so the entry goes at the end.
      if (noFreeSlot) {
        activeMap = ArrayUtil.growInts(activeMap, activeMapSize);
        activeMap[activeMapSize++] = sweepIndex;
        activeCount ++;
      }

      // If less than half of the map is used, rebuild the map to
      // reclaim unused entries.
      if (activeMapSize > activeCount << 1) {
        // After compaction the free slots are gone, so the next loop over slots appends at the
        // end.
        activeMapSize = ArrayUtil.compactIndices(activeMap, activeMapSize);
      }

      sweepIndex ++;
    }

    // Go through the active list and collide each point against the
    // body.
    for (int i=0; i<activeMapSize; i++) {
      // A Y-range overlap test between the segment and the body bounds; segments that fail it get
      // no narrow-phase test.
      if (activeMap[i] >= 0 &&
          (body.minY <= Math.max(pointsB[activeMap[i]].y, pointsA[activeMap[i]].y) &&
           Math.min(pointsA[activeMap[i]].y, pointsB[activeMap[i]].y) <= body.maxY)) {
        int pointIndex = activeMap[i];

        // No bounding boxes here, so immediately process...
        if (body.shape instanceof CompositeShape) {
          int subShapeCount = ((CompositeShape)body.shape).getChildCount();
          for (int j=0; j<subShapeCount; j++) {
            // Go check it individually
            Contact ci;
            if ((ci = Collider.collideChild(body, j, this, pointIndex)) != null) {
              world.contacts = ArrayUtil.growContacts(world.contacts, world.contactCount);
              world.contacts[world.contactCount] = ci;
              world.contactCount++;
            }
          }
        }
        else {
          Contact ci;
          if ((ci = Collider.collide(body, this, pointIndex)) != null) {
            world.contacts = ArrayUtil.growContacts(world.contacts, world.contactCount);
            world.contacts[world.contactCount] = ci;
            world.contactCount++;
          }
        }
      }
    }
  }

  // Returns unflagged contacts to the shared cache and compacts the
  // remaining contacts to the front of the array.
  protected final void compact()
  {
    for (int i=0; i<contactCount; i++) {
      if (contacts[i] == null) {
        continue;
      }

      // A contact already in the pool is not pooled twice, and when the pool is full the contact
      // is not pooled; its slot is still cleared below.
      if (!contacts[i].recycled && ArrayUtil.contactPoolSize < ArrayUtil.contactPool.length ) {
      // Return to Contact Cache.
      ArrayUtil.contactPool[ArrayUtil.contactPoolSize++] = contacts[i];
      contacts[i].recycled = true;
      }

      contacts[i] = null;
    }

    int size = contactCount;
    int i = 0;
    int j = contactCount - 1;
    // Two-pointer pass that moves non-null entries from the back into null slots at the front.
    while (i < j) {
      while (contacts[i] != null && i < j) {
        i ++;
      }
      while (contacts[j] == null && i < j) {
        j --;
      }
      if (i < j) {
        contacts[i] = contacts[j];
        contacts[j] = null;
        size = j;
      }
      j --;
    }
    // Trims trailing nulls so contactCount ends just past the last live contact; if every entry is
    // null it becomes 0.
    while (size > 0 && contacts[size - 1] == null) {
      size --;
    }
    contactCount = size;
  }

  // Appends a contact to this list.
  protected final void append(Contact c)
  {
    contacts = ArrayUtil.growContacts(contacts, contactCount);
    contacts[contactCount] = c;
    contactCount ++;
  }

  // Fills the given array with the segment points of the contact.
  public final void fill(Vec2[] out,
                         Contact c)
  {
    // The segment index is whichever contact side refers to the graph body.
    int index = c.bodyA == graphBody ? c.indexA : c.indexB;
    out[0] = pointsA[index];
    out[1] = pointsB[index];
  }

  // Finds the stored contact for the given body and index pair.
  protected final Contact find(Body body,
                               int shapeA,
                               int shapeB)
  {
    for (int i=0; i<contactCount; i++) {
      Contact c;
      // Matches either side ordering, so a contact stored as (graph, body) is found too.
      if ((c = contacts[i]) != null &&
          ((c.bodyA == body &&
            shapeA == c.indexA &&
            shapeB == c.indexB) ||
           (c.bodyB == body &&
            shapeA == c.indexB &&
            shapeB == c.indexA))) {
        return contacts[i];
      }
    }

    return null;
  }

  // Performs a simple query along the X axis.
  public final void query(Query q)
  {
    int i0 = 0;
    for (int i1=0; i1<count; i1++) {
      // Moves past queries whose start and end X both lie left of this segment's lower end; this
      // assumes queries are sorted by X.
      while (i0 < q.count &&
             (q.enabled[i0] <= 0 ||
              pointsA[i1].x > q.startX[i0] &&
              pointsA[i1].x > q.endX[i0])) {
        i0 ++;
      }

      int i = i0;
      // Tests queries from i0 on while either query end lies left of the segment's upper X;
      // disabled queries are stepped over without a test.
      while (i < q.count &&
             (q.enabled[i] <= 0 ||
              pointsB[i1].x > q.startX[i] ||
              pointsB[i1].x > q.endX[i])) {
        Vec2 pt;
        if (q.enabled[i] > 0 &&
            (pt = Collider.intersect(this, i1,
                                     q.startX[i],
                                     q.startY[i],
                                     q.endX[i],
                                     q.endY[i])) != null) {
          q.addHit(pt, i);
        }
        i ++;
      }
    }
  }

  // Return the contact body.
  public final Body getBody() { return graphBody; }

  public final int getCount() { return count; }
  public final Vec2 getPointA(int i) { return pointsA[i]; }
  public final Vec2 getPointB(int i) { return pointsB[i]; }
}
