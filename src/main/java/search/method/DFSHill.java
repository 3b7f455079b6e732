package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using depth-first hill climbing method.
 * <p>
 * In DFS hill climbing, <b>search</b> examines the OPEN
 * list by removing the first state <i>n</i>.  Those of <i>n</i>'s
 * successors which are not repeated states are sorted by
 * <tt>h(n)</tt> and added to the front of the OPEN list.
 * <p>
 * This method uses a <b>heuristic</b>.
 *
 */

public class DFSHill extends Method {
    public DFSHill() {
	super("DFS hill", true);
    }

    // Adds successors to the front of open.
    protected StateList addToOpen(StateList successors, StateList open) {
	// Successors arrive sorted by estimate from StateList.add, then go in front of OPEN. The best
	// child is expanded next.
	return StateList.append(successors, open);
    }

    protected double ordering(State curr) {
	return curr.getEstimate();
    }

    protected boolean discardAsDuplicate(State curr, StateList open, 
					 Hashtable closed) {
	// Only CLOSED is checked, the same duplicate rule as DFS.
	return closed.containsKey(curr);
    }
}
