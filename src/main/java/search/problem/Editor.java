/*
 * Contract for a panel that builds a problem instance or edits one.
 */
package search.problem;

import javax.swing.JFrame;

public interface Editor {

    public void clear();

    public void showing(JFrame parent);

    public Instance getInstance();

    public void edit(Instance instance);

}
