package search.method;

import search.problem.State;

/**
 * A named estimate of the cost from a state to a goal, used by the
 * methods that order states by <tt>h(n)</tt>.
 * Each problem supplies its own through <tt>allHeuristics</tt>.
 */
public abstract class Heuristic {
    /**
     * Set once by the constructor and never changed; the tests use it as the failure message for
     * each heuristic.
     */
    private String  name;

    /**
     * Construct the heuristic.
     * @param name the heuristic name
     */
    public Heuristic(String name) {
	this.name = name;
    }

    /**
     * Obtain the simple name of the heuristic.
     * @return the heuristic name
     */
    public String getName() {
	return name;
    }

    /**
     * Estimate the cost from a state to a goal.
     * @param state the state to estimate
     * @return the estimated cost to go
     */
    public abstract double estimate(State state);
}
