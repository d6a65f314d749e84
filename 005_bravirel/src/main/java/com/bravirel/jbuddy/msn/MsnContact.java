/*
 * Holds one contact's account, name, nickname, status, last-update stamp and group names as plain
 * mutable state. Status starts at a default computed once during class initialization. Group
 * membership lives in a synchronized set that callers see only as a read-only view.
 */
package com.bravirel.jbuddy.msn;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MsnContact {
    /**
     * Stays 0 until setUpdatedAt is called; nothing in this class sets it.
     */
    private long updatedAt;

    private String nickname;
    private String name;
    /**
     * Static initialization completes before any instance exists, so every new contact starts with
     * the computed default rather than null.
     */
    private String status       = MsnContact.defaultStatus;
    private String account;

    /**
     * Set semantics make adding the same group twice a no-op, and removing a group that is absent
     * changes nothing.
     */
    private Set groups          = Collections.synchronizedSet(new HashSet());
    private static final String defaultStatus;
    
    // decodes the obfuscated default status constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 77;
                break;

            case 1:
                chars[i] ^= 72;
                break;

            case 2:
                chars[i] ^= 88;
                break;

            case 3:
                chars[i] ^= 46;
                break;

            default:
                chars[i] ^= 84;
                break;
            }
        }

        defaultStatus = (new String(chars)).intern();
    }

    
    /**
     * The nickname stays null when this constructor is used.
     */
    public MsnContact(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public MsnContact(String account, String name, String nickname) {
        this.account = account;
        this.name = name;
        this.nickname = nickname;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
    
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNickname() {
        return nickname;
    }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void addGroup(String group) {
        groups.add(group);
    }

    public Set getGroups() {
        // Returns a live read-only view, so later addGroup and removeGroup calls show through it,
        // while calling add or remove on the view throws UnsupportedOperationException.
        return Collections.unmodifiableSet(groups);
    }

    public void removeGroup(String group) {
        groups.remove(group);
    }

}
