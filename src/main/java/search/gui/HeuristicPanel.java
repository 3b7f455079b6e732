package search.gui;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import search.controller.Controller;
import search.method.Heuristic;

/**
 * The heuristic panel provides a set of radio buttons that allows the user 
 * to select the heuristic to be used by the search process.
 *
 * @see MainWindow 
 */

public class HeuristicPanel extends JPanel {
   
// Fields.

   /**
    * Radio buttons for each heuristic.
    */
    
   private JRadioButton[] buttons;

// Constructor.

   /**
    * Create this panel from the array of heuristics passed to it.
    *
    * @param controller The controller that will be notified when one of 
    *                   these buttons are selected.
    * @param heuristics An array of heuristics that can be used with the 
    *                   solution method.
    */

   public HeuristicPanel(Controller controller, Heuristic[] heuristics) { 
      // A grid with zero rows and one column stacks the label and one button per row, however many
      // heuristics there are.
      setLayout(new GridLayout(0, 1));
      add(new JLabel("Heuristic"));
      buttons = new JRadioButton[heuristics.length];
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < heuristics.length; i++) {
         // The first heuristic starts selected, but no listener is registered yet, so the
         // controller is not told of this initial choice.
         buttons[i] = new JRadioButton(heuristics[i].getName(), (i == 0));
         group.add(buttons[i]);
         final int heuristicIndex = i;
         buttons[i].addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               // The listener also fires when a button is deselected, so the controller may be
               // called for both the old and the new heuristic on one change.
               controller.selectHeuristic(heuristics[heuristicIndex]);
            }
         });
         add(buttons[i]);
      }
   }
   
// Action methods.
   
   /**
    * Sets the buttons in this panel on or off. Used when blocking user
    * selection at inappropriate times.
    *
    * @param b true if buttons should be active, false if inactive.
    */
      
   void setButtonsEnabled(boolean b) {
      for (int i = 0; i < buttons.length; i++) {
         buttons[i].setEnabled(b);
      }
   }
}
