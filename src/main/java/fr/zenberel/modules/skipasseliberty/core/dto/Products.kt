/*
 * Wrapper whose data list holds products, or null when absent.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

class Products {
    var data: List<Product>? = null
}
