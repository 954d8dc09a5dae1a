package fr.zenberel.modules.skipasseliberty.ui.model

/**
 * A section title in the list.
 */
class Header(var title: String)
