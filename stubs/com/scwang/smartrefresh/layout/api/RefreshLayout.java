/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which
 * no registry here serves: the pull-to-refresh layout as its listeners see it. The app calls
 * none of its members.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
