/*
 * Fills a popup menu with actions for one MenuCommand and listens to its own items. The
 * constructor always adds an open item, adds two more items when the target is closable and one
 * when renamable, then may add a contacts submenu and a targets submenu, each child filled by a
 * nested builder of its own. actionPerformed matches the clicked item by identity, looks up a
 * command through MenuUtil with this builder's owner, resolves its BoundsKey and hands off to the
 * Session, the owner's menu handler, a RenameDialog or a PropertiesDialog. Most guards run only
 * when Settings.mode is 0.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.bravirel.core.MenuCommand;
import com.bravirel.spell.ui.BookPage;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.popup.NodeTreeModel;
import com.bravirel.popup.TreeComponent;
import com.bravirel.popup.TreeNodeRenderer;
import com.bravirel.gui.util.WindowUtil;
import com.bravirel.jbuddy.NativeYard;
import com.bravirel.jbuddy.config.Settings;

public class PopupMenuBuilder implements ActionListener {

    /**
     * Compared by identity in actionPerformed; items the constructor did not create stay null.
     */
    protected JMenuItem openItem;
    protected JMenuItem closeItem;
    protected JMenuItem deleteItem;
    protected JMenuItem renameItem;
    protected JMenuItem propertiesItem;

    protected JPopupMenu popupMenu;

    /**
     * Null for a top-level builder; resolveOwner then asks the buddy list panel for the owner
     * instead.
     */
    protected BoundsKey owner;

    protected MenuCommand target;

    /**
     * Gives a button the icon and text the tree would draw for a command by running the tree's own
     * renderer on a temporary node and reading back its name label; the flags pass the node as
     * unselected, collapsed, non-leaf, row 0, without focus.
     */
    static void copyLabel(AbstractButton button, MenuCommand command) {
        TreeComponent tree = AppController.getInstance().getTree();
        NodeTreeModel model = tree.getNodeModel();
        TreeNodeRenderer renderer = (TreeNodeRenderer) tree.getCellRenderer();
        renderer.getTreeCellRendererComponent(
                tree, new IndexedTreeNode(model, command), false, false, false, 0, false);
        JLabel label = renderer.getNameLabel();
        button.setIcon(label.getIcon());
        button.setText(label.getText());
    }

    /**
     * Top-level form: no owner and topLevel true, so contact submenus may be built.
     */
    public PopupMenuBuilder(JPopupMenu popupMenu, MenuCommand target) {
        this(popupMenu, null, target, true);
    }

    public PopupMenuBuilder(JPopupMenu popupMenu, BoundsKey owner,
            MenuCommand target, boolean topLevel) {
        super();
        this.popupMenu = popupMenu;
        this.owner = owner;
        this.target = target;

        openItem = new JMenuItem(labels[2]);
        openItem.addActionListener(this);
        popupMenu.add(openItem);

        // closable is reused as a scratch int: first the closable flag, then the renamable flag,
        // then the item count marking where the action items end.
        int closable = MenuUtil.isClosable(target) ? 1 : 0;
        if (Settings.mode == 0) {
            if (closable != 0) {
                closeItem = new JMenuItem(labels[5]);
                closeItem.addActionListener(this);
                popupMenu.add(closeItem);

                // Added only together with closeItem, under the same closable check.
                deleteItem = new JMenuItem(labels[1]);
                deleteItem.addActionListener(this);
                popupMenu.add(deleteItem);
            }

            closable = MenuUtil.isRenamable(target) ? 1 : 0;
        }

        if (Settings.mode == 0) {
            if (closable != 0) {
                renameItem = new JMenuItem(labels[0]);
                renameItem.addActionListener(this);
                popupMenu.add(renameItem);
            }

            closable = popupMenu.getComponentCount();
        }
        // In mode 0 this is the count before any submenu, e.g. 4 after open, close, delete and
        // rename; the targets block compares against it to decide on a separator.
        int separatorIndex = closable;

        // Contact submenus are built only by a top-level builder without an owner, and only when
        // the target has two or more entries.
        if (this.owner == null) {
            if (topLevel) {
                MenuEntry[] contactEntries = MenuUtil.getEntries(target);
                if (contactEntries.length > 1) {
                    JMenu contactsMenu = new JMenu(labels[4]);
                    for (int i = 0; i < contactEntries.length; i++) {
                        MenuEntry entry = contactEntries[i];
                        BuddyListPanel listPanel = BuddyListPanel.getInstance();
                        // Each entry's nested builder works under the BoundsKey found for that
                        // entry's owner key rather than under null.
                        BoundsKey bounds = listPanel.findOwner(entry.getOwnerKey());
                        JMenu subMenu = new JMenu();
                        copyLabel(subMenu, entry);
                        // The nested builder registers itself as listener on the items it adds,
                        // which keeps it reachable; the reference is not stored here.
                        new PopupMenuBuilder(
                                subMenu.getPopupMenu(), bounds, target, false);
                        contactsMenu.add(subMenu);
                        // Outside mode 0 only the first entry gets a submenu.
                        if (Settings.mode != 0) {
                            break;
                        }
                    }

                    popupMenu.addSeparator();
                    popupMenu.add(contactsMenu);
                }

            }
        }

        // With an owner, targets are narrowed by a TargetFilter over the owner's book page;
        // otherwise null is passed.
        TargetFilter filter = null;
        if (Settings.mode == 0) {
            if (this.owner != null) {
                BookPage bookPage = this.owner.getBookPage();
                filter = new TargetFilter(this, bookPage);
            }
        }

        MenuCommand[] targets = MenuUtil.getTargets(target, filter);
        // Built only for two or more targets; nested builders get topLevel false, so they never
        // add contact submenus, and keep this builder's owner.
        if (targets.length > 1) {
            JMenu targetsMenu = new JMenu(labels[3]);
            for (int i = 0; i < targets.length; i++) {
                MenuCommand t = targets[i];
                JMenu subMenu = new JMenu();
                copyLabel(subMenu, t);
                new PopupMenuBuilder(subMenu.getPopupMenu(), owner, t, false);
                targetsMenu.add(subMenu);
            }

            if (Settings.mode == 0) {
                // Adds a separator only when nothing followed the action items, i.e. the contacts
                // block did not already add one.
                if (popupMenu.getComponentCount() == separatorIndex) {
                    popupMenu.addSeparator();
                }
            }

            JPopupMenu popup = popupMenu;
            popup.add(targetsMenu);
        }

    }

    /**
     * Each branch finds the command for its action, resolves its BoundsKey and, in mode 0, returns
     * silently if either is null. The else branches reassign source to the same event source, so
     * each later check still sees the clicked item.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (Settings.mode == 0) {
            if (source == openItem) {
                MenuCommand command = MenuUtil.findOpenable(target, owner);
                if (Settings.mode == 0) {
                    if (command == null) {
                        return;
                    }
                }

                BoundsKey bounds = resolveOwner(command);
                if (Settings.mode == 0) {
                    if (bounds == null) {
                        return;
                    }
                }

                Session session = Session.getInstance();
                // Open hands the resolved owner and command to the shared Session.
                session.open(bounds, command);
            } else {
                source = e.getSource();
            }
        }

        if (Settings.mode == 0) {
            if (source == closeItem) {
                // This item passes an editable command, with the window holding the popup, to the
                // owner's menu handler.
                MenuCommand command = MenuUtil.findEditable(target, owner);
                if (Settings.mode == 0) {
                    if (command == null) {
                        return;
                    }
                }

                BoundsKey bounds = resolveOwner(command);
                if (Settings.mode == 0) {
                    if (bounds == null) {
                        return;
                    }
                }

                Window window = WindowUtil.getWindow(popupMenu);
                bounds.getMenuHandler().handle(window, command);
            } else {
                source = e.getSource();
            }
        }

        if (Settings.mode == 0) {
            if (source == deleteItem) {
                // This item opens a RenameDialog over the popup, preset with the command's current
                // display name.
                MenuCommand command = MenuUtil.findEditable(target, owner);
                if (Settings.mode == 0) {
                    if (command == null) {
                        return;
                    }
                }

                BoundsKey bounds = resolveOwner(command);
                if (Settings.mode == 0) {
                    if (bounds == null) {
                        return;
                    }
                }

                String oldName = MenuUtil.getDisplayName(command);
                new RenameDialog(popupMenu, bounds, oldName);
            } else {
                source = e.getSource();
            }
        }

        if (Settings.mode == 0) {
            if (source == renameItem) {
                // This item opens a PropertiesDialog for a configurable command on the owner's
                // controller, loading the command before showing it so it appears already filled.
                MenuCommand command = MenuUtil.findConfigurable(target, owner);
                if (Settings.mode == 0) {
                    if (command == null) {
                        return;
                    }
                }

                BoundsKey bounds = resolveOwner(command);
                if (Settings.mode == 0) {
                    if (bounds == null) {
                        return;
                    }
                }

                Window window = WindowUtil.getWindow(popupMenu);
                PropertiesDialog dialog = new PropertiesDialog(window, bounds.getController());
                dialog.load(command);
                dialog.setVisible(true);
            } else {
                source = e.getSource();
            }
        }

        if (source == propertiesItem) {
            // Uses this builder's own target rather than a looked-up command; the cast expects the
            // owner's controller to be a NativeYard and throws ClassCastException otherwise.
            BoundsKey bounds = resolveOwner(target);
            if (Settings.mode == 0) {
                if (bounds == null) {
                    return;
                }
            }

            NativeYard yard = (NativeYard) bounds.getController();
            yard.select(target.getIdentifier());
        }

    }

    /**
     * Returns the builder's owner when set, otherwise the buddy list panel's owner for the
     * command; outside mode 0 the field is returned as is, even when null.
     */
    protected BoundsKey resolveOwner(MenuCommand command) {
        BoundsKey bounds = owner;

        if (Settings.mode == 0) {
            if (bounds != null) {
                bounds = owner;
            } else {
                BuddyListPanel listPanel = BuddyListPanel.getInstance();
                bounds = listPanel.ownerFor(command);
            }
        }

        return bounds;
    }

    /**
     * Menu texts by position: 2 for openItem, 5 for closeItem, 1 for deleteItem, 0 for renameItem,
     * 4 for the contacts submenu, 3 for the targets submenu.
     */
    private static final String[] labels;

    static {
        String[] values = new String[6];
        String[] encoded = { "", "", "", "", "", "" };
        // Each string is decoded on its own, so the key cycle restarts at index 0 for every entry.
        for (int k = 0; k < encoded.length; k++) {
            char[] cs = encoded[k].toCharArray();
            int i = 0;
            // each character is XOR-ed with a five-step repeating key
            while (i < cs.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 120;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 29;
                        break;
                    default:
                        key = 23;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
                i++;
            }
            values[k] = new String(cs).intern();
        }
        labels = values;
    }

}
