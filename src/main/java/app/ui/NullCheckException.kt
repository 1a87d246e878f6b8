/*
 * A NullPointerException subtype, open for subclassing, with an optional message.
 */
package app.ui

public open class NullCheckException: NullPointerException {
    public constructor() : super()
    public constructor(s: String) : super(s)
}
