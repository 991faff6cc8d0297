/*
 * Subclass of BaseLanguageActivity over VslTemplate4LanguageModel overriding only getScreenName.
 */
package com.elrino.firstopen.vsltemplate4.language.language2

import com.elrino.firstopen.vsltemplate4.model.VslTemplate4LanguageModel
import languagebase.BaseLanguageActivity

class VslTemplate4Language21Activity : BaseLanguageActivity<VslTemplate4LanguageModel>() {
    /**
     * A literal, not derived from the class, so renaming leaves it unchanged.
     */
    override fun getScreenName(): String {
        return "VslTemplate4Language21Activity"
    }
}
