/*
 * Wraps the buddy-list operations of BuddyBase in permission checks: each add, move, remove,
 * rename or update method is synchronized, calls checkState, looks the entry up through
 * groupAccess, nameAccess or buddyAccess, then asks an overridable allow hook, and reaches the
 * superclass only when both the lookup result and the hook agree. Status changes follow the same
 * gate, and a status set while the list is not ready is marked pending and replayed by
 * onStateChanged once readiness returns. Session end flushes and posts an event. Registry helpers
 * resolve invitations by recipient, and a shared lock object lets signal wake a waiting thread.
 */
package com.bravirel.jbuddy;

import com.bravirel.messaging.ConnectionInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses must implement persist and override the allow hooks they want to permit, because all
 * but one hook deny by default.
 */
public abstract class AbstractBuddyList extends BuddyBase {
    public AbstractBuddyList(final ClientContext context,
        final ConnectionInfo info) {
        super(context, info);
    }

    public AbstractBuddyList(final ClientContext context,
        final int persistence) {
        super(context, persistence);
    }

    /**
     * After the superclass records the new state, becoming ready with pending set clears the flag
     * and re-sends the stored status through allowStatus; becoming not ready also clears pending,
     * so a later ready transition does not replay an older status.
     */
    protected synchronized void onStateChanged(boolean value) {
        super.onStateChanged(value);
        if (value) {
            if (!pending) {
                return;
            }
            pending = false;
            // re-apply the status that was set while not ready
            try {
                // The hook's boolean result is ignored here; the status itself was already stored
                // by super.setStatus inside setStatus.
                allowStatus(getStatus());
            }
            catch (IOException ex) {
                // The text is MESSAGES[1], then value (always true on this branch), then
                // MESSAGES[0], then the cause's message; the original exception is only logged,
                // not rethrown or chained.
                Log.error(
                    new IOException(MESSAGES[1]
                    + value + MESSAGES[0] + ex.getMessage()));
            }
        }
        else {
            pending = false;
        }
    }

    /**
     * Storage hook called by addItem after the superclass has accepted the item.
     */
    protected abstract void persist(final String status,
        final int maxPending) throws IOException;

    /**
     * Refreshing is switched off before delegating, and persist runs only if super.addItem returns
     * without throwing; the result is always true unless an exception escapes.
     */
    public boolean addItem(final String user, final int protocol)
    throws IOException {
        setRefreshing(false);
        super.addItem(user, protocol);
        persist(user, protocol);
        return true;
    }

    /**
     * A duplicate, meaning find returns a non-null entry for this group and recipient, or a veto
     * from allowAdd, both give false without touching the superclass.
     */
    public synchronized boolean addBuddy(final String to, final String name,
        final String group) throws IOException {
        checkState();
        if (groupAccess().find(group, to) == null) {
            if (allowAdd(to, name, group)) {
                super.addBuddy(to, name, group);
                return true;
            }
        }
        return false;
    }

    /**
     * The group's type picks the hook: 1 uses allowAdd, 2 uses allowMove, 3 uses allowRemove, and
     * any other type returns false before any hook runs. For example, a buddy absent from a type-2
     * group is added only if allowMove(name, alias, group) returns true.
     */
    public synchronized boolean addBuddy(final IBuddy buddy,
        final BuddyGroup group) throws IOException {
        checkState();
        if (group.find(buddy.getGroup(), buddy.getName()) == null) {
            switch (group.getType()) {
            case 1:
                if (allowAdd(buddy.getName(), buddy.getAlias(),
                        buddy.getGroup())) {
                    super.addBuddy(buddy, group);
                    return true;
                }
                break;
            case 2:
                if (allowMove(buddy.getName(), buddy.getAlias(), buddy.getGroup())) {
                    super.addBuddy(buddy, group);
                    return true;
                }
                break;
            case 3:
                if (allowRemove(buddy.getName(), buddy.getAlias(),
                        buddy.getGroup())) {
                    super.addBuddy(buddy, group);
                    return true;
                }
                break;
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * Proceeds only when nameAccess finds no entry for the source name in the group and allowMove
     * agrees.
     */
    public synchronized boolean moveBuddy(final String from, final String to,
        final String group) throws IOException {
        checkState();
        if (nameAccess().find(group, from) == null) {
            if (allowMove(from, to, group)) {
                super.moveBuddy(from, to, group);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the add paths, removal requires the entry to exist in buddyAccess first; a missing
     * entry returns false.
     */
    public synchronized boolean removeBuddy(final String name,
        final String realName, final String group) throws IOException {
        checkState();
        if (buddyAccess().find(group, name) != null) {
            if (allowRemove(name, realName, group)) {
                super.removeBuddy(name, realName, group);
                return true;
            }
        }
        return false;
    }

    /**
     * When offline nothing happens at all, not even flush; otherwise the superclass ends the
     * session, then pending data is flushed with any IOException ignored, and the MESSAGES[2]
     * event is posted only when full is false.
     */
    protected synchronized void onSessionEnd(final boolean full) {
        if (isOnline()) {
            super.onSessionEnd(full);
        }
        else {
            return;
        }
        try {
            flush();
        }
        catch (IOException ex) {
        }
        if (!full) {
            postEvent(MESSAGES[2], null);
        }
    }

    /**
     * Default does nothing; subclasses holding buffered changes override it to write them out at
     * session end.
     */
    protected void flush() throws IOException {
    }

    /**
     * Requires the buddy to already be in the group and allowRemoveBuddy to agree.
     */
    public synchronized boolean removeFromGroup(final String name,
        final String group) throws IOException {
        checkState();
        if (groupAccess().find(group, name) != null) {
            if (allowRemoveBuddy(name, group)) {
                super.removeFromGroup(name, group);
                return true;
            }
        }
        return false;
    }

    /**
     * The entry must already exist in the group; type 1 asks allowRemoveBuddy, type 2
     * allowRenameGroup, type 3 allowMoveBuddy, and other types return false.
     */
    public synchronized boolean updateBuddy(final IBuddy entry,
        final BuddyGroup group) throws IOException {
        checkState();
        if (group.find(entry.getGroup(), entry.getName()) != null) {
            switch (group.getType()) {
            case 1:
                if (allowRemoveBuddy(entry.getName(), entry.getGroup())) {
                    super.updateBuddy(entry, group);
                    return true;
                }
                break;
            case 2:
                if (allowRenameGroup(entry.getName(), entry.getGroup())) {
                    super.updateBuddy(entry, group);
                    return true;
                }
                break;
            case 3:
                if (allowMoveBuddy(entry.getName(), entry.getGroup())) {
                    super.updateBuddy(entry, group);
                    return true;
                }
                break;
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * The lookup key is the new name first and the target second, and the rename goes ahead only
     * when that entry exists and allowRenameGroup agrees.
     */
    public synchronized boolean renameGroup(final String target,
        final String name) throws IOException {
        checkState();
        if (nameAccess().find(name, target) != null) {
            if (allowRenameGroup(target, name)) {
                super.renameGroup(target, name);
                return true;
            }
        }
        return false;
    }

    /**
     * Two-argument form: the buddy must exist in buddyAccess and allowMoveBuddy must agree.
     */
    public synchronized boolean moveBuddy(final String name, final String group)
    throws IOException {
        checkState();
        if (buddyAccess().find(group, name) != null) {
            if (allowMoveBuddy(name, group)) {
                super.moveBuddy(name, group);
                return true;
            }
        }
        return false;
    }

    /**
     * Denies by default, so addBuddy returns false until a subclass overrides this.
     */
    protected boolean allowAdd(final String name, final String realName,
        final String group) throws IOException {
        return false;
    }

    protected boolean allowRemoveBuddy(final String name,
        final String group) throws IOException {
        return false;
    }

    protected boolean allowRenameGroup(final String name,
        final String group) throws IOException {
        return false;
    }

    protected boolean allowMoveBuddy(final String name,
        final String group) throws IOException {
        return false;
    }

    /**
     * The only hook that permits by default, so removeGroup succeeds unless a subclass vetoes it
     * or the superclass throws.
     */
    protected boolean allowGroupRemoval(final String name) throws IOException {
        return true;
    }

    protected boolean allowRemove(final String name, final String realName,
        final String group) throws IOException {
        return false;
    }

    protected boolean allowMove(final String name, final String realName,
        final String group) throws IOException {
        return false;
    }

    /**
     * Default false makes setStatus return false and store nothing until overridden.
     */
    protected boolean allowStatus(final int status) throws IOException {
        return false;
    }

    /**
     * Skips checkState, and an IOException from the hook or from super.removeGroup is swallowed
     * and reported as false.
     */
    public synchronized boolean removeGroup(final String name)
    throws IOException {
        try {
            if (allowGroupRemoval(name)) {
                super.removeGroup(name);
                return true;
            }
        }
        catch (IOException ex) {
        }
        return false;
    }

    /**
     * Order matters: the hook is asked first, the status is stored only if it agrees, and pending
     * is set when the list is not ready so onStateChanged can replay it later. An IOException from
     * either step yields false.
     */
    public synchronized boolean setStatus(final int status) {
        try {
            if (!allowStatus(status)) {
                return false;
            }
            super.setStatus(status);
            if (!isReady()) {
                pending = true;
            }
        }
        catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * Takes only the first nick that Registry.enumerate yields for the recipient and returns its
     * registry entry cast to Invitation; an empty enumeration gives null.
     */
    protected Invitation lookup(final String to) {
        Enumeration accepted = Registry.enumerate(to);
        if (!accepted.hasMoreElements()) {
            return null;
        }
        String nick = (String) accepted.nextElement();
        return (Invitation) Registry.get(nick, to);
    }

    /**
     * Collects the registry entry for every nick in enumeration order without casting; no matches
     * gives an empty list rather than null.
     */
    protected List lookupAll(final String to) {
        List instances = new LinkedList();
        Enumeration accepted = Registry.enumerate(to);
        while (accepted.hasMoreElements()) {
            String nick = (String) accepted.nextElement();
            instances.add(Registry.get(nick, to));
        }
        return instances;
    }

    /**
     * Wakes at most one thread waiting on lock; notify must be called while holding that monitor,
     * hence the inner synchronized block.
     */
    protected synchronized void signal(final boolean online) {
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Set by setStatus when the list is not ready and cleared by onStateChanged on either
     * transition.
     */
    protected boolean pending = false;
    protected Object lock = new Object();
    /**
     * Three strings used in the status log message and the session-end event; filled once by the
     * static block below.
     */
    private static final String[] MESSAGES;

    // Decodes the XOR-masked message table.
    static {
        // Each of the three entries is produced in turn by XORing every character with a
        // position-based mask, and the array is published to MESSAGES only after all three are
        // set.
        String[] decoded = new String[3];
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] chars = source;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        decoding: while (true) {
            if (state == 0) {
                char[] buffer = chars;
                int position = index;
                while (true) {
                    char c = buffer[position];
                    int mask;
                    // The mask repeats every five positions; for example index 7 gives 7 % 5 = 2
                    // and mask 8.
                    switch (index % 5) {
                        case 0:
                            mask = 5;
                            break;
                        case 1:
                            mask = 112;
                            break;
                        case 2:
                            mask = 8;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        default:
                            mask = 72;
                            break;
                    }
                    buffer[position] = (char) (c ^ mask);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    buffer = chars;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once every character has been processed, the text is interned and the next entry is
            // started.
            if (limit <= index) {
                decoded[0] = new String(chars).intern();
                char[] source2 = "".toCharArray();
                int length2 = source2.length;
                int index2 = 0;
                int limit2 = length2;
                char[] chars2 = source2;
                int state2;
                if (length2 == 1) {
                    state2 = 0;
                } else {
                    state2 = 1;
                }
                while (true) {
                    if (state2 == 0) {
                        char[] buffer = chars2;
                        int position = index2;
                        while (true) {
                            char c = buffer[position];
                            int mask;
                            switch (index2 % 5) {
                                case 0:
                                    mask = 5;
                                    break;
                                case 1:
                                    mask = 112;
                                    break;
                                case 2:
                                    mask = 8;
                                    break;
                                case 3:
                                    mask = 12;
                                    break;
                                default:
                                    mask = 72;
                                    break;
                            }
                            buffer[position] = (char) (c ^ mask);
                            index2++;
                            if (limit2 != 0) {
                                break;
                            }
                            buffer = chars2;
                            position = limit2;
                        }
                        state2 = 1;
                        continue;
                    }
                    if (limit2 <= index2) {
                        decoded[1] = new String(chars2).intern();
                        char[] source3 = "".toCharArray();
                        int length3 = source3.length;
                        int index3 = 0;
                        int limit3 = length3;
                        char[] chars3 = source3;
                        int state3;
                        if (length3 == 1) {
                            state3 = 0;
                        } else {
                            state3 = 1;
                        }
                        while (true) {
                            if (state3 == 0) {
                                char[] buffer = chars3;
                                int position = index3;
                                while (true) {
                                    char c = buffer[position];
                                    int mask;
                                    switch (index3 % 5) {
                                        case 0:
                                            mask = 5;
                                            break;
                                        case 1:
                                            mask = 112;
                                            break;
                                        case 2:
                                            mask = 8;
                                            break;
                                        case 3:
                                            mask = 12;
                                            break;
                                        default:
                                            mask = 72;
                                            break;
                                    }
                                    buffer[position] = (char) (c ^ mask);
                                    index3++;
                                    if (limit3 != 0) {
                                        break;
                                    }
                                    buffer = chars3;
                                    position = limit3;
                                }
                                state3 = 1;
                                continue;
                            }
                            if (limit3 <= index3) {
                                decoded[2] = new String(chars3).intern();
                                // Assigned last, so MESSAGES is never seen partly filled.
                                MESSAGES = decoded;
                                break decoding;
                            }
                            state3 = 0;
                        }
                    }
                    state2 = 0;
                }
            }
            state = 0;
        }
    }
}
