/*
 * Reads connection URLs, client credentials and a minimum order from a Source once, at
 * construction.
 */
package fr.zenberel.modules.skipasseliberty.ui.model

import fr.zenberel.modules.common.config.Source
import java.io.Serializable

class ELibertyConfiguration(source: Source) : Serializable {
    /**
     * Missing keys fall back to an empty string, or to 0 for minOrder.
     */
    val clientId: String = source.getString("clientId", "")
    val clientSecret: String = source.getString("secret", "")
    val serverUrl: String = source.getString("serverUrl", "")
    val paymentUrl: String = source.getString("paymentUrl", "")
    val cguUrl: String = source.getString("cguUrl", "")
    val minOrder: Long = source.getLong("minOrder", 0L)
}
