package fr.zenberel.modules.skipasseliberty.core.dto

class Variant {
    /**
     * Id of a ConsumerCategory.
     */
    var consumercategory: Int = 0
}
