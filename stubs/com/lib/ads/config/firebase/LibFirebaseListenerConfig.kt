// Stand-in for the ads library's remote-config listener (see LibFirebaseRemoteConfig.kt).
package com.lib.ads.config.firebase

import remoteconfig.ConfigValues

interface LibFirebaseListenerConfig {
    fun remoteConfigSuccess(config: ConfigValues?)
    fun remoteConfigError(error: String?)
}
