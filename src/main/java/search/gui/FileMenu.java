package search.gui;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import search.controller.Controller;

/**
 * The file menu provides the ability to create a new problem/instance, open
 * an existing problem/instance, edit a problem/instance, save it, manage the
 * log, and quit the application.
 */

public class FileMenu extends Menu {
   
// Fields.

   /**
    * The controller we are connected to.
    */
    
   private Controller controller;
   
   /**
    * The window we are placed within.
    */

   private JFrame myWindow;
   
   /**
    * The individual menu items that can be enabled or disabled.
    */
    
   private MenuItem newItem, openItem, editItem, saveItem, saveAsItem;
   /**
    * Every item is kept in a field so setState can enable or disable it per stage.
    */
   private MenuItem openLogItem, closeLogItem;
   private MenuItem preferencesItem;
   private MenuItem printItem, sampleItem, quitItem;
   
// Constructor.

   /**
    * Create this panel.
    *
    * @param c The controller.
    * @param mw The window
    */

   public FileMenu(Controller c, JFrame mw) {
      // The handlers call the parameter c, which is the same object stored in controller.
      super("File");
      
    // Grab the references passed to us.
      
      controller = c;
      myWindow = mw;
   
    // Add the various menu items.
   
      newItem = new MenuItem("New ...", new MenuShortcut(KeyEvent.VK_N));
      newItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.newInstance();
         }
      });
      add(newItem);
      
      openItem = new MenuItem("Open ...", new MenuShortcut(KeyEvent.VK_O));
      openItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.loadInstance();
         }
      });
      add(openItem);
      
      addSeparator();
      
      editItem = new MenuItem("Edit ...", new MenuShortcut(KeyEvent.VK_E));
      editItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.editInstance();
         }
      });
      add(editItem);
      
      saveItem = new MenuItem("Save", new MenuShortcut(KeyEvent.VK_S));
      saveItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.saveInstance();
         }
      });
      add(saveItem);
      
      saveAsItem = new MenuItem("Save As ...");
      saveAsItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.saveInstanceAs();
         }
      });
      add(saveAsItem);
      
      addSeparator();
      
      openLogItem = new MenuItem("Open Log ...", new MenuShortcut(KeyEvent.VK_L));
      openLogItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Opening and closing the log are separate items; setState keeps at most one of them
            // enabled whenever the log state is queried.
            c.setLog();
         }
      });
      add(openLogItem);
      
      closeLogItem = new MenuItem("Close Log", new MenuShortcut(KeyEvent.VK_W));
      closeLogItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.closeLog();
         }
      });
      add(closeLogItem);
      
      addSeparator();
      
      preferencesItem = new MenuItem("Preferences ...");
      preferencesItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.setPreferences();
         }
      });
      add(preferencesItem);
      
      addSeparator();
      
      printItem = new MenuItem("Print", new MenuShortcut(KeyEvent.VK_P));
      printItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.printInstance();
         }
      });
      add(printItem);
      
      addSeparator();
      
      sampleItem = new MenuItem("Sample");
      sampleItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.loadSample();
         }
      });
      add(sampleItem);
      
      addSeparator();
      
      quitItem = new MenuItem("Quit", new MenuShortcut(KeyEvent.VK_Q));
      quitItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            c.doQuit();
         }
      });
      add(quitItem);
      
    // Add this menu to the window, and pack the window again now that its
    // menu bar has taken its height.
      
      myWindow.getMenuBar().add(this);
      myWindow.pack();
   }

// Action methods.

   /**
    * Sets the file menu based on the state the program is in. Items not 
    * usable are disabled.
    */

   public void setState(int stage) {
      // Stages outside 0 to 7 leave every item but preferences and quit as they were.
      switch (stage) {
          
       // In the select state, the user cannot save, edit, print the
       // instance or use the log. He can create or open one.
          
         case Controller.INITIAL:
            newItem.setEnabled(true);
            openItem.setEnabled(true);
            editItem.setEnabled(false);
            saveItem.setEnabled(false);
            saveAsItem.setEnabled(false);
            openLogItem.setEnabled(false);
            closeLogItem.setEnabled(false);
            printItem.setEnabled(false);
            break;
          
       // In the solve state, all options are available - although he can
       // only save if there has been a previous change, and only open or
       // close the log depending on whether it is open.
            
         case Controller.READY:
            newItem.setEnabled(true);
            openItem.setEnabled(true);
            editItem.setEnabled(true);
            // Save tracks unsaved changes and is re-evaluated only on each setState call, not when
            // the changes happen.
            saveItem.setEnabled(controller.unsavedChanges());
            saveAsItem.setEnabled(true);
            openLogItem.setEnabled(! controller.logOpen());
            closeLogItem.setEnabled(controller.logOpen());
            printItem.setEnabled(true);
            break;
          
       // In this state the instance cannot be replaced, edited, saved or
       // printed; only the log can be opened or closed.
          
         case Controller.EDITING:
            newItem.setEnabled(false);
            openItem.setEnabled(false);
            editItem.setEnabled(false);
            saveItem.setEnabled(false);
            saveAsItem.setEnabled(false);
            printItem.setEnabled(false);
            openLogItem.setEnabled(! controller.logOpen());
            closeLogItem.setEnabled(controller.logOpen());
            break;
         
         // Stages 3 to 7 share one branch; the log can be closed here but not reopened until stage
         // 1 or 2.
         case Controller.SEARCHING:
         case Controller.PAUSED:
         case Controller.FAILED:
         case Controller.SUCCEEDED:
         case Controller.SHOWING_SOLUTION:
         
       // While searching or once a result is displayed, the instance
       // cannot be replaced, edited or printed and no log can be opened -
       // although a save is acceptable (if there have been changes since
       // the last save) and an open log can be closed.
          
            newItem.setEnabled(false);
            openItem.setEnabled(false);
            editItem.setEnabled(false);
            openLogItem.setEnabled(false);
            printItem.setEnabled(false);
            saveItem.setEnabled(controller.unsavedChanges());
            saveAsItem.setEnabled(true);
            closeLogItem.setEnabled(controller.logOpen());
            break;
      }
      
    // In any case, preferences and quit are always a possibility.
      
      preferencesItem.setEnabled(true);
      quitItem.setEnabled(true);
   }
}
