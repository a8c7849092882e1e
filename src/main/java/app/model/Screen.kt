package app.model

/**
 * A screen of the app: the value that UiState's Ready and Next states carry.
 */
class Screen
