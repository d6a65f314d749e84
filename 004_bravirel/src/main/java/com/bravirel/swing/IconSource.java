package com.bravirel.swing;

import java.awt.Color;
import javax.swing.Icon;

/** An icon drawn in a colour that can be changed, such as an arrow. */
public interface IconSource extends Icon {

    void setColor(Color color);
}
