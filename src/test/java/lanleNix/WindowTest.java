/*
 * Gives the program tests their tools: starting a Controller and reaching its private window,
 * board and search thread by reflection, finding components by type and text prefix, and clicking
 * or typing on the event thread. A modal dialog blocks the thread that opens it, so Answerer polls
 * from its own thread until the caller waits inside a modal loop and then runs the next action on
 * that dialog. Pauses are detected the same way, by polling the search thread's stack until it
 * waits in Method.
 */
package lanleNix;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.Timeout;

import search.controller.Controller;
import search.gui.MainWindow;

/**
 * Drives a real Controller and its window as the menu and buttons do, and answers the modal
 * dialogs that it opens from another thread.
 */
public abstract class WindowTest {
    /**
     * Bounds each test, since an unanswered modal dialog or a search that never pauses would block
     * forever.
     */
    @Rule public Timeout timeout = Timeout.seconds(60);

    Controller controller;
    MainWindow window;

    void start(LanleNix problem) {
        controller = new Controller(problem);
        // The Controller builds its window itself; the test reaches it through the private field.
        window = (MainWindow) get(controller, "mainWindow");
    }

    /**
     * Runs after each test; tests that start several programs also call it between them.
     */
    @After public void close() {
        if (window != null) {
            window.dispose();
        }
    }

    /** A private field of the program, read as the running program holds it. */
    static Object get(Object object, String name) {
        // Only fields declared on the object's own class are found, not inherited ones; any
        // reflection failure fails the test.
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    int[][] board() {
        // The board is read from the loaded instance's initial state, so it reflects new, edit and
        // open, and fails with a NullPointerException when no problem is loaded.
        return ((State) ((Instance) get(controller, "problemInstance")).initialState()).getTiles();
    }

    Thread searchThread() {
        // Read at call time, so it gives the thread of the latest startSearch.
        return (Thread) get(controller, "searchThread");
    }

    /** Solve, and wait for the search to end. */
    void solve() throws InterruptedException {
        controller.startSearch();
        searchThread().join();
    }

    void waitPaused(Thread search) throws InterruptedException {
        // Polls every 10 ms until the search thread is parked in a wait called from Method, which
        // is where a paused search sits.
        while (!waitsIn(search, "search.method.Method")) {
            Thread.sleep(10);
        }
    }

    /** Does the thread wait on an object, called from the class? */
    static boolean waitsIn(Thread thread, String className) {
        // Frames inside Object itself, such as wait, are skipped; the first other frame must
        // belong to the class and the thread must be WAITING. An empty stack, as for a thread not
        // started or already ended, gives false.
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (!frame.getClassName().equals("java.lang.Object")) {
                return frame.getClassName().equals(className)
                       && thread.getState() == Thread.State.WAITING;
            }
        }
        return false;
    }

    static <T extends Component> List<T> all(Container container, Class<T> type) {
        // Depth-first: each component comes before those nested in it, so the order follows the
        // layout tree.
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    static String text(Component c) {
        return c instanceof JLabel ? ((JLabel) c).getText()
             : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
    }

    static <T extends Component> T showing(Container in, Class<T> type, String prefix) {
        for (T c : all(in, type)) {
            // The first showing component whose label or button text begins with prefix wins; an
            // empty prefix matches any component with text, and null is returned when none
            // matches.
            if (c.isShowing() && text(c) != null && text(c).startsWith(prefix)) {
                return c;
            }
        }
        return null;
    }

    void assertShowing(String prefix) {
        assertTrue("no \"" + prefix + "\" in the window", showing(window, JLabel.class, prefix) != null);
    }

    static void onEventThread(Runnable action) {
        try {
            // Runs the action on the event thread and waits for it to finish; its exceptions come
            // back wrapped and fail the test.
            SwingUtilities.invokeAndWait(action);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void click(String button) {
        AbstractButton b = showing(window, AbstractButton.class, button);
        onEventThread(() -> b.doClick());
    }

    static void click(Container in, String button) {
        // No hop to the event thread: this is called from dialog actions that already run there.
        showing(in, AbstractButton.class, button).doClick();
    }

    static void type(Container in, String... texts) {
        List<JTextField> fields = all(in, JTextField.class);
        // Fields are filled in the order all finds them; extra fields are left alone, while more
        // texts than fields throws.
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /**
     * Answers the modal dialogs that the thread creating it is to open, one action each, once
     * that thread waits in the dialog; the error it meets is rethrown by check.
     */
    static class Answerer extends Thread {
        private final List<Consumer<JDialog>> actions;
        /**
         * Initialised while the constructor runs, so it is the test thread that is about to open
         * the dialogs.
         */
        private final Thread caller = Thread.currentThread();
        private Throwable error;

        @SafeVarargs
        Answerer(Consumer<JDialog>... actions) {
            this.actions = List.of(actions);
            // Daemon so a leftover answerer cannot keep the JVM alive; as it starts here, it must
            // be built before the call that opens its first dialog.
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                for (Consumer<JDialog> action : actions) {
                    JDialog dialog = null;
                    // Polls every 20 ms until a JDialog is showing and the caller waits in
                    // WaitDispatchSupport, where a modal show blocks its calling thread, so no
                    // action runs before the dialog blocks.
                    while (dialog == null || !waitsIn(caller, "java.awt.WaitDispatchSupport")) {
                        Thread.sleep(20);
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                dialog = (JDialog) w;
                            }
                        }
                    }
                    JDialog d = dialog;
                    // The action runs on the event thread, and invokeAndWait holds back the next
                    // action until this one is done.
                    onEventThread(() -> action.accept(d));
                }
            } catch (Throwable e) {
                // Any failure, including one thrown by an action, is kept for check instead of
                // being lost on this thread.
                error = e;
            }
        }

        void check() throws Throwable {
            // Waits for every action to run; if a dialog never opens, this blocks until the test
            // timeout.
            join();
            if (error != null) {
                throw error;
            }
        }
    }

    static Consumer<JDialog> press(String button) {
        return d -> click(d, button);
    }

    /** The window's close control, as the window manager sends it. */
    static final Consumer<JDialog> CLOSE =
        d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));

    static Consumer<JDialog> enter(String... texts) {
        // Types the texts into the dialog's fields in order, then presses Done.
        return d -> {
            type(d, texts);
            click(d, "Done");
        };
    }

    static Consumer<JDialog> choose(File file) {
        return d -> {
            // Selects the file in the dialog's first chooser and approves it, which closes the
            // chooser with that file.
            JFileChooser chooser = all(d, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        };
    }
}
