package search.gui;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import search.controller.Controller;

/**
 * The button panel holds the search method's main user controls. It is 
 * displayed on the main window at the bottom.
 *
 * @see MainWindow 
 * @see Controller
 */

class ButtonPanel extends JPanel {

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
    * The next step button needs to be enabled and disabled depending
    * on whether the current solution step is the goal step. 
    * So, an explicit reference to it is kept.
    */

   private JButton nextStepButton;
   
// Constructor.

   /**
    * Prepare the panel.
    */

   ButtonPanel(Controller c) {
      // The controller must be non-null; every button handler and setState with stage 7 call it
      // without a check.
      controller = c;
      layout = new CardLayout();
      // Cards are keyed by the stage number as a string, so setState can show a card with
      // Integer.toString; keys "0" to "7" must match the stages used by the other panels.
      setLayout(layout);
      
    // This constant label is used when there are no buttons to display.

      add("0", new JLabel(""));
      
    // The following panel builds up the panel for the solve button. There is
    // a broad hint to remind the user of intended sequence of actions leading
    // up to this point.

      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      p.add(new JLabel("Select method (and heuristic) and click button to solve"));
      JButton b = new JButton("Solve");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.startSearch();
         }
      });
      p.add(b);
      // Card "1" is the only one offering Solve, so a search can start only from stage 1.
      add("1", p);
    
    // This constant label is used when there are no buttons to display.
      
      add("2", new JLabel(""));
      
    // The following panel builds up the buttons used while the search is
    // in progress. The only button is the pause one.
      
      p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      b = new JButton("Pause");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.pauseSearch();
         }
      });
      p.add(b);
      // Card "3" offers only Pause, so no new search can be started while a search runs.
      add("3", p);
      
    // The following panel builds up the buttons used while in the paused 
    // mode. In addition to the resume button, a new search button is 
    // provided.
      
      p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      b = new JButton("Resume");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.resumeSearch();
         }
      });
      p.add(b);
      b = new JButton("New Search");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.newSearch();
         }
      });
      p.add(b);
      // Resume and New Search share one card; each button calls the controller directly and the
      // panel itself does not change stage.
      add("4", p);
      
    // The following panel builds up the buttons used to initiate a new
    // search. 
      
      p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      b = new JButton("New Search");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.newSearch();
         }
      });
      p.add(b);
      add("5", p);
      
    // The following panel builds up the buttons used when showing a 
    // solution. In addition to the show solution button, a new search button 
    // is provided.
      
      p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      b = new JButton("Show solution");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.showSolution();
         }
      });
      p.add(b);
      b = new JButton("New Search");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.newSearch();
         }
      });
      p.add(b);
      add("6", p);
      
    // The following panel builds up the buttons used when displaying the
    // solution states one at a time. A "new search" button is also provided.
   
      p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
      // The button is kept in a field so setState can enable or disable it for stage 7.
      nextStepButton = new JButton("Next Step");
      nextStepButton.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.displayNextSolutionStep();
         }
      });
      p.add(nextStepButton);
      b = new JButton("New Search");
      b.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            controller.newSearch();
         }
      });
      p.add(b);
      add("7", p);
   }
    
// Action method.  

   /**
    * Displays the correct set of buttons based on what stage the search is 
    * in.
    *
    * @param stage The stage that this search is in.
    */
   
   void setState(int stage) {
      
    // If this is the solution step page, enable/disable the next button
    // depending on whether or not we've already reached the goal state.
      
      if (stage == Controller.SHOWING_SOLUTION) {
         // This runs before the card is shown, so the button is already in its final state when it
         // appears; getSolutionStep must not return null at stage 7.
         nextStepButton.setEnabled(! controller.getSolutionStep().isGoal());
      }
      
    // Show the correct button.
      
      layout.show(this, Integer.toString(stage));
   }
}
