/*
 * Covers one screen device with an undecorated, always-on-top window. Font, colors, text and the
 * overlay flag are copied from static defaults on construction and can be changed per instance.
 * showOnDevice takes one of two paths. If the device configuration supports translucency, it
 * maximizes a translucent frame holding a SelectionOverlay. Otherwise it captures the screen with
 * Robot and makes a frame holding a ScreenshotPanel the device's full-screen window. hide removes
 * the window from either path.
 */
package com.bravirel.ui;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import javax.swing.JFrame;

import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.PropertyCheck;

public class ScreenOverlay
{
    OverlayHost owner;
    boolean overlayEnabled;
    Font font;
    Color color;
    String text;
    Color shadowColor;
    Color textColor;
    Color background;
    /**
     * showOnDevice sets frame and device and hide reads them; both stay null until the first show.
     */
    JFrame frame;
    GraphicsDevice device;
    static boolean defaultOverlayEnabled;
    static Font defaultFont;
    static Color defaultColor;
    static String defaultText;
    static Color defaultShadowColor;
    static Color defaultTextColor;
    static Color defaultBackground;
    static Class graphicsConfigClass;
    static Class frameClass;
    private static final String[] strings; 
    /**
     * Each of the ten strings is built from a char array XORed with the repeating five-character
     * key. A one-character array is first XORed with one more fixed value.
     */
    static 
	{ 
		char[] string0 = "".toCharArray();
		char key0;
		int len78 = string0.length;
if (len78 == 1)
	string0[0] ^= 0x3d;
for (int i = 0; i < len78; i++)
{
	key0 = "\r`CL=".charAt(i % "\r`CL=".length());
	string0[i] ^= key0;
}
String str0 = new String(string0).intern();
char[] string1 = "".toCharArray();
		char key1;
		int len79 = string1.length;
if (len79 == 1)
	string1[0] ^= 0x3d;
for (int i = 0; i < len79; i++)
{
	key1 = "\r`CL=".charAt(i % "\r`CL=".length());
	string1[i] ^= key1;
}
String str1 = new String(string1).intern();
char[] string2 = "".toCharArray();
		char key2;
		int len80 = string2.length;
if (len80 == 1)
	string2[0] ^= 0x3d;
for (int i = 0; i < len80; i++)
{
	key2 = "\r`CL=".charAt(i % "\r`CL=".length());
	string2[i] ^= key2;
}
String str2 = new String(string2).intern();
char[] string3 = "".toCharArray();
		char key3;
		int len81 = string3.length;
if (len81 == 1)
	string3[0] ^= 0x3d;
for (int i = 0; i < len81; i++)
{
	key3 = "\r`CL=".charAt(i % "\r`CL=".length());
	string3[i] ^= key3;
}
String str3 = new String(string3).intern();
char[] string4 = "".toCharArray();
		char key4;
		int len82 = string4.length;
if (len82 == 1)
	string4[0] ^= 0x3d;
for (int i = 0; i < len82; i++)
{
	key4 = "\r`CL=".charAt(i % "\r`CL=".length());
	string4[i] ^= key4;
}
String str4 = new String(string4).intern();
char[] string5 = "".toCharArray();
		char key5;
		int len83 = string5.length;
if (len83 == 1)
	string5[0] ^= 0x3d;
for (int i = 0; i < len83; i++)
{
	key5 = "\r`CL=".charAt(i % "\r`CL=".length());
	string5[i] ^= key5;
}
String str5 = new String(string5).intern();
char[] string6 = "".toCharArray();
		char key6;
		int len84 = string6.length;
if (len84 == 1)
	string6[0] ^= 0x3d;
for (int i = 0; i < len84; i++)
{
	key6 = "\r`CL=".charAt(i % "\r`CL=".length());
	string6[i] ^= key6;
}
String str6 = new String(string6).intern();
char[] string7 = "".toCharArray();
		char key7;
		int len85 = string7.length;
if (len85 == 1)
	string7[0] ^= 0x3d;
for (int i = 0; i < len85; i++)
{
	key7 = "\r`CL=".charAt(i % "\r`CL=".length());
	string7[i] ^= key7;
}
String str7 = new String(string7).intern();
char[] string8 = "".toCharArray();
		char key8;
		int len86 = string8.length;
if (len86 == 1)
	string8[0] ^= 0x3d;
for (int i = 0; i < len86; i++)
{
	key8 = "\r`CL=".charAt(i % "\r`CL=".length());
	string8[i] ^= key8;
}
String str8 = new String(string8).intern();
char[] string9 = "".toCharArray();
		char key9;
		int len87 = string9.length;
if (len87 == 1)
	string9[0] ^= 0x3d;
for (int i = 0; i < len87; i++)
{
	key9 = "\r`CL=".charAt(i % "\r`CL=".length());
	string9[i] ^= key9;
}
String str9 = new String(string9).intern();
strings = new String[]{ str0,str1,str2,str3,str4,str5,str6,str7,str8,str9}; };


    static boolean supportsTranslucency(GraphicsConfiguration config)
    {
        // When ActivityFlags is enabled, the answer comes from a system property comparison
        // instead of reflection.
        if(ActivityFlags.isEnabled())
            return PropertyCheck.compareSystemProperty(strings[7]);

        try
        {
            Class awtUtilities = Class.forName(strings[2]);
            // The parameter class is loaded by name once and cached in graphicsConfigClass for
            // later calls.
            final Class thisClass = graphicsConfigClass != null ? graphicsConfigClass : (graphicsConfigClass = loadClass(strings[6]));
            Method method = awtUtilities.getDeclaredMethod(strings[5], new Class[] { thisClass }); 
            // The method is invoked with a null target, so it is a static method; its Boolean
            // result is unboxed.
            return ((Boolean)method.invoke(null, new Object[] { config })).booleanValue();
        }
        catch(ClassNotFoundException cnfe) 
        {
            // Ignore this exception.
        }
        catch(Exception e) 
        {
          e.printStackTrace();
        }

        return false;
    }

    static void makeTranslucent(JFrame frame)
    {
        if(ActivityFlags.isEnabled())
        {
            // new Color(0, true) has alpha 0, so the frame background becomes fully transparent.
            frame.getRootPane().putClientProperty(strings[3], Boolean.FALSE);
            frame.setBackground(new Color(0,true));
            return;
        }

        try {
            Class awtUtilities = Class.forName(strings[2]);
            // As with graphicsConfigClass, the frame parameter class is loaded once and cached in
            // frameClass.
            final Class thisClass = frameClass != null ? frameClass : (frameClass = loadClass(strings[0]));
            Method method = awtUtilities.getDeclaredMethod(strings[1], new Class[] { thisClass, boolean.class });              
            // Any failure here is only printed, so showOnDevice still shows the frame without this
            // call's effect.
            method.invoke(null, new Object[] { frame, Boolean.FALSE });
        }
        catch(Exception e) 
        {
          e.printStackTrace();
        }
    }

    /**
     * Each instance starts from the static defaults; the setters change only this instance.
     */
    public ScreenOverlay(OverlayHost owner)
    {
        this.owner = owner;
        this.overlayEnabled = defaultOverlayEnabled;
        this.font = defaultFont;
        this.color = defaultColor;
        this.text = defaultText;
        this.shadowColor = defaultShadowColor;
        this.textColor = defaultTextColor;
        this.background = defaultBackground;
    }

    public boolean getOverlayEnabled()
    {
        return this.overlayEnabled;
    }

    public void setOverlayEnabled(boolean overlayEnabled)
    {
        this.overlayEnabled = overlayEnabled;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Color getShadowColor()
    {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void setTextColor(Color textColor)
    {
        this.textColor = textColor;
    }

    public Color getBackground()
    {
        return background;
    }

    public void setBackground(Color background)
    {
        this.background = background;
    }

    public void showOnDefaultDevice() throws AWTException
    {
        GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        showOnDevice(device);
    }

    public void showOnDevice(GraphicsDevice device) throws AWTException
    {
        this.device = device;
        
        GraphicsConfiguration config = device.getDefaultConfiguration();

        // The path is chosen per device configuration, so shows on different screens can take
        // different paths.
        if(supportsTranslucency(config))
        {
            SelectionOverlay selectionPanel = new SelectionOverlay(this);

            frame = new JFrame(config);
            frame.getRootPane().putClientProperty(strings[4], Boolean.FALSE);
            frame.setUndecorated(true);
            frame.setAlwaysOnTop(true);
            makeTranslucent(frame);
            frame.getContentPane().add(selectionPanel);
            // On this path the frame is maximized rather than made the full-screen window, yet
            // hide still calls setFullScreenWindow(null) whenever device is set.
            frame.setExtendedState(Frame.MAXIMIZED_BOTH);
            frame.setVisible(true);

            selectionPanel.requestFocus();
            selectionPanel.repaint();
        }
        else
        {
            // The capture rectangle starts at 0,0 with the display mode's size; for example, a
            // 1920x1080 mode captures 1920 by 1080 pixels of that device.
            DisplayMode mode = device.getDisplayMode();
            Rectangle requiredSize = new Rectangle(
                mode.getWidth(),
                mode.getHeight());
            // The Robot constructor throws AWTException when the platform does not allow low-level
            // input control, and showOnDevice passes that to its caller.
            BufferedImage screenImage = new Robot(device).createScreenCapture(requiredSize);

            ScreenshotPanel screenshotPanel = new ScreenshotPanel(this, screenImage);

            frame = new JFrame(config);
            frame.setUndecorated(true);

            try {
                frame.setAlwaysOnTop(true);
            } catch(NoSuchMethodError nsme) {// setAlwaysOnTop is not available on every VM.
            }

            frame.setContentPane(screenshotPanel);
            frame.pack();
            device.setFullScreenWindow(frame);

            screenshotPanel.requestFocus();
            screenshotPanel.repaint();

            // getMousePosition returns null when the pointer is not over the panel, and any Error
            // it throws is swallowed. In both cases setMouseLocation is not called.
            try {
                Point mouseLocation = screenshotPanel.getMousePosition();
                if(mouseLocation != null)
                    screenshotPanel.setMouseLocation(mouseLocation);
            }catch(Error e) {
            }
        }
    }

    public void hide()
    {
        // Leaving full-screen mode before dispose hands the device back to normal display.
        if(device != null)
            device.setFullScreenWindow(null);

        // Before any show, frame is null and hide returns after the device check.
        if(frame == null)
            return;

        frame.dispose();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the same message.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }


    static
    {
        defaultOverlayEnabled = true;
        // The default font is 16-point bold, with its family name taken from strings[8].
        defaultFont = new Font(ScreenOverlay.strings[8],Font.BOLD,16);
        defaultColor = Color.black;
        defaultText = ScreenOverlay.strings[9];
        // The shadow default is black at alpha 0.6, so 60 percent opaque.
        defaultShadowColor = new Color(0f,0f,0f,0.6f);
        defaultTextColor = Color.white;
        defaultBackground = Color.black;
    }
}
