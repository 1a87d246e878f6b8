package app.ui;

import android.view.ViewGroup;

import androidx.transition.R;

/**
 * A scene root with an action that runs when this scene is the root's current scene.
 */
public class TransitionScene {

  public ViewGroup sceneRoot;
  public Runnable action;

  /**
   * The current scene lives in the root's tag under the transition key, and is null if none was
   * set.
   */
  public static TransitionScene getCurrentScene(ViewGroup sceneRoot) {
    return (TransitionScene) sceneRoot.getTag(R.id.transition_current_scene);
  }

  public static void setCurrentScene(ViewGroup sceneRoot, TransitionScene scene) {
    sceneRoot.setTag(R.id.transition_current_scene, scene);
  }

  /**
   * action runs only while this scene is the root's current scene.
   */
  public void enter() {
    // Apply layout change, if any
    if (getCurrentScene(sceneRoot) == this && action != null) {
      action.run();
    }
  }

}
