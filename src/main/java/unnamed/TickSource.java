package unnamed;

/**
 * A joint of the world: update prepares it for a step of dt, solve runs one solver pass and tells
 * whether the joint is satisfied, and withObjects copies it onto another world's bodies.
 */
public interface TickSource {
    public abstract void update(long dt);

    public abstract boolean solve(long dt);
    
    public abstract TickSource withObjects(Body[] objs);

}
