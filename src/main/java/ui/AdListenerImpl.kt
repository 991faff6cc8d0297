package ui

import helper.AdCallback

/** The translate screen's native ad events: the ads SDK's defaults (a failed slot hides itself). */
class AdListenerImpl : AdCallback()
