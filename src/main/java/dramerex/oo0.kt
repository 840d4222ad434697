package dramerex

/**
 * Each get() builds a new u00 from a fresh a.get() result.
 */
internal class oo0(val a:
    ja) : wl2 {
        // Wraps the back button gmsg handler supplied by [a].
        override fun get() = u00(a.get())
}
