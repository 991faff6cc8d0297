package x9

import helper.NativeAdConfig

/** The ads SDK's native ad slot config with one ad unit, under its shrunk name: (layout, ad unit id, can show). */
typealias a_2 = NativeAdConfig
