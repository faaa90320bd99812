package com.dradafen.radar.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment base class that tells a page when the user really sees it.
 * A page counts as visible while it is resumed, not hidden and its user visible hint is set (a
 * ViewPager with FragmentPagerAdapter resumes every page and only sets the hint on the current
 * one; a ViewPager2 only resumes the current page).
 * {@link #onFragmentFirstVisible()} runs once per view, the first time the page becomes visible,
 * then {@link #onFragmentResume()} runs each time it becomes visible, the first time included.
 */
public abstract class BaseFragment extends Fragment {

    private boolean isFirstVisible = true;
    private boolean currentVisibleState = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only stored; onResume reads it.
        if (isResumed()) {
            dispatchVisibleState(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibleState(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisibleState(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts over: its first showing is a first visible again.
        isFirstVisible = true;
        currentVisibleState = false;
    }

    private void dispatchVisibleState(boolean visible) {
        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        }
    }

    /**
     * The page is shown to the user for the first time since its view was created.
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * The page is shown to the user (again).
     */
    public void onFragmentResume() {
    }
}
