/*
 * Declares whether an activity hides its start and finish transition animations.
 */
package common.interfaces

interface IActivity {

    val isHideStartActivityAnim: Boolean

    val isHideFinishActivityAnim: Boolean
}
