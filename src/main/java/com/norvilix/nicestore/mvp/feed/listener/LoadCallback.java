/*
 * Callbacks a loader uses to report errors, end progress and show short messages.
 */
package com.norvilix.nicestore.mvp.feed.listener;

public interface LoadCallback {

  void showError(String message);

  void hideProgress();

  void showToast(String message);
}
