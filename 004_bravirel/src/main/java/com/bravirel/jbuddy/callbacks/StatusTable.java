/*
 * Keeps integer codes in an IdTable and rejects other value types, alongside a fixed type and
 * editable name, label and description strings. How lookups and inserts treat missing or
 * wrong-typed values depends on Settings.legacyMode.
 */
package com.bravirel.jbuddy.callbacks;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.util.IdTable;

public class StatusTable extends IdTable {

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;
	
	private static final String message = "";
	private int type;
	private String name = "";
	private String label = "";
	private String description = "";
	
	public StatusTable(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getLabel(){
		return label;
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	/**
	 * Outside legacy mode a missing id yields -1; in legacy mode a null entry is unboxed and
	 * throws NullPointerException.
	 */
	public int findValue(long id){
		Integer code = (Integer)get(id);
		try{
			if(!Settings.legacyMode){
				if(code == null)
					return -1;
			}
			return code;
		}catch(IllegalArgumentException error){ throw error;}
	}
	
	public void addValue(int id){
		put(new Integer(id));
	}
	
	/**
	 * Non-Integer values are never stored and always throw IllegalArgumentException; in legacy
	 * mode an Integer is stored and the exception is still thrown afterward.
	 */
	public void put(Object value){
		try{
			if(value instanceof Integer){
				super.put(value);
				if(!Settings.legacyMode)
					return;
			}
			throw new IllegalArgumentException(message);
		}catch(IllegalArgumentException error){ throw error;}
	}
	
}
