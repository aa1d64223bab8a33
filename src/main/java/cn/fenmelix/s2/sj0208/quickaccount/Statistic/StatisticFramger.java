package cn.fenmelix.s2.sj0208.quickaccount.Statistic;

import android.support.v4.app.Fragment;

/**
 * Declared by MainActivity, which never creates it; it has no screen.
 */
public class StatisticFramger extends Fragment {
}
