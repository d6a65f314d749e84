package com.izforge.izpack.util;

import com.izforge.izpack.panels.ProcessingClient;
import com.izforge.izpack.panels.Validator;

/**
 * Simple password validator. This Checks if all fields contain
 * the same Password.
 */

public class PWDValidator implements Validator {

   /**
    * Creates the new validator.
    */
   public PWDValidator() {
   }

   /**
    * Validates the content.
    * Checks if every field has the same password as the first one
    */

   public boolean validate(ProcessingClient client) {

      int numFields = client.getNumFields();
      // With no field or only one, there is nothing to compare against, so validation passes.
      if (numFields < 2) {
         return true;
      }

      boolean bPwdCorrect = true;
      String PwdText = client.getFieldContents(0);

      // Each field is compared exactly, case included, with the first. One mismatch fails the
      // whole check, but the loop still reads every field.
      for (int i = 1; i < numFields; i++) {
         String currentText = client.getFieldContents(i);
         if (!PwdText.equals(currentText)) {
            bPwdCorrect = false;
         }
      }

      return bPwdCorrect;
   }

}
