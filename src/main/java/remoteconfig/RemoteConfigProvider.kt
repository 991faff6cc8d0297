package remoteconfig

/** The remote config values the billing SDK reads: none until the app's fetch hands them over. */
object RemoteConfigProvider {
    var remoteConfig = ConfigValues(emptyMap())
}
