/*
 * Base for search-tree nodes: each state records its parent, depth, accumulated cost, an estimate
 * set from outside, and a serial number drawn from a counter shared by all states.
 */
package search.problem;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;

import search.method.Heuristic;

public abstract class State implements Serializable {

    public State(State parent, double costSoFar) {
        this.parent = parent;
        // The cost argument is the step from the parent, so a parent at cost 3 with a step of 1
        // yields 4; a root keeps the cost given.
        if (parent != null) {
            this.depth = parent.depth + 1;
            this.costSoFar = parent.costSoFar + costSoFar;
        }
        else {
            this.depth = 0;
            this.costSoFar = costSoFar;
        }
        this.estimate = 0;
        // Each new state takes the next number from the static counter, which is not serialized.
        serialNumber = ++lastSerialNumberAssigned;
    }

    public abstract boolean isGoal();

    public abstract boolean equals(Object object);

    public abstract int hashCode();

    public abstract Enumeration expand(Heuristic heuristic);
    // the enumeration returns States whose type
    // matches that of the State object on which
    // "expand" was called

    public int getDepth() {
        return depth;
    }

    public double getCost() {
        return costSoFar;
    }

    public void setEstimate(double estimate) {
        this.estimate = estimate;
    }

    public double getEstimate() {
        return estimate;
    }

    public State getParent() {
        return parent;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
        // Moving the counter as well makes states created afterwards continue numbering from the
        // value set.
        lastSerialNumberAssigned = serialNumber;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public abstract void log(PrintWriter logFile);
    // writes a description of this state to the given writer

    public String getFinalMessage() {
        return "";
    }

    private int depth;
    private double costSoFar;
    private double estimate;
    private State parent;

    static int lastSerialNumberAssigned = 0;
    int serialNumber;

    private static final long serialVersionUID = -4715936860300150021L;
}
