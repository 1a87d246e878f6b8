/*
 * Declares an empty subclass of TaskQueue of QueuedTask, constructed with false.
 */
package app.ui

class PlaceholderFragment : TaskQueue<QueuedTask>(false) {
}
