/*
 * What each problem type supplies: a name, editor and display factories, file loading, a sample
 * instance and heuristics.
 */
package search.problem;

import java.io.File;
import java.io.IOException;

import search.method.Heuristic;

public interface Problem {

    public String getName();

    public Editor createEditor();

    public Display createDisplay();

    public Instance readProblem(File file) throws IOException;

    public Instance createSampleProblem();

    public Heuristic[] allHeuristics();

}
