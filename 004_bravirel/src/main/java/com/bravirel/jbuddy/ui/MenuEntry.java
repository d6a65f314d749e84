package com.bravirel.jbuddy.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bravirel.core.MenuCommand;
import com.bravirel.core.QualifiedKey;

/**
 * An entry that opens commands: an editor or viewer of the pages it targets.
 * It belongs to an owner (the {@link BoundsKey} registered under the entry's
 * owner key, which is also its id), and outranks entries of a lower rank when
 * one is picked for commands. An entry joins the controller's actions when made.
 */
public class MenuEntry extends MenuCommand {
    private final String id;
    private final Integer rank;
    private final Set targets;

    public MenuEntry(QualifiedKey key, String id, int rank, Set targets) {
        super(key);
        this.id = id;
        this.rank = Integer.valueOf(rank);
        this.targets = Collections.unmodifiableSet(new HashSet(targets));
        AppController.getInstance().getActions().add(this);
    }

    public String getId() {
        return id;
    }

    /** The key of the entry's owner. */
    public String getOwnerKey() {
        return id;
    }

    public Integer getRank() {
        return rank;
    }

    /** @return the pages whose commands the entry opens */
    public Set getTarget() {
        return targets;
    }

    /** True when the entry opens the command: the command's page is one of its targets. */
    public boolean accepts(MenuCommand command) {
        return targets.contains(command.getPageNode());
    }
}
