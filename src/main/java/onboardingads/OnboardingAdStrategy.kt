package onboardingads

/** How an onboarding page's native is requested: the first page by floors, the rest all-price. */
enum class OnboardingAdStrategy {
    TWO_FLOOR,
    ALL_PRICE;

    companion object {
        @JvmStatic
        fun forPage(index: Int) = if (index == 0) TWO_FLOOR else ALL_PRICE
    }
}
