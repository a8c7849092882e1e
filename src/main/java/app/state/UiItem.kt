package app.state

/**
 * An item shown on a screen: UiState.Items carries a list of them.
 */
class UiItem
