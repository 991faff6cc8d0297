/*
 * Reads two bundled JSON assets with Gson: the paywall design as VslPayWallSystem and the paywall
 * texts, products and tools as LocalConfig. ProductItem and LocalConfig name each JSON key through
 * SerializedName and give each field a default value.
 */
package loader

import android.content.Context
import androidx.annotation.Keep
import com.elrino.billing.model.VslPayWallSystem
import com.elrino.billing.model.VslToolConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** A product the paywall offers; [type] is the store's product type ("subs" or "inapp"). */
@Keep
data class ProductItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("price") val price: String = "",
    @SerializedName("free_trial_days") val freeTrialDays: Int = 0,
)

/** The bundled paywall texts and products and the tools list. */
@Keep
data class LocalConfig(
    @SerializedName("title") val title: String = "",
    @SerializedName("features") val features: List<String> = emptyList(),
    @SerializedName("products") val products: List<ProductItem> = emptyList(),
    @SerializedName("tools") val tools: List<VslToolConfig> = emptyList(),
)

/**
 * Opens the named asset, parses it in one pass, and closes the reader through use even when
 * parsing throws; a missing asset makes open throw.
 */
private fun <T> loadAsset(context: Context, name: String, type: Class<T>): T =
    context.assets.open(name).bufferedReader().use { Gson().fromJson(it, type) }

/**
 * The asset path is relative to the app's assets folder, as for loadLocalConfig below.
 */
fun loadLocalPayWallSystem(context: Context): VslPayWallSystem =
    loadAsset(context, "billing/pay_wall_system.json", VslPayWallSystem::class.java)

fun loadLocalConfig(context: Context): LocalConfig =
    loadAsset(context, "billing/local_config.json", LocalConfig::class.java)
