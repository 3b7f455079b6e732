package search.method;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

import search.controller.Controller;
import search.controller.Logger;
import search.problem.State;

/**
 * An abstract class that performs <b>search</b>, usually after being
 * {@link search.controller.Controller run} by the controller.
 *
 * The different search
 * methods, implemented by subclasses, share a common structure.
 *
 * Common to all is a list of states
 * <tt>OPEN</tt>, sometimes called the <i>frontier</i>.
 * Each starts with the initial state at the head of the list.
 * <tt>OPEN</tt>
 * is sorted according to an ordering function, simplest examples of
 * which are depth or estimate, but a more sophisticated one being
 * (total) cost, possibly cost plus estimate.
 * The search method moves down <tt>OPEN</tt> previously
 * unexpanded unvisited states, expanding them in order.  Each
 * expanded state's children are added to <tt>OPEN</tt> in the desired
 * ordering depending on method - tail for OPEN as a queue, head for
 * OPEN as a stack, or in accordance with a sort criterion.
 *
 */
public abstract class Method extends Observable {
    private String  name;
    private boolean usesHeuristic;    // Does method order states according to estimate?

    private State   currentState;     // Most recently expanded state
    protected int   nodesExpanded;	// Number of nodes examined so far

    /**
     * Construct the specific <b>search</b> method instance.
     * @param name the method name
     * @param usesHeuristic <tt>true</tt> if heuristic ordering is used
     */
    public Method(String name, boolean usesHeuristic) {
	this.name = name;
	this.usesHeuristic = usesHeuristic;
    }

    /**
     * Obtain the simple name of the method.
     * @return the method name
     */
    public String getName() {
	return name;
    }

    /**
     * Does this method use a heuristic?
     * @return <tt>true</tt> if method uses heuristic ordering
     */
    public boolean usesHeuristic() {
	return usesHeuristic;
    }

    /**
     * Performs a generalized <b>search</b>, with optional
     * heuristic information and a bound on the maximum search depth.
     * If a solution is found, it is returned.
     *
     * @param controller the controller supplying the search limits
     * @param start the starting problem state
     * @param heuristic the heuristic used to determine the
     * estimate of the state
     * @param logger the logger to log the search process
     * @return a goal state, or <tt>null</tt> if none was found
     */
    public State doSearch(Controller controller, State start,
			  Heuristic heuristic,  Logger logger) {
	nodesExpanded = 0;
	// Initialize
	start.setSerialNumber(1);
	if (heuristic != null) {
	    start.setEstimate(heuristic.estimate(start));
	} else {
	    start.setEstimate(0);  // Needed only to ensure something is set
	}
	logger.started(this, heuristic, start);

	State result = doSearch(controller, start, heuristic, logger,
				controller.getMaxDepth());
	if (result == null) {
	    logger.failed();    // Indicate failure
	}
	return result;
    }

    /**
     * This method does the actual search, to a specified depth, and
     * returns a state as soon as it is found.
     * The <tt>OPEN</tt> and <tt>CLOSED</tt> lists are kept as a
     * <tt>StateList</tt> and a <tt>Hashtable</tt> respectively.
     *
     * @param controller Controller supplying the search limits
     * @param start   problem state
     * @param heuristic Heuristic to estimate the goal cost
     * @param logger    logger to log the search process
     * @param maxDepth  depth beyond which states are not expanded
     * @return a goal state, or <tt>null</tt> if none was found
     */
    public State doSearch(Controller controller, State start,
			  Heuristic heuristic, Logger logger, int maxDepth) {
	StateList open = new StateList();
	open.add(start, ordering(start));

        Hashtable closed = new Hashtable();	// Entries are (state, state) pairs

	// The expansion limit is checked before each removal. A goal still in OPEN when the limit is
	// hit is not found.
	while (!open.empty() && nodesExpanded < controller.getMaxExpanded()) {
	    currentState = open.removeFirst();
	    // The state goes into CLOSED before the goal test, so duplicate checks on later successors
	    // see it.
	    closed.put(currentState, currentState);
	    if (currentState.isGoal()) {
		logger.foundGoal(currentState);
		return currentState;
	    }

	    // Goal states are not counted; only states that go on to expansion increase the count.
	    nodesExpanded++;
	    setChanged();
	    notifyObservers(new Integer(nodesExpanded));

	    StateList successors = new StateList();
	    int nChildren = 0, nAdded = 0;
	    // States at maxDepth are counted as expanded but get no children.
	    if (currentState.getDepth() < maxDepth) {
		Enumeration sequence = currentState.expand(heuristic);
		while (sequence.hasMoreElements()) {
		    State child = (State)sequence.nextElement(); // Next successor
		    nChildren++;			 // Count
		    if (!discardAsDuplicate(child, open, closed)) {
                                // Save non-duplicate
			successors.add(child, ordering(child));
			nAdded++;	// Count added
		    }
		}
	    }
	    logger.expanded(currentState, nChildren, nAdded,
			    successors);          // Log info

	    open = addToOpen(successors, open);
	    logger.openList(open);
	    // The search thread waits on its own Thread object. Resuming needs another thread to call
	    // notify on that thread.
	    if (controller.pauseRequested()) {
		synchronized (Thread.currentThread()) {
		    try {
			// An interrupt also ends the wait, and the search continues.
			Thread.currentThread().wait();
		    } catch (InterruptedException e) {
		    }
		}
	    }
	}

	return null;
    }

    /**
     * Return the updated <tt>OPEN</tt> list.
     *
     * @param successors  the successors of a state
     * @param open        OPEN list to add successors to
     */
    protected abstract StateList addToOpen(StateList successors, StateList open);

    /**
     * Determine the "order" of a state, overridden in subclasses which
     * add with ordering criterion.
     *
     * @param curr The state to determine current order for.
     * @return  <tt>0</tt> unless overridden.
     */
    protected double ordering(State curr) {
	return 0;
    }

    /**
     * Determine whether or not to discard as duplicate a newly generated
     * successor of the currently expanded state.
     * @param curr the successor state to check
     * @param open the OPEN list
     * @param closed the CLOSED list
     */
    protected abstract boolean discardAsDuplicate(State curr, StateList open, Hashtable closed);

    /**
     * Return number of nodes examined during search.
     * This can be called while the method thread
     * is still working.
     */
    public int getNodesExpanded() {
	return nodesExpanded;
    }

    /**
     * Return most recently examined state during search.
     * This can be called while the method thread
     * is still working.
     */
    public State getCurrentState() {
	return currentState;
    }

    /**
     * Return an instance of each of the possible search methods.
     */
    public static Method[] allMethods() {
	return new Method[] { new BFS(),
			      new DFS(), new DFSIterative(),
			      new BranchAndBound(), new DFSHill(),
			      new BestFirst(), new AStar() };
    }
}
