package search.gui;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import search.controller.Controller;
import search.method.Method;

/**
 * The method panel provides a set of radio buttons that allows the user to 
 * select the search method to be used.
 *
 * @see MainWindow 
 */

public class MethodPanel extends JPanel {
   
// Fields.

   /**
    * Radio buttons for each search method.
    */
    
   private JRadioButton[] buttons;

// Constructor.

   /**
    * Create this panel from the array of methods passed to it.
    *
    * @param controller The controller that will be notified when one of 
    *                   these buttons are selected.
    * @param methods A list of the methods being displayed by this panel.
    */

   public MethodPanel(Controller controller, Method[] methods) { 
      setLayout(new GridLayout(0, 1));
      add(new JLabel("Search Method"));
      buttons = new JRadioButton[methods.length];
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < methods.length; i++) {
         // The first method starts selected without notifying the controller, since no listener
         // exists yet.
         buttons[i] = new JRadioButton(methods[i].getName(), (i == 0));
         group.add(buttons[i]);
         final int methodIndex = i;
         buttons[i].addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               // This fires on both selection and deselection, so the controller may receive both
               // the old and the new method.
               controller.selectMethod(methods[methodIndex]);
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
