package com.bravirel.jbuddy.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *	ComponentTitleBorder provide a title component in a TitledBorder and can be
 *	used by any Swing component.
 *	<p>
 *	The title is a JComponent which can be any other Swing component. The title
 *	is always located in the border.
 *	<p>
 *	The position and justification of the title follow TitledBorder's
 *	constants.  Please refer to the comments of TitledBorder for details.
 */
public class ComponentTitleBorder extends TitledBorder
{
	/**
	 * The title component of this ComponentTitleBorder.
	 */
	protected JComponent component;
	
	/**
	 * The panel that holds the title component, created on first request.
	 */
	protected TitleComponentPanel helper;
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified title component.
	 * 
	 * @param component The title component.
	 */
	public ComponentTitleBorder(JComponent component)
	{
		this(null,component,LEADING,TOP,null,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the title component and the specified
	 * title justification.
	 * 
	 * @param component The title component.
	 * @param titleJustification The justification for the title.
	 * @param titlePosition The position for the title.
	 */
	public ComponentTitleBorder(JComponent component, int titleJustification,  int titlePosition)
	{
		this(null,component,titleJustification,titlePosition,null,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified border.
	 * 
	 * @param border The border.
	 */
	public ComponentTitleBorder(Border border)
	{
		this(border,null,LEADING,TOP,null,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified border and the
	 * specified title component.
	 * 
	 * @param border The border.
	 * @param component The title component.
	 */
	public ComponentTitleBorder(Border border,JComponent component)
	{
		this(border,component,LEADING,TOP,null,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified border, the
	 * specified title component, the specified title justification and the
	 * specified title position.
	 * 
	 * @param border The border.
	 * @param component The title component.
	 * @param titleJustification The justification for the title.
	 * @param titlePosition The position for the title.
	 */
	public ComponentTitleBorder(Border border,JComponent component, int titleJustification, int titlePosition)
	{
		this(border,component,titleJustification,titlePosition,null,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified border, the specified
	 * title component, the specified title justification, the specified title position
	 * and the specified title font.
	 * 
	 * @param border The border.
	 * @param component The title component.
	 * @param titleJustification The justification for the title.
	 * @param titlePosition The position for the title.
	 * @param titleFont The font for the title.
	 */
	public ComponentTitleBorder(Border border,JComponent component, int titleJustification, int titlePosition, Font titleFont)
	{
		this(border,component,titleJustification,titlePosition,titleFont,null);
	}
	
	/**
	 * Creates a ComponentTitleBorder instance with the specified border, the specified
	 * title component, the specified title justification the specified title position,
	 * the specified title font and the specified title color.
	 * 
	 * @param border The border.
	 * @param component The title component.
	 * @param titleJustification The justification for the title.
	 * @param titlePosition The position for the title.
	 * @param titleFont The font for the title.
	 * @param titleColor The color for the title.
	 */
	public ComponentTitleBorder(Border border,JComponent component,int titleJustification, int titlePosition, Font titleFont,Color titleColor)
	{
		super(border,null,titleJustification,titlePosition,titleFont,titleColor);
		this.component = component;
	}
	
	/**
	 * Gets the helper panel of this ComponentTitleBorder instance.
	 * 
	 * @return The helper panel of this ComponentTitleBorder instance.
	 */
	public TitleComponentPanel getHelper()
	{
		if(helper == null)
		{
			helper = new TitleComponentPanel(this);
		}
		
		return helper;
	}
	
	/**
	 * Computes the title rectangle bounds of this ComponentTitleBorder within the
	 * border rectangle bounds.
	 * 
	 * @param c The component where this border will be drawn
	 * @param borderRect The rectangle bounds of the border
	 * @param insets The insets of the border
	 * 
	 * @return The title rectangle bounds of this ComponentTitleBorder within the
	 * 			border rectangle bounds.
	 */
	public Rectangle computeTitleBounds(Component c, Rectangle borderRect, Insets insets)
	{
		Dimension compSize = component != null ? component.getPreferredSize() : new Dimension();
		Rectangle titleCompBounds = new Rectangle(0,0,compSize.width,compSize.height);
		
		switch(titlePosition)
		{
		case ABOVE_TOP:
			titleCompBounds.y = 2;
			break;
		case DEFAULT_POSITION:
		case TOP:
			titleCompBounds.y = 2 + ((insets.top - 2 - 2 - compSize.height) / 2);
			break;
		case BELOW_TOP:
			titleCompBounds.y = insets.top - compSize.height - 2;
			break;
		case ABOVE_BOTTOM:
			titleCompBounds.y = borderRect.height - insets.bottom + 2;
			break;
		case BOTTOM:
			titleCompBounds.y = borderRect.height - insets.bottom + 2 + ((insets.bottom - 2 - 2 - compSize.height) / 2);
			break;
		case BELOW_BOTTOM:
			titleCompBounds.y = borderRect.height - compSize.height - 2;
			break;
		}
		
		int justification = getTitleJustification();
		if (justification == LEADING || justification == DEFAULT_JUSTIFICATION) 
		{
			justification = (c.getComponentOrientation().isLeftToRight()) ? LEFT : RIGHT;
		}
		else if (justification == TRAILING)
		{
			justification = (c.getComponentOrientation().isLeftToRight()) ? RIGHT : LEFT;
		}
		
		switch(justification)
		{
		case LEFT:
			titleCompBounds.x = 5 + insets.left;
			break;
		case RIGHT:
			titleCompBounds.x = borderRect.width - insets.right - 5 - compSize.width;
			break;
		case CENTER:
			titleCompBounds.x = (borderRect.width - compSize.width) / 2;
			break;
		}
		
		return titleCompBounds;
	}
	
	/**
	 * Returns the title component.
	 * 
	 * @return The title component.
	 */
	public JComponent getComponent()
	{
		return component;
	}
	
	/**
	 * Sets the title component.
	 * 
	 * @param component The title component.
	 */
	public void setComponent(JComponent component)
	{
		if(helper != null)
		{
			helper.remove(this.component);
			helper.add(component);
		}
		
		this.component = component;
	}
	
	/**
	 * Gets the border insets based on the specified component.
	 * 
	 * @param c The component
	 * @param insets The insets object to fill.
	 * 
	 * @return The insets of the border
	 */
	@Override
	public Insets getBorderInsets(Component c, Insets insets)
	{
		Insets borderInsets = getBorder().getBorderInsets(c);
		
		insets.top = 4 + borderInsets.top;
		insets.right = 4 + borderInsets.right;
		insets.bottom = 4 + borderInsets.bottom;
		insets.left = 4 + borderInsets.left;
		
		if (c == null || component == null)
		{
			return insets;
		}
		
		int componentHeight = component.getPreferredSize().height;
		
		switch(titlePosition)
		{
		case DEFAULT_POSITION:
		case TOP:
			if (componentHeight > borderInsets.top)
			{
				insets.top += componentHeight;
			}
			break;
		case ABOVE_TOP:
		case BELOW_TOP:
			insets.top += componentHeight + 2;
			break;
		case ABOVE_BOTTOM:
		case BELOW_BOTTOM:
			insets.bottom += componentHeight + 2;
			break;
		case BOTTOM:
			if (componentHeight > borderInsets.bottom)
			{
				insets.bottom += componentHeight;
			}
			break;
		}
		
		return insets;
	}
	
	/**
	 * Returns the minimum size needed to show the border and its title component.
	 * 
	 * @param c The component for which this border is used.
	 * 
	 * @return The minimum size.
	 */
	@Override
	public Dimension getMinimumSize(Component c)
	{
		Insets insets = getBorderInsets(c);
		Dimension minSize = new Dimension(insets.right + insets.left, insets.top + insets.bottom);
		
		int compWidth = component != null ? component.getPreferredSize().width : 0;
		
		switch(titlePosition)
		{
		case ABOVE_TOP:
		case BELOW_BOTTOM:
			minSize.width = Math.max(compWidth,minSize.width);
			break;
		default:
			minSize.width = minSize.width + compWidth;
			break;
		}
		
		return minSize;
	}
	
	/**
	 * Paints the specified border appropriate for the specified component within
	 * the specified rectangle bounds using the specified graphic.
	 * 
	 * @param c The component for which this border is being painted
	 * @param g The paint graphics.
	 * @param borderX The X coordinate of the rectangle bounds of the border
	 * @param borderY The Y coordinate of the rectangle bounds of the border
	 * @param borderWidth The width of the rectangle bounds of the border
	 * @param borderHeight The height of the rectangle bounds of the border
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int borderX, int borderY, int borderWidth, int borderHeight)
	{
		Rectangle borderR = new Rectangle(borderX + 2, borderY + 2,borderWidth - 4, borderHeight - 4);
		Border border = getBorder();
		Insets borderInsets = border.getBorderInsets(c);
		
		Rectangle rect = new Rectangle(borderX, borderY, borderWidth, borderHeight);
		Insets insets = getBorderInsets(c);
		Rectangle titleRect = computeTitleBounds(c, rect, insets);
		
		switch(titlePosition)
		{
		case ABOVE_TOP:
			borderR.y += titleRect.height + 2;
			borderR.height -= titleRect.height + 2;
			break;
		case DEFAULT_POSITION:
		case TOP:
			int inset = (insets.top/2) - borderInsets.top - 2;
			borderR.y += inset;
			borderR.height -= inset;
			break;
		case BOTTOM:
			inset = (insets.bottom/2) - borderInsets.bottom - 2;
			borderR.height -= inset;
			break;
		case BELOW_BOTTOM:
			borderR.height -= titleRect.height + 2;
			break;
		}
		border.paintBorder(c,g,borderR.x,borderR.y,borderR.width,borderR.height);
		
		Color color = g.getColor();
		g.setColor(c.getBackground());
		g.fillRect(titleRect.x,titleRect.y,titleRect.width,titleRect.height);
		g.setColor(color);
	}
}
