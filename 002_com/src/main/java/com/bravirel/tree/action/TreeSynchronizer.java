package com.bravirel.tree.action;

import com.bravirel.app.registry.Category;
import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.Element;
import com.bravirel.app.registry.Node2;
import com.bravirel.app.registry.Domain;
import com.bravirel.app.registry.DomainGroup;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NodeSource;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.TaskBase;
import com.bravirel.tree.ui.TreeComponent;

import java.util.Iterator;

public class TreeSynchronizer extends TaskBase {
  private final ModelAction context;

  protected TreeSynchronizer(ModelAction context, TreeComponent tree) {
    super(tree);
    this.context = context;
  }



  protected void perform() {
		if (context.element instanceof DomainGroup) {
      DomainPartition partition = new DomainPartition(context.selection);
      for (Object dx : partition.getDomains()) {
	Domain domain = (Domain)dx;
	TreeIndex ti = partition.getIndex(domain);
        ItemFilter f = null;
	if (context.item == null) {
	  syncGroups(ti, f, domain);
	} else {
	  f = findFilter(context.item.getName(), domain);
	  if (f != null) syncGroups(ti, f, domain);
	}
      } 
    } 
    else syncElement(context.selection, context.item, context.element);
  }

  /**
   Resync all groups of an index within a domain. 
  */
  private void syncGroups(TreeIndex ti, ItemFilter f, Domain domain) {

    // Sync name groups first
    Iterator i = ti.getNameGroups().iterator();
    while (i.hasNext()) { 
      syncNameGroup((NameGroup)i.next(), f, domain);
    }

    // Then sync all object groups
    i = ti.getObjectGroups().iterator();
    while (i.hasNext()) { 
      syncItem((ObjectGroup)i.next(), f, domain, true);
    }
  }

  /**
   Resync all nodes containing a given item
  */
  private void syncItem(ObjectGroup og, ItemFilter f, Domain domain, boolean isNamed) {
    Item i = og.getKey();
    Category cell = null;

    if ((context.text != null) && (context.text.length() != 0)) {
      cell = domain.category(context.text);
      cell.add(i);
    }

    if (f != null) {
      if (applyFilter(i, f) == null) return;
    } else if (!domain.contains(i)) {
      // item outside this domain: look up the fallback filter
      ItemFilter fallback = findFilter(fallbackFilterName, domain);
      if (fallback == null) return;
      if (applyFilter(i, fallback) == null) return;
    }
    if (context.state != 2) return;

    for (Object px : og.getItems()) {
      ItemEntry pe = (ItemEntry)px;
      ItemFilter pf = pe.getFilter();
      Domain pd = pe.getDomain();

      // Clear a filter other than the current one, unless no filter is
      // given and the domain is unchanged; unfiltered entries from
      // another domain are refreshed

      if (pf != null) {
	if ((pf != f) && !((f == null) && (pd == domain))) removeFilter(i, pf);
      } else if (pd != domain) {
	refreshObject(pe.getObject());
      }

      // Sync exported named objects

      if (isNamed) {
	NodeSource nm = pe.getSource();
	if (nm != null) {
	  Category pc = pe.getDomain().lookupCategory(nm.getName());
	  if (pc != cell) pc.refresh(i);
	}
      }

    }
  }

  /**
   Sync subnodes keyed by the given title
  */
  private void syncNameGroup(NameGroup ng, ItemFilter f, Domain domain) {
    Category subnode = domain.category(ng.getName());

    for (Object x : ng.collectGroups()) {
      ObjectGroup og = (ObjectGroup)x;
      subnode.add(og.getKey());
      syncItem(og, f, domain, (context.text != null));
    }
  }

  /** Resyncs the groups of the selection that lie in the domains of the element. */
  private void syncElement(TreeIndex selection, ItemFilter f, Element element) {
    DomainPartition partition = new DomainPartition(selection);
    for (Object dx : partition.getDomains()) {
      Domain domain = (Domain)dx;
      if (domain.getElement() == element) syncGroups(partition.getIndex(domain), f, domain);
    }
  }

  /** The group of the domain with the given name, or null. */
  private ItemFilter findFilter(String name, Domain domain) {
    return domain.findFilter(name);
  }

  /** Puts an entry of the item into the group; null when the group holds it already. */
  private ContainerMarker applyFilter(Item i, ItemFilter f) {
    if (f.accepts(i)) return null;
    Domain domain = (Domain)f.getContainer();
    domain.add(i);
    ContainerMarker entry = new ContainerMarker(i, i.getName(), domain);
    f.getMetric().add(entry);
    return entry;
  }

  /** Takes the entries of the item out of the group. */
  private void removeFilter(Item i, ItemFilter f) {
    for (Object ex : f.getMetric().entries()) {
      Node2 entry = (Node2)ex;
      if (entry.getItem().equals(i)) f.getMetric().remove(entry);
    }
  }

  /** Takes the entry's item out of the domain it came from. */
  private void refreshObject(ContainerMarker c) {
    c.getTreeModel().remove(c.getItem());
  }

  private static final String fallbackFilterName;
  static {
    char[] c0 = "".toCharArray();
    for (int i0 = 0; i0 < c0.length; i0++) {
      int mask;
      switch (i0 % 5) {
        case 0: mask = 79; break;
        case 1: mask = 36; break;
        case 2: mask = 115; break;
        case 3: mask = 77; break;
        default: mask = 110; break;
      }
      c0[i0] ^= mask;
    }
    fallbackFilterName = new String(c0).intern();
  }

}
