/*
 * Modal dialog that edits three search settings: a node-expansion limit, a depth limit and a
 * pause-after-every-step flag. The caller passes the current values to answer(), which fills the
 * widgets and then blocks in show(). On Done, validContents() parses the fields and either copies
 * them into the stored values or beeps and picks a field to refocus, after which answer() shows
 * the dialog again. The window-activation listener moves focus to focusField, so answer() sets
 * that field before the first show(), and the getters read the stored values afterwards.
 */
package search.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PreferencesDialog extends JDialog {
    private    JTextField   maxExpandedField;
    private    JTextField   maxDepthField;
    private    JCheckBox    pauseAfterEveryStepCheckbox;

    /**
     * Stored results: answer() seeds them from its arguments, and validContents() overwrites them
     * only when both fields parse as positive, so the getters return either the last accepted
     * input or the values passed in.
     */
    private    int          maxExpandedValue;
    private    int          maxDepthValue;
    private    boolean      pauseAfterEveryStepValue;
    private    boolean      cancelled;
    /**
     * Receives focus each time the window is activated; it is null until answer() assigns it.
     */
    private    JTextField   focusField;

    public PreferencesDialog(JFrame owner) {
	super(owner, "Preferences", true);  // Set modal dialog
    
	getContentPane().setLayout(new GridBagLayout());
	GridBagConstraints cons = new GridBagConstraints();
	// One constraints object is changed and reused for every add; GridBagLayout copies the
	// constraints on add, so later changes leave earlier components in place.
	cons.fill = GridBagConstraints.NONE;
	cons.insets = new Insets(10, 10, 10, 10);
	
	cons.anchor = GridBagConstraints.WEST;
	cons.gridx = 0;
	cons.gridy = 0;
	// Labels span columns 0 to 1 and fields sit in column 2, which puts the checkbox in the middle
	// column and Done and Cancel at the two ends.
	cons.gridwidth = 2; cons.gridheight = 1;
	getContentPane().add(new JLabel("Maximum nodes to expand:"), cons);

	maxExpandedField = new JTextField(10);
	maxExpandedField.addFocusListener(new FocusAdapter() {
	    // Selecting all text on focus lets a rejected entry be typed over at once when the dialog
	    // reappears.
	    public void focusGained(FocusEvent event) {
		maxExpandedField.selectAll();
	    }
	});
	cons.anchor = GridBagConstraints.EAST;
	cons.gridx = 2; cons.gridwidth = 1;
	getContentPane().add(maxExpandedField, cons);

	cons.anchor = GridBagConstraints.WEST;
	cons.gridx = 0; cons.gridy = 1;
	cons.gridwidth = 2; cons.gridheight = 1;
	getContentPane().add(new JLabel("Maximum depth to pursue search:"), cons);

	maxDepthField = new JTextField(10);
	maxDepthField.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent event) {
		maxDepthField.selectAll();
	    }
	});
	cons.anchor = GridBagConstraints.EAST;
	cons.gridx = 2; cons.gridwidth = 1;
	getContentPane().add(maxDepthField, cons);

	pauseAfterEveryStepCheckbox =
	    new JCheckBox("Pause after every step  ", false);
	cons.anchor = GridBagConstraints.CENTER;
	cons.gridx = 1; cons.gridy = 2;
	cons.gridwidth = 1; cons.gridheight = 1;
	getContentPane().add(pauseAfterEveryStepCheckbox, cons);

	JButton   button = new JButton("Done");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		cancelled = false;
		setVisible(false);
	    }
	});
	cons.anchor = GridBagConstraints.CENTER;
	cons.gridx = 0; cons.gridy = 3;
	getContentPane().add(button, cons);
	button = new JButton("Cancel");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		cancelled = true;
		setVisible(false);
	    }
	});
	cons.gridx = 2; cons.gridy = 3;
	getContentPane().add(button, cons);

	addWindowListener(new WindowAdapter() {
	    public void windowActivated(WindowEvent e) {
		// Runs on every activation, including each reshow after invalid input, so focus lands on
		// the field validContents() marked as wrong.
		focusField.requestFocus();
	    }
	});
	pack();
	setResizable(false);
    }

    /**
     * Returns false on Cancel or a close of the window, and true once both fields hold positive
     * integers. After a cancel, the getters still return the values passed in.
     */
    public boolean answer(int maxExpanded, int maxDepth,
			  boolean pauseAfterEveryStep) {
	maxExpandedValue = maxExpanded;
	maxExpandedField.setText("" + maxExpandedValue);
	maxDepthValue = maxDepth;
	maxDepthField.setText("" + maxDepthValue);
	pauseAfterEveryStepValue = pauseAfterEveryStep;
	pauseAfterEveryStepCheckbox.getModel().
	    setSelected(pauseAfterEveryStepValue);

	focusField = maxExpandedField;
	// show() blocks because the dialog is modal; it returns once Done, Cancel or the window's
	// close control hides it, and only Done clears cancelled. Invalid input beeps and reopens
	// the dialog.
	do {
	    // Reset on each pass, because Done on an earlier pass left it false.
	    cancelled = true;
	    show();
	    if (cancelled) return false;
	} while (!validContents());

	return true;
    }

    private boolean validContents() {
	int maxExpanded = -1, maxDepth = -1;

	try {
	    // Example: "abc" throws here and leaves maxExpanded at -1, so the first field is
	    // refocused; "5" with depth "0" reaches the positive check with maxExpanded 5, so focus
	    // goes to the depth field.
	    maxExpanded = Integer.parseInt(maxExpandedField.getText());
	    maxDepth = Integer.parseInt(maxDepthField.getText());
	    if (maxExpanded <= 0 || maxDepth <= 0)
		throw new NumberFormatException("Must be positive");

	    // Stored values change only after both checks pass, so a failed attempt keeps the earlier
	    // ones.
	    maxExpandedValue = maxExpanded;
	    maxDepthValue = maxDepth;
	    pauseAfterEveryStepValue =
		pauseAfterEveryStepCheckbox.getModel().isSelected();

	    return true;
	} catch (NumberFormatException e) {
	    getToolkit().beep();
	    // Which field was wrong is judged from how far parsing got before the exception.
	    if (maxExpanded <= 0)
		focusField = maxExpandedField;
	    else
		focusField = maxDepthField;
	    return false;
	}
    }

    public int getMaxExpanded() {
	return maxExpandedValue;
    }

    public int getMaxDepth() {
	return maxDepthValue;
    }

    public boolean getPauseAfterEveryStep() {
	return pauseAfterEveryStepValue;
    }
}
