/*
 * Maps one option of a simulation: a slug and a display name.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

class Option {
    var slug: String = ""
    var name: String = ""
}
