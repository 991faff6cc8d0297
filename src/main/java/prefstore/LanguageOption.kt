package prefstore

/** The native ad layout style of the language screen, stored as [value] (remote setting). */
enum class LanguageOption(val value: String) {
    NORMAL("normal"),
    LARGE("large")
}
