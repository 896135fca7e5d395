package com.hjq.base

import android.app.Dialog
import android.content.Context

/** Dialog base shared by the project's dialogs. */
open class BaseDialog(context: Context) : Dialog(context)
