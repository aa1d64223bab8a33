/*
 * Builds a dialog for adding one record, then appends it to the saved "data" list as text in the
 * form tag/money/content/time. The tag is picked from the saved "sign" list, and the amount and
 * content are typed in. The base class's create() calls onInit, which inflates the layout and
 * wires every listener. show() then calls onShow, which attaches that layout to the already-shown
 * dialog. After a save, the registered listener is called so the owner can reload its list.
 */
package cn.fenmelix.s2.sj0208.quickaccount.Common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenmelix.s2.sj0208.quickaccount.Common.AmcTools;
import cn.fenmelix.s2.sj0208.quickaccount.Common.GridView.MyGridView;
import cn.fenmelix.s2.sj0208.quickaccount.R;
import cn.fenmelix.s2.sj0208.quickaccount.Setting.Adapter.SigeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateDialogBuilder extends DialogBuilder{

    /**
     * Inflated in onInit and attached in onShow, so onInit must run first, as the base class's
     * show() ensures.
     */
    private View mContentView;
    private setListener mListener;
    /**
     * Tag chosen in the grid; it stays empty until an item is tapped, and the submit handler
     * refuses to save while it is empty.
     */
    private String mSign;

    public CreateDialogBuilder(Context context) {
        super(context);
    }

    @Override
    protected void onInit(final Dialog dialog) {
        super.onInit(dialog);
        // Inflated with no parent because the view is handed to the dialog later, in onShow.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_create, null);
        final EditText editTextMoney = mContentView.findViewById(R.id.et_money);
        final EditText editTextContent = mContentView.findViewById(R.id.et_content);
        TextView dialogTitle = mContentView.findViewById(R.id.dialogTitle);
        Button submitBtn = mContentView.findViewById(R.id.btn_dialog_confirm_submit);
        Button cancelBtn = mContentView.findViewById(R.id.btn_dialog_confirm_cancel);
        MyGridView gridView = mContentView.findViewById(R.id.gv_record);
        final SigeAdapter sigeAdapter = new SigeAdapter(mContext);
        gridView.setAdapter(sigeAdapter);
        // The fixed heading replaces the layout's text only when a title was given through
        // setTitle.
        if (!TextUtils.isEmpty(mTitle)){
            dialogTitle.setText("新增模板");
        }
        // With no saved tags the grid is hidden and a toast is shown; mSign can then never be set,
        // so every submit stops at the tag check.
        final List<String> sign = AmcTools.getArray(mContext, "sign");
        if (sign!=null && sign.size()>0){
            sigeAdapter.setSigeData(sign);
            sigeAdapter.notifyDataSetChanged();
            gridView.setVisibility(View.VISIBLE);
        }else {
            gridView.setVisibility(View.GONE);
            Toast.makeText(mContext,"请先设置标签,否则不能提交",Toast.LENGTH_SHORT).show();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sigeAdapter.setSeclection(position);
                sigeAdapter.notifyDataSetChanged();
                // The position indexes the same list given to the adapter, so the stored tag
                // matches the highlighted cell.
                mSign = sign.get(position);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = editTextMoney.getText().toString();
                String content = editTextContent.getText().toString();
                // Both fields must be non-empty; the amount is not parsed and is stored exactly as
                // typed.
                if (TextUtils.isEmpty(content)||TextUtils.isEmpty(money)){
                    Toast.makeText(mContext,"输入的标题或内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    if (!TextUtils.isEmpty(mSign)){
                        // The whole list is read, one entry is appended and the whole list is
                        // written back; if nothing is saved yet, a new list is started.
                        List<String> datas = AmcTools.getArray(mContext, "data");
                        if (datas==null){
                            datas = new ArrayList<>();
                        }
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String time = df.format(new Date());
                        // For example, tag "Food", amount "12" and content "lunch" give
                        // "Food/12/lunch/" followed by the current time in yyyy-MM-dd HH:mm
                        // format.
                        datas.add(mSign + "/" +  money + "/" + content + "/" + time);
                        AmcTools.saveArray(mContext,"data", datas);
                        dialog.dismiss();
                        Toast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT).show();
                        // Called only after the save, so a listener that rereads "data" sees the
                        // new entry; setDialogListener must have been called before this point.
                        mListener.successListener();
                    }else {
                        Toast.makeText(mContext,"请选择标签类型",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The back key is consumed and closes the dialog; returning false for other keys leaves
        // them to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    flag = true;
                    dialog.dismiss();
                }
                return flag;
            }
        });
    }

    @Override
    protected void onShow(Dialog dialog) {
        // Clearing these flags lets the edit fields take focus and bring up the soft keyboard, and
        // ADJUST_PAN shifts the window so the focused field stays visible.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Set after show(), replacing the empty content of the AlertDialog built by the base
        // class.
        dialog.setContentView(mContentView);
    }
    public void setDialogListener(setListener listener){
        this.mListener = listener;
    }
    public interface setListener{
        void successListener();
    }
}
