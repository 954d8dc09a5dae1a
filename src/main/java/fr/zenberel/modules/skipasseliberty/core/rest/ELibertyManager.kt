/*
 * Drives a ski-pass purchase flow against a remote REST backend through a Repository, chaining
 * asynchronous callbacks. getDomainData must complete first: it obtains a bearer token if none is
 * stored, loads the catalog into a shared companion field, then fetches the contractor id that
 * getSimulation and confirmSimulation need. Each skier's choices are flattened into indexed query
 * parameters for simulation and confirmation. Checkout moves the order to personalization, writes
 * each skier's pass card number onto its order items, then advances the checkout again, pulling a
 * readable error message from the failure body when it can.
 */
package fr.zenberel.modules.skipasseliberty.core.rest

import android.content.Context
import fr.zenberel.modules.common.utils.Logger
import fr.zenberel.modules.skipasseliberty.core.dto.Catalog
import fr.zenberel.modules.skipasseliberty.core.dto.Order
import fr.zenberel.modules.skipasseliberty.core.dto.OrderItem
import fr.zenberel.modules.skipasseliberty.core.dto.Simulation
import fr.zenberel.modules.skipasseliberty.ui.model.SkierWrapper
import org.joda.time.LocalDate
import org.json.JSONObject

class ELibertyManager(
    context: Context,
    serverUrl: String,
    clientId: String,
    clientSecret: String
) {

    private val repository: Repository = Repository(context, serverUrl)
    private val clientId = clientId
    private val clientSecret = clientSecret
    /**
     * Stays null until getContractorId succeeds; getSimulation and confirmSimulation dereference
     * it with !!, so they throw if called before getDomainData has finished successfully.
     */
    private var contractorId: Int? = null
    private var catalogId: Int? = null

    companion object {
        /**
         * Shared by every instance; it is replaced on each successful catalog load and later
         * filled with products by getProducts.
         */
        var catalog: Catalog? = null
    }

    /**
     * Requests a token only when none is stored, then loads the catalog and then the contractor;
     * the callback reports success only after every step has succeeded.
     */
    fun getDomainData(callback: (success: Boolean, msg: String?) -> Unit) {
        if (repository.token == null) {
            generateNewAuthToken {
                if (it)
                    getCatalog(callback)
                else
                    callback(false, "Could not get fresh token")
            }
        } else {
            getCatalog(callback)
        }

    }

    private fun generateNewAuthToken(callback: (success: Boolean) -> Unit) {
        repository.auth(clientId, clientSecret) {
            // A successful response whose access token is missing or blank counts as failure, so a
            // bare "Bearer " value is never stored.
            if (it.isSuccess && it.data?.accessToken.isNullOrBlank().not()) {
                repository.token = "Bearer ${it.data?.accessToken}"
                callback(true)
            } else {
                callback(false)
            }
        }
    }

    private fun getCatalog(callback: (success: Boolean, msg: String?) -> Unit) {
        repository.getCatalog {
            // A catalog with no price categories counts as failure and leaves the previous catalog
            // and catalogId untouched.
            if (it.isSuccess && !it.data?.priceCategories.isNullOrEmpty()) {
                catalog = it.data
                catalogId = it.data?.catalogId
                getContractorId(callback)
            } else {
                callback(false, "Catalog data is empty. ${it.msg} ${it.error}")
            }
        }
    }

    private fun getContractorId(callback: (success: Boolean, msg: String?) -> Unit) {
        // If the catalog carried no id, 0 is requested instead.
        repository.getCatalogs(catalogId ?: 0) {
            if (it.isSuccess) {
                contractorId = it.data!!.contractor
                callback(true, null)
            } else {
                callback(false, "Could not retrieve Contractor")
            }
        }
    }

    fun getProducts(shortName: String, callback: (success: Boolean, msg: String?) -> Unit) {
        repository.getProducts(shortName) {
            if (it.isSuccess) {
                // A null body stores an empty list for this short name; if no catalog is loaded
                // yet the products are dropped but success is still reported.
                catalog?.setProducts(it.data?.data ?: listOf(), shortName)
                callback(true, null)
            } else {
                callback(false, "Could not retrieve products")

            }
        }
    }

    private fun formatDate(date: LocalDate): String {
        // Joda's LocalDate.toString gives the ISO-8601 year-month-day form the server receives as
        // the start date.
        return date.toString()
    }

    /**
     * Example: two skiers, the first with age short name "A" and a selected option with slug "x",
     * give sk[0][cc]=A, sk[0][opts][x]=1 and sk[1][cc]=... for the second. A skier without an age
     * gets an empty cc, and unselected options are left out.
     */
    private fun formatOptions(skierWrappers: List<SkierWrapper>): MutableMap<String, String> {
        val options = hashMapOf<String, String>()
        skierWrappers.forEachIndexed { index, wrapper ->
            options["sk[$index][cc]"] = wrapper.age?.shortName ?: ""
                wrapper.options.forEach {
                    if (it.selected)
                        options["sk[$index][opts][${it.option.slug}]"] = "1"
                }
        }
        return options
    }

    fun getSimulation(
        domain: String,
        validity: String,
        firstDayOfSki: LocalDate,
        skierWrappers: List<SkierWrapper>,
        callback: (result: Repository.Result<Simulation>) -> Unit
    ) {
        val options = formatOptions(skierWrappers)
        repository.getSimulation(
            contractorId!!,
            domain,
            validity,
            formatDate(firstDayOfSki),
            options,
            callback
        )
    }

    fun confirmSimulation(
        slug: String,
        domain: String,
        validity: String,
        firstDayOfSki: LocalDate,
        skierWrappers: List<SkierWrapper>,
        callback: (result: Repository.Result<Order>) -> Unit
    ) {
        val options = formatOptions(skierWrappers)
        repository.confirmSimulation(
            slug,
            contractorId!!,
            domain,
            validity,
            formatDate(firstDayOfSki),
            options,
            callback
        )
    }

    fun launchCheckoutProcess(
        skiers: List<SkierWrapper>,
        order: Order,
        callback: (order: Order?, msg: String?) -> Unit
    ) {
        // A missing order token is sent as an empty string; "personnalization" is passed as the
        // target checkout state.
        repository.checkoutGoTo(order.token ?: "", "personnalization") {
            val order = it.data
            if (it.isSuccess && order != null) {
                onCheckoutPersonalizationSuccess(skiers, order, callback)
            } else {
                callback(null, "")
            }
        }
    }

    private fun onCheckoutPersonalizationSuccess(
        skiers: List<SkierWrapper>,
        order: Order,
        callback: (order: Order?, msg: String?) -> Unit
    ) {
        val orderItems = arrayListOf<OrderItem>()
        // A missing skier index maps to the first skier, and items whose index is beyond the
        // skiers list are skipped. Each payload item carries only the item id and the skier's pass
        // card number.
        order.orderItems!!.forEach {
            val skierIndex = it.skierIndex ?: 0
            if (skierIndex < skiers.size) {
                val skier = skiers[skierIndex]
                val orderItem =
                    OrderItem()
                orderItem.id = it.id
                orderItem.cardNumber = skier.skier.skipass
                orderItems.add(orderItem)
            }
        }
        // Without a token nothing is sent and the callback is never invoked.
        if (order.token != null) {
            val orderPayload = Order()
            orderPayload.orderItems = orderItems
            repository.updateOrder(order.token!!, orderPayload) {
                val updatedOrder = it.data
                if (it.isSuccess && updatedOrder != null) {
                    onOrderUpdated(updatedOrder, callback)
                } else {
                    callback(null, "")
                }
            }
        }
    }

    private fun onOrderUpdated(order: Order, callback: (order: Order?, msg: String?) -> Unit) {
        // If the updated order has no token, no request is made and the callback is never invoked.
        order.token?.let {
            // Passing null makes Retrofit leave the toState query parameter out.
            repository.checkoutGoTo(it, null) {
                if (it.isSuccess) {
                    callback(it.data, null)
                } else {
                    var errorMsg: String? = null
                    if (it.errorBody != null) {
                        try {
                            // The expected shape is description.json-error holding entries, each
                            // an object that maps keys to message strings. Any parse failure
                            // leaves errorMsg null, so the callback gets an empty string.
                            val jsonError = JSONObject(it.errorBody.string())
                                .getJSONObject("description")
                                .getJSONObject("json-error")
                            val entryNames = jsonError.keys()
                            // Take the first message of the first error entry that has one
                            while (entryNames.hasNext()) {
                                val entry = jsonError.getJSONObject(entryNames.next())
                                val messageKeys = entry.keys()
                                if (messageKeys.hasNext()) {
                                    errorMsg = entry.getString(messageKeys.next())
                                    break
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                        Logger.debug("on error $errorMsg")
                    }
                    callback(null, errorMsg ?: "")
                }
            }
        }
    }
}
