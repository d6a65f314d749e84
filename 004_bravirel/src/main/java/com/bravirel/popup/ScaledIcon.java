/*
 * Implements a Swing icon that draws an image at a requested size. Size queries fill in whichever
 * of width or height is unset from the image's aspect ratio. Painting crops the centre of the
 * image to the icon's aspect ratio before scaling, so the image is not distorted. It draws
 * translucent when the attached command is highlighted.
 */
package com.bravirel.popup;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.Icon;

import com.bravirel.core.MenuCommand;

public class ScaledIcon implements Icon {
	protected Image image;
	protected MenuCommand node;
	protected int width;
	protected int height;
	/**
	 * Composite applied in paintIcon when the node is highlighted; by default the shared instance,
	 * which draws the image at 33% opacity over what lies beneath.
	 */
	protected Composite composite = SELECTED_COMPOSITE;
	protected static final Composite SELECTED_COMPOSITE = 
		AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .33f);

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public MenuCommand getNode() {
		return node;
	}

	public void setNode(MenuCommand node) {
		this.node = node;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setSize(int size) {
		setSize(size, size);
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		if (image == null) return 0;
		// A positive explicit width wins. Otherwise the image's own width is used, scaled by the
		// factor that maps the image height onto an explicit height. Example: a 200x100 image with
		// height 50 and width 0 gives ratio 0.5 and width 100.
		int w = width;
		if (w > 0) return w;
		w = image.getWidth(null);
		if (height > 0) {
			float ratio = (float)height / image.getHeight(null);
			w = Math.round(w * ratio);
		}
		return w;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		if (image == null) return 0;
		// Mirror of getIconWidth: a positive explicit height wins, else the image height is scaled
		// by the explicit width over the image width.
		int h = height;
		if (h > 0) return h;
		h = image.getHeight(null);
		if (width > 0) {
			float ratio = (float)width / image.getWidth(null);
			h = Math.round(h * ratio);
		}
		return h;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component component, Graphics g, int i, int j) {
		int w = getIconWidth();
		int h = getIconHeight();

		if (image == null) return;

		// Comparing the target and image aspect ratios decides which axis to crop, so the scaled
		// image fills the whole w by h area.
		float ratio = (float)w / h;
		int imageW = image.getWidth(null);
		int imageH = image.getHeight(null);
		float imageRatio = (float)imageW / imageH;
		// Works on a copy of the Graphics so the rendering hint and composite don't carry over to
		// the caller; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		boolean isWide;

		// Both branches compute isWide the same way; only a non-null highlighted node changes the
		// composite.
		if (node == null || node.isHighlighted()) {
			if (node != null) {
				g2.setComposite(composite);
			}
			isWide = imageRatio >= ratio;
		}
		else {
			isWide = imageRatio >= ratio;
		}

		if (isWide) {
			// The image is relatively wider, so a centred source strip of width iw is taken at
			// full height. Example: a 200x100 image into 50x50 gives iw 100 and offset 50, so
			// source columns 50 to 150 are used.
			int iw = Math.round(w * ((float)imageH / h));
			int offset = (image.getWidth(null) - iw) / 2;
			g2.drawImage(image, 0, 0, w, h, offset, 0,  
					offset + iw, imageH, component);
		}
		else {
			// The image is relatively taller, so a centred band of height ih is taken across the
			// full width.
			int ih = Math.round(h * (imageW / (float)w));
			int offset = (image.getHeight(null) - ih) / 2;
			g2.drawImage(image, 0, 0, w, h, 0, offset,  
					imageW, offset + ih, component);
		}

		g2.dispose();
	}
}
