/*
 * A problem instance: a start state for search that can be saved.
 */
package search.problem;

import java.io.File;
import java.io.IOException;

public interface Instance {

    public void save(File file) throws IOException;

    public State initialState();

}
