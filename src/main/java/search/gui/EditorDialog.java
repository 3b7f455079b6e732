package search.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import search.problem.Editor;

/**
 * The editor dialog displays a modal dialog grouping a problem editor with 
 * done and cancel buttons.
 */

public class EditorDialog extends JDialog {
     
// Fields.

   /**
    * Keep track of whether the user has cancelled.
    */
   
   private boolean cancelled;

// Constructor.
   
   /**
    * Layout the panel.
    */
   
   public EditorDialog(final JFrame parent, final Editor e) {
      
    // Create the dialog. 
      
      super(parent, "", true);
   
    // Add the editor.
      
      getContentPane().add("Center", (JComponent) e);
      
    // Create and add the button panel.
   
      JPanel p = new JPanel();
      // The editor fills the centre and this panel the south edge of the default border layout.
      p.setLayout(new FlowLayout(FlowLayout.CENTER));
      JButton b = new JButton("Done");
      b.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ev) {
            // Done and Cancel only record the choice and hide the dialog; because the dialog is
            // modal, the caller resumes after setVisible and then reads cancelled().
            cancelled = false;
            setVisible(false);
         }
      });
      p.add(b);
      b = new JButton("Cancel");
      b.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ev) {
            cancelled = true;
            setVisible(false);
         }
      });
      p.add(b);
      getContentPane().add("South", p);
   
    // Tell the editor that we've made the dialog visible now.   
      
      addWindowListener(new WindowAdapter() {
         public void windowActivated(WindowEvent ev) {
            // This fires on every activation, not only the first, so the editor may be told it is
            // showing more than once.
            e.showing(parent);
         }
         public void windowClosing(WindowEvent ev) {
            // Closing the window by its frame cancels, as the Cancel button does.
            cancelled = true;
         }
      });
      
    // Ignore user resizing.
   
      pack();
      // Packing before this call fixes the size at the preferred size of the editor and buttons.
      setResizable(false);
   }

// Actions methods.

   /**
    * Returns true if the user has cancelled his/her changes.
    *
    * @return true if the user has cancelled, false otherwise.
    */

   public boolean cancelled() {
      // Before either button is pressed or the window is closed, this is false.
      return cancelled;
   }
}
