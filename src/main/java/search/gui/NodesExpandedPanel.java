package search.gui;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import search.controller.Controller;
import search.method.Method;

/**
 * The Nodes expanded panel observes the method objects and displays 
 * the current number of nodes expanded by the active search method. 
 * This panel is not displayed at all in some of the stages of operation.
 *
 * @see MainWindow 
 */

class NodesExpandedPanel extends JPanel implements Observer {

// Fields.

   /**
    * The layout manager for this panel.
    */

   private CardLayout layout;

   /**
    * The node count label that is altered based on observed node counts.
    */
   
   private JLabel countLabel;
   
// Constructor.

   /**
    * Prepare the panel.
    */
   
   NodesExpandedPanel(Method[] methods) {
      layout = new CardLayout();
      setLayout(layout);
      add("BLANK", new JLabel(""));
      
    // The placeholder text of the count label reserves enough space
    // for large node counts.
      
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER));
      p.add(new JLabel("Nodes expanded = "));
      // The placeholder sets the preferred width to about eight digits; longer counts may be cut
      // off.
      countLabel = new JLabel("NNNNNNNN", SwingConstants.LEFT);
      p.add(countLabel);
      add("DATA", p);

    // Start by showing the node count panel.
       
      layout.show(this, "DATA");
   
    // Register to get notified about node counts.
      
      for (int i = 0; i < methods.length; i++) {
         // One panel observes every method, so the count shown is whichever method reported last.
         methods[i].addObserver(this);
      }
   }

// Observer update method.

   /**
    * The update method displays a counter indicating how many nodes have been 
    * expanded by the current method.
    *
    * @param o The method expanding nodes.
    * @param arg The node count (expected to be an Integer).
    */

   public void update(Observable o, Object arg) {
      // The argument must be an Integer; anything else throws here.
      countLabel.setText("" + ((Integer) arg).intValue());
   }

// Action method.

   /**
    * Displays or hides the node expanded panel based on what stage the search 
    * is in.
    *
    * @param stage The stage that the instance is in.
    */

   void setState(int stage) {
      switch (stage) {
         case Controller.INITIAL:
         case Controller.READY:
         case Controller.EDITING:
            // The count is reset while hidden so the next search starts showing 0.
            countLabel.setText("0");
            layout.show(this, "BLANK");
            break;
         case Controller.SEARCHING:
         case Controller.PAUSED:
         case Controller.FAILED:
         case Controller.SUCCEEDED:
         case Controller.SHOWING_SOLUTION:
            layout.show(this, "DATA");
            break;
      }
   }
}
