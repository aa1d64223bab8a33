/*
 * Backs a grid with a list of tag strings: getCount and getView read the list given to
 * setSigeData, and getView checks each position against the index given to setSeclection. Both
 * setters only store their value and keep the caller's list itself, so the grid shows a change on
 * its next redraw.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Setting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenmelix.s2.sj0208.quickaccount.R;

import java.util.List;

/**
 * Shows the stored tags in a grid. The tag passed to setSeclection is shown activated, in the
 * colour that marks a chosen tag.
 */
public class SigeAdapter extends BaseAdapter {
    private List<String> mDatas;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is activated until setSeclection is called.
     */
    private int mSelection = -1;

    public SigeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero before setSigeData, so the grid asks for no rows until a list is set.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sige_item, parent, false);
        }
        ((TextView) convertView).setText(mDatas.get(position));
        // Set on every bind, because a recycled row keeps the activated state of the row it showed
        // before.
        convertView.setActivated(position == mSelection);
        return convertView;
    }

    public void setSigeData(List<String> data) {
        this.mDatas = data;
    }

    public void setSeclection(int position) {
        this.mSelection = position;
    }
}
