/*
 * Renders entries of a ColorComboBox as a color swatch followed by text, reusing one ColorIcon
 * whose size and fill are rewritten on each call. When Flags.mode is 0, a ColorItem shows its own
 * color and name, while a null value or ColorComboBox.customItem shows the combo's current
 * selectedColor, written as a hex code in the combo's display area (row -1) and as a fixed label
 * in list rows. The last row drawn is kept in index so getPreferredSize can fit the height of list
 * rows to the swatch.
 */
package com.bravirel.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ColorListCellRenderer extends JLabel implements ListCellRenderer {
    /**
     * Single swatch shared by all cells; its size and fill are rewritten per render rather than
     * kept per entry.
     */
    ColorIcon cellStyle;
    /**
     * Row of the last rendered cell, -1 before the first render and for the display area.
     */
    int index;
    boolean showBorder;
    private final ColorComboBox palette;
    private static final String[] strings;
    static {
        // Each string is XOR-decoded with a five-value key
        String[] decoded = new String[3];
        char[] chars = "".toCharArray();
        int position = 0;
        while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
                key = 127;
                break;
            case 1:
                key = 94;
                break;
            case 2:
                key = 80;
                break;
            case 3:
                key = 44;
                break;
            default:
                key = 95;
                break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        decoded[0] = new String(chars).intern();
        chars = "".toCharArray();
        position = 0;
        while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
                key = 127;
                break;
            case 1:
                key = 94;
                break;
            case 2:
                key = 80;
                break;
            case 3:
                key = 44;
                break;
            default:
                key = 95;
                break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        decoded[1] = new String(chars).intern();
        chars = "".toCharArray();
        position = 0;
        while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
                key = 127;
                break;
            case 1:
                key = 94;
                break;
            case 2:
                key = 80;
                break;
            case 3:
                key = 44;
                break;
            default:
                key = 95;
                break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        decoded[2] = new String(chars).intern();
        strings = decoded;
    }

    ColorListCellRenderer(final ColorComboBox p) {
		super();
		this.palette = p;
		this.cellStyle = new ColorIcon(null);
		this.index = -1;
		this.showBorder = Flags.showListBorder();
		this.setOpaque(true);
		if (Flags.mode == 0) {
			if (!this.showBorder) {
				this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
						1));
			}
			this.setText(" ");
			this.setIcon(this.cellStyle);
		}
		this.setIconTextGap(3);
	}

    @Override
	public String getName() {
		final String name = super.getName();
		// Falls back to the display-area name when none was set.
		if (Flags.mode == 0 && name == null) {
			return ColorListCellRenderer.strings[1];
		}
		return name;
	}

	public Component getListCellRendererComponent(final JList list,
			final Object value, final int row, final boolean selected,
			final boolean hasFocus) {
		final int mode = Flags.mode;
		if (mode == 0) {
			// The display area and list rows get different component names from the strings table,
			// so the two can be told apart.
			this.index = row;
			if (row == -1) {
				this.setName(ColorListCellRenderer.strings[1]);
			}
			else {
				this.setName(ColorListCellRenderer.strings[0]);
			}
		}
		else {
			this.setName(ColorListCellRenderer.strings[0]);
		}

		// In mode 0 a selected cell takes the list's selection colors; in other modes the plain
		// list colors end up applied either way.
		if (selected) {
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
			if (mode != 0) {
				this.setBackground(list.getBackground());
				this.setForeground(list.getForeground());
			}
		}
		else {
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}

		this.setFont(list.getFont());
		if (mode == 0 && value instanceof ColorItem) {
			final ColorItem colorEntry = (ColorItem)value;
			// Swatch is 12 pixels in the display area (row -1) and 11 in list rows.
			this.cellStyle.size = row == -1 ? 12 : 11;
			this.cellStyle.fill = colorEntry.getColor();
			this.setText(colorEntry.name);
			return this;
		}

		// The custom entry and an empty value fall through to show the current color
		if (value != null && (mode != 0 || value != ColorComboBox.customItem)) {
			return this;
		}

		int size = row;
		if (mode == 0) {
			size = row == -1 ? 12 : 11;
		}
		this.cellStyle.size = size;
		if (mode == 0) {
			this.cellStyle.fill = this.palette.selectedColor;
			if (row == -1) {
				// Drops the alpha byte, then pads to six hex digits: RGB(0, 10, 255) gives "AFF",
				// written as #000AFF.
				final String hexColorStr = Integer.toHexString(this.palette.selectedColor.getRGB() &
						0xFFFFFF).toUpperCase();
				final StringBuffer colorBuf = new StringBuffer(7);
				colorBuf.append('#');
				for (int i = hexColorStr.length(); i < 6; i++) {
					colorBuf.append('0');
				}

				colorBuf.append(hexColorStr);
				this.setText(colorBuf.toString());
				return this;
			}
		}

		this.setText(ColorListCellRenderer.strings[2]);
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		final Insets insets = this.getInsets();
		if (Flags.mode == 0) {
			if (this.index != -1) {
				// For list rows the height is just the swatch plus insets, e.g. 11 + 1 + 1 = 13
				// with the 1-pixel empty border; the display area keeps the label's own height.
				// Width gains 6 pixels.
				size.height = this.cellStyle.size + insets.top + insets.bottom;
			}
			size.width += 6;
		}
		return size;
	}
}
