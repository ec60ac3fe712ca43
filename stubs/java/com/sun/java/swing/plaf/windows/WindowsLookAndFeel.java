// Stand-in for the Windows look and feel, which only Windows JDKs have; it is never installed here,
// so instanceof checks against it are false.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
}
