/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.app.SwipeBackActivityBase), which no
 * registry here serves: what an activity with swipe back offers.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
