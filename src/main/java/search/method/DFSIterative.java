package search.method;

import java.util.Hashtable;

import search.controller.Controller;
import search.controller.Logger;
import search.problem.State;

/**
 * Perform <b>search</b> using the iterative depth-first search method.
 * <p>
 * In this <b>search</b> method, A <tt>DFS</tt> search will be performed to a 
 * depth d. The value for d will start at 1 and iteratively
 * increase with each execution of the search.
 *
 */

public class DFSIterative extends Method {
    public DFSIterative() {
	super("DFS w/Iterative Deep.", false);
    }

    /**
     * Performs a general iterative search.
     * A DFS search will be performed where the depth will start at 1
     * and increase incrementally with subsequent search runs
     * until a solution is found, or the maximum expanded
     * nodes has been reached. 
     *
     * @param control the controller supplying the search limits
     * @param start the starting problem state
     * @param heuristic the heuristic used to determine the
     * estimate of the state
     * @param logger the logger to log the search process
     * @return a goal state, or <tt>null</tt> if none was found
     */
    public State doSearch(Controller control, State start,
	Heuristic heuristic,  Logger logger) {
	
	// nodesExpanded is reset only once here, not per depth. The expansion limit therefore covers
	// all iterations together.
	nodesExpanded = 0;
	// Initialize
	start.setSerialNumber(1);
	if (heuristic != null) {
	    start.setEstimate(heuristic.estimate(start));
	} else {
	    start.setEstimate(0);  // Needed only to ensure something is set
	}
	logger.started(this, heuristic, start);
	
	//now we loop through increasing depths
	for(int maxDepth =1;maxDepth<= control.getMaxDepth();maxDepth++) {
	    // Each pass starts a fresh OPEN and CLOSED. Shallow states are re-expanded at every larger
	    // depth.
	    logger.started(maxDepth, maxDepth == 1, start);
	    State result = doSearch(control,start,heuristic,logger, maxDepth);

	    //we've found an answer
	    if(result !=null) {
		return result;
	    }
	    //there is no way we'll be able to do another search
	    else if(nodesExpanded >= control.getMaxExpanded()) {
		// The total budget is used up, so the search fails below.
		break;
	    }
	}

	//if we get here then we've checked to the max depth, or used up the budget, and there was no go
	logger.failed();
	return null;
    }


    // Adds successors to the front of open.
    protected StateList addToOpen(StateList successors, StateList open) {
	// Each pass is a plain DFS that is cut off at maxDepth.
	return StateList.append(successors, open);
    }

    protected boolean discardAsDuplicate(State curr, StateList open, 
					 Hashtable closed) {
	return closed.containsKey(curr);
    }
}
