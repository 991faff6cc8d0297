package request

/** What a native ad request asks for: [Create.Default] loads a new ad the default way. */
sealed class AdRequest {
    sealed class Create : AdRequest() {
        data object Default : Create()
    }
}
