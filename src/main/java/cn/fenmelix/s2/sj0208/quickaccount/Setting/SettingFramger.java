/*
 * Keeps a user-edited list of strings stored under the key "sign" and shows it in a grid. The list
 * is loaded through AmcTools.getArray, displayed by SigeAdapter, and saved back through
 * AmcTools.saveArray. The add button appends the EditText's text and the delete button clears the
 * whole list. Every change updates the in-memory list first, then saves it, then refreshes the
 * adapter. When onCreateView runs again, the view built the first time is reused.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenmelix.s2.sj0208.quickaccount.Common.AmcTools;
import cn.fenmelix.s2.sj0208.quickaccount.Common.GridView.MyGridView;
import cn.fenmelix.s2.sj0208.quickaccount.R;
import cn.fenmelix.s2.sj0208.quickaccount.Setting.Adapter.SigeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingFramger extends Fragment implements View.OnClickListener {
    private View mRootView;
    private EditText mEditText;

    private MyGridView mGridView;
    private SigeAdapter sigeAdapter;
    /**
     * In-memory copy of the stored list, shared by add and delete. It stays null when nothing was
     * stored and is then created on the first click.
     */
    private List<String> sign;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is reused, so it must be detached from its previous parent before being
        // returned, because Android refuses to add a view that already has a parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.setting, container, false);
            initTitle();
            // initView must run before setData, because setData hands the loaded list to
            // sigeAdapter, which initView creates.
            initView();
            setData();
        }
        return mRootView;
    }

    private void initTitle() {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText("SETTING");
    }

    private void initView() {
        mEditText = mRootView.findViewById(R.id.edittext);
        mGridView = mRootView.findViewById(R.id.gv_record);
        sigeAdapter = new SigeAdapter(getActivity());
        mGridView.setAdapter(sigeAdapter);

        mRootView.findViewById(R.id.btn_add).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_delete).setOnClickListener(this);
    }
    private void setData() {
        sign = AmcTools.getArray(getActivity(),"sign");
        // With no stored entries the adapter is given no data, and its contents stay as
        // constructed.
        if (sign != null && sign.size() > 0) {
            sigeAdapter.setSigeData(sign);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                String content = mEditText.getText().toString();
               // Blank input only shows a toast and leaves the list and storage unchanged.
               if (TextUtils.isEmpty(content)){
                   Toast.makeText(getActivity(),"请填写内容",Toast.LENGTH_SHORT).show();
                   break;
               }
                if (sign == null) {
                    sign = new ArrayList<String>();
                }
                sign.add(content);
                // The list is saved after each addition, so the stored array always includes the
                // new entry.
                AmcTools.saveArray(getActivity(),"sign",sign);
                sigeAdapter.setSigeData(sign);
                sigeAdapter.notifyDataSetChanged();
                mEditText.setText("");
                Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_delete:
                if (sign == null) {
                    sign = new ArrayList<String>();
                }
                // Removes every entry, not just one, and the empty list is then saved, which
                // replaces the stored array.
                sign.clear();
                sigeAdapter.setSigeData(sign);
                sigeAdapter.notifyDataSetChanged();
                AmcTools.saveArray(getActivity(),"sign",sign);
                if (sign.isEmpty()){
                    Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
}
