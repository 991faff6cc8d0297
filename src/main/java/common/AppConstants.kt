package common

/** Defaults for the daily premium image slots when no remote value is stored. */
object AppConstants {
    const val FREE_3D_SLOTS = 3
    const val FREE_IMAGE_TO_VIDEO_SLOTS = 3
    const val FREE_MAFIA_SLOTS = 3
}
