/*
 * Contract for starting and stopping callback-based tasks, running a network-list task and
 * deleting a network.
 */
package app.presenter;

import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;

public interface TaskRunner {
    void startTask(ResultCallback callback);
    void stopTask(ResultCallback callback);
    void executeAsync(NetworkListTask task);
    void deleteNetwork(String network);
}
