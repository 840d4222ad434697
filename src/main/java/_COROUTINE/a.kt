package _COROUTINE

// Creates artificial stack frames that mark a coroutine boundary or a coroutine creation.
internal class a {
    fun coroutineBoundary(): StackTraceElement {
        // The frame takes this line's position, because the Exception is created here.
        return Exception().artificialFrame(c::class.java.simpleName)
    }

    fun coroutineCreation(): StackTraceElement {
        return Exception().artificialFrame(d::class.java.simpleName)
    }
}
