/*
 * Completion callback for device requests that holds the fragment and its refresh layout. When a
 * request completes while the fragment is visible and resumed, it posts a RefreshResultRunnable to
 * the UI thread.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.CompletionTask;

/**
 * Completion callback for device list requests
 */
class DevicesPollTask extends CompletionTask {

    final DevicesFragment fragment;
    final SwipeRefreshLayout refreshLayout;

    DevicesPollTask(DevicesFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Displays devices or error, depending on outcome
     */
    @Override
    public void run() {
        // Results arriving after the fragment is hidden or paused are dropped.
        if (fragment.isVisible() && fragment.isResumed()) {

            fragment.getActivity().runOnUiThread(
                    new RefreshResultRunnable(this)
            );
        }
    }
}
