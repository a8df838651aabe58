/*
 * Holds two counts, each paired with a display string: UpToKcCount with UpToKcViewStr, and
 * ShareMemberCount with ShareMemberStr. The setters assign each field on its own, so nothing keeps
 * a count and its string in agreement.
 */
package com.valdaria.dada.driver.model;

public class FastCarMessageModel {

    /**
     * Defaults to 0. Its text partner, UpToKcViewStr, stays null until set.
     */
    private int UpToKcCount;
    private String UpToKcViewStr;
    private int ShareMemberCount;
    private String ShareMemberStr;

    public int getUpToKcCount() {
        return UpToKcCount;
    }

    public void setUpToKcCount(int upToKcCount) {
        UpToKcCount = upToKcCount;
    }

    public String getUpToKcViewStr() {
        return UpToKcViewStr;
    }

    public void setUpToKcViewStr(String upToKcViewStr) {
        UpToKcViewStr = upToKcViewStr;
    }

    public int getShareMemberCount() {
        return ShareMemberCount;
    }

    public void setShareMemberCount(int shareMemberCount) {
        ShareMemberCount = shareMemberCount;
    }

    public String getShareMemberStr() {
        return ShareMemberStr;
    }

    public void setShareMemberStr(String shareMemberStr) {
        ShareMemberStr = shareMemberStr;
    }
}
