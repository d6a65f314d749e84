/*
 * Tree item panel inside a PanelWindow that sizes itself to the widest panel among the windows its
 * WindowManager tracks, so panels in tracked windows report the same width. Layout refreshes go to
 * the owning window. Repaints are posted to the event dispatch thread through
 * PanelRefreshRunnable.
 */
package com.bravirel.popup;

import com.bravirel.core.MenuCommand;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Iterator;

class PreferredWidthPanel extends TreeItemPanel
{
    private final PanelWindow owner;
    
    public PreferredWidthPanel(final PanelWindow owner, final TreeComponent treeComponent, final MenuCommand menuCommand) {
        super(treeComponent, menuCommand);
        this.owner = owner;
    }
    
    public Dimension getPreferredSize() {
        final boolean altFlow = NodeTreeModel.altFlow;
        final Dimension preferredSize = super.getPreferredSize();
        final WindowManager windowManager = this.getTreeComponent().getWindowManager();
        // The windows map is iterated under the manager's monitor, so code that changes the map
        // while holding the same lock cannot interleave with the loop.
        synchronized (windowManager) {
            // widest panel of all open windows wins
            if (!altFlow && windowManager.windowCount() > 0) {
                final Iterator iterator = windowManager.windows.values().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final PreferredWidthPanel preferredWidthPanel = PanelWindow.getPanel((PanelWindow) iterator.next());
                    // Example: an own base width of 200 and other panels at 180 and 260 give a
                    // width of 260; the height stays this panel's own.
                    preferredSize.width = Math.max(preferredSize.width, preferredWidthPanel.getBasePreferredWidth());
                    if (altFlow) {
                        throw new IllegalMonitorStateException();
                    }
                } while (!altFlow);
            }
        }
        return preferredSize;
    }
    
    /**
     * This takes the superclass size directly, so comparing widths does not call back into the
     * other panels' overridden getPreferredSize and cannot recurse.
     */
    protected int getBasePreferredWidth() {
        return super.getPreferredSize().width;
    }
    
    @Override
    protected void refreshOwner() {
        this.owner.updateLayout();
    }
    
    @Override
    protected void scheduleRepaint() {
        EventQueue.invokeLater(new PanelRefreshRunnable(this));
    }
    
    static PanelWindow getOwner(final PreferredWidthPanel preferredWidthPanel) {
        return preferredWidthPanel.owner;
    }
}
