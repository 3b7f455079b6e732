package search.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import search.controller.Controller;
import search.method.Heuristic;
import search.method.Method;
import search.problem.Display;
import search.problem.State;

/**
 * The a graphical display of the state of a search procedure and a control
 * panel for user interaction. As one moves through the 'state machine' of
 * a search, this class adjusts the user interface to fit the limitations.
 *
 * The window holds a heading panel at the top, the method panel on the
 * left, the problem display with the nodes expanded panel below it in the
 * middle, the heuristic panel on the right and the button panel at the
 * bottom.
 *
 * @see HeadingPanel
 * @see MethodPanel
 * @see NodesExpandedPanel
 * @see ButtonPanel
 * @see HeuristicPanel
 */
 
public class MainWindow extends JFrame {

// Fields.

   /**
    * The controller that this window is attached to.
    */

   private Controller controller;
   
   /**
    * The problem display panel.
    */

   private Display problemDisplay;

// Layout fields.

   private GridBagConstraints constraints;
   private GridBagLayout layout;

// Panels for the parts of the window.

   private HeadingPanel headingPanel;
   MethodPanel methodPanel;
   NodesExpandedPanel nodesExpandedPanel;
   HeuristicPanel heuristicPanel;
   ButtonPanel buttonPanel;

// Constructor.

   /**
    * Creates the main window.
    *
    * @param c The controller driving this program.
    * @param n The name of this program (default windowing title).
    * @param dp The display for the problem.
    * @param methods A list of the search methods for this controller.
    * @param heuristics A list of the heuristics.
    */

   public MainWindow(Controller c, String n, Display dp, 
                     Method[] methods, Heuristic[] heuristics) { 
      super(n);
      
    // Setup the basic fields.
      
      controller = c;
      problemDisplay = dp;
      
    // Setup the various subparts of the GUI: the heading panel and
    // button panel at the top and bottom, the method panel on the left,
    // the nodes expanded panel in the middle and the heuristic panel on
    // the right side.
   
      layout = new GridBagLayout();
      getContentPane().setLayout(layout);
      constraints = new GridBagConstraints();
      // The constraints object is reused for every panel, so each add below sets all position
      // fields again.
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(10, 10, 10, 10);
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      
      headingPanel = new HeadingPanel(c);
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 3;
      constraints.gridheight = 1;
      getContentPane().add(headingPanel, constraints);

      methodPanel = new MethodPanel(c, methods); 
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      // The method and heuristic panels span rows 1 and 2, beside both the problem display and the
      // node count beneath it.
      constraints.gridheight = 2;
      getContentPane().add(methodPanel, constraints);
      
      nodesExpandedPanel = new NodesExpandedPanel(methods);
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      getContentPane().add(nodesExpandedPanel, constraints);

      heuristicPanel = new HeuristicPanel(c, heuristics); 
      constraints.gridx = 2;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 2;
      getContentPane().add(heuristicPanel, constraints);

      buttonPanel = new ButtonPanel(c);
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.gridwidth = 3;
      constraints.gridheight = 1;
      getContentPane().add(buttonPanel, constraints);
    
    // The problem display takes the middle cell and absorbs any extra space.
    
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      // Only the problem display has nonzero weights, so it alone takes any extra space.
      constraints.weightx = 1;
      constraints.weighty = 1;
      getContentPane().add((JComponent) dp, constraints);
    
    // Add the window listener to exit on quit.
      
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            c.doQuit();
         }
      });
      // Closing the frame does nothing by itself; quitting is left to the controller's doQuit.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
   
    // Postprocessing.
   
    // Pad whichever of the method and heuristic panels is narrower so that
    // both end up with the same width.
    
      Dimension methodSize = methodPanel.getPreferredSize();
      Dimension heuristicSize = heuristicPanel.getPreferredSize();
      if (methodSize.width < heuristicSize.width) {
         constraints = layout.getConstraints(methodPanel);
         // Padding is the whole width difference because ipadx is added to the width once; a 100
         // and 140 wide pair gives 40.
         constraints.ipadx = heuristicSize.width - methodSize.width;
         layout.setConstraints(methodPanel, constraints);
      } else if (heuristicSize.width < methodSize.width) {
         constraints = layout.getConstraints(heuristicPanel);
         constraints.ipadx = methodSize.width - heuristicSize.width;
         layout.setConstraints(heuristicPanel, constraints);
      }
      
    // Set up an empty menu bar and prevent resizing.
    
      setMenuBar(new MenuBar());
      pack();
      setResizable(false);
   }
   
// Action methods.
   
   /**
    * This method sets the display to match a given state. 
    * Mostly passed to all of the components needing an update on change of state.
    *
    * @param stage One of the pre-defined constants that define the general state
    *        that the program is currently in.
    * @param s The problem state that the search process is currently examining.
    */

   public void setState(int stage, State s) {
      
    // A scrolling problem display is stretched to fill its cell.
      
      if (problemDisplay instanceof JScrollPane) {
         // The fill is changed on each call, after the window has been packed, so it applies only
         // at the next layout.
         constraints = layout.getConstraints((JComponent) problemDisplay);
         constraints.fill = GridBagConstraints.BOTH;
         layout.setConstraints((JComponent) problemDisplay, constraints);
      }
      
    // Notify all of the components.
      
      headingPanel.setState(stage);
      problemDisplay.setState(s);
      methodPanel.setButtonsEnabled(stage == Controller.READY);
      nodesExpandedPanel.setState(stage);
      // The heuristic buttons are active only at stage 1 and only when the controller reports a
      // heuristic in use.
      heuristicPanel.setButtonsEnabled(stage == Controller.READY && controller.heuristicUsed());
      buttonPanel.setState(stage);
   }
}
