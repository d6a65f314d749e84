/*
 * Turns a set of registry entries into FileEntry objects. Each entry is resolved to a Resource,
 * whose owner id picks a FileStore directory. Each subdirectory there becomes a FileItem, and each
 * file inside becomes a FileEntry added to out when its display name is non-empty.
 */
package com.bravirel.jbuddy.ui.tree;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.FileItem;
import com.bravirel.jbuddy.ui.FileStore;
import com.bravirel.registry.RegistryEntry;
import com.bravirel.registry.items.Item;
import com.bravirel.spell.ui.Resource;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BuddyChannel extends BuddyTreeNode {
	public int getCost() {
		return 15;
	}
	public void collect(Set re, List out) {
		boolean p = Settings.guardFlag;
		for (Iterator i = re.iterator(); i.hasNext();) {
			RegistryEntry e = (RegistryEntry) i.next();
			// Without Settings.guardFlag, an entry that already is a Resource is used as it is;
			// otherwise it is looked up by name.
			Resource r = p ? Resource.forName(e.getName()) : e instanceof Resource ? (Resource) e : Resource.forName(e.getName());
			int id = r.getOwner().getId();
			File dir = FileStore.dirFor(id);
			File[] files = dir.listFiles(FileStore.dirFilter);
			// listFiles gives null when dir cannot be listed, so that owner is skipped. With
			// guardFlag set, the method returns at the first listing that is not null.
			if (files == null) continue;
			if (p) return;
			if (files.length == 0) continue;
			for (int index = 0; index < files.length; index++) {
				File file = files[index];
				String baseName = FileStore.baseName(file.getName());
				Item _item = new FileItem(id, baseName);
				// A subdirectory whose FileItem has an empty display name is skipped along with
				// its files.
				if (_item.getDisplayName().length() != 0) {
					File[] files2 = file.listFiles(FileStore.fileFilter);
					if (files2 == null) continue;
					if (files2.length == 0) continue;
					for (int i2 = 0; i2 < files2.length; i2++) {
						File file2check = files2[i2];
						FileEntry fe = new FileEntry(file2check, r, _item);
						if (fe.getItem().getDisplayName().length() != 0)
							out.add(fe);
					}
				}
			}
		}
	}
}
