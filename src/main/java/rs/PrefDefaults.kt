package rs

/** Defaults of the counters kept in "prefFile" when nothing is stored yet. */
object PrefDefaults {
    /** Free images a new user may generate. */
    const val imageCounterDefault = 3
}
