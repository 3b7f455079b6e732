package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using the branch-and-bound search method.
 * <p>
 * In branch-and-bound, <b>search</b> examines the OPEN
 * list to find the state <i>n</i> that minimizes <tt>g(n)</tt>,
 * removes <i>n</i> from OPEN, and adds to the OPEN
 * list those of <i>n</i>'s successors which are neither present
 * in OPEN nor repeated states.
 *
 */

public class BranchAndBound extends Method {
    public BranchAndBound() {
	super("Branch and Bound", false);
    }

    // Returns result of merging successors with open.
    protected StateList addToOpen(StateList successors, StateList open) {
	// Merging keeps OPEN sorted by path cost g(n).
	return StateList.merge(open, successors);
    }
    
    protected double ordering(State curr) {
	return curr.getCost();
    }

    protected boolean discardAsDuplicate(State curr, StateList open,
					 Hashtable closed) {
	// Any later, cheaper path to a state already seen is dropped, unlike in A*.
	return (open.getState(curr) != null || closed.containsKey(curr));
    }    
}
