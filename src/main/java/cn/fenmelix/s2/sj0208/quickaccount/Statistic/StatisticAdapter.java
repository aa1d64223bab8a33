/*
 * Adapter that shows each record string in a record_item row, looking up the row's four TextViews
 * through GetViewHodler. The list comes from setData and is held by reference. Callers must
 * refresh the view themselves after changing it.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenmelix.s2.sj0208.quickaccount.Common.GetViewHodler;
import cn.fenmelix.s2.sj0208.quickaccount.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount then reports 0, so getView is not asked for rows.
     */
    private List<String> mDatas;

    private LayoutInflater inflater;
    private Context mContext;
    public StatisticAdapter(Context context){
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0 instead of null when there is no data or the position is past the
        // end.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field must be overwritten for each
        // record.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_item, parent, false);
        }
        // Each record is stored as "type/money/content/time"
        String record = mDatas.get(position);
        // A "/" in the content splits it into more parts: "Food/12/a/b/10:00" gives 5. They are
        // joined back, so the time stays the last part and every field is set.
        List<String> stringList = new ArrayList<>(Arrays.asList(record.split("/")));
        while (stringList.size() > 4) {
            // Removing index 3 shifts the later parts down one place, so each pass shortens the
            // list by one and the time part stays at the end.
            stringList.set(2, stringList.get(2) + "/" + stringList.remove(3));
        }
        // Records with fewer than four parts set no text, so the row keeps whatever the inflated
        // or recycled view already showed.
        if (stringList.size() == 4) {
            for (int i = 0; i < stringList.size(); i++) {
                if (i == 0) {
                    ((TextView) GetViewHodler.getAdapterView(convertView, R.id.tv_type)).setText(stringList.get(i));
                } else if (i == 1) {
                    ((TextView) GetViewHodler.getAdapterView(convertView, R.id.tv_money)).setText(stringList.get(i));
                } else if (i == 2) {
                    ((TextView) GetViewHodler.getAdapterView(convertView, R.id.tv_content)).setText(stringList.get(i));
                } else if (i == 3) {
                    ((TextView) GetViewHodler.getAdapterView(convertView, R.id.tv_time)).setText(stringList.get(i));
                }
            }
        }
        return convertView;
    }

    /**
     * Stores the caller's list without copying; call notifyDataSetChanged afterwards for the rows
     * to update.
     */
    public void setData(List<String> data){
        this.mDatas = data;
    }
    public List<String> getData(){
        return mDatas;
    }
}
