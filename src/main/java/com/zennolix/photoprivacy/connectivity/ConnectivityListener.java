package com.zennolix.photoprivacy.connectivity;

/**
 * Callback for connectivity changes; isAvailable carries the new state.
 */
public interface ConnectivityListener {
  /** Invoked when the connectivity status has changed. */
  void onConnectivityChanged(boolean isAvailable);
}
