/*
 * Base for custom dialogs: setters store text and flags, and create() builds an empty AlertDialog
 * and passes it to the subclass's onInit. show() builds through create(), shows the dialog, then
 * calls onShow. Because onInit runs inside create(), every setter must be called before create()
 * or show() for its value to take effect.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Common.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public abstract class DialogBuilder {

    protected Context mContext;

    protected String mTitle;

    protected String mContent;

    protected String mLeft;

    protected String mRight;

    protected String mSingle;

    protected String mContentTop;

    protected String mContentBottom;

    /**
     * False unless set, so by default a touch outside the dialog does not close it.
     */
    protected boolean mCanceledOnTouchOutside;

    protected boolean mBackState;

    public DialogBuilder(Context context) {

        mContext = context;
    }

    public AlertDialog create() {

        // Built with no content; subclasses supply their own views in onInit or onShow.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

        this.onInit(dialog);

        return dialog;
    }

    public AlertDialog show() {

        AlertDialog dialog = this.create();

        // An exception from show() or onShow is swallowed, and the dialog is still returned.
        try {

            dialog.show();

            this.onShow(dialog);

        } catch (Exception e) {
        }

        return dialog;
    }

    /**
     * Overrides should call this so the cancel-on-touch-outside setting is applied.
     */
    protected void onInit(Dialog dialog) {

        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    protected abstract void onShow(Dialog dialog);

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {

        mCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public void setTitle(String title) {

        mTitle = title;
    }

    public void setContent(String content) {

        mContent = content;
    }

    public void setLeftBtn(String left) {

        mLeft = left;
    }

    public void setRightBtn(String right) {

        mRight = right;
    }

    public void setSingleBtn(String single) {

        mSingle = single;
    }

    public void setBackListener( boolean backState) {

        mBackState = backState;
    }
    public void setContextTop(String content) {

        mContentTop = content;
    }
    public void setContextBottom(String content) {

        this.mContentBottom = content;
    }
}
