/*
 * Empty type of the unused marker argument in BindingListener and MenuPopupListener constructors.
 */
package com.bravirel.ui.link;

class Placeholder {
}
