/*
 * Shows the saved records in a list and lets the user clear them all or add one through
 * CreateDialogBuilder. The root view is inflated once and cached, so later calls only detach it
 * from its old parent. The "data" list in storage is the source for the adapter: it is reloaded
 * after the dialog saves and overwritten with an empty list on clear.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenmelix.s2.sj0208.quickaccount.Common.AmcTools;
import cn.fenmelix.s2.sj0208.quickaccount.Common.Dialog.CreateDialogBuilder;
import cn.fenmelix.s2.sj0208.quickaccount.R;
import cn.fenmelix.s2.sj0208.quickaccount.Statistic.StatisticAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordFramger extends Fragment{

    private View mRootView;
    private StatisticAdapter adapter;

    /**
     * Runs after the dialog has appended and saved a record, and rereads the full list rather than
     * adding one item.
     */
    private CreateDialogBuilder.setListener listener = new CreateDialogBuilder.setListener() {
        @Override
        public void successListener() {
            List<String> data = AmcTools.getArray(getActivity(), "data");
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view must be removed from its previous container before it is returned, since
        // a view that still has a parent cannot be added to a new one.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // initTitle and initView run only on this first inflate, so the adapter and listeners
            // are set up once.
            mRootView = inflater.inflate(R.layout.record, container, false);
            initTitle();
            initView();
        }
        return mRootView;
    }

    private void initTitle() {
        TextView title = mRootView.findViewById(R.id.tv_title);
        title.setText("RECORD");
        mRootView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing list becomes an empty one; the empty list is shown and then saved
                // under "data", erasing every record.
                List<String> data = AmcTools.getArray(getActivity(), "data");
                if (data == null) {
                    data = new ArrayList<>();
                }
                data.clear();
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                AmcTools.saveArray(getActivity(), "data",data);
            }
        });
        TextView clear = mRootView.findViewById(R.id.tv_clear);
        clear.setText("Clear");
        mRootView.findViewById(R.id.tv_clear).setVisibility(View.VISIBLE);

    }

    private void initView() {
        ListView mListView = mRootView.findViewById(R.id.lv_record);
        // May be null when nothing has been saved yet; it is passed to the adapter as returned.
        List<String> data = AmcTools.getArray(getActivity(), "data");
        adapter = new StatisticAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        FloatingActionButton fab =  mRootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder is made per tap, and its setters run before show(), since create()
                // reads them through onInit.
                CreateDialogBuilder createDialogBuilder = new CreateDialogBuilder(getActivity());
                createDialogBuilder.setCanceledOnTouchOutside(true);
                createDialogBuilder.setDialogListener(listener);
                createDialogBuilder.show();
            }
        });
    }
}
