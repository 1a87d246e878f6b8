/*
 * Unchecked exception with an optional message; the empty constructor sets none.
 */
package app.ui

class PersonalRuntimeException : RuntimeException {
    constructor()

    constructor(message: String?) : super(message)
}
