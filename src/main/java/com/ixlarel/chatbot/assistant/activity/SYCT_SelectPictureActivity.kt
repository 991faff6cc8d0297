package com.ixlarel.chatbot.assistant.activity

import ui.BaseActivity

/** A screen of the scan flow, opened by the translate screen; it is joined with the scan screens. */
class SYCT_SelectPictureActivity : BaseActivity()
