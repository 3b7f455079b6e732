package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using the A* search method,
 * where <tt>f(n) = g(n) + h(n)</tt>.
 * <p>
 * In A*, <b>search</b> examines the OPEN
 * list to find the state <i>n</i> that minimizes
 * <tt>f(n) = g(n) + h(n)</tt>, removes <i>n</i> from OPEN,
 * and merges <i>n</i>'s successors into the OPEN list.
 * 
 * A successor that duplicates a state in OPEN or CLOSED is discarded
 * unless it has a lower <tt>f(n)</tt>; a worse duplicate in OPEN is
 * removed from OPEN.
 */

public class AStar extends Method {
    public AStar() {
	// Passing true marks A* as using the heuristic, so states are ordered by cost plus estimate.
	super("A*", true);
    }

    // Returns result of merging successors with open.
    protected StateList addToOpen(StateList successors, StateList open) {
	return StateList.merge(open, successors);
    }

    protected double ordering(State curr) {
	return curr.getCost() + curr.getEstimate();
    }

    protected boolean discardAsDuplicate(State curr, StateList open,
					 Hashtable closed) {
	// An OPEN duplicate with order no higher than the new one wins. Otherwise it is unlinked so
	// the cheaper copy can replace it. CLOSED is checked either way.
	StateList.Node  node = open.getState(curr);
	if (node != null) {
	    // curr is duplicated state, member of OPEN - discarded if new
	    // ordering would be the same or higher, o/w remove existing
	    // duplicate from OPEN and fall through ...
	    if (node.order <= ordering(curr))
		return true;
	    open.remove(node);
	} 
	State   dupe = (State)closed.get(curr);
	if (dupe != null) {
	    // curr is duplicated state, member of CLOSED - discarded if new
	    // ordering would be the same or higher, o/w keep it
	    if (ordering(dupe) <= ordering(curr))
		return true;
	}
	return false;
    }
}
