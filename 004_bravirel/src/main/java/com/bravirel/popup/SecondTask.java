/*
 * Runnable that calls itemRemoved on its ItemHandler with the stored ModelItem when run.
 */
package com.bravirel.popup;

import com.bravirel.app.core.model.ModelItem;

class SecondTask implements Runnable {

  private final ItemHandler owner;
  private final ModelItem value;

  SecondTask(ItemHandler taskObject1, ModelItem taskValue) {
    owner = taskObject1;
    value = taskValue;
  }

  public void run() {
    owner.itemRemoved(value);
  }
}
