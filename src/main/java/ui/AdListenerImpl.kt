package ui

/** The translate screen's native ad events. */
class AdListenerImpl
