// Stand-in for the ads library's Firebase Remote Config client: no Firebase project can be reached
// here, so it serves the app's bundled defaults (res/xml/remote_config_defaults.xml, in Firebase's
// defaults format) and answers its listener on the main thread, as a finished fetch does.
package com.lib.ads.config.firebase

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.xmlpull.v1.XmlPullParser
import remoteconfig.ConfigValues

class LibFirebaseRemoteConfig<T>(owner: T) where T : Context, T : LibFirebaseListenerConfig {
    init {
        val values = HashMap<String, String>()
        val id = owner.resources.getIdentifier("remote_config_defaults", "xml", owner.packageName)
        if (id != 0) {
            val parser = owner.resources.getXml(id)
            var key: String? = null
            var tag: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim()
                        else if (tag == "value" && key != null) values[key] = parser.text.trim()
                    XmlPullParser.END_TAG -> tag = null
                }
            }
        }
        Handler(Looper.getMainLooper()).post { owner.remoteConfigSuccess(ConfigValues(values)) }
    }
}
