package app.ui

/**
 * Forwards layoutId only.
 */
abstract class ArgsFragment : BaseFragment {
    constructor(layoutId: Int) : super(layoutId)

}
