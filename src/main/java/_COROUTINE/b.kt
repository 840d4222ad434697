package _COROUTINE

val ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE"

/**
 * Introduces an artificial frame with the provided class name (without
 * package name) containing the function name `_`, located at the receiver's top frame.
 */
internal fun Throwable.artificialFrame(name: String): StackTraceElement {
  // Index 0 is where the receiver was created; an empty stack trace throws here.
  val elem = stackTrace[0]
  return StackTraceElement("$ARTIFICIAL_FRAME_PACKAGE_NAME.$name", "_", elem.fileName, elem.lineNumber)
}
