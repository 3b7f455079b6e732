package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using the breadth-first search method.
 * <p>
 * In BFS, <b>search</b> examines the OPEN
 * list by removing the first state,
 * and adds to the <i>end</i> of the OPEN list those of the enqueued state's successors
 * which are neither present in OPEN nor repeated states.
 *
 */

public class BFS extends Method {
    public BFS() {
	super("BFS", false);
    }

    // Adds successors to the end of open.
    protected StateList addToOpen(StateList successors, StateList open) {
	// Appending keeps OPEN in FIFO order, so states are expanded level by level.
	return StateList.append(open, successors);
    }

    protected boolean discardAsDuplicate(State curr, StateList open,
					 Hashtable closed) {
	// Checking both OPEN and CLOSED keeps each state in the search at most once.
	return (open.getState(curr) != null || closed.containsKey(curr));
    }
}
