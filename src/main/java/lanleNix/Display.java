/*
 * Draws a LanleNix board in a Swing panel, one 50-pixel square per cell, for the search framework.
 * setInstance shows the instance's initial state, setState swaps in another state and repaints,
 * and paint reads the stored state, or the puzzle's goal board if none is set yet. The print
 * method the interface asks for is inherited from JComponent.
 */
package lanleNix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Display extends JPanel implements search.problem.Display {

    public Display(LanleNix puzzle) {
        this.puzzle = puzzle;
        setPreferredSize(new Dimension(puzzle.getSize() * TILESIZE,
                                       puzzle.getSize() * TILESIZE));
        setBackground(Color.lightGray);
    }

    public void setInstance(search.problem.Instance instance) {
        this.instance = (Instance) instance;
        setState(instance.initialState());
    }

    public void setState(search.problem.State state) {
        // A null state falls back to the instance's initial state; with no instance either, the
        // panel keeps what it already shows.
        if (state == null && instance != null) {
            state = instance.initialState();
        }
        if (state == null) {
            return;
        }
        this.state = (State) state;
        repaint();
    }

    public Dimension getPrintSize() {
        return getSize();
    }

    public void paint(Graphics g) {
        g.setFont(new Font("Monospaced", Font.BOLD, 24));
        FontMetrics fontMetrics = g.getFontMetrics();
        State state = this.state != null ? this.state : puzzle.GOAL;
        int n = puzzle.getSize();
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                int r = row * TILESIZE;
                int c = col * TILESIZE;
                if (state.tiles[row][col] == BLANK) {
                    // Cells are drawn 2 pixels short of TILESIZE, which leaves gaps between tiles;
                    // the blank cell is only cleared to the background.
                    g.clearRect(c, r, TILESIZE-2, TILESIZE-2);
                }
                else {
                    g.setColor(Color.yellow);
                    g.fill3DRect(c, r, TILESIZE-2, TILESIZE-2, true);
                    g.setColor(Color.black);
                    String s = "" + state.tiles[row][col];
                    g.drawString(s, c + (TILESIZE - fontMetrics.stringWidth(s))/2,
                                    r + (TILESIZE + fontMetrics.getHeight())/2);
                }
            }
        }
    }

    private LanleNix puzzle;
    private Instance instance;
    private State state;

    static final int BLANK = LanleNix.BLANK;
    static final int TILESIZE = 50;

}
