/*
 * Stand-in for the JPush SDK's pending tag and alias request (cn.jpush.android.api, not served).
 */
package cn.jpush.android.api;

import java.util.Set;

public class TagAliasRequest {
    public TagAliasCallback callback;
    public String alias;
    public Set<String> tags;
}
