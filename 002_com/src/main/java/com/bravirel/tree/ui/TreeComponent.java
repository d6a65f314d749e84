package com.bravirel.tree.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.prefs.Preferences;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import com.bravirel.base.swing.tree.ui.NodeListener;
import com.bravirel.jbuddy.ui.ViewContext;

/**
 * A tree on a {@link Config} model, with a popup menu for the selection and an
 * action for a double-clicked entry.
 */
public abstract class TreeComponent extends JTree {
	private Object options;

	private DataTreeNode dataNode;
	private RendererProvider rendererProvider;

	protected TreeComponent(Config config) {
		super(config);
		NodeListener listener = createListener();
		if (listener != null) {
			config.addTreeModelListener(listener);
		}
		MouseAdapter hover = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());
				Object node = path == null ? null : path.getLastPathComponent();
				setDataNode(node instanceof DataTreeNode ? (DataTreeNode) node : null);
			}

			public void mouseExited(MouseEvent e) {
				setDataNode(null);
			}
		};
		addMouseListener(hover);
		addMouseMotionListener(hover);
		TooltipManager.getInstance().register(this);
	}

	/** @return the entry under the mouse, or null */
	public DataTreeNode getDataNode() {
		return dataNode;
	}

	/** Sets the entry under the mouse; its hover popup follows it. */
	protected void setDataNode(DataTreeNode node) {
		DataTreeNode old = dataNode;
		dataNode = node;
		firePropertyChange(TooltipManager.propertyName, old, node);
	}

	public Config getConfig() {
		return (Config) super.getModel();
	}

	public Config getModel() {
		return (Config) super.getModel();
	}

	public ViewContext getContext() {
		return getConfig().getContext();
	}

	public void setRenderer(TreeCellRenderer renderer) {
		setCellRenderer(renderer);
	}

	public void setController(MouseListener controller) {
		addMouseListener(controller);
	}

	/** @return the entry that is shown highlighted: the one under the mouse */
	public DataTreeNode getHighlightedNode() {
		return getDataNode();
	}

	/** @return the look of the tree: its UI */
	public Object getStyle() {
		return getUI();
	}

	/** @return the preferences the tree keeps its state in (its options), or null */
	public Preferences getPreferences() {
		Object opts = getOptions();
		return opts instanceof Preferences ? (Preferences) opts : null;
	}

	public RendererProvider getRendererProvider() {
		return rendererProvider;
	}

	public void setRendererProvider(RendererProvider provider) {
		rendererProvider = provider;
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		super.firePropertyChange(name, oldValue, newValue);
	}

	public Object getOptions() {
		return options;
	}

	public void setOptions(Object options) {
		this.options = options;
	}

	public JPopupMenu createPopupMenu(PopupContext context) {
		return buildPopupMenu(context);
	}

	/** Shows the popup menu, or acts on a double-clicked entry. */
	public void handleMouse(MouseEvent e) {
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (e.isPopupTrigger()) {
			if (path != null && !isPathSelected(path)) {
				setSelectionPath(path);
			}
			JPopupMenu menu = createPopupMenu(new PopupContext(this));
			if (menu != null) {
				menu.show(this, e.getX(), e.getY());
			}
		} else if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 && path != null) {
			activatePath(path);
		}
	}

	public void updateUI() {
		super.updateUI();
		updateMenuUI();
	}

	protected abstract JPopupMenu buildPopupMenu(PopupContext context);

	protected abstract NodeListener createListener();

	protected abstract void updateMenuUI();

	protected abstract boolean activatePath(TreePath path);
}
