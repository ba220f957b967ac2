/*
 * Stand-in for the JPush SDK's download job (cn.jpush.android.data, not served): the push service
 * is not part of this build, so a job holds nothing.
 */
package cn.jpush.android.data;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
}
