// Stand-in for the ads library's remote-config values (see LibFirebaseRemoteConfig.kt); a missing
// key reads as Firebase's static default.
package remoteconfig

class ConfigValues(private val values: Map<String, String>) {
    fun getBoolean(key: String): Boolean = values[key].toBoolean()

    fun getString(key: String): String = values[key].orEmpty()
}
