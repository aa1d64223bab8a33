package cn.fenmelix.s2.sj0208.quickaccount.Common;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder for adapter rows: each child view is looked up once and kept in the row's tag, so a
 * recycled row does not search its children again.
 */
public class GetViewHodler {

    @SuppressWarnings("unchecked")
    public static View getAdapterView(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View childView = holder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            holder.put(id, childView);
        }
        return childView;
    }
}
