package com.ralvivo.mobile.base;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.helper.screen.OrientationListener;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.util.UserSession;

/**
 * Base for a page with a player inside the home pager, the fragment counterpart of
 * VideoBaseActivity. The layout must contain player_view. HomeActivity offers Back to the page
 * first through handleBackPressed.
 */
public abstract class BackHandler<V, T extends BasePresenter<V>> extends BaseFragment<V, T> {
    public PlayerView playerView;
    public OrientationListener orientationListener;
    /**
     * Index of this page in the home menu; the same value HomeActivity gives setPosition.
     */
    protected int menuIndex;
    /**
     * True between onPause and the next onResume.
     */
    protected boolean isPaused;

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        menuIndex = position;
    }

    @Override
    protected void onLazyLoad() {
        lazyLoad();
    }

    /**
     * Finds the player and gives it an orientation listener. Subclasses call super first.
     */
    protected void lazyLoad() {
        playerView = getView().findViewById(R.id.player_view);
        orientationListener = new OrientationListener(getActivity());
        playerView.setOrientationListener(orientationListener);
    }

    /**
     * Signed in means a token is stored.
     */
    public boolean isSignedIn() {
        return !UserSession.getToken().isEmpty();
    }

    /**
     * Offers Back to the player, for example to leave full screen. Returns true when it was used.
     */
    public boolean handleBackPressed() {
        return playerView != null && playerView.handleBackPress();
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser && playerView != null) {
            playerView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (playerView != null) {
            playerView.pausePlayback();
        }
    }

    @Override
    public void onDestroyView() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (playerView != null) {
            playerView.releaseAll();
            playerView = null;
        }
        super.onDestroyView();
    }
}
