/*
 * Profile record with change tracking: synchronized setters mark the inherited dirty flag only
 * when a value actually changes. Once the level is positive, the nickname is rewritten through
 * NumberSpeller.format. Null handling and the nickname flow depend on the global
 * Settings.compatMode, and toString toggles Settings state.
 */
package com.bravirel.messaging;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.NumberSpeller;

public class UserRecord extends TrackedRecord {

	private static final String[] parts = {"", ""};
	
	private String nickname;
	private String group;
	private int level;
	private String statusText;
	/**
	 * Level defaults to 0, which keeps the nickname unformatted.
	 */
	private int presenceCode = -1;
	private int version = 1;
	private String region;
	private String email;
	private String phone;
	private String website;
	private int age;
	private long joinedAt = 0L;
	private long lastSeen = 0L;
	/**
	 * Transient fields are not serialized, so after deserialization nicknameResolved is false and
	 * the next getNickname formats the stored nickname again if level is positive.
	 */
	private transient int unreadCount = 0;
	private transient boolean nicknameResolved = false;
	
	public synchronized String getNickname(){
		try {
			// Formatting is lazy. With level 3, for example, the first call replaces nickname with
			// NumberSpeller.format(3, nickname) and sets dirty; later calls return the stored
			// value. nicknameResolved is never cleared in this class, so later level changes do
			// not reformat the name.
			if(!Settings.compatMode){
				if(!nicknameResolved){
					if(!Settings.compatMode){
						if(this.level > 0){
							this.nickname = NumberSpeller.format(this.level, this.nickname);
							this.nicknameResolved = true;
							dirty = true;
						}
					}
				}
			}
			return this.nickname;
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	}
	
	public int getLevel(){
		return this.level;
	}
	
	public String getStatusText(){
		return this.statusText;
	}
	
	public int getPresenceCode(){
		return this.presenceCode;
	}
	
	public int getVersion(){
		return this.version;
	}
	
	public String getGroup(){
		return this.group;
	}
	
	public String getRegion(){
		return this.region;
	}
	
	public String getEmail(){
		return this.email;
	}
	
	public String getPhone(){
		return this.phone;
	}
	
	public String getWebsite(){
		return this.website;
	}
	
	public int getAge()
	{
		return this.age;
	}
	
	public long getJoinedAt(){
		return this.joinedAt;
	}
	
	public long getLastSeen(){
		return this.lastSeen;
	}
	
	public int getUnreadCount(){
		return unreadCount;
	}
	
	/**
	 * Outside compat mode a null or unchanged name is ignored; a new name sets dirty and is stored
	 * formatted when level is positive, or raw otherwise.
	 */
	public synchronized void setNickname(String nickname){
		try {
			if(!Settings.compatMode){
				if(nickname == null)
					return;
			}
			// holds the equality result, then the level once the name is known to change
			int check = nickname.equals(this.nickname) ? 1 : 0;
			if(!Settings.compatMode){
				if(check != 0)
					return;
				dirty = true;
				check = this.level;
			}
			// In compat mode check is still the equality flag. An equal name is formatted and then
			// overwritten below by the raw name, a different name is stored raw, and null throws
			// NullPointerException at equals.
			if(check > 0){
				this.nickname = NumberSpeller.format(this.level, nickname);
				this.nicknameResolved = true;
				if(!Settings.compatMode)
					return;
			}
			this.nickname = nickname;
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
		
	}
	
	/**
	 * Numeric setters always assign but set dirty only when the value differs.
	 */
	public synchronized void setJoinedAt(long joinedAt){
		if(joinedAt != this.joinedAt)
			dirty = true;
		this.joinedAt = joinedAt;
	}
	
	/**
	 * String setters share one rule: outside compat mode null is ignored, and in compat mode null
	 * throws NullPointerException from equals. An equal value leaves both the field and dirty
	 * untouched.
	 */
	public synchronized void setStatusText(String statusText){
		try {
			if(!Settings.compatMode){
				if(statusText == null)
					return;
			}
			if(!statusText.equals(this.statusText)){
				dirty = true;
				this.statusText = statusText;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	public synchronized void setLevel(int level){
		if(level != this.level)
			dirty = true;
		this.level = level;
	}
	
	public synchronized void setLastSeen(long lastSeen){
		if(lastSeen != this.lastSeen)
			dirty = true;
		this.lastSeen = lastSeen;
	}
	
	public synchronized void setGroup(String group){
		try {
			if(!Settings.compatMode){
				if(group == null)
					return;
			}
			if(!group.equals(this.group)){
				dirty = true;
				this.group = group;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	public synchronized void setPresenceCode(int presenceCode){
		if(presenceCode != this.presenceCode)
			dirty = true;
		this.presenceCode = presenceCode;
	}
	
	public synchronized void setVersion(int version){
		if(version != this.version)
			dirty = true;
		this.version = version;	
	}
	
	public synchronized void setRegion(String region){
		try {
			if(!Settings.compatMode){
				if(region == null)
					return;
			}
			if(!region.equals(this.region)){
				dirty = true;
				this.region = region;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	public synchronized void setEmail(String email){
		try {
			if(!Settings.compatMode){
				if(email == null)
					return;
			}
			if(!email.equals(this.email)){
				dirty = true;
				this.email = email;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	public synchronized void setAge(int age){
		if(age != this.age)
			dirty = true;
		this.age = age;
	}
	
	public synchronized void setPhone(String phone){
		try {
			if(!Settings.compatMode){
				if(phone == null)
					return;
			}
			if(!phone.equals(this.phone)){
				dirty = true;
				this.phone = phone;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	/**
	 * Not synchronized, and it never marks the record dirty.
	 */
	public void setUnreadCount(int unreadCount){
		this.unreadCount = unreadCount;
	}
	
	public synchronized void setWebsite(String website){
		try {
			if(!Settings.compatMode){
				if(website == null)
					return;
			}
			if(!website.equals(this.website)){
				dirty = true;
				this.website = website;
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
	
	}
	
	/**
	 * In compat mode each call flips Settings.toggleState, which decides whether
	 * AccountRouteBean.toString flips compatMode. Printing goes through getNickname, so it can
	 * format the nickname and set dirty. Region, joinedAt, lastSeen and unreadCount are left out.
	 */
	public String toString(){
		if(Settings.compatMode)
			Settings.toggleState = !Settings.toggleState;
		return parts[1] + this.id + "" + this.getNickname() + "" + this.group + "" + this.level + "" + this.statusText +
		"" + this.presenceCode + "" + this.version + "" + this.email + "" + this.phone + "" + this.website + "" + this.age + parts[0] + this.dirty;
	}
}
