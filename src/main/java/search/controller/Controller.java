package search.controller;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Stack;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import search.gui.EditorDialog;
import search.gui.FileMenu;
import search.gui.MainWindow;
import search.gui.PreferencesDialog;
import search.gui.UnsavedChangesDialog;
import search.method.Heuristic;
import search.method.Method;
import search.problem.Display;
import search.problem.Editor;
import search.problem.Instance;
import search.problem.Problem;
import search.problem.State;

/** Controller:	provides methods which are the top-level
 		entry points for unhandled events -- this "enforces"
 		the notion that all GUI interactions are serialized.
  <p><hr><p>
 @see search.gui.MainWindow
*/

public class Controller {
	/** currently doing nothing */
	public static final int INITIAL = 0;
	/** an Instance is available but there is no search in progress */
	public static final int READY = 1;
	/** currently editing the Instance */
	public static final int EDITING = 2;
	/** currently doing a search but not paused/finished */
	public static final int SEARCHING = 3;
	/** currently doing a search and paused */
	public static final int PAUSED = 4;
	/** the search failed to find a goal */
	public static final int FAILED = 5;
	/** the search succeeded -- a goal was found */
	public static final int SUCCEEDED = 6;
	/** currently doing a search and showing the result steps */
	public static final int SHOWING_SOLUTION = 7;

	// private services and state
	private Problem problem;
	private Display problemDisplay;
	private Editor problemEditor;
	private Instance problemInstance;
	private Logger logFile;

	/**
	 * Search limits handed to every Method through getMaxExpanded and getMaxDepth; they start at
	 * 10000 expanded states and depth 1000 and change only through the preferences dialog.
	 */
	private int maxExpanded, maxDepth;
	private boolean pauseAfterEveryStep;

	private FileMenu fileMenu;
	private MainWindow mainWindow;
	private EditorDialog editorDialog;
	private PreferencesDialog preferencesDialog;
	private UnsavedChangesDialog unsavedChangesDialog;
	/**
	 * The last state passed to setGUIState, kept so that save and log actions can refresh the GUI
	 * without moving it to another state.
	 */
	private int currentGUIState;

	/** Instantiate a controller for a problem.
	@param problem 	the Problem instance that data/services should be
					manipulated through.
	*/

	public Controller(Problem problem) {
		// initial setup
		this.problem = problem;
		problemDisplay = problem.createDisplay();
		problemEditor = problem.createEditor();
		logFile = new Logger();
		printProperties = new Properties();

		// The first method and the first heuristic become the defaults, so both arrays must hold
		// at least one entry or the constructor throws.
		Method[] methods = Method.allMethods();
		selectedMethod = methods[0];
		Heuristic[] heuristics = problem.allHeuristics();
		selectedHeuristic = heuristics[0];
		maxExpanded = 10000;
		maxDepth = 1000;
		pauseAfterEveryStep = false;

		// instantiate GUI elements
		mainWindow = new MainWindow(this, problem.getName(), problemDisplay, methods, heuristics);
		fileMenu = new FileMenu(this, mainWindow);
		editorDialog = new EditorDialog(mainWindow, problemEditor);
		preferencesDialog = new PreferencesDialog(mainWindow);
		unsavedChangesDialog = new UnsavedChangesDialog(mainWindow);

		// finish
		setGUIState(INITIAL);
		mainWindow.show();
	}
		
	/** Set the GUI state.
	This both sets the local state and passes it through to the GUI.
	*/
	
	void setGUIState(int state) {
		// Only PAUSED and SHOWING_SOLUTION have a search state worth drawing; every other state
		// passes null, and the GUI gets null for them.
		State searchState;

		// what is the appropriate search-state to pass to the GUI?

		switch (state) {
		case INITIAL:
		case READY:
		case EDITING:
		case SEARCHING:
		case FAILED:
		case SUCCEEDED:
			searchState = null;
			break;
		case PAUSED:
			searchState = selectedMethod.getCurrentState();
			break;
		case SHOWING_SOLUTION:
			searchState = currentSolutionStep;
			break;
		default:
			searchState = null;
			break;
		}

		// the state for the GUI
			
		fileMenu.setState(state);
		mainWindow.setState(state, searchState);
		currentGUIState = state;

		// flush the logfile
		if (logFile != null) {
			logFile.flush();
		}
	}
	
	
	/* -------- FileMenu Methods -------- */
	
	/** Called when FileMenu action NEW is selected --
		create a new Instance.
	*/

	public synchronized void newInstance() {
		Instance newInstance;
		
		if (!testUnsavedChanges())
				return;

		// prepare the Editor

		editorDialog.setTitle("Untitled");
		problemEditor.clear();

		// run an edit loop

		while(true) {
			editorDialog.show();
			if (editorDialog.cancelled()) {
				return;
			}

			newInstance = problemEditor.getInstance();
			if (newInstance != null) {
				break;
			}
		}
		
		// the new instance becomes the current state

		problemInstance = newInstance;
		problemDisplay.setInstance(problemInstance);
		currentFile = null;
		// A new instance has never been written to disk, so it counts as unsaved right away.
		unsavedChanges = true;

		// we are now ready
				
		setGUIState(READY);
	}
		
	/** Called when FileMenu action LOAD is selected --
		read an Instance from a disk file.
	*/
	
	public synchronized void loadInstance() {

		if (!testUnsavedChanges())
				return;

		// open a file selection dialog

		JFileChooser loadDialog = new JFileChooser(currentDirectory);

		if (loadDialog.showOpenDialog(mainWindow) != JFileChooser.APPROVE_OPTION)
				return;

		// read the Instance

		try {
			File loadFile;
			
			loadFile = loadDialog.getSelectedFile();
			problemInstance = problem.readProblem(loadFile);
			problemDisplay.setInstance(problemInstance);

			// record the file data so SAVE will work

			currentDirectory = loadDialog.getCurrentDirectory();
			currentFile = loadFile;
			unsavedChanges = false;

			// finish
	
			setGUIState(READY);
		} catch (IOException e) {
			System.err.println(e);
			JOptionPane.showMessageDialog(mainWindow, "Cannot open " + loadDialog.getSelectedFile().getName() + ":\n" + e,
			                              "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Called when FileMenu action EDIT is selected --
		edit the Instance.
	*/

	public synchronized void editInstance() {
		Instance newInstance;
		
		// prepare the Editor

		editorDialog.setTitle((currentFile != null) ? currentFile.getName() : "Untitled");
		// The editor starts from the current instance, so a problemInstance must already exist,
		// which the EDITING and READY states imply.
		problemEditor.edit(problemInstance);

		// run an edit loop

		while(true) {
			editorDialog.show();
			if (editorDialog.cancelled()) {
				return;
			}

			newInstance = problemEditor.getInstance();
			if (newInstance != null) {
				break;
			}
		}
		
		// new instance becomes the current state

		problemInstance = newInstance;
		problemDisplay.setInstance(problemInstance);
		unsavedChanges = true;

		// ready again

		setGUIState(READY);
	}

	/** Called when FileMenu action SAVE is selected --
		write the Instance to the current disk file,
		or invoke SAVE_AS if there is no current disk file.
	*/

	public synchronized void saveInstance() {
		if (currentFile == null) {
			saveInstanceAs();
		}
		else {
			try {
				// When the write fails, unsavedChanges stays true; testUnsavedChanges reads that
				// flag to decide whether to go on.
				problemInstance.save(currentFile);
				unsavedChanges = false;
				setGUIState(currentGUIState);
			} catch (IOException e) {
				System.err.println(e);
			}
		}
	}
	
	/** Called when FileMenu action SAVE_AS is selected --
		write the Instance to a disk file selected by the user.
	*/

	public synchronized void saveInstanceAs() {
		// open a file selection dialog

		JFileChooser saveDialog = new JFileChooser(currentDirectory);

		if (saveDialog.showSaveDialog(mainWindow) != JFileChooser.APPROVE_OPTION)
				return;

		// save the Instance to the new file

		try {	
			File saveFile;
			
			saveFile = saveDialog.getSelectedFile();
			problemInstance.save(saveFile);

			// record the file data so SAVE will work

			currentDirectory = saveDialog.getCurrentDirectory();
			currentFile = saveFile;
			unsavedChanges = false;

			setGUIState(currentGUIState);
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	/** Called when FileMenu action SET_LOG is selected --
		create a log file.
	*/

	public synchronized void setLog() {
		// open a file selection dialog

		JFileChooser saveDialog = new JFileChooser();

		if (saveDialog.showDialog(mainWindow, "Create log") != JFileChooser.APPROVE_OPTION)
				return;

		// confirm override if the file already exists

		File saveFile = saveDialog.getSelectedFile();
	
            	// Only YES counts as approval; closing the confirm dialog keeps the file. Opening with
            	// append false truncates an existing file.
            	if (!saveFile.exists() || JOptionPane.showConfirmDialog(mainWindow,
            	                                            "File exists - OK to Replace?",
            	                                            "Confirm replacement", 
            	                                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
		
				// open a Writer to the log file
	
				try {
					logFile.open(new PrintWriter(new FileWriter(saveFile, false)));
					setGUIState(currentGUIState);
				} catch (IOException e) {
					System.err.println(e);
				}
           	}
	}
	
	
	/**  Called when FileMenu action CLOSE_LOG is selected --
		close the log file.
	*/

	public synchronized void closeLog() {
		logFile.close();
		setGUIState(currentGUIState);
	}
	

	/* -------- MainWindow/EditMenu Methods -------- */
	
	/** Called when MainWindow/EditMenu action PREFERENCES is selected --
		set preferences.
	*/

	public synchronized void setPreferences() {
		// The fields change only when the dialog returns true; otherwise the old limits stay.
		if (preferencesDialog.answer(maxExpanded, maxDepth, pauseAfterEveryStep)) {
			maxExpanded = preferencesDialog.getMaxExpanded();
			maxDepth = preferencesDialog.getMaxDepth();
			pauseAfterEveryStep = preferencesDialog.getPauseAfterEveryStep();
		}
	}

	/** Called when MainWindow/EditMenu action PRINT is selected --
		print the Instance.
	*/

	public synchronized void printInstance() {
		PrintJob printJob;
		Graphics pg;
		Dimension imageSize;
		Dimension pageSize;

		// bail out now if there was a problem/cancellation

		printJob = mainWindow.getToolkit().getPrintJob(mainWindow, (currentFile != null) ? currentFile.getName() : "", printProperties);
		if (printJob == null)
				return;

		// center the output on the paper

		pg = printJob.getGraphics();
		imageSize = problemDisplay.getPrintSize();
		pageSize = printJob.getPageDimension();
		// The offset puts the image in the middle of the page. For example, an 600x800 page and a
		// 400x300 image give a shift of (100, 250). An image larger than the page gives a negative
		// offset.
		pg.translate((pageSize.width - imageSize.width) / 2, (pageSize.height - imageSize.height) / 2);

		// trace a border around the printed area

		pg.drawRect(-1, -1, imageSize.width + 1, imageSize.height + 1);

		// do the printing	
		problemDisplay.print(pg);

		// all done
		
		pg.dispose();
		printJob.end();
	}
	
	
	/* -------- MainWindow/FileMenu Methods -------- */
	
	/** Called when MainWindow/FileMenu action LOAD_SAMPLE is selected --
		load a sample problem supplied by the Problem.
	*/

	public synchronized void loadSample() {
		if (!testUnsavedChanges())
				return;

		problemInstance = problem.createSampleProblem();
		problemDisplay.setInstance(problemInstance);
		currentFile = null;
		unsavedChanges = false;
		
		setGUIState(READY);
	}

	/** Called when FileMenu action QUIT is selected --
		exit the program.
	*/

	public synchronized void doQuit() {
		if (!testUnsavedChanges())
				return;

		if (logFile != null) {
			logFile.close();
		}
		mainWindow.setVisible(false);
		mainWindow.dispose();
			
		System.exit(0);
	}
	
	
	/* -------- private methods -------- */

	/** Do we need to save the Instance?
		@return true if it's ok to proceed
	*/

	private synchronized boolean testUnsavedChanges() {
		if (unsavedChanges) {
			// Any answer other than DONT, CANCEL or SAVE falls through and counts as permission to
			// proceed.
			switch (unsavedChangesDialog.answer()) {
			case UnsavedChangesDialog.SAVE:	// save first
				saveInstance();
				// The save may have been cancelled or may have failed; in either case the flag is
				// still set, and the pending action must stop.
				if (unsavedChanges)
						return false;
				else
						return true;

			case UnsavedChangesDialog.DONT:	// continue without saving
				return true;

			case UnsavedChangesDialog.CANCEL:	// cancel
				return false;
			}
		}

		// no unsaved changes
		return true;
	}
	
	/* -------- Search Management methods called from MainWindow -------- */
	
	public synchronized void startSearch() {
		final State startState;
		final Heuristic heuristic;

		startState = problemInstance.initialState();
		heuristic = selectedMethod.usesHeuristic() ? selectedHeuristic : null;

		// The search runs off the GUI thread, so the search thread also calls setGUIState; that
		// method takes no lock, which is why the state changes are synchronized through the
		// callers here, and the search thread takes the controller's lock for its own.
		searchThread = new Thread() {
			public void run() {
				// start search
				search.problem.State found = selectedMethod.doSearch(Controller.this, startState, heuristic, logFile);

				// finished -- go to the appropriate state
				synchronized (Controller.this) {
					goalFound = found;
					if (goalFound != null) {
						setGUIState(SUCCEEDED);
					}
					else {
						setGUIState(FAILED);
					}
				}
			}
		};

		// A stale pause request from an earlier search is cleared before the new thread can read
		// it.
		pauseRequestPending = false;
		setGUIState(SEARCHING);
		searchThread.start();
	}
	
	public synchronized void pauseSearch() {
		pauseRequestPending = true;
		/* the search will react by calling pauseRequested() at
		some convenient place -- until then we just seem stuck in SEARCHING */
	}
		
	public synchronized void resumeSearch() {
		pauseRequestPending = false;
		setGUIState(SEARCHING);
		// The Method is expected to wait on the thread object when pauseRequested returns true,
		// and notify wakes it. The lock must be held to call notify.
		synchronized(searchThread) {
			searchThread.notify();  // have the search thread continue
		}
	}

	public synchronized void newSearch() {
		searchThread = null;
		setGUIState(READY);
	}

	public synchronized void showSolution() {
		// make a stack of the solution steps
		State currentState;
		
		// The steps are pushed from the goal back toward the root, so popping yields them in order
		// from the start. The root itself is not pushed; it becomes the first step shown.
		// goalFound must be non-null here.
		solution = new Stack();
		currentState = goalFound;	// start with the goal
		
		while (currentState.getParent() != null) {
			solution.push(currentState);
			currentState = currentState.getParent();
		}

		// note the base state of the solution
		currentSolutionStep = currentState;
		setGUIState(SHOWING_SOLUTION);
	}

	public synchronized void displayNextSolutionStep() {
		// Pop throws EmptyStackException once every step has been shown, so the GUI has to stop
		// offering this action by then.
		currentSolutionStep = (State) solution.pop();
		setGUIState(SHOWING_SOLUTION);
	}
	
	public synchronized void selectMethod(Method method) {
		selectedMethod = method;
		setGUIState(READY);
	}
	
	public synchronized void selectHeuristic(Heuristic heuristic) {
		selectedHeuristic = heuristic;
	}
	
	
	/* -------- Search Support methods called from Method -------- */
	
	/** Are there unsaved Instance edits?
		(called by Method subclass instances)
	*/
	
	public synchronized boolean unsavedChanges() {
		return unsavedChanges;
	}
	
	/** Is the log system open?
		(called by Method subclass instances)
	*/

	public synchronized boolean logOpen() {
		return logFile.enabled();
	}

	/** Return the Search State.
		(for use by other objects)
	*/

	public synchronized State getSearchState() {
		return selectedMethod.getCurrentState();
	}

	/** Return the Goal State that was found.
		(for use by the Search method)
	*/

	public synchronized State getGoalFound() {
		return goalFound;
	}

	/** Return the Solution Step State that will be displayed.
		(for use by the MainWindow object)
	*/

	public synchronized State getSolutionStep() {
		return currentSolutionStep;
	}

	/** Is a heuristic used?
		(called by Method subclass instances)
	*/

	public synchronized boolean heuristicUsed() {
		return (selectedMethod != null) && selectedMethod.usesHeuristic();
	}


	/** Return the MaxExpanded preference.
		(called by Method subclass instances)
	*/
	
	public synchronized int getMaxExpanded() {
		return maxExpanded;
	}
	
	/** Return the MaxDepth preference.
		(called by Method subclass instances)
	*/
	
	public synchronized int getMaxDepth() {
		return maxDepth;
	}
	

	/** Should the search pause now?
		(called by Method subclass instances)
	*/
	
	public synchronized boolean pauseRequested() {
		boolean pause;
		
		// pauseAfterEveryStep pauses at each check; an explicit request is cleared after being
		// read, so it pauses only once.
		pause = pauseAfterEveryStep || pauseRequestPending;
		pauseRequestPending = false;	// one-shot

		if (pause) {
			setGUIState(PAUSED);
		}

		// this will be interpreted as a PAUSE request by the Method instance
		return pause;
	}

	

	/**
	 * The file choosers open in the working directory, and fall back to the home directory when
	 * user.dir is not set.
	 */
	private File currentDirectory = new File(System.getProperty("user.dir", System.getProperty("user.home")));
	private File currentFile;
	private boolean unsavedChanges;
	private Method selectedMethod;
	private Heuristic selectedHeuristic;
	private Thread searchThread;
	private State goalFound;
	private boolean pauseRequestPending;
	private Stack solution;
	private State currentSolutionStep;
	private Properties printProperties;
}
