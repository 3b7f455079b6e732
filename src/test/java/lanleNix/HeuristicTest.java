/*
 * Checks each eight-puzzle heuristic against a hand-worked value on the sample start board and
 * expects zero on the goal, then expects zero on the goal for every fifteen-puzzle heuristic.
 */
package lanleNix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import search.method.Heuristic;

/** The six heuristics of the puzzles, on boards worked out by hand. */
public class HeuristicTest {
    @Test public void eachHeuristicGivesItsValueOnTheSampleAndZeroOnTheGoal() {
        EightPuzzle eight = new EightPuzzle();
        Heuristic[] heuristics = eight.allHeuristics();
        // Expected values on the sample, in the order allHeuristics returns them; the loop indexes
        // this array, so it needs one entry per heuristic.
        double[] onSample = {4, 5, 4, 9, 9, 32};
        for (int i = 0; i < heuristics.length; i++) {
            String name = heuristics[i].getName();
            assertEquals(name, onSample[i],
                         heuristics[i].estimate(eight.createSampleProblem().initialState()), 0);
            assertEquals(name, 0, heuristics[i].estimate(eight.GOAL), 0);
        }
        FifteenPuzzle fifteen = new FifteenPuzzle();
        for (Heuristic heuristic : fifteen.allHeuristics()) {
            assertEquals(heuristic.getName(), 0, heuristic.estimate(fifteen.GOAL), 0);
        }
    }
}
