package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.elrino.billing.model.VslToolConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import loader.loadLocalConfig
import purchase.PurchaseManager

/** The tools and whether the user owns a product (which unlocks the featured tools). */
data class ToolsUiState(val tools: List<VslToolConfig>, val isPremium: Boolean)

class VslToolsViewModel(application: Application) : AndroidViewModel(application) {
    val state = MutableStateFlow(ToolsUiState(loadLocalConfig(application).tools, false))

    init {
        refresh()
    }

    /** Asks the store again what the user owns. */
    fun refresh() {
        viewModelScope.launch {
            val manager = PurchaseManager.getInstance()
            val owned = manager.ownedProducts(getApplication(), BillingClient.ProductType.INAPP) +
                manager.ownedProducts(getApplication(), BillingClient.ProductType.SUBS)
            state.value = state.value.copy(isPremium = owned.isNotEmpty())
        }
    }
}
