// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, the Android SDK is not served): the answer
// to setAliasAndTags; responseCode 0 means the alias and tags are set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
