/*
 * Hosts the app's screens in one container and switches between them with two tabs. initView
 * creates the fragments once and shows the record screen first. Each tab click then replaces the
 * container's fragment with the matching stored instance and moves the selected state to that tab.
 * Reusing the instances lets RecordFramger keep its cached view between switches.
 */
package cn.fenmelix.s2.sj0208.quickaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.fenmelix.s2.sj0208.quickaccount.Record.RecordFramger;
import cn.fenmelix.s2.sj0208.quickaccount.Setting.SettingFramger;
import cn.fenmelix.s2.sj0208.quickaccount.Statistic.StatisticFramger;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends FragmentActivity implements View.OnClickListener{

    private TextView leftTv,middleTv,rightTv;
    private FragmentManager fm;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RecordFramger recordFramger;
    private SettingFramger settingFramger;
    private StatisticFramger statisticFramger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    /**
     * Only delegates to the default view creation.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    private void initView() {
        leftTv = findViewById(R.id.tv_left);
        rightTv = findViewById(R.id.tv_right);
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        recordFramger = new RecordFramger();
        // Created up front but attached only when the right tab is clicked.
        settingFramger = new SettingFramger();
        fragmentTransaction.add(R.id.fr_content,recordFramger);
        fragmentTransaction.commit();
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new transaction is started on every click because a committed transaction cannot be
        // reused.
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switch (v.getId()){
            case R.id.tv_left:
                // replace removes whichever fragment is showing and attaches the stored instance.
                fragmentTransaction.replace(R.id.fr_content,recordFramger).commit();
                setChooseText(leftTv);
                break;
            case R.id.tv_right:
                fragmentTransaction.replace(R.id.fr_content,settingFramger).commit();
                setChooseText(rightTv);
                break;
        }
    }
    /**
     * Clears both tabs before selecting the given one, so exactly one tab shows as selected.
     */
    public void setChooseText(TextView textView){
        leftTv.setSelected(false);
        rightTv.setSelected(false);
        textView.setSelected(true);
    }
}
