/*
 * Jackson maps the catalog JSON into category maps keyed by string, and setProducts attaches the
 * products and short name afterwards. The derived lists join the two. durationCategories keeps the
 * visible validity categories that some product references, sorted by value.
 * availableConsumerCategories keeps the visible consumer categories that some product variant
 * references. Both return empty lists while either the map or the products are null, so
 * setProducts must run after deserialisation.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Collections

class Catalog {
    @JsonProperty("consumercategories")
    @JsonDeserialize(contentAs = ConsumerCategory::class)
    var consumerCategories: Map<String, ConsumerCategory>? = null

    @JsonProperty("pricecategories")
    @JsonDeserialize(contentAs = PriceCategory::class)
    var priceCategories: Map<String, PriceCategory>? = null

    @JsonProperty("productcategories")
    @JsonDeserialize(contentAs = ProductCategory::class)
    var productCategories: Map<String, ProductCategory>? = null

    /**
     * distinctBy runs before the visibility filter. When two categories share a short name, only
     * the first in map order is considered, and it is dropped if hidden.
     */
    fun getDomains(): List<ProductCategory> = productCategories?.values?.distinctBy { it.shortName }?.filter { it.visible }?.toList() ?: Collections.emptyList()

    @JsonProperty("validitycategories")
    @JsonDeserialize(contentAs = ValidityCategory::class)
    var validityCategories: Map<String, ValidityCategory>? = null

    var catalogShortName: String? = null
        private set

    private var products: List<Product>? = null

    /**
     * These are not read from the catalog JSON. Until this is called, durationCategories and
     * availableConsumerCategories are empty.
     */
    fun setProducts(products: List<Product>?, catalogShortName: String?) {
        this.products = products
        this.catalogShortName = catalogShortName
    }

    val catalogId: Int?
        get() {
            // Read from the first price category in map order, or null when there are none.
            return priceCategories?.values?.toList()?.firstOrNull()?.catalogId
        }

    val durationCategories: List<ValidityCategory>
        get() {
            val validities = validityCategories
            val prods = products
            if (prods != null && validities != null) {
                // For example, products with validity ids 3, 3 and 5 give the set {3, 5}.
                val validityIds = prods.map { it.validitycategory }.toSet()
                return validities.values
                        .filter { cat -> cat.visible && validityIds.contains(cat.id) }
                        .sortedBy { it.value }
                        .toList()
            }
            return Collections.emptyList()
        }

    val availableConsumerCategories: List<ConsumerCategory>
        get() {
            val categories = consumerCategories
            val prods = products
            if (prods != null && categories != null) {
                // Products with null variants add no ids.
                val consumerCategoryIds = prods
                        .flatMap { p -> p.variants?.map { variant -> variant.consumercategory } ?: Collections.emptyList() }
                        .toSet()
                return categories.values.filter { cat -> cat.visible && consumerCategoryIds.contains(cat.id) }.toList()
            }
            return Collections.emptyList()
        }
}
