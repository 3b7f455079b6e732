package search.method;

import java.io.PrintWriter;
import java.util.Enumeration;

import search.problem.State;

/**
 * This class provides a simple linked list to use during search
 * calculations.  It can be used either as a queue, or in
 * sort order.
 *
 */
public class StateList {
    /**
     * Sentinel node of a circular doubly linked list; an empty list points to itself.
     */
    private Node header = new Node(null, null, null, 0);

    StateList() {
        header.next = header;
        header.prev = header;
    }

    boolean empty() {
        return header.next == header;
    }

    /**
     * Adds a new state to the current list.  When there is a tie,
     * the new state is placed after the entries with equal order.
     * @param state the state to add
     * @param order   appraised order according to a heuristic
     */
    void add(State state, double order) {
        Node    place;

        // Strict > places the new node after equal orders. For orders 1,2,2,3, adding 2 puts it
        // before the 3, so ties are FIFO.
        for (place = header.next; place != header; place = place.next)
            if (place.order > order) break;
        Node    n = new Node(state, place, place.prev, order);
        place.prev.next = n;
        place.prev = n;
    }

    /**
     * A simple search, to find an equal state,
     * for duplicate detection.
     *
     * @param state the state to match
     */
    Node getState(State state) {
        for (Node place = header.next; place != header; place = place.next)
            if (place.state.equals(state)) return place;

        return null;
    }

    /**
     * Fold <tt>q</tt> onto the end of <tt>p</tt>.
     * @param p       list to append to, which is returned
     * @param q       states to follow <tt>p</tt>
     */
    static StateList append(StateList p, StateList q) {
        // If q is empty, p is returned unchanged. Otherwise q's nodes are linked into p, so q must
        // not be used afterwards.
        if (q.header.next == q.header)
            return p;
        else {
            p.header.prev.next = q.header.next;
            q.header.next.prev = p.header.prev;
            p.header.prev = q.header.prev;
            q.header.prev.next = p.header;

            return p;
        }
    }

    /**
     * Mesh <tt>q</tt> into <tt>p</tt> in order of increasing order value.
     * @param p       list to merge into, which is returned
     * @param q       states to merge with <tt>p</tt>
     */
    static StateList merge(StateList p, StateList q) {
        // This assumes both lists are sorted. q nodes are spliced in before the first p node with
        // a strictly greater order.
        Node    place = p.header.next;
        Node    adding = q.header.next;
        while (adding != q.header) {
            // Each node spliced in stays in front of place, so later q nodes are compared from the
            // same point. This keeps merging linear.
            if (place == p.header || place.order > adding.order) {
                Node    recruit = adding;            // Node to recruit
                adding = adding.next;                // Advance next
                recruit.prev = place.prev;           // Splice in
                place.prev.next = recruit;
                recruit.next = place;
                place.prev = recruit;
            } else
                place = place.next;
        }

        return p;
    }

    /**
     * Return the first element in the <tt>StateList</tt>.
     * @return the state at the head of the StateList
     */
    State first() {
        return header.next.state;
    }

    /**
     * Remove and return the head of a <tt>StateList</tt>,
     * treating it as a queue.
     * @return the state at the head of the StateList,
     * which has now been removed
     */
    State removeFirst() {
        // On an empty list this removes nothing and returns the sentinel's null state. Callers
        // check empty() first.
        Node    old = header.next;
        header.next = old.next;
        header.next.prev = header;
        return old.state;
    }

    /**
     * Remove a specific list member
     * @param p the member to remove
     */
    void remove(Node p) {
        // p's own links are left as they were. p must belong to this list.
        p.prev.next = p.next;
        p.next.prev = p.prev;
    }

    /**
     * Return an enumeration to go through the elements of the
     * <tt>StateList</tt>.
     * @return an enumeration of the StateList elements
     */
    public Enumeration getEnumeration() {
        return new Enumeration() {
            private Node p = header.next;

            public boolean hasMoreElements() {
                return p != header;
            }

            public Object nextElement() {
                State ret = p.state;
                p = p.next;
                return ret;
            }
        };
    }

    class Node {
        State       state;
        Node        next;
        Node        prev;
        double      order;

        Node(State state, Node next, Node prev, double order) {
            this.state = state;
            this.next = next;
            this.prev = prev;
            this.order = order;
        }
    }

    public void log(PrintWriter out) {
        out.print("Open list contains states: ");
        for (Node place = header.next; place != header; place = place.next)
            out.print("" + place.state.getSerialNumber() + " ");
        out.println();
        out.println();
    }
}
