/*
 * Holds a settable, nullable no-argument callback; nothing here invokes it.
 */
package fr.zenberel.modules.skipasseliberty.ui.model

class AddButton(var onChangeCallback: (() -> Unit)? = null)
