package com.bravirel.jbuddy.settings;

import com.bravirel.jbuddy.ui.BuddyUtils;
import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.utils.ConfigNode;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class responsible for importing settings from the configuration file.
 * Class has been designed in a way that works regardless of the order or position of
 * different tags.
 */
public class SettingsLoader {
  private static final String configPath;
  private AppContext settings = AppContext.getInstance();

  private static final String[] strings = {
      // 0-15
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 16-31
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 32-36
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 37-41
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 42-46
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 47-51
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 52-58
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),
      xorString(xorChars("")),

      // 59
      xorString(xorChars(""))
  };

  static {

    configPath = new StringBuffer()
        .append(System.getProperties().getProperty(xorString(xorChars("")), ""))
        .append(xorString(xorChars("")))
        .toString();
  }


  public static void main(String[] args) throws Exception {
    new SettingsLoader().load();
  }

  /**
   * Indicates whether load operation should be performed or not.
   * @return yes = true, no = false
   */
  public boolean shouldLoad() {
    boolean hasFile = new File(configPath).exists();

    if (!hasFile)
      return false;

    return !settings.isLoaded();
  }

  /**
   * Main method responsible for converting configuration file into settings objects.
   */
  public void load() throws Exception {
    if (!shouldLoad())
      return;

    ConfigNode root = readConfigTree();
    WindowSettings columnSettings = settings.getWindowSettings();

    for (ConfigNode node : root) {

      String nodeName = node.getName();

      if (nodeName.equals(strings[46])) {
        loadWindowBounds(node);
      }

      else if (nodeName.equals(strings[48])) {
        loadProfiles(node);
      }

      else if (nodeName.equals(strings[51])) {
        columnSettings.setMode(node.getValue());
      }

      else if (nodeName.equals(strings[45])) {
        columnSettings.setLayout(node.getValue());
      }

      else if (nodeName.equals(strings[42])) {
        loadHeaderSettings(node);
      }

      else if (nodeName.equals(strings[43])) {
        loadColumns(node);
      }

      else if (nodeName.equals(strings[50])) {
        loadFonts(node);
      }

      else if (nodeName.equals(strings[47])) {
        loadColors(node);
      }

      else if (nodeName.equals(strings[52])) {
        loadPanel(node, AppContext.getInstance().getDefaultKey());
      }

      else if (nodeName.equals(strings[49])) {
        loadPanelSettings(node);
      }

      else if (nodeName.equals(strings[44])) {
        loadCommands(node);
      }

      else if (nodeName.equals(strings[41])) {
        loadExtras(node);
      }
    }

    settings.setLoaded(true);
  }

  /**
   * Loads the geometry settings.
   *
   * @param root configuration
   */
  protected void loadWindowBounds(ConfigNode root) {
    WindowSettings columnSettings = settings.getWindowSettings();
    Rectangle bounds = new Rectangle();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(""))
        bounds.x = node.getInt(0);

      else if (key.equals(""))
        bounds.y = node.getInt(0);

      else if (key.equals(strings[15]))
        bounds.width = node.getInt(0);

      else if (key.equals(strings[14]))
        bounds.height = node.getInt(0);
    }

    columnSettings.setBounds(bounds);
  }

  /**
   * Reads header related settings into local settings structure.
   *
   * @param root configuration
   */
  protected void loadHeaderSettings(ConfigNode root) {
    HeaderSettings generalSettings = settings.getHeaderSettings();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[53]))
        generalSettings.setVisible(node.getBoolean(true));

      else if (key.equals(strings[3]))
        generalSettings.setText(node.getValue());
    }
  }

  /**
   * Reads columns from configuration file into local settings structure.
   * @param root configuration
   */
  protected void loadColumns(ConfigNode root) {
    WindowSettings columnSettings = settings.getWindowSettings();
    ColumnSettings columns = columnSettings.getColumns();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[58]))
        columnSettings.setCompact(node.getBoolean(false));

      else if (key.equals(strings[57]))
        columnSettings.setShowHeader(node.getBoolean(true));

      else if (key.equals(strings[27]))
        columns.setFontName(node.getValue());

      else if (key.equals(strings[20]))
        columns.setFontSize(node.getInt(columns.getFontSize()));

      else if (key.equals(strings[59]))
        columnSettings.setShowIcons(node.getBoolean(true));

      else if (key.equals(strings[55]))
        columnSettings.setShowStatus(node.getBoolean(true));

      else if (key.equals(strings[54]))
        columnSettings.setShowGroups(node.getBoolean(true));

      else if (key.equals(strings[56]))
        columnSettings.setShowOffline(node.getBoolean(true));
    }
  }

  /**
   * Reads font settings and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadFonts(ConfigNode root) {
    AppearanceSettings application = settings.getAppearanceSettings();
    FontSettings fontSettings = settings.getFontSettings();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[2]))
        fontSettings.setEnabled(node.getBoolean(false));

      else if (key.equals(strings[3]))
        fontSettings.setName(node.getValue());

      else if (key.equals(strings[28]))
        application.setFontSize(node.getInt(10));
    }
  }

  /**
   * Reads color settings and stores them into local settings structure.
   *
   * @param root configuration
   */
  protected void loadColors(ConfigNode root) {
    AppearanceSettings application = settings.getAppearanceSettings();
    ColorSettings columnSettings = application.getColors();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[21]))
        try {
          columnSettings.setForeground(Color.decode(node.getValue()));
        }
        catch (NumberFormatException nfe) {
          // an invalid color value is ignored
        }
      else if (key.equals(strings[25]))
        columnSettings.setBold(node.getBoolean(false));

      else if (key.equals(strings[17]))
        try {
          columnSettings.setBackground(Color.decode(node.getValue()));
        }
        catch (NumberFormatException nfe) {
          // an invalid color value is ignored
        }
      else if (key.equals(strings[27]))
        columnSettings.setFontName(node.getValue());

      else if (key.equals(strings[20]))
        columnSettings.setFontSize(node.getInt(columnSettings.getFontSize()));

      else if (key.equals(strings[23]))
        columnSettings.setItalic(node.getBoolean(false));

      else if (key.equals(strings[22]))
        application.setOpacity(node.getInt(100));

      else if (key.equals(strings[24]))
        application.setTranslucent(node.getBoolean(false));

      else if (key.equals(strings[18]))
        application.setAlwaysOnTop(node.getBoolean(false));

      else if (key.equals(strings[19]))
        columnSettings.setGradient(node.getBoolean(false));

      else if (key.equals(strings[26]))
        application.setAnimated(node.getBoolean(true));
    }
  }

  /**
   * Reads panel related settings and stores them into local settings structure.
   *
   * @param root configuration
   */
  protected void loadPanelSettings(ConfigNode root) {
    PanelSettings panelSettings = settings.getPanelSettings();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[4]))
        panelSettings.setSize(node.getInt(PanelSettings.DEFAULT_SIZE));

      else if (key.equals(strings[5]))
        panelSettings.setName(node.getValue());

      else if (key.equals(strings[6]))
        panelSettings.setVisible(node.getBoolean(false));
    }
  }

  /**
   * Reads single panel settings data and stores them into local settings structure.
   *
   * @param root configuration
   * @param parentKey node key
   */
  protected void loadPanel(ConfigNode root, NodeKey parentKey) {
    PanelGroup panels = AppContext.getInstance().getPanels().getGroup(parentKey);
    PanelEntry nodeSettings = panels.getEntry(root
        .getAttribute(strings[39], root.getName()));

    nodeSettings.setName(root.getName());

    for (ConfigNode child : root) {
      String name = child.getName();

      if (name.equals(strings[40]))
        loadItemProperties(child, nodeSettings);

      else if (name.equals(strings[37]))
        loadItemAttributes(child, nodeSettings);

      else if (name.equals(strings[35]))
        loadSetting(child, nodeSettings.getProfile());

      else if (name.equals(strings[36]))
        nodeSettings.setExpanded(child.getBoolean(false));

      else if (name.equals(strings[34]))
        nodeSettings.setMode(BuddyUtils.parseMode(child.getValue()));

      else if (name.equals(strings[38]))
        nodeSettings.setLocked(child.getBoolean(false));

      else if (name.equals(strings[33]))
        nodeSettings.setHidden(child.getBoolean(false));
    }
  }

  /**
   * Reads buddy property settings and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadItemProperties(ConfigNode root, PanelEntry nodeSettings) {
    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[11]))
        nodeSettings.setLabel(node.getValue());

      else if (key.equals(strings[12]))
        nodeSettings.setLabelVisible(node.getBoolean(false));

      else if (key.equals(strings[10]))
        nodeSettings.setDuration(node.getInt(nodeSettings.getDuration()));

      else if (key.equals(strings[9]))
        nodeSettings.setNotify(node.getBoolean(true));
    }
  }

  /**
   * Copies attributes stored in the configuration into local attribute map.
   *
   * @param root configuration
   */
  protected void loadItemAttributes(ConfigNode root, PanelEntry nodeSettings) {
    for (ConfigNode node : root)
      nodeSettings.setAttribute(node.getName(), node.getValue());
  }

  /**
   * Loads buddy settings and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadProfiles(ConfigNode root) {
    NodeKey permKey;

    for (ConfigNode node : root) {
      permKey = BuddyUtils.parseKey(node.getName());

      // entries without a key are skipped
      if (permKey != null) {

        ConfigNode settingsNode = node.getChild(strings[13]);
        if (settingsNode == null)
          continue;

        loadProfile(settingsNode, permKey);
      }
    }
  }

  /**
   * Reads single buddy setting and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadProfile(ConfigNode root, NodeKey permKey) {
    for (ConfigNode node : root)
      loadPanel(node, permKey);
  }

  /**
   * Reads single buddy profile setting and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadSetting(ConfigNode root, Profile profile) {
    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[2]))
        profile.setEnabled(node.getBoolean(false));

      else if (key.equals(strings[11]))
        profile.setLabel(node.getValue());

      else if (key.equals(strings[32]))
        profile.setCommand(node.getValue());

      else if (key.equals(strings[10]))
        profile.setDuration(node.getInt(1080));

      else if (key.equals(strings[30]))
        profile.setSound(node.getValue());

      else if (key.equals(strings[31]))
        profile.setNotify(node.getBoolean(true));

      else if (key.equals(strings[29]))
        profile.setMessage(node.getValue());
    }
  }

  /**
   * Reads application commands and stores them into local settings structure.
   * @param root configuration
   */
  protected void loadCommands(ConfigNode root) {
    Preferences2 messageSettings = AppContext.getInstance().getCommandSettings();

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[0]))
        messageSettings.setEnabled(node.getBoolean(true));
      else
        loadTags(node);
    }
  }

  /**
   * Converts macros from configuration file into local properties map.
   * @param root configuration
   */
  protected void loadTags(ConfigNode root) {
    String alias = root.getName();
    Macro macro = AppContext.getInstance().getCommandSettings().getMacro(alias);

    for (ConfigNode node : root) {
      String key = node.getName();

      if (key.equals(strings[1]))
        macro.setShared(node.getBoolean(false));

      else if (key.equals(strings[2]))
        macro.setEnabled(node.getBoolean(true));

      else if (key.equals(strings[3]))
        macro.setText(node.getValue());
    }
  }

  /**
   * Converts objects from configuration file map into local objects maps.
   * @param root configuration
   */
  protected void loadExtras(ConfigNode root) {
    ConfigNode data = root.getChild(strings[16]);

    if (data != null)
      loadEntries(data);
  }

  /**
   * Converts objects from configuration file map into local objects maps.
   * @param root configuration
   */
  protected void loadEntries(ConfigNode root) {
    ObjectSettings objectSettings = AppContext.getInstance().getObjectSettings();
    for (ConfigNode node : root)
      objectSettings.put(node.getName(), node.getValue());
  }

  /**
   * Reads configuration from the configuration file into memory tree structure which then
   * can be used to analyze and load configuration into storage.
   *
   * @return root element
   */
  protected ConfigNode readConfigTree() throws IOException {
    InputStream stream = new FileInputStream(configPath);

    try {
      ConfigNode root = new ConfigNode(strings[8]);
      root.read(new InputStreamReader(stream, strings[7]));
      return root;
    }

    finally {
      try {
        stream.close();
      }
      catch (Exception ee) {
        // a failure while closing is ignored
      }
    }
  }

  // xor mask, applied only to single character strings
  private static char[] xorChars(String text) {
    char chars[] = text.toCharArray();

    if (chars.length == 1)
      chars[0] ^= 'x';

    return chars;
  }

  // xor mask
  private static String xorString(char chars[]) {
    for (int i=0; i<chars.length; i++)

      switch (i % 5) {
        case 0: chars[i] ^= '|'; break;
        case 1: chars[i] ^= 'n'; break;
        case 2: chars[i] ^= '4'; break;
        case 3: chars[i] ^= '='; break;
        case 4: chars[i] ^= 'x'; break;
      }

    return new String(chars).intern();
  }

}
