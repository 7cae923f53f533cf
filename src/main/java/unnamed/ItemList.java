/*
 * Collects ContactEvents in a Vector, setting each event's index to its position when added. The
 * copy constructor copies the references, so both lists share the same event objects.
 */
package unnamed;

import java.util.Vector;

public final class ItemList {
    
    
    private Vector items = new Vector();

    public ItemList() {
    }

    public ItemList(final ItemList l) {
        for (int i = 0; i < l.items.size(); i++) {
            items.addElement(l.items.elementAt(i));
        }
    }

    public final void add(ContactEvent e) {
        // Events that already have an index are not added again
        if (e.index >= 0) {
            return;
        }
        e.index = items.size();
        items.addElement(e);
    }

    public final Vector getItems() {
        return items;
    }

}
