package unnamed;

/**
 * A timed source that is updated with the current time and reports when it has expired.
 */
public interface TickSource {
    public abstract void update(long time);

    public abstract boolean isExpired(long time);
    
    public abstract TickSource withObjects(Body[] objs);

}
