/*
 * Exercises the program end to end through a real Controller and its window: the File menu jobs
 * (new, edit, open, save, log, preferences, quit) and the search buttons. Each test starts an
 * EightPuzzle (the first also a FifteenPuzzle) and calls controller methods directly, while an
 * Answerer thread, built just before the call that opens modal dialogs, answers them in order.
 * Boards are checked by reading the controller's private problemInstance, and searches are run to
 * the end by joining the controller's search thread.
 */
package lanleNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import search.problem.State;

/** The jobs of the File menu and the buttons, run through the program's own Controller. */
public class ProgramTest extends WindowTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The sample problem's start board, row by row, with 0 for the blank.
     */
    static final int[][] SAMPLE = {{2, 8, 3}, {1, 6, 4}, {7, 0, 5}};
    /**
     * A board the tests type into the entry dialog; GOAL_TYPED is the same board in field order,
     * with the blank typed as an empty field where the array holds 0.
     */
    static final int[][] GOAL = {{1, 2, 3}, {8, 0, 4}, {7, 6, 5}};
    static final String[] GOAL_TYPED = {"1", "2", "3", "8", "", "4", "7", "6", "5"};

    @Test public void eachProgramStartsAndShowsTheWholeBoardOfItsSample() {
        LanleNix[] programs = {new EightPuzzle(), new FifteenPuzzle()};
        for (LanleNix program : programs) {
            start(program);
            assertTrue(window.isShowing());
            assertShowing("Please select/enter a problem");
            controller.loadSample();
            assertShowing("Ready to solve the following problem:");
            Display display = all(window, Display.class).get(0);
            // The display is square, TILESIZE pixels per tile along a side, and its print size
            // must equal its size on screen.
            int side = program.getSize() * Display.TILESIZE;
            assertEquals(new Dimension(side, side), display.getSize());
            assertEquals(new Dimension(side, side), display.getPrintSize());
            // Disposes this window before the next program opens its own.
            close();
        }
    }

    @Test public void everyMethodSolvesTheSampleAndBreadthFirstInFiveMoves() throws Exception {
        start(new EightPuzzle());
        controller.loadSample();
        String[] methods = {"BFS", "DFS", "DFS w/Iterative Deep.", "Branch and Bound",
                            "DFS hill", "Best first", "A*"};
        // Each method is chosen by its button, run to the end and checked to have reached a goal
        // whose depth the status line reports; newSearch returns to the ready state so the next
        // button applies to the same sample.
        for (String method : methods) {
            click(method);
            solve();
            State goal = controller.getGoalFound();
            assertTrue(method, goal != null && goal.isGoal());
            assertShowing("Found a solution to this problem requiring " + goal.getDepth() + " moves");
            // Only breadth-first is held to the shortest length, 5 moves; the other methods need
            // not find a shortest path.
            if (method.equals("BFS")) {
                assertEquals(5, goal.getDepth());
            }
            controller.newSearch();
        }
    }

    @Test public void newTakesAValidBoardAndShowsTheErrorOfEachBadEntry() throws Throwable {
        start(new EightPuzzle());
        List<String> errors = new ArrayList<>();
        // Four dialogs are answered in turn: a letter in the first field, then a 9, then a
        // duplicated 6, each reopening the entry dialog with its error label, which the next
        // action records before typing the next board; the fourth action records the last error
        // and cancels.
        Answerer answerer = new Answerer(
            enter("a", "2", "3", "8", "", "4", "7", "6", "5"),
            d -> {
                // An empty prefix makes showing return the first visible label that has text, here
                // the error message.
                errors.add(text(showing(d, JLabel.class, "")));
                enter("1", "2", "3", "8", "", "4", "7", "6", "9").accept(d);
            },
            d -> {
                errors.add(text(showing(d, JLabel.class, "")));
                enter("1", "2", "3", "8", "", "4", "7", "6", "6").accept(d);
            },
            d -> {
                errors.add(text(showing(d, JLabel.class, "")));
                click(d, "Cancel");
            });
        controller.newInstance();
        answerer.check();
        assertEquals(List.of("Number format error", "Tile number out of range",
                             "Tile or blank used more than once"), errors);
        // Cancelling leaves no problem loaded, so the window still asks for one.
        assertNull(get(controller, "problemInstance"));
        assertShowing("Please select/enter a problem");

        // A single valid entry is accepted with no second dialog, and the typed board becomes the
        // initial state.
        answerer = new Answerer(enter(GOAL_TYPED));
        controller.newInstance();
        answerer.check();
        assertArrayEquals(GOAL, board());
        assertShowing("Ready to solve the following problem:");
    }

    @Test public void editChangesTheBoardAndMarksItUnsaved() throws Throwable {
        start(new EightPuzzle());
        controller.loadSample();
        assertFalse(controller.unsavedChanges());
        List<String> shown = new ArrayList<>();
        // The first edit dialog gets the goal typed but is closed by its window control; the
        // second records what its fields show before entering the goal.
        Answerer answerer = new Answerer(d -> {
            type(d, GOAL_TYPED);
            CLOSE.accept(d);
        }, d -> {
            all(d, JTextField.class).forEach(f -> shown.add(f.getText()));
            enter(GOAL_TYPED).accept(d);
        });
        controller.editInstance();
        // Closing without Done discards the typed board and leaves the unsaved flag clear.
        assertArrayEquals(SAMPLE, board());
        assertFalse(controller.unsavedChanges());
        controller.editInstance();
        answerer.check();
        // The fields show the current board in row order, the blank as an empty field.
        assertEquals(List.of("2", "8", "3", "1", "6", "4", "7", "", "5"), shown);
        assertArrayEquals(GOAL, board());
        assertTrue(controller.unsavedChanges());
    }

    @Test public void saveAndOpenGiveBackTheBoardAndOtherFilesAreRefused() throws Throwable {
        start(new EightPuzzle());
        File file = folder.newFile("goal.puzzle");
        // New takes the goal board, then Save As picks the empty temporary file; a successful save
        // clears the unsaved flag.
        Answerer answerer = new Answerer(enter(GOAL_TYPED), choose(file));
        controller.newInstance();
        controller.saveInstanceAs();
        answerer.check();
        assertFalse(controller.unsavedChanges());

        // Loading the sample first means only the following open can bring the goal board back.
        controller.loadSample();
        open(file);
        assertArrayEquals(GOAL, board());

        // Save writes the edited board to the file it was opened from, with no dialog
        answerer = new Answerer(enter("1", "2", "3", "8", "4", "", "7", "6", "5"));
        controller.editInstance();
        answerer.check();
        controller.saveInstance();
        assertFalse(controller.unsavedChanges());
        controller.loadSample();
        open(file);
        assertArrayEquals(new int[][] {{1, 2, 3}, {8, 4, 0}, {7, 6, 5}}, board());

        // Two files the program must refuse: a saved fifteen-puzzle problem, and a serialized
        // object that is not a problem at all.
        File fifteen = folder.newFile("fifteen.puzzle");
        new FifteenPuzzle().createSampleProblem().save(fifteen);
        File foreign = folder.newFile("list.puzzle");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
            out.writeObject(new ArrayList<String>());
        }
        controller.loadSample();
        for (File refused : new File[] {fifteen, foreign}) {
            // Each refusal shows a message dialog answered with OK, and the loaded sample stays as
            // it was.
            answerer = new Answerer(choose(refused), press("OK"));
            controller.loadInstance();
            answerer.check();
            assertArrayEquals(SAMPLE, board());
        }
    }

    /** File > Open, choosing the file. */
    void open(File file) throws Throwable {
        Answerer answerer = new Answerer(choose(file));
        controller.loadInstance();
        answerer.check();
    }

    @Test public void theLogHoldsTheTraceOfEachIterativeDeepeningPass() throws Throwable {
        start(new EightPuzzle());
        controller.loadSample();
        File log = folder.newFile("search.log");
        Files.writeString(log.toPath(), "kept");
        // Closing the replace prompt keeps the file; Yes replaces it
        Answerer answerer = new Answerer(choose(log), CLOSE, choose(log), press("Yes"));
        // The first choice is kept by closing the prompt, so no log opens and the file's contents
        // are untouched.
        controller.setLog();
        assertFalse(controller.logOpen());
        assertEquals("kept", Files.readString(log.toPath()));
        controller.setLog();
        answerer.check();
        assertTrue(controller.logOpen());
        click("DFS w/Iterative Deep.");
        solve();
        controller.closeLog();
        assertFalse(controller.logOpen());

        String trace = Files.readString(log.toPath());
        // Iterative deepening restarts at depths 1 to 5, each pass after the first preceded by a
        // dashed separator; no pass at depth 6 runs because the goal lies 5 moves deep, as the
        // breadth-first test shows.
        assertTrue(trace.startsWith("=========================\n"
                                    + "Starting search using DFS w/Iterative Deep.\n"));
        assertTrue(trace.contains("\nStarting search with depth = 1\n"));
        for (int depth = 2; depth <= 5; depth++) {
            assertTrue(trace.contains("--------------------------\n\n"
                                      + "Starting search with depth = " + depth + "\n"));
        }
        assertFalse(trace.contains("depth = 6"));
        // The trace records both the expanded nodes and the goal found.
        assertTrue(trace.contains("Expanded node: "));
        assertTrue(trace.contains("Found goal: "));
    }

    @Test public void preferencesLimitTheSearchAndCanPauseAfterEveryStep() throws Throwable {
        start(new EightPuzzle());
        controller.loadSample();
        // Three preference dialogs: a limit typed and then closed is discarded, a limit of 0 is
        // not accepted and the dialog reopens, and a limit of 3 is kept.
        Answerer answerer = new Answerer(d -> {
            type(d, "3");
            CLOSE.accept(d);
        }, enter("0"), enter("3"));
        controller.setPreferences();
        // The default limit on expanded nodes is still 10000 after the closed dialog.
        assertEquals(10000, controller.getMaxExpanded());
        controller.setPreferences();
        answerer.check();
        solve();
        // Three expansions cannot reach a goal 5 moves deep, so the search ends with no goal.
        assertNull(controller.getGoalFound());
        assertShowing("Unable to find a solution");
        controller.newSearch();

        // Restoring the limit and ticking the pause option makes the search wait after each step.
        answerer = new Answerer(d -> {
            type(d, "10000");
            click(d, "Pause after every step");
            click(d, "Done");
        });
        controller.setPreferences();
        answerer.check();
        controller.startSearch();
        Thread search = searchThread();
        waitPaused(search);
        assertShowing("Paused while examing the follow state");
        State first = controller.getSearchState();
        controller.resumeSearch();
        // Resuming takes one step, which replaces the state under examination; polling for that
        // change keeps the next waitPaused from matching the pause just left.
        while (controller.getSearchState() == first) {
            Thread.sleep(10);
        }
        waitPaused(search);
        assertShowing("Paused while examing the follow state");
        // newSearch ends a paused search and returns to the ready state.
        controller.newSearch();
        assertShowing("Ready to solve the following problem:");
    }

    @Test public void aStarWithDistanceFindsAShortestPathWhereBestFirstDoesNot() throws Throwable {
        start(new EightPuzzle());
        // A hand-typed start board whose shortest solution the test takes as 18 moves; A* with the
        // Distance heuristic must find that length, best first a longer one.
        Answerer answerer = new Answerer(enter("2", "1", "6", "4", "", "8", "7", "5", "3"));
        controller.newInstance();
        answerer.check();
        click("A*");
        click("Distance");
        solve();
        assertEquals(18, controller.getGoalFound().getDepth());
        controller.newSearch();
        click("Best first");
        solve();
        assertTrue(controller.getGoalFound().getDepth() > 18);
    }

    @Test public void pauseResumeAndNewSearchDuringASearch() throws Exception {
        start(new EightPuzzle());
        controller.loadSample();
        // Holding the controller keeps the search from its first step until the pause is asked
        synchronized (controller) {
            controller.startSearch();
            controller.pauseSearch();
        }
        Thread search = searchThread();
        waitPaused(search);
        // Paused before its first step, the search is still at the start, so the cost so far is
        // 0.0.
        assertShowing("Paused while examing the follow state - cost so far = 0.0");
        assertNotNull(controller.getSearchState());
        controller.resumeSearch();
        // After resume, joining the search thread waits for it to finish the sample.
        search.join();
        assertShowing("Found a solution");

        controller.newSearch();
        synchronized (controller) {
            controller.startSearch();
            controller.pauseSearch();
        }
        waitPaused(searchThread());
        // newSearch also ends a search that is paused, not only a finished one.
        controller.newSearch();
        assertShowing("Ready to solve the following problem:");
    }

    @Test public void showSolutionAndNextStepWalkFromTheStartToTheGoal() throws Exception {
        start(new EightPuzzle());
        controller.loadSample();
        solve();
        controller.showSolution();
        assertEquals(0, controller.getSolutionStep().getDepth());
        assertShowing("Step 0 of solution");
        int steps = 0;
        // Next Step stays enabled until the goal is shown, so the loop counts the moves of the
        // solution found, each step one deeper than the last.
        while (showing(window, JButton.class, "Next Step").isEnabled()) {
            controller.displayNextSolutionStep();
            steps++;
            assertEquals(steps, controller.getSolutionStep().getDepth());
        }
        assertEquals(5, steps);
        assertTrue(controller.getSolutionStep().isGoal());
        assertShowing("Step 5 of solution");
    }

    @Test public void unsavedChangesStayWhenThePromptIsClosedOrCancelledOrTheSaveIsCancelled()
            throws Throwable {
        start(new EightPuzzle());
        // Dialogs in order: the new board; the unsaved-changes prompt of loadSample, closed; the
        // first quit prompt, cancelled; the second quit prompt, answered Save; and the Save As
        // file chooser, cancelled.
        Answerer answerer = new Answerer(enter(GOAL_TYPED), CLOSE, press("Cancel"), press("Save"),
            d -> all(d, JFileChooser.class).get(0).cancelSelection());
        controller.newInstance();
        controller.loadSample();
        // Closing the prompt keeps the unsaved board instead of loading the sample.
        assertArrayEquals(GOAL, board());
        controller.doQuit();
        controller.doQuit();
        answerer.check();
        // Neither quit went through, so the window stays open and the changes stay unsaved.
        assertTrue(window.isShowing());
        assertTrue(controller.unsavedChanges());
    }
}
