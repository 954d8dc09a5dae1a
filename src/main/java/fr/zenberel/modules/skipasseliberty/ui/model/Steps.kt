/*
 * Holds a mutable step counter that starts at 1.
 */
package fr.zenberel.modules.skipasseliberty.ui.model

data class Steps(var step: Int = 1)
