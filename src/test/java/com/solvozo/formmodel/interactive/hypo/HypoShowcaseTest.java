/*
 * Starts the showcase through main, presses its button twice and checks that the two dialogs hold
 * separate forms: a price committed in one leaves the other empty.
 */
package com.solvozo.formmodel.interactive.hypo;

import org.junit.Test;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class HypoShowcaseTest {

    private static List<Window> formDialogs() {
        List<Window> dialogs = new ArrayList<>(Arrays.asList(Window.getWindows()));
        // Keeps only HypoFormDialogs that are still showing, so dialogs disposed by other tests do
        // not count.
        dialogs.removeIf(window -> !(window instanceof HypoFormDialog) || !window.isShowing());
        return dialogs;
    }

    @Test
    public void eachPressOpensAFormDialogWithItsOwnBean() throws Exception {
        HypoShowcase.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames()) {
                // run titles the frame with the showcase class's simple name.
                if ("HypoShowcase".equals(frame.getTitle())) {
                    // The button is the only component that open adds to the frame.
                    JButton button = (JButton) ((JFrame) frame).getContentPane().getComponent(0);
                    button.doClick();
                    button.doClick();
                }
            }
        });
        List<Window> dialogs = formDialogs();
        assertEquals(2, dialogs.size());
        HypoFormTest.type(dialogs.get(0), HypoBean.OBJECTPRICE, "500000");
        assertEquals("500000.00", HypoFormTest.field(dialogs.get(0), HypoBean.OBJECTPRICE).getText());
        assertEquals("", HypoFormTest.field(dialogs.get(1), HypoBean.OBJECTPRICE).getText());
    }
}
