package floatball

/** The float-ball controller under the name the newer callers use. */
typealias FloatBallManager = com.garmedor.translate.floatball.FloatBallHelper
