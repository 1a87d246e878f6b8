package common;

import android.view.View;

/**
 * Told by a row grid when a key leaves it at an edge: direction is the View focus direction (17
 * left, 33 up, 66 right, 130 down) and view the grid.
 */
public interface BoardListener {
    void onReachBoard(int direction, View view);
}
