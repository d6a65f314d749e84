/*
 * Runnable that calls itemAdded on its ItemHandler with the stored ModelItem when run.
 */
package com.bravirel.popup;

import com.bravirel.app.core.model.ModelItem;

class FirstTask implements Runnable {

  private final ItemHandler owner;
  private final ModelItem value;

  FirstTask(ItemHandler taskObject, ModelItem taskValue) {
    owner = taskObject;
    value = taskValue;
  }

  public void run() {
    owner.itemAdded(value);
  }
}
