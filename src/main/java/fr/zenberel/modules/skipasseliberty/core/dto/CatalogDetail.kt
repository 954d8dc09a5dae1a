package fr.zenberel.modules.skipasseliberty.core.dto

/**
 * Details of one catalog. Only the contractor id is mapped.
 */
class CatalogDetail {
    var contractor: Int? = null
}
