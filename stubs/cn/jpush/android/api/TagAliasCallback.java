/*
 * Stand-in for the JPush SDK's tag and alias callback (cn.jpush.android.api, not served).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
