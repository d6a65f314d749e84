/*
 * Declares a record contract on top of Registry, made of read and write accessors for text, flag,
 * date, size, count, owner and path properties. Implementations hold the values, and the interface
 * fixes only the names and types.
 */
package com.bravirel.core;

import com.bravirel.symbols.ValueInfo;
import java.util.Date;

public interface EntryRecord extends Registry
{
   public abstract String getTitle();

   public abstract void setTitle(String s);

   public abstract boolean isEnabled();

   public abstract void setEnabled(boolean flag);

   public abstract Date getCreated();

   public abstract void setCreated(Date date);

   public abstract long getSize();

   public abstract void setSize(long l);

   public abstract boolean isVisible();

   public abstract void setVisible(boolean flag);

   public abstract ValueInfo getOwner();

   public abstract void setOwner(ValueInfo valueInfo);

   public abstract String getPath();

   public abstract void setPath(String s);

   public abstract Date getModified();

   public abstract void setModified(Date date);

   public abstract long getCount();

   public abstract void setCount(long l);

   public abstract boolean isLocked();

   public abstract void setLocked(boolean flag);

   public abstract Date getExpires();

   public abstract void setExpires(Date date);

   public abstract long getStamp();

   public abstract void setStamp(long l);

   public abstract boolean isHidden();

   public abstract void setHidden(boolean flag);

   /**
    * Rank is the only property here without a matching setter; every other property can be both
    * read and written through this interface.
    */
   public abstract int getRank();
}
