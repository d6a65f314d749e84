package com.bravirel.popup;

import java.awt.EventQueue;
import java.awt.Frame;

import com.bravirel.app.ui.swing.popup.wizard.steps.WizardController;
import com.bravirel.app.ui.swing.popup.wizard.steps.WizardModel2;

/** Keeps the changes of a tree's nodes on the event thread. */
public class ThreadGuard {

    /** @throws IllegalStateException when called off the event thread */
    public static void check() {
        if (!EventQueue.isDispatchThread()) {
            throw new IllegalStateException(Thread.currentThread().getName());
        }
    }

    /** Shows the document search of the model in a dialog over the frame. */
    public static void showWizard(Frame frame, WizardModel2 model) {
        new WizardController(model).open(frame);
    }

    /** Shows a new document search of the tree in a dialog over the frame. */
    public static void showSearch(Frame frame, TreeComponent tree) {
        showWizard(frame, new WizardModel2(tree));
    }
}
