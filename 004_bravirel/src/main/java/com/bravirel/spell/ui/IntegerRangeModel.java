/*
 * Combo box model whose entries are the integers from start to end inclusive, created from the
 * index on each request rather than stored.
 */
package com.bravirel.spell.ui;

import javax.swing.DefaultComboBoxModel;

class IntegerRangeModel
  extends DefaultComboBoxModel
{
  final int start;
  final int end;
  
  IntegerRangeModel(int start, int end)
  {
    this.start = start;
    this.end = end;
  }
  
  public Object getElementAt(int index)
  {
    if ((index < 0) || (index >= getSize())) {
      throw new IndexOutOfBoundsException();
    }
    return new Integer(this.start + index);
  }
  
  public int getSize()
  {
    // Inclusive count: start 3 and end 7 give 7 - 3 + 1 = 5 entries, and index 2 maps to 3 + 2 =
    // 5.
    return this.end - this.start + 1;
  }
}
