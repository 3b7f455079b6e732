/*
 * Holds the start state of one puzzle problem and moves it to and from a file with Java
 * serialization. Reading accepts only the State classes and int arrays in the stream, checks that
 * the stored board matches the puzzle's size, and then reattaches the puzzle, because that field
 * is not serialized.
 */
package lanleNix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

public class Instance implements search.problem.Instance {

    Instance(State initialState) {
        this.initialState = initialState;
    }

    Instance(File file, LanleNix puzzle) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ObjectInputStream ois = new ObjectInputStream(in) {
                // Each class named in the stream is checked before it is loaded; anything other
                // than the two State classes, int[][] and int[] stops reading with
                // InvalidClassException.
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(State.class.getName())
                        && !name.equals(search.problem.State.class.getName())
                        && !name.equals("[[I")
                        && !name.equals("[I")) {
                        throw new InvalidClassException(name, "Unexpected class in puzzle file");
                    }
                    return super.resolveClass(desc);
                }
            };
            try {
                initialState = (State) ois.readObject();
            }
            catch (ClassNotFoundException e) {
                throw new StreamCorruptedException("Class name mismatch");
            }
            // A board saved from the 3x3 puzzle and opened in the 4x4 one fails here.
            if (initialState.size != puzzle.size) {
                throw new StreamCorruptedException("Puzzle size mismatch");
            }
            initialState.puzzle = puzzle;
        }
        finally {
            // Closing the file also covers a stream that failed at its header, before ois existed.
            in.close();
        }
    }

    public void save(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            // The state's board and its inherited fields are written; the puzzle link is transient
            // and skipped.
            oos.writeObject(initialState);
            oos.close();
        }
        finally {
            // When a write fails, oos is never closed, so the file is closed here.
            out.close();
        }
    }

    public search.problem.State initialState() {
        return initialState;
    }

    private State initialState;

}
