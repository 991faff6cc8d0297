package remoteconfig

object RemoteConfigKey {
    /** The paywall design, as VslPayWallSystem JSON. */
    const val PAY_WALL_SYSTEM = "pay_wall_system"

    /** Where the paywall shows, e.g. "after_onboarding". */
    const val PAYWALL_PLACEMENTS = "paywall_placements"
}
