/*
 * A plain Dialog on the given context that adds nothing to its behaviour.
 */
package com.melsaro.biz.widget.alertDialog;

import android.app.Dialog;
import android.content.Context;

/** A tip dialog. */
public class NiftyDialogBuilder extends Dialog {

    public NiftyDialogBuilder(Context context) {
        super(context);
    }
}
