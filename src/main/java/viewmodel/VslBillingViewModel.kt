package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.BillingClient
import com.elrino.billing.model.VslPayWallSystem
import kotlinx.coroutines.flow.MutableStateFlow
import loader.LocalConfig
import loader.ProductItem
import purchase.PurchaseManager

/** Whether the user owns a paywall product; null until the store has answered. */
data class PurchaseUiState(val isPurchased: Boolean?)

/** The product the user picked last. */
class BillingUiState {
    val packageInApp = MutableStateFlow(ProductItem())
}

/** The paywall's design, texts and the products it shows once the store has answered. */
class PayWallStateHolder(val viewModel: VslBillingViewModel) {
    var payWallSystem: VslPayWallSystem? = null
    var localConfig = LocalConfig()
    val products = MutableStateFlow<List<ProductItem>>(emptyList())

    suspend fun fetchPurchaseList() {
        val manager = PurchaseManager.getInstance()
        val context = viewModel.getApplication<Application>()
        val owned = manager.ownedProducts(context, BillingClient.ProductType.INAPP) +
            manager.ownedProducts(context, BillingClient.ProductType.SUBS)
        products.value = localConfig.products
        viewModel.purchaseFlow.value = PurchaseUiState(localConfig.products.any { it.id in owned })
    }
}

class VslBillingViewModel(application: Application) : AndroidViewModel(application) {
    val payWallStateHolder = PayWallStateHolder(this)
    val uiState = BillingUiState()
    val purchaseFlow = MutableStateFlow(PurchaseUiState(null))
}
