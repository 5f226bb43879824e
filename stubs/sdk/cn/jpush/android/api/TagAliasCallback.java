// Stand-in for the JPush SDK: the app's callback for setTags/setAlias (responseCode 0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
