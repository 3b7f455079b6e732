/*
 * The 3x3 puzzle, whose goal board comes out as 1 2 3 / 8 0 4 / 7 6 5, with a sample start and a
 * launcher.
 */
package lanleNix;

import search.controller.Controller;

public class EightPuzzle extends LanleNix {

    public EightPuzzle() {
        super(3);
    }

    public search.problem.Instance createSampleProblem() {
        int[][] tiles = {{2, 8, 3},
                         {1, 6, 4},
                         {7, 0, 5}};
        return new Instance(new State(null, 0, this, tiles));
    }

    public static void main(String argv[]) {
        new Controller(new EightPuzzle());
    }

}
