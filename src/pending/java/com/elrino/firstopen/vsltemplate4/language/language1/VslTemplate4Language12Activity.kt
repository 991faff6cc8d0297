package com.elrino.firstopen.vsltemplate4.language.language1

import languageone.BaseLanguageActivity

class VslTemplate4Language12Activity : BaseLanguageActivity() {
    /**
     * Literal copy of the class name; renaming the class won't update it.
     */
    override fun getScreenName(): String {
        return "VslTemplate4Language12Activity"
    }
}
