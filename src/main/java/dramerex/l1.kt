/*
 * Runs an ad render request inside a tracing span. It first fills the shared trace metadata with
 * the render id, URL, status code and configuration values, then calls the subclass's render
 * a(false) within the configured timeout. Subclasses supply that render and b(), and a(gu3,
 * Boolean) copies the constructor values into a component builder.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Base request task that hands its parameters to a component builder and renders within the
 * configured timeout.
 */
internal abstract class l1(
  val traceMetaSet: ke3,
  val baseRequest: BaseRequest,
  val requestType: wq2,
  val d: Long,
  val e: Int,
  val adConfiguration: h1,
  val commonConfiguration: pv,
  val serverTransaction: jz2,
  val uniqueRenderId: String,
  val placementIdWrapper: ab2
) : ly0 {

  abstract suspend fun a(shouldSendAppKey: Boolean): qt1

  abstract override fun b(): Boolean

  fun a(componentBuilder: gu3, isBytesServedFromCache: Boolean): gu3 =
    componentBuilder
      .a(adConfiguration)
      .a(commonConfiguration)
      .a(serverTransaction)
      .a(traceMetaSet.a)
      .a(traceMetaSet.b)
      .a(traceMetaSet.c)
      .a(traceMetaSet.d)
      .a(requestType)
      .a(baseRequest)
      .a(d)
      .a(isBytesServedFromCache)
      .a(e)
      .a(placementIdWrapper)

  fun c() = adConfiguration

  fun d() = serverTransaction

  override suspend fun a(url: String, statusCode: Int): qt1 {
    return ie3.a(
      cv0.CUI_NAME_ADREQUEST_MEDIATION_ADAPTER,
      emptyList(),
      true
    ).use { span ->
      try {
        ie3.a().a(traceMetaSet)
        traceMetaSet.c.apply {
          this.a = uniqueRenderId
          this.c = url
          this.b = statusCode
          this.d = adConfiguration.f
          this.g = adConfiguration.b()
        }
        val response: qt1 =
          try {
            // The limit comes from adConfiguration.a(); on expiry the timeout becomes a ju0
            // response instead of being thrown.
            withTimeout(adConfiguration.a()) {
              a(false)
            }
          } catch (e: TimeoutCancellationException) {
            ju0(
              "Timed out while waiting ${adConfiguration.a()} for rendering.",
              e
            )
          }
        // Only cu0 responses are also handed to xe3.a before being returned.
        if (response is cu0) {
          xe3.a(response)
        }
        response
      } catch (t: Throwable) {
        span.b(t)
        // pj3 is rethrown after span.b but before span.a; every other throwable reaches both span
        // calls.
        if (t is pj3) {
          throw t
        }
        span.a(t)
        // This check must come before the CancellationException check, because
        // TimeoutCancellationException is a subtype of it.
        if (t is TimeoutCancellationException) {
          throw rv0(t)
        }
        if (t is CancellationException) {
          throw rt0(t)
        }
        if (t is nu0) {
          throw t
        }
        // Anything that is not nu0 or one of the cases above is wrapped in wt0.
        throw wt0(t)
      }
    }
  }
}
