package net.lannevio.marketwatch.app.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment of a pager that loads its data only when shown: the pager's visibility hint sets
 * {@link #isVisible} and, when it turns visible, calls {@link #lazyLoad()}. Subclasses also keep
 * their own "prepared" flag, since the hint can arrive before the view exists.
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
