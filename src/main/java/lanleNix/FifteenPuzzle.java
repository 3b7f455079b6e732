/*
 * The 4x4 puzzle with a fixed sample start, its blank at the end of the third row, and a main
 * method that launches it.
 */
package lanleNix;

import search.controller.Controller;

public class FifteenPuzzle extends LanleNix {

    public FifteenPuzzle() {
        super(4);
    }

    public search.problem.Instance createSampleProblem() {
        int[][] tiles = {{ 2,13, 3, 4},
                         { 1,11,14, 5},
                         {12, 9, 6, 0},
                         {10, 8,15, 7}};
        return new Instance(new State(null, 0, this, tiles));
    }

    public static void main(String argv[]) {
        new Controller(new FifteenPuzzle());
    }

}
