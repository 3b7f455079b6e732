package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using the depth-first search method.
 * <p>
 * In DFS, <b>search</b> examines the OPEN
 * list by removing the first state,
 * and adds to the <i>front</i> of the OPEN list those of the enqueued state's successors
 * which are not repeated states.
 *
 */

public class DFS extends Method {
    public DFS() {
	super("DFS", false);
    }

    // Adds successors to the front of open.
    protected StateList addToOpen(StateList successors, StateList open) {
	// Successors are placed ahead of OPEN, making it a stack. ordering() is 0 here, so successors
	// stay in expansion order.
	return StateList.append(successors, open);
    }

    protected boolean discardAsDuplicate(State curr, StateList open,
					 Hashtable closed) {
	// Only the CLOSED list is checked
	return closed.containsKey(curr);
    }
}
