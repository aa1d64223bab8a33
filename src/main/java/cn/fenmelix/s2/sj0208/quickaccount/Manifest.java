/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package cn.fenmelix.s2.sj0208.quickaccount;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "cn.fenmelix.s2.sj0208.quickaccount.permission.C2D_MESSAGE";
  }
}
