package com.bytedance.sdk.dp;

import android.view.View;

import java.util.List;

/**
 * element interface
 */
public interface IDPElement {
    /**
     * get element api data list
     *
     * @return api data list
     */
    List<IDPNativeData> getApiDatas();

    /**
     * show inner push
     */
    void showInnerPush();

    /**
     * report show
     */
    void reportShow();

    /**
     * refresh view
     */
    void refresh();

    /**
     * get user profile
     *
     * @return data
     */
    IDPUserProfile getUserProfile();

    /**
     * get user name
     *
     * @return user name
     */
    String getUserName();

    /**
     * get title
     *
     * @return title
     */
    String getTitle();

    /**
     * get publish time
     *
     * @return publish time
     */
    long getPublishTime();

    /**
     * get comment count
     *
     * @return comment count
     */
    int getCommentCount();

    /**
     * get view
     *
     * @return view object
     */
    View getView();

    /**
     * destroy
     */
    void destroy();
}
