/*
 * Holds shared integer codes in a companion object: state values 0 to 5, mode values 1 to 8 and a
 * 5000 ms timeout. STATE_IDLE and MODE_NONE both equal 0.
 */
package app.permission

/**
 * Constants
 */

class Constants {
    companion object {
        val STATE_IDLE = 0
        val MODE_NONE = 0
        val STATE_ACTIVE = 1
        val STATE_DONE = 2
        val STATE_ERROR = 3
        val STATE_CANCELLED = 4
        val STATE_TIMEOUT = 5
        private val STATE_EXTENDED = 100
        private val STATE_EXTENDED_NEXT = 101

        val timeoutMillis = 5000L

        val modeOne = 1
        val modeTwo = 2
        val modeThree = 3
        val modeFour = 4
        val modeFive = 5
        val modeSix = 6
        val modeSeven = 7
        val modeEight = 8
    }

}
