/*
 * One process-wide index, starting at zero, readable and writable anywhere.
 */
package ea

object SelectionState {
    var index = 0
}
