/*
 * Modal three-button prompt whose answer() reports the pressed button as DONT, CANCEL or SAVE.
 * Each button writes its constant into result and hides the dialog, which releases the show() call
 * blocked inside answer().
 */
package search.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class UnsavedChangesDialog extends JDialog {
    public static final int DONT = 0;
    public static final int CANCEL = 1;
    public static final int SAVE = 2;

    /**
     * Set to CANCEL by answer() before showing, then overwritten by whichever button is pressed.
     */
    private    int   result;

    public UnsavedChangesDialog(JFrame owner) {
	super(owner, "Unsaved changes", true);  // Set modal dialog
    
	// FlowLayout places the buttons left to right in the order they are added: Don't Save, Cancel,
	// Save.
	getContentPane().setLayout(new FlowLayout());

	JButton   button = new JButton("Don't Save");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		result = DONT;
		setVisible(false);
	    }
	});
	getContentPane().add(button);
	button = new JButton("Cancel");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		result = CANCEL;
		setVisible(false);
	    }
	});
	getContentPane().add(button);
	button = new JButton("Save");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		result = SAVE;
		setVisible(false);
	    }
	});
	getContentPane().add(button);
	pack();
	setResizable(false);
    }

    /**
     * show() blocks until a button hides the dialog. If the window is closed without a button,
     * the answer is CANCEL.
     */
    public int answer() {
	result = CANCEL;
	show();

	return result;
    }
}
