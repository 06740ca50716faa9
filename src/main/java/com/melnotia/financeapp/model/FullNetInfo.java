/*
 * Operations behind the user search screen: a paged list load that also drives a pull-to-refresh
 * layout, plus follow and unfollow between two ids.
 */
package com.melnotia.financeapp.model;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public interface FullNetInfo {
    public void getData(SwipyRefreshLayout layout, String head, String type, String pageSize, FullNetInfoListener listener);
   public void cancelAttention(String uid, String oid, final AttentionListener listener);
    public void addAttention(String uid, String oid, final AttentionListener listener);

}
