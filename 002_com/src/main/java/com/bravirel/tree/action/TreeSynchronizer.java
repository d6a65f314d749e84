package com.bravirel.tree.action;

import com.bravirel.app.registry.Category;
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



  public void run() {
		if (context.element instanceof DomainGroup) {
      DomainPartition partition = new DomainPartition(context.paths);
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
    else syncElement(context.paths, context.item, context.element);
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
    if (context.mode != 2) return;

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
