/*
 * Contract for a panel that shows a problem instance and a chosen state, and can print itself.
 */
package search.problem;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Display {

    public void setInstance(Instance instance);

    public void setState(State state);

    public Dimension getPrintSize();

    public void paint(Graphics graphics);

    public void print(Graphics graphics);

}
