package cn.fenmelix.s2.sj0208.quickaccount.Common.GridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The tag grid of the setting screen and of the add dialog.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
