/*
 * Product whose validity id and variants drive Catalog's derived lists.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

class Product {
    var id: Int = 0
    var validitycategory: Int = 0
    var variants: List<Variant>? = null
}
