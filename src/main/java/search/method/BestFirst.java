package search.method;

import java.util.Hashtable;

import search.problem.State;

/**
 * Perform <b>search</b> using best-first search method,
 * following order of increasing <b>heuristic</b> value - <tt>h(n)</tt>.
 * <p>
 * In best-first, or greedy, <b>search</b> examines the OPEN
 * list by removing the state <i>n</i> that minimizes <tt>h(n)</tt>
 * and adds to the OPEN list those of <i>n</i>'s successors
 * which are neither present in OPEN nor repeated states.
 * <p>
 * This method uses a <b>heuristic</b>.
 *
 */

public class BestFirst extends Method {
    public BestFirst() {
        super("Best first", true);
    }

    // Returns result of merging successors with open.
    protected StateList addToOpen(StateList successors, StateList open) {
        // Merging keeps OPEN sorted by estimate. Ties go after existing entries, because merge
        // advances past nodes with equal order.
        return StateList.merge(open, successors);
    }

    protected double ordering(State curr) {
        return curr.getEstimate();
    }

    protected boolean discardAsDuplicate(State curr, StateList open,
                                         Hashtable closed) {
        // The first copy seen of a state is kept even if a later path reaches it with a lower
        // estimate.
        return (open.getState(curr) != null || closed.containsKey(curr));
    }
}
