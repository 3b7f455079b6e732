package search.controller;

import java.io.PrintWriter;
import java.util.Enumeration;

import search.method.Heuristic;
import search.method.Method;
import search.method.StateList;
import search.problem.State;

/** Logger:	Logging facility, interfaces with PrintWriter
 	and provides methods specialized for search logging.
  <p><hr><p>
 */

public class Logger {
	/**
	 * Every logging method does nothing while this is false, so a search can call them freely with
	 * no log open.
	 */
	private boolean enabled = false;	// set to false while output stream is closed
	private PrintWriter file;			// the log data stream

	/** open the file
	@param file	the open stream
	*/

	public void open(PrintWriter file) {
		// A writer opened earlier is replaced without being closed.
		this.file = file;
		enabled = true;
	}

	/** close the file
	*/

	public void close() {
		// Close is safe to call repeatedly; the writer is closed only once, while the log is
		// enabled.
		if (enabled) {
			file.close();
		}
		enabled = false;
	}

	/** Log a new search started.
	@param method	the Method instance using the log
	@param heuristic	the Heuristic instance being used
	@param initialState	the Search State instance -- top of search
	*/
	
	public void started(Method method, Heuristic heuristic, State initialState) {
		if (enabled) {
			file.println("=========================");
			file.print("Starting search using " + method.getName());
			if (heuristic != null) {
				file.print(" and " +heuristic.getName());
			}
			file.println();
			file.println();
			file.print("Initial ");
			describe(initialState);
			file.println("-------------------------");
			file.println();
		}
	}

	/** Log a new search started.
	@param maxDepth	the max allowed depth
	@param firstPass	is this the first or later pass of an iterative-deepener?
	@param initialState	the Search State instance -- top of search
	*/
	
	public void started(int maxDepth, boolean firstPass, State initialState) {
		// Iterative deepening calls this once per pass; passes after the first get a separator
		// line so that each depth limit's trace stands apart.
		if (enabled) {
			if (! firstPass) {
				file.println("--------------------------");
				file.println();
			}
			file.println("Starting search with depth = " + maxDepth);
			file.println();
			file.print("Initial ");
			describe(initialState);
			file.println("-------------------------");
			file.println();
		}
	}

	/** Log the expansion of a state.
	@param state 	the parent state
	@param generated	the number of children states it generated
	@param kept 	the number of children states it kept
	@param children 	a StateList containing the kept children
	*/
	
	public void expanded(State state, int generated, int kept, StateList children) {
		Enumeration e;
		
		if (enabled) {
			file.println("Expanded node: " + state.getSerialNumber() + " ");
			state.log(file);
			file.println();
			file.println("Generated " + generated + " children, and kept " + kept + " as follows:");
			file.println();
			
			// dump the children
			
			e = children.getEnumeration();
			while (e.hasMoreElements()) {
				describe((State)e.nextElement());
			}
			file.println("-------------------------");
			file.println();
		}
	}
		
	/** Log a successful search.
	@param goal	the successful child-state
	*/
	
	public void foundGoal(State goal) {
		if (enabled) {
			file.println("Found goal: " + goal.getSerialNumber() + " ");
			goal.log(file);
			file.println();
			file.println("=========================");
			file.println();
		}
	}

	// Support method to describe a state

	private void describe(State state) {
		// describe does not check enabled, so callers must check it first; the root state prints
		// NONE as its parent.
		file.print("State: " + state.getSerialNumber() +  " - Parent: ");
		if (state.getParent() != null) {
			file.println(state.getParent().getSerialNumber());
		}
		else {
			file.println("NONE");
		}
		file.println("Depth: " + state.getDepth() +  " - Cost so far: " + state.getCost() 
								+ " - Estimated cost to goal: " + state.getEstimate());
		state.log(file);
		file.println();
	}

	/** Log a failed search.
	*/
	
	public void failed() {
		if (enabled) {
			file.print("Search failed");
			file.println();
			file.println("=========================");
			file.println();
		}
	}

	/** Log the contents of the OPEN list or the tree,
		using StateList's log method to render it.
	@param listToLog	the StateList to be written
	*/
	
	public void openList(StateList listToLog) {
		if (enabled) {
			listToLog.log(file);
		}
	}

	/** Trivial accessor -- is the log system open?
	@return <b>true</b> if open
	*/
	
	public boolean enabled() {
		return enabled;
	}

	/** Flush the logfile
	*/
	
	public void flush() {
		if (enabled) {
			file.flush();
		}
	}

}
