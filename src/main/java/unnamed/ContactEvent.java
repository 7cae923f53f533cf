package unnamed;

import java.util.Vector;

// An event that refers to a body, a shape and a tick source.
public final class ContactEvent
{
  // Determines what type of event this is.
  private int kind;

  // Event-sent information.
  private int valueC;
  private int valueD;
  private int valueE;
  private int valueF;
  private Object userData;

  // Event source data.
  int index = -1;
  private Body body;
  private Shape shape;
  private TickSource tickSource;

  // Event travel data.
  private boolean hasData = false;
  private Vector list = null;

  // Context, copied along with the event.
  private Context extra = null;
  private static Mat2 pool = new Mat2();
  private static Vec2 pool2 = new Vec2();
  private static Vec2 pool3 = new Vec2();

  // Constructs a new contact event.
  private ContactEvent(Body body,
                       Shape shape,
                       TickSource tickSource,
                       int kind,
                       int valueA,
                       int valueB,
                       int valueC,
                       int valueD,
                       Object objectA)
  {
    // Default to no index.
    index = -1;

    // Init event type and properties.
    this.kind = kind;
    this.userData = objectA;

    // Reset the event values for the given kind.
    switch (kind) {
    // Each case clears only valueC and valueD; valueE and valueF are cleared in the default case
    // only.
    case 1:
      this.valueC = 0;
      this.valueD = 0;
      break;

    case 2:
    case 3:
      this.valueC = 0;
      this.valueD = 0;
      break;

    case 6:
      this.valueC = 0;
      this.valueD = 0;
      break;

    default:
      this.valueC = 0;
      this.valueD = 0;
      this.valueE = 0;
      this.valueF = 0;
      break;
    }

    // Body-related event.
    this.body = body;
    this.shape = shape;
    this.tickSource = tickSource;
  }

  private ContactEvent(ContactEvent other,
                       Body[] world)
  {
    this(
         (world != null && other.body != null ?
          world[other.body.index] : other.body),
         other.shape,
         other.tickSource,
         other.kind,
         0,
         0,
         0,
         0,
         (
          other.userData != null &&
          other.userData instanceof Body &&
          world != null && ((Body)other.userData).index >= 0 ?
          world[((Body)other.userData).index] :
          other.userData
         )
        );

    // Copy the event parameters and data
    this.valueC = other.valueC;
    this.valueD = other.valueD;
    this.valueE = other.valueE;
    this.valueF = other.valueF;

    // And Context
    if (other.extra != null) {
      // The context is copied when present, not shared.
      this.extra = other.extra.copy();
    }

    // If this object has data, allocate similar data
    this.setHasData(other.hasData);
  }

  // Constructs a new contact event.
  private ContactEvent(int kind)
  {
    this.kind = kind;
  }

  ///////////////////////////////////////////////////////////
  // Copies the given event.
  ///////////////////////////////////////////////////////////
  public final ContactEvent copy(Body[] world)
  {
    return new ContactEvent(
                            this,
                            world
                           );
  }

  ///////////////////////////////////////////////////////////
  // Reads from the given input stream.
  ///////////////////////////////////////////////////////////
  public static ContactEvent read(DataReader inStream,
                                  ArrayUtil world,
                                  Context inCtx)
  {
    // Read the event information.
    int kind = inStream.readByte();
    int format = inStream.getLength();
    // The high byte of the stream length gives the format: values below 1024 (high byte below 4)
    // carry an extra byte; the data flag and tick source byte appear only from 1024 on.
    if ((format & 0xff00) < 1024) {
      // Older formats carry an extra byte that is skipped.
      inStream.readByte();
    }

    // Create the event for loading.
    ContactEvent event = new ContactEvent(kind);

    // Newer formats carry the data flag.
    if ((format & 0xff00) >= 1024) {
      event.setHasData(inStream.readByte() > 0);
    }

    int itemIndex;
    // Extract the event source.
    if ((itemIndex = inStream.readByte()) >= 0 && itemIndex != 255) {
      event.body = world.getBodies()[itemIndex];
    }
    if ((itemIndex = inStream.readByte()) >= 0 && itemIndex != 255) {
      event.shape = (Shape)world.getShapeLibrary().getItems().elementAt(itemIndex);
    }
    if ((format & 0xff00) >= 1024) {
      if ((itemIndex = inStream.readByte()) >= 0 && itemIndex != 255) {
        event.tickSource = world.getTickSources()[itemIndex];
      }
    }

    // Extract the event settings.
    event.valueC = inStream.readCoordInt();
    event.valueD = inStream.readCoordInt();
    event.valueE = inStream.readCoordInt();
    event.valueF = inStream.readCoordInt();

    // Kind 5 carries a body.
    if (event.kind == 5) {
      event.userData = Body.read(
                                inStream,
                                world.bodyLibrary.getItems(),
                                inCtx);
    }

    // Read optional context data
    if (inStream.getLength() > 1792) {
      inStream.readUtf8String();
      if (inCtx != null) {
        event.extra = inCtx.create();
      }
    }

    return event;
  }

  ///////////////////////////////////////////////////////////
  // Sets whether or not this contact event has data.
  ///////////////////////////////////////////////////////////
  private void setHasData(boolean inHasData)
  {
    // Setting the flag always replaces the list, so any earlier entries are dropped.
    this.hasData = inHasData;
    if (inHasData) {
      list = new Vector();
    }
    else {
      list = null;
    }
  }
}
