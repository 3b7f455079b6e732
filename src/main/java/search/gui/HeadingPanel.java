package search.gui;

import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import search.controller.Controller;
import search.problem.State;

/**
 * The Heading panel holds the label that indicates to the user what state 
 * the search is in. It is displayed at the top of the main window.
 *
 * @see MainWindow 
 * @see Controller
 */

class HeadingPanel extends JPanel {

// Fields.

   /**
    * A reference to the controller that this panel interacts with.
    */
   
   private Controller controller;
   
   /**
    * The layout manager for this panel.
    */

   private CardLayout layout;

   /**
    * The message labels that are altered based on incoming instance state.
    * A reference to them needs to be separately stored when the messages
    * may contain different pieces of data.
    */
   
   private JLabel pausedLabel, succeededLabel;
   private JLabel showingSolutionLabel;

// Constructor.

   /**
    * Prepare the panel.
    */

   HeadingPanel(Controller c) {
      // Like the buttons, the cards are keyed by the stage number as a string, so the keys must
      // match the stage values.
      controller = c;
      layout = new CardLayout();
      setLayout(layout);

    // Note that the paused, succeeded and solution step headings
    // all support some sort of parameter as well as the fixed text 
    // displayed. This is shown as XXXXXXX where the value depends on
    // the current state.
    
    // Build up the message panels.  
   
      add("0", new JLabel("Please select/enter a problem using the file menu", 
                          SwingConstants.CENTER));
      add("1", new JLabel("Ready to solve the following problem:", 
                          SwingConstants.CENTER));
      add("2", new JLabel(""));
      add("3", new JLabel("Now solving the following problem:", 
                          SwingConstants.CENTER));
      // The placeholder texts fix the preferred width of each label, so they reserve room for the
      // numbers filled in later.
      pausedLabel = new JLabel("Paused while examing the follow state - " +
                               "cost so far = XXXXXXX - " +
                               "estimated cost to go = XXXXXXX - " +
                               "total = XXXXXXX", 
                          SwingConstants.CENTER);
      add("4", pausedLabel);
      add("5", new JLabel("Unable to find a solution to the following problem:",
                          SwingConstants.CENTER));
      succeededLabel = new JLabel("Found a solution to this problem requiring " +
                          "XXXX moves at a cost of XXXXXXX", 
                          SwingConstants.CENTER);
      add("6", succeededLabel);
      showingSolutionLabel = new JLabel("Step XXXX of solution - " +
                          "cost so far = XXXXXXX - " +
                          "estimated cost to go = XXXXXXX - " +
                          "total = XXXXXXX", 
                          SwingConstants.CENTER);
      add("7", showingSolutionLabel);
   }

// Action method.

   /**
    * Displays the correct set of labels based on the state that the 
    * instance is in.
    *
    * @param stage The stage that the instance is in.
    */

   void setState(int stage) {
      // Only stages 4, 6 and 7 carry data; the other cards keep their fixed text.
      switch (stage) {
         case Controller.PAUSED:
            State s = controller.getSearchState();
            // Without a heuristic the estimate is left out, so only the cost so far is shown.
            if (controller.heuristicUsed()) {
               pausedLabel.setText("Paused while examing the follow state - " +
                                   "cost so far = " + s.getCost() + " - " +
                                   "estimated cost to go = " + s.getEstimate() + " - " +
                                   "total = " + (s.getCost() + s.getEstimate()));
            } else {
               pausedLabel.setText("Paused while examing the follow state - " +
                                   "cost so far = " + s.getCost()); 
            }
            break;
         case Controller.SUCCEEDED:
            // getGoalFound must return a state at stage 6; its depth is shown as the number of
            // moves.
            s = controller.getGoalFound();
            succeededLabel.setText("Found a solution to this problem requiring " +
                                   s.getDepth() + " moves at a cost of " + 
                                   s.getCost() + " " + s.getFinalMessage());
            break;
         case Controller.SHOWING_SOLUTION:
            s = controller.getSolutionStep();
            if (controller.heuristicUsed()) {
               showingSolutionLabel.setText("Step " + s.getDepth() +
                                            " of solution - " +
                                            "cost so far = " + s.getCost() +
                                            " - " +
                                            "estimated cost to go = " + s.getEstimate() +
                                            " - " +
                                            "total = " + 
                                                (s.getCost() + s.getEstimate()));
            } else {
               showingSolutionLabel.setText("Step " + s.getDepth() +
                                            " of solution - " +
                                            "cost so far = " + s.getCost());
            }
            break;
      }
      // The label text is updated before the card is shown, so the new values appear at once.
      layout.show(this, Integer.toString(stage));
   }
}
