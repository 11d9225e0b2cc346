/*
 * Shared state for the box dialogs: a flag a subclass sets when its button is tapped, and the
 * listener that is told how the dialog closed.
 */
package com.jr.money.common.widgets.box;

import com.jr.money.common.widgets.BaseDialogFragment;

public abstract class BaseShowDialog extends BaseDialogFragment {
    //怎么关闭这个dialog
    protected boolean confirmed=false;
    //怎么分发这个dialog
    protected DismissListener dismissListener;

    public void setOnDisMissTypeListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
