/*
 * Lets the user type a start board for a LanleNix puzzle into an n-by-n grid of text fields and
 * turns it into an Instance. getInstance checks the fields in row order; on the first bad entry it
 * shows a message card, selects the field and remembers it, so that a later showing call puts
 * focus back there. edit copies an existing instance into the fields and clear empties them, and
 * both reset the remembered cell to the top-left.
 */
package lanleNix;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class Editor extends JPanel implements search.problem.Editor {

    Editor(LanleNix puzzle) {
        this.puzzle = puzzle;
        int n = puzzle.getSize();
        tiles = new JTextField[n][n];
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(10,10,10,10);
        constraints.anchor = GridBagConstraints.CENTER;
        Font tileFont = new Font("Monospaced", Font.PLAIN, 24);
        JPanel tilePanel = new JPanel();
        tilePanel.setLayout(new GridLayout(n, n, 5, 5));
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Fields hold the text NN until clear or edit replaces it; gaining focus selects
                // all the text, so typing overwrites it.
                tiles[i][j] = new JTextField("NN");
                tiles[i][j].setFont(tileFont);
                final JTextField tile = tiles[i][j];
                tiles[i][j].addFocusListener(new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        tile.selectAll();
                    }
                });
                tilePanel.add(tiles[i][j]);
            }
        }
        // The grid gets the same pixel size as the board in Display, for example 150 by 150 on a
        // 3x3 puzzle.
        tilePanel.setPreferredSize(new Dimension(n*Display.TILESIZE, n*Display.TILESIZE));
        add(tilePanel);
        constraints.gridx = 1;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(tilePanel, constraints);
        errorMessagePanel = new JPanel();
        errorMessageLayout = new CardLayout();
        errorMessagePanel.setLayout(errorMessageLayout);
        // Cards are switched by name; Empty shows nothing and is shown after construction, on
        // clear and at the start of each getInstance call.
        errorMessagePanel.add("Empty", new JLabel(""));
        errorMessagePanel.add("Format", new JLabel("Number format error", SwingConstants.CENTER));
        errorMessagePanel.add("Range", new JLabel("Tile number out of range", SwingConstants.CENTER));
        errorMessagePanel.add("Twice", new JLabel("Tile or blank used more than once", SwingConstants.CENTER));
        add(errorMessagePanel);
        constraints.gridx = 1;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(errorMessagePanel, constraints);
        errorMessageLayout.show(errorMessagePanel, "Empty");
    }

    public void clear() {
        int n = puzzle.getSize();
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                tiles[row][col].setText("");
            }
        }
        focusTileRow = 0;
        focusTileCol = 0;
        errorMessageLayout.show(errorMessagePanel, "Empty");
    }

    public void showing(JFrame parent) {
        tiles[focusTileRow][focusTileCol].requestFocus();
    }

    public search.problem.Instance getInstance() {
        int n = puzzle.getSize();
        // This local tiles shadows the field of text fields, which is reached through this.tiles
        // below.
        int[][] tiles = new int[n][n];
        // used[k] marks that number k is placed; with n*n cells, n*n allowed values and no
        // repeats, a board that passes holds each of 0 to n*n-1 exactly once, so exactly one
        // blank.
        boolean[] used = new boolean[n*n];
        errorMessageLayout.show(errorMessagePanel, "Empty");

        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                String tileString = this.tiles[row][col].getText().trim();
                int tileNumber;
                // An empty field stands for the blank, which is 0, so two empty fields fail as
                // used twice.
                if (tileString.length() == 0) {
                    tileNumber = 0;
                }
                else try {
                    tileNumber = Integer.parseInt(tileString);
                }
                catch (NumberFormatException formatException) {
                    errorMessageLayout.show(errorMessagePanel, "Format");
                    this.tiles[row][col].selectAll();
                    focusTileRow = row;
                    focusTileCol = col;
                    return null;
                }
                // Numbers run from 0 to n*n-1; on a 3x3 board typing 9 gives the range error.
                if (tileNumber < 0
                    || tileNumber >= n*n) {
                    errorMessageLayout.show(errorMessagePanel, "Range");
                    this.tiles[row][col].selectAll();
                    focusTileRow = row;
                    focusTileCol = col;
                    return null;
                }
                if (used[tileNumber]) {
                    errorMessageLayout.show(errorMessagePanel, "Twice");
                    this.tiles[row][col].selectAll();
                    focusTileRow = row;
                    focusTileCol = col;
                    return null;
                }
                else {
                    tiles[row][col] = tileNumber;
                    used[tileNumber] = true;
                }
            }
        }

        // The State constructor copies the parsed array; the new state has no parent and cost 0.
        return new Instance(new State(null, 0, puzzle, tiles));
    }

    public void edit(search.problem.Instance problem) {
        int n = puzzle.getSize();
        int[][] tiles = ((State) problem.initialState()).getTiles();
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                // The blank is shown as an empty field, matching how getInstance reads it back.
                if (tiles[row][col] == puzzle.BLANK) {
                    this.tiles[row][col].setText("");
                }
                else {
                    this.tiles[row][col].setText("" + tiles[row][col]);
                }
            }
        }
        focusTileRow = 0;
        focusTileCol = 0;
        repaint();
    }

    private LanleNix puzzle;
    private JTextField[][] tiles;
    private JPanel errorMessagePanel;
    private CardLayout errorMessageLayout;
    /**
     * Cell that showing focuses: the last one rejected by getInstance, otherwise the top-left set
     * by clear or edit.
     */
    private int focusTileRow;
    private int focusTileCol;

}
