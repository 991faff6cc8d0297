// Stand-in for Meta Audience Network's ad settings: keeps the test devices the app names.
package com.facebook.ads

object AdSettings {
    @JvmStatic
    val testDevices = mutableSetOf<String>()

    @JvmStatic
    fun addTestDevice(deviceHash: String) {
        testDevices.add(deviceHash)
    }
}
