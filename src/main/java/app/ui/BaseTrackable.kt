/*
 * Declares an empty abstract base that extends MainDispatcherBase and implements DelayAware.
 */
package app.ui

abstract class BaseTrackable : MainDispatcherBase(), DelayAware {

}
