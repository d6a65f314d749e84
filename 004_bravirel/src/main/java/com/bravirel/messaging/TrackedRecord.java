/*
 * Abstract serializable base that gives each record an id, which starts at UNSET_ID, and a dirty
 * flag. Outside compat mode, setId sets the flag when the id changes; clearDirty resets it once
 * the change has been handled.
 */
package com.bravirel.messaging;

import com.bravirel.jbuddy.core.Settings;

import java.io.Serializable;

public abstract class TrackedRecord implements Serializable{

	protected static final long serialVersionUID = 1L;
	
	public static final int UNSET_ID = -1;
	public static final String LABEL = "";
	/**
	 * Transient, so a deserialized record starts clean.
	 */
	protected transient boolean dirty = false;
	protected int id = UNSET_ID;
	
	public TrackedRecord(){
		
	}
	
	public TrackedRecord(int id){
		this.setId(id);
	}
	
	public boolean isDirty(){
		return dirty;
	}
	
	public void clearDirty(){
		dirty = false;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		if(!Settings.compatMode){
			if(this.id != id)
				dirty = true;
		}
		this.id = id;
	}
	
}
