/*
 * Lists fixed UI states as singleton objects. Each object carries no data, and the type parameter
 * only tags the kind of value tied to that state.
 */
package app.state

import app.model.Screen

sealed class UiState<T> {

    object Disconnected : UiState<Float>()
    object Connected : UiState<Float>()

    object Finished : UiState<Float>()
    object Searching : UiState<Float>()

    object Verifying : UiState<Float>()

    /**
     * Items is the only state typed to a list of UiItem. Ready and Next use Screen, and all the
     * others use Float.
     */
    object Items : UiState<List<UiItem>>()
    object Starting : UiState<Float>()
    object Resumed : UiState<Float>()

    object Stopped : UiState<Float>()

    object Paused : UiState<Float>()

    object Ready : UiState<Screen>()
    object Next : UiState<Screen>()

    object Waiting : UiState<Float>()
    object Timeout : UiState<Float>()

    object Retrying : UiState<Float>()

    object Scanning : UiState<Float>()
}
