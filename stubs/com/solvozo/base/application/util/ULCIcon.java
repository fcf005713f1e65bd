// Stand-in for the form framework, which no registry serves.
package com.solvozo.base.application.util;

import javax.swing.ImageIcon;
import java.net.URL;

/**
 * An icon read from an image resource.
 */
public class ULCIcon extends ImageIcon {
    public ULCIcon(URL location) {
        super(location);
    }
}
