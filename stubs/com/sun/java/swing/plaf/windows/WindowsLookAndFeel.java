package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which this JDK does not have. It is a plain look and
 * feel (Metal) under the name the code asks for, so the screens that set it compile and run.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
