/*
 * One puzzle board as a search node: it keeps its own copy of the tiles, compares and hashes by
 * layout alone, and yields children by sliding a neighbouring tile into the blank, each one step
 * costlier. Its heuristic measures read the puzzle's goal board and home tables, so the puzzle
 * link must be set before they run; Instance sets it after reading from a file.
 */
package lanleNix;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;

import search.method.Heuristic;

public class State extends search.problem.State implements Serializable {

    public State(
        State parent,
        int costSoFar,
        LanleNix puzzle,
        int[][] tiles
    ) {
        super(parent, costSoFar);
        this.puzzle = puzzle;
        size = puzzle.size;
        // The board is sized by the puzzle and copied cell by cell, so later changes to the
        // caller's array do not reach this state.
        this.tiles = new int[size][size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                this.tiles[row][col] = tiles[row][col];
            }
        }
    }

    public boolean isGoal() {
        return equals(puzzle.GOAL);
    }

    public boolean equals(Object object) {
        if (!(object instanceof State)) {
            return false;
        }
        State other = (State) object;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (tiles[row][col] != other.tiles[row][col]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int hashCode() {
        long hc = 0L;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Reads the board as digits in base size*size; on 3x3 every value stays below 9^9
                // and fits an int, while on 4x4 each tile takes 4 bits, the long wraps, and the
                // int cast keeps only the last two rows.
                hc = hc * (size*size) + tiles[row][col];
            }
        }
        return (int)(hc & 0xFFFFFFFF);
    }

    public Enumeration expand(final Heuristic heuristic) {
        return new Enumeration() {

            {
                for (int row = 0; row < size; row++) {
                    for (int col = 0; col < size; col++) {
                        if (tiles[row][col] == BLANK) {
                            blankRow = row;
                            blankCol = col;
                            break;
                        }
                    }
                }
                possibilities = 0;
                possibleRowDelta = new int[4];
                possibleColDelta = new int[4];
                // Moves are listed left, up, right, down, each delta pointing from the blank to
                // the tile that slides in; a corner blank gives 2 children, an edge 3, the centre
                // 4, and the 3x3 sample, blank at (2,1), gives 3.
                if (this.blankCol > 0) {
                    this.possibleRowDelta[this.possibilities] = 0;
                    this.possibleColDelta[this.possibilities] = -1;
                    this.possibilities++;
                }
                if (this.blankRow > 0) {
                    this.possibleRowDelta[this.possibilities] = -1;
                    this.possibleColDelta[this.possibilities] = 0;
                    this.possibilities++;
                }
                if (this.blankCol < size - 1) {
                    this.possibleRowDelta[this.possibilities] = 0;
                    this.possibleColDelta[this.possibilities] = 1;
                    this.possibilities++;
                }
                if (this.blankRow < size - 1) {
                    this.possibleRowDelta[this.possibilities] = 1;
                    this.possibleColDelta[this.possibilities] = 0;
                    this.possibilities++;
                }
                current = 0;
            }

            public boolean hasMoreElements() {
                return current < possibilities;
            }

            public Object nextElement() {
                int[][] newTiles = new int[size][size];
                for (int row = 0; row < size; row++) {
                    for (int col = 0; col < size; col++) {
                        newTiles[row][col] = tiles[row][col];
                    }
                }
                // Done on a fresh copy, so this state is unchanged.
                newTiles[blankRow][blankCol]
                    = newTiles[blankRow + possibleRowDelta[current]][blankCol + possibleColDelta[current]];
                newTiles[blankRow + possibleRowDelta[current]][blankCol + possibleColDelta[current]] = BLANK;
                current++;
                // The base constructor adds step cost 1 to this state's cost, so with a root cost
                // of 0 a child's cost equals its depth.
                State result = new State(State.this, 1, puzzle, newTiles);
                if (heuristic != null) {
                    result.setEstimate(heuristic.estimate(result));
                }
                return result;
            }

            int blankRow;
            int blankCol;
            int possibilities;
            int[] possibleRowDelta;
            int[] possibleColDelta;
            int current;

        };
    }

    public void log(PrintWriter log) {
        for (int row = 0; row < size; row++) {
            log.print(" ");
            for (int col = 0; col < size; col++) {
                // Each cell is two characters wide: numbers below 10, and the blank, get a leading
                // space.
                if (tiles[row][col] < 10) {
                    log.print(" ");
                }
                if (tiles[row][col] == BLANK) {
                    log.print(" ");
                }
                else {
                    log.print(tiles[row][col]);
                }
                if (col < size - 1) {
                    log.print(" | ");
                }
            }
            log.println();
            if (row < size - 1) {
                for (int col = 0; col < size; col++) {
                    log.print("-----");
                }
                log.println();
            }
        }
    }

    public int[][] getTiles() {
        return tiles;
    }

    public int countHeuristic() {
        int count = 0;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (tiles[row][col] != BLANK
                    && tiles[row][col] != puzzle.GOAL.tiles[row][col]) {
                    count++;
                }
            }
        }
        return count;
    }

    public int distanceHeuristic() {
        int distance = 0;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Row plus column distance to the home cell; the 3x3 sample gives 1+2+1+1 = 5.
                if (tiles[row][col] != BLANK) {
                    distance += Math.abs(row - puzzle.HOME_ROW[tiles[row][col]])
                                + Math.abs(col - puzzle.HOME_COL[tiles[row][col]]);
                }
            }
        }
        return distance;
    }

    public int directReversalHeuristic() {
        int reversals = 0;
        int previous = 0;
        // Visits goal cells in tile order, along the spiral, counting each tile smaller than the
        // last non-blank one read; the 3x3 sample reads 2, 8, 3, 4, 5, 7, 1 and drops at 3 and 1,
        // giving 2.
        for (int tile = 1; tile < size*size; tile++) {
            if (tiles[puzzle.HOME_ROW[tile]][puzzle.HOME_COL[tile]] != BLANK) {
                if (previous > tiles[puzzle.HOME_ROW[tile]][puzzle.HOME_COL[tile]]) {
                    reversals++;
                }
                previous = tiles[puzzle.HOME_ROW[tile]][puzzle.HOME_COL[tile]];
            }
        }
        return reversals;
    }

    public int sequenceScoreHeuristic() {
        int score = 0;
        // 4*(size-1) counts the outer-ring cells, 8 on 3x3 and 12 on 4x4; previous starts as the
        // tile on the ring's last cell, or on the cell before it if that one is blank.
        int previous = tiles[puzzle.HOME_ROW[4*(size-1)]][puzzle.HOME_COL[4*(size-1)]];
        if (previous == BLANK) {
            previous = tiles[puzzle.HOME_ROW[4*(size-1)-1]][puzzle.HOME_COL[4*(size-1)-1]];
        }
        for (int tile = 1; tile <= 4*(size-1); tile++) {
            int thisRow = puzzle.HOME_ROW[tile];
            int thisCol = puzzle.HOME_COL[tile];
            if (tiles[thisRow][thisCol] == BLANK) {
                score++;
            }
            else {
                // GOAL.tiles[1][0] is the last ring number on these sizes, so after it the ring
                // must wrap to 1; a blank ring cell adds 1 and each break in order adds 2, giving
                // 9 on the 3x3 sample.
                if (previous == puzzle.GOAL.tiles[1][0]) {
                    if (tiles[thisRow][thisCol] != 1) {
                        score += 2;
                    }
                }
                else if (previous + 1 != tiles[thisRow][thisCol]) {
                    score += 2;
                }
                previous = tiles[thisRow][thisCol];
            }
        }
        return score;
    }

    int size;
    /**
     * Not serialized; Instance sets it again after reading a state from a file.
     */
    transient LanleNix puzzle;
    int[][] tiles;

    static final int BLANK = LanleNix.BLANK;

    static final long serialVersionUID = -1439383891121614130L;

}
