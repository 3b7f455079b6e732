/*
 * Sets up the shared data of a square sliding-tile puzzle of a given side: the goal board, filled
 * 1 to n*n-1 in a clockwise spiral with the blank on the cell where the spiral ends, and per-tile
 * home row and column tables that State's heuristics read. It also acts as the framework's
 * problem, making editors, displays, file loads and six heuristics that each cast the state to
 * this package's State.
 */
package lanleNix;

import java.io.File;
import java.io.IOException;

import search.method.Heuristic;
import search.problem.Problem;

public abstract class LanleNix implements Problem {

    public LanleNix(int size) {
        this.size = size;
        GOAL = new State(null, 0, this, new int[size][size]);
        // fill the goal board in a clockwise spiral from the top-left corner
        int r1 = 0;
        int r2 = size - 1;
        int c1 = 0;
        int c2 = size - 1;
        int number = 1;
        // Each pass fills one ring: top row rightward, right column down, bottom row leftward,
        // left column up; on 3x3 one pass writes 1 to 8 and leaves (1,1).
        while (number < size*size) {
            for (int col = c1; col <= c2; col++) {
                GOAL.tiles[r1][col] = number++;
            }
            r1++;
            for (int row = r1; row <= r2; row++) {
                GOAL.tiles[row][c2] = number++;
            }
            c2--;
            for (int col = c2; col >= c1; col--) {
                GOAL.tiles[r2][col] = number++;
            }
            r2--;
            for (int row = r2; row >= r1; row--) {
                GOAL.tiles[row][c1] = number++;
            }
            c1++;
        }
        // On a 4x4 board the last pass also writes 16 at (2,1); this line replaces it with the
        // blank, giving the third row 11 0 15 6.
        GOAL.tiles[r1][c2] = BLANK;
        HOME_ROW = new int[size*size];
        HOME_COL = new int[size*size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Indexed by tile number, blank included; on 3x3 tile 8 has home (1,0).
                HOME_ROW[GOAL.tiles[row][col]] = row;
                HOME_COL[GOAL.tiles[row][col]] = col;
            }
        }
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        // Side 3 gives 8-Puzzle and side 4 gives 15-Puzzle.
        return (size*size-1) + "-Puzzle";
    }

    public search.problem.Editor createEditor() {
        return new Editor(this);
    }

    public search.problem.Display createDisplay() {
        return new Display(this);
    }

    public search.problem.Instance readProblem(File file) throws IOException {
        return new Instance(file, this);
    }
    
    public Heuristic[] allHeuristics() {
        Heuristic[] result 
            = { new Heuristic("Count") {
                    public double estimate(search.problem.State state) {
                        return ((State)state).countHeuristic();
                    }
                },
                new Heuristic("Distance") {
                    public double estimate(search.problem.State state) {
                        return ((State)state).distanceHeuristic();
                    }
                },
                new Heuristic("Reversals x 2") {
                    public double estimate(search.problem.State state) {
                        // For the 3x3 sample start this is 2 reversals times 2, so 4; adding its
                        // distance of 5 gives 9 for the next heuristic.
                        return 2 * ((State)state).directReversalHeuristic();
                    }
                },
                new Heuristic("Rev. x 2 + Dist.") {
                    public double estimate(search.problem.State state) {
                        return 2 * ((State)state).directReversalHeuristic()
                                   + ((State)state).distanceHeuristic();
                    }
                },
                new Heuristic("Sequence") {
                    public double estimate(search.problem.State state) {
                        return ((State)state).sequenceScoreHeuristic();
                    }
                },
                new Heuristic("Seq. x 3 + Dist.") {
                    public double estimate(search.problem.State state) {
                        return 3 * ((State)state).sequenceScoreHeuristic()
                                   + ((State)state).distanceHeuristic();
                    }
                }
            };
        return result;
    }

    int size;
    State GOAL;
    int[] HOME_ROW;
    int[] HOME_COL;

    static final int BLANK = 0;

}
